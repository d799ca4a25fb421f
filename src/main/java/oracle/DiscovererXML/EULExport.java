package oracle.DiscovererXML;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleDriver;

/**
 * Builds an End User Layer export from the star and fact views of an analytic workspace and writes
 * it as XML to EEXOUT plus ".eex". Generation and writing both run from the constructor.
 */
public class EULExport extends ExportObject
{
	private Vector m_DatabaseTables = new Vector(0);
	private Vector m_DatabaseViews = new Vector(0);
	private PrintWriter m_writer;
	private StringBuffer m_contents = new StringBuffer(100000);
	protected String m_SourceEULId = "20020521154406";
	protected String m_SourceEULVersion = "9.0.2.39.01";
	protected String m_MinimumCodeVersion = "9.0.2";
	protected String m_ExportFileVersion = "9.0.2";
	protected String m_EULSecurityModel = "Database";
	protected BusinessArea m_businessArea;
	protected EulUser m_eulUser;
	protected Vector m_simpleObjects = new Vector(0);
	protected Vector m_summaryRefreshSets = new Vector(0);
	protected Vector m_itemHierarchies = new Vector(0);


	/**
	 *Constructor for the EULExport object
	 *
	 */
	public EULExport(Connection connection, Properties properties)
	{
		try
		{
			String EULOut = properties.getProperty("EEXOUT");
			// A missing EEXOUT property makes the file name "null.eex". FileWriter with false
			// overwrites any existing file.
			EULOut = EULOut + ".eex";
			m_writer = new PrintWriter(new BufferedWriter(new FileWriter(EULOut, false)));
			GenerateEUL(connection, properties);
		}
		catch (Exception e)
		{
			if (m_writer != null)
				m_writer.close();
			// Every failure, including I/O and null properties, reaches the caller as
			// AWExportException carrying only the original message.
			throw new AWExportException(e.getMessage());
		}
	}


	/**
	 *Constructor for the EULExport object
	 *
	 */
	public EULExport(Properties properties)
	{
		try
		{
			String user = properties.getProperty("USERID");
			String password = properties.getProperty("PASSWORD");
			String strAW = properties.getProperty("AW");
			String connectstring = properties.getProperty("CONNECTSTRING");
			String EULOut = properties.getProperty("EEXOUT");
			EULOut = EULOut + ".eex";
			String ViewOwner = properties.getProperty("VIEWOWNER");
			m_writer = new PrintWriter(new BufferedWriter(new FileWriter(EULOut, false)));
			GenerateEUL(user, ViewOwner, password, strAW, connectstring, properties);
		}
		catch (Exception e)
		{
			if (m_writer != null)
				m_writer.close();
			throw new AWExportException(e.getMessage());
		}
	}


	/**
	 * Turns the generator's views into SimpleObjects, keys, a business area, hierarchies and
	 * refresh sets, then writes the file. Later steps read links set by earlier ones, so the order
	 * matters.
	 */
	public void GenerateEUL(String user, String ViewOwner, String password, String strAW, String connectstring, Properties properties)
	{
		String tableName;
		String columnName;
		try
		{
			DiscoAWViewGenerator viewGenerator = new DiscoAWViewGenerator(user, ViewOwner, password, strAW, connectstring, properties);
			setDatabaseTables(viewGenerator.getStarViews());
			setDatabaseViews(viewGenerator.getFactViews());
			// Must run before the loops below, because the foreign key pass reads the keys it adds
			// to each table.
			GenerateStarJoin();
			Iterator it = getDatabaseTables().iterator();
			while (it.hasNext())
			{
				Table table = (Table) it.next();
				String tSQL = "(select";
				tableName = table.getName();
				SimpleObject so = new SimpleObject(table.getOwner(), tableName);
				table.setSimpleObject(so);
				addSimpleObject(so);
				Iterator ij = table.getColumns().iterator();
				int colID = 1;
				while (ij.hasNext())
				{
					Column column = (Column) ij.next();
					columnName = column.getName();
					ColumnItem ci = new ColumnItem(columnName, column.getDataType(), new Integer(colID).toString(), so);
					column.setColumnItem(ci);
					so.addColumn(ci);
					// The first column gets no leading comma, so the list reads "A ,B ,C".
					if (colID == 1)
					{
						tSQL += " " + column.getName();
					}
					else
					{
						tSQL += " ," + column.getName();
					} // end of else
					colID++;
				}
				// SQL for Select From StarView Table
				tableName += ")";
				tSQL += " from " + table.getOwner() + "." + tableName;
				// For owner SCOTT, view v1 and columns a, b this stores "(SELECT A ,B FROM
				// SCOTT.V1)". The SimpleObject keeps the name without the closing parenthesis.
				so.setSql(tSQL.toUpperCase());
			} //end of while of tables

			// This is a second pass over all tables. A key's slave column can belong to a table
			// handled later, and every column needs its ColumnItem before any key is converted.
			for (Iterator itTableColumn = getDatabaseTables().iterator(); itTableColumn.hasNext(); )
			{
				// now assign the foreign keys for each StarView table
				Table table = (Table) itTableColumn.next();
				SimpleObject so = table.getSimpleObject();
				for (Iterator itForeignKeys = table.getForeignKeys().iterator(); itForeignKeys.hasNext(); )
				{
					ForeignKey key = (ForeignKey) itForeignKeys.next();
					DiscoForeignKey DKey = new DiscoForeignKey(key.getMaster().getColumnItem(),
						key.getSlave().getColumnItem());
					key.setDiscoForeignKey(DKey);
					so.addForeignKey(DKey);
				}
			}

			// ViewOwner must be set, or toUpperCase throws and the catch turns it into
			// AWExportException.
			EulUser eulUser = new EulUser(ViewOwner.toUpperCase());
			setEulUser(eulUser);
			BusinessArea businessArea = new BusinessArea(properties.getProperty("BUSINESSAREA"));
			setBusinessArea(businessArea);
			businessArea.addGrantedBusinessArea(new GrantedBusinessArea(businessArea, eulUser));
			// add BAOBJLINKS
			Iterator itTables = getSimpleObjects().iterator();
			// Business area links get positions 2, 4, 6 and so on, in the order the SimpleObjects
			// were added.
			int intElementPos = 2;
			while (itTables.hasNext())
			{
				SimpleObject so = (SimpleObject) itTables.next();
				businessArea.addTable(new BAOBJLink(businessArea, so, new Integer(intElementPos).toString()));
				intElementPos += 2;
			}
			//add Item Hierarchies
			Iterator itHierarchies = viewGenerator.getHierarchies().iterator();
			while (itHierarchies.hasNext())
			{
				Hierarchy h = (Hierarchy) itHierarchies.next();
				addHierarchy(new ItemHierarchy(h));
			}
			//add Summary Refresh sets
			Iterator itSRS = getDatabaseViews().iterator();
			int intSRSNumber = 1;
			while (itSRS.hasNext())
			{
				// Numbering starts at 1 per fact view. AW "SALES" gives "SALESSRS1" and
				// "SALESSBO1", then "SALESSRS2".
				String SRSName = strAW + "SRS" + new Integer(intSRSNumber).toString();
				String SBOName = strAW + "SBO" + new Integer(intSRSNumber).toString();
				View view = (View) itSRS.next();
				SummaryRefreshSet srs = new SummaryRefreshSet(SRSName, eulUser);
				srs.addSummaryBaseObject(new SummaryBaseObject(srs, SBOName, view, getDatabaseTables()));
				addSummaryRefreshSet(srs);
				intSRSNumber++;
			}
			// Runs only after the business area and user are set, because Write dereferences both.
			Write();
		}
		catch (Exception e)
		{
			throw new AWExportException(e.getMessage());
		}
	}


	/**
	 * Same steps as the other GenerateEUL, but the view generator uses the given connection and
	 * the EUL user is the USERID property.
	 */
	public void GenerateEUL(Connection connection, Properties properties)
	{
		String tableName;
		String columnName;
		String AW = properties.getProperty("AW");
		String ViewOwner = properties.getProperty("USERID");
		try
		{
			DiscoAWViewGenerator viewGenerator = new DiscoAWViewGenerator(connection, properties);
			setDatabaseTables(viewGenerator.getStarViews());
			setDatabaseViews(viewGenerator.getFactViews());
			GenerateStarJoin();
			Iterator it = getDatabaseTables().iterator();
			while (it.hasNext())
			{
				Table table = (Table) it.next();
				String tSQL = "(select";
				tableName = table.getName();
				SimpleObject so = new SimpleObject(table.getOwner(), tableName);
				table.setSimpleObject(so);
				addSimpleObject(so);
				Iterator ij = table.getColumns().iterator();
				int colID = 1;
				while (ij.hasNext())
				{
					Column column = (Column) ij.next();
					columnName = column.getName();
					ColumnItem ci = new ColumnItem(columnName, column.getDataType(), new Integer(colID).toString(), so);
					column.setColumnItem(ci);
					so.addColumn(ci);
					if (colID == 1)
					{
						tSQL += " " + column.getName();
					}
					else
					{
						tSQL += " ," + column.getName();
					} // end of else
					colID++;
				}
				// SQL for Select From StarView Table
				tableName += ")";
				tSQL += " from " + table.getOwner() + "." + tableName;
				so.setSql(tSQL.toUpperCase());
			} //end of while of tables

			// Second pass for the same reason as above: every ColumnItem must exist before any key
			// is converted.
			for (Iterator itTableColumn = getDatabaseTables().iterator(); itTableColumn.hasNext(); )
			{
				// now assign the foreign keys for each StarView table
				Table table = (Table) itTableColumn.next();
				SimpleObject so = table.getSimpleObject();
				for (Iterator itForeignKeys = table.getForeignKeys().iterator(); itForeignKeys.hasNext(); )
				{
					ForeignKey key = (ForeignKey) itForeignKeys.next();
					DiscoForeignKey DKey = new DiscoForeignKey(key.getMaster().getColumnItem(),
						key.getSlave().getColumnItem());
					key.setDiscoForeignKey(DKey);
					so.addForeignKey(DKey);
				}
			}

			EulUser user = new EulUser(ViewOwner.toUpperCase());
			setEulUser(user);
			BusinessArea businessArea = new BusinessArea(properties.getProperty("BUSINESSAREA"));
			setBusinessArea(businessArea);
			businessArea.addGrantedBusinessArea(new GrantedBusinessArea(businessArea, user));

			// add BAOBJLINKS
			Iterator itTables = getSimpleObjects().iterator();
			int intElementPos = 2;
			while (itTables.hasNext())
			{
				SimpleObject so = (SimpleObject) itTables.next();
				businessArea.addTable(new BAOBJLink(businessArea, so, new Integer(intElementPos).toString()));
				intElementPos += 2;
			}

			//add Item Hierarchies
			Iterator itHierarchies = viewGenerator.getHierarchies().iterator();
			while (itHierarchies.hasNext())
			{
				Hierarchy h = (Hierarchy) itHierarchies.next();
				addHierarchy(new ItemHierarchy(h));
			}

			//add Summary Refresh sets
			Iterator itSRS = getDatabaseViews().iterator();
			int intSRSNumber = 1;
			while (itSRS.hasNext())
			{
				String SRSName = AW + "SRS" + new Integer(intSRSNumber).toString();
				String SBOName = AW + "SBO" + new Integer(intSRSNumber).toString();
				View view = (View) itSRS.next();
				SummaryRefreshSet srs = new SummaryRefreshSet(SRSName, user);
				srs.addSummaryBaseObject(new SummaryBaseObject(srs, SBOName, view, getDatabaseTables()));
				addSummaryRefreshSet(srs);
				intSRSNumber++;
			}
			Write();
		}
		catch (Exception e)
		{
			throw new AWExportException(e.getMessage());
		}
	}


	/**
	 * Adds a key for every column of every table whose name appears in any other table. It makes
	 * one key per matching table, with no dimension or level filter.
	 */
	public void GenerateForeignKeys()
	{
		Iterator itDView = getDatabaseTables().iterator();
		while (itDView.hasNext())
		{
			Table dView = (Table) itDView.next();
			Iterator itColumn = dView.getColumns().iterator();
			while (itColumn.hasNext())
			{
				Column column = (Column) itColumn.next();
				Iterator itForeignTables = getDatabaseTables().iterator();
				while (itForeignTables.hasNext())
				{
					Table foreignTable = (Table) itForeignTables.next();
					if (foreignTable != dView)
					{
						Column foreignColumn = foreignTable.findColumn(column.getName());
						if (foreignColumn != null)
						{
							dView.addForeignKey(new ForeignKey(dView, column, foreignColumn));
						}
					}
				}
			}
		}
	}


	/**
	 * Only non-dimension views get keys. A column whose name matches a lowest-level column in
	 * another table gets one key per such table. The own column is the master and the other
	 * table's column is the slave.
	 */
	public void GenerateStarJoin()
	{
		Iterator itDView = getDatabaseTables().iterator();
		while (itDView.hasNext())
		{
			Table dView = (Table) itDView.next();
			if (!dView.IsDimensionView())
			{
				Iterator itColumn = dView.getColumns().iterator();
				while (itColumn.hasNext())
				{
					Column column = (Column) itColumn.next();
					Iterator itForeignTables = getDatabaseTables().iterator();
					while (itForeignTables.hasNext())
					{
						Table foreignTable = (Table) itForeignTables.next();
						if (foreignTable != dView)
						{
							Column foreignColumn = foreignTable.findColumn(column.getName());
							if (foreignColumn != null)
							{
								if (foreignColumn.isLowestLevel())
								{
									dView.addForeignKey(new ForeignKey(dView, column, foreignColumn));
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Emits the header, business area, user, SimpleObjects, hierarchies and refresh sets in that
	 * order, then closes the writer. Output therefore happens once per instance.
	 */
	public void Write()
	{
		m_contents.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		m_contents.append(s_NEWLINE);

		m_contents.append(WriteElementStart("EndUserLayerExport"));
		m_contents.append(WriteAsAttribute("SourceEULId", m_SourceEULId));
		m_contents.append(WriteAsAttribute("SourceEULVersion", m_SourceEULVersion));
		m_contents.append(WriteAsAttribute("MinimumCodeVersion", m_MinimumCodeVersion));
		m_contents.append(WriteAsAttribute("ExportFileVersion", m_ExportFileVersion));
		m_contents.append(WriteAsAttribute("EULSecurityModel", m_EULSecurityModel));
		m_contents.append(s_EndTag);
		m_contents.append(s_NEWLINE);

		// s_Indent is static and shared, so every nested Write indents one level deeper until the
		// matching decrement.
		s_Indent++;

		m_contents.append(m_businessArea.Write());
		m_contents.append(m_eulUser.Write());

		Iterator itSimpleObjects = m_simpleObjects.iterator();
		while (itSimpleObjects.hasNext())
		{
			SimpleObject so = (SimpleObject) itSimpleObjects.next();
			m_contents.append(so.Write());
		}

		Iterator itHierarchies = m_itemHierarchies.iterator();
		while (itHierarchies.hasNext())
		{
			ItemHierarchy hierarchy = (ItemHierarchy) itHierarchies.next();
			m_contents.append(hierarchy.Write());
			// The buffer is written and replaced after each hierarchy and refresh set. The first
			// flush also carries the header and everything before it.
			m_writer.write(m_contents.toString());
			m_contents = new StringBuffer(100000);
		}

		Iterator itSummaryRefreshSets = m_summaryRefreshSets.iterator();
		while (itSummaryRefreshSets.hasNext())
		{
			SummaryRefreshSet srs = (SummaryRefreshSet) itSummaryRefreshSets.next();
			m_contents.append(srs.Write());
			m_writer.write(m_contents.toString());
			m_contents = new StringBuffer(100000);
		}

		s_Indent--;
		m_contents.append(WriteElementEndTag("EndUserLayerExport"));
		m_writer.write(m_contents.toString());
		// Whatever is still buffered, at least the closing tag, goes out here. Closing also
		// flushes the BufferedWriter.
		m_writer.close();
	}


	/**
	 * Adds a feature to the DataBaseView attribute of the EULExport object
	 *
	 * @param newDataBaseView The feature to be added to the DataBaseView attribute
	 */
	public void addDataBaseView(View newDataBaseView)
	{
		m_DatabaseViews.add(newDataBaseView);
	}


	/**
	 * Adds a feature to the DatabaseTable attribute of the EULExport object
	 *
	 * @param newDatabaseTable The feature to be added to the DatabaseTable attribute
	 */
	public void addDatabaseTable(Table newDatabaseTable)
	{
		m_DatabaseTables.add(newDatabaseTable);
	}


	/**
	 * Adds a feature to the Hierarchy attribute of the EULExport object
	 *
	 * @param newHierarchy The feature to be added to the Hierarchy attribute
	 */
	public void addHierarchy(ItemHierarchy newHierarchy)
	{
		m_itemHierarchies.add(newHierarchy);
	}


	/**
	 * Adds a feature to the SimpleObject attribute of the EULExport object
	 *
	 * @param newSimpleObject The feature to be added to the SimpleObject attribute
	 */
	public void addSimpleObject(SimpleObject newSimpleObject)
	{
		m_simpleObjects.add(newSimpleObject);
	}


	/**
	 * Adds a feature to the SummaryRefreshSet attribute of the EULExport object
	 *
	 * @param newsummaryRefreshSet The feature to be added to the SummaryRefreshSet attribute
	 */
	public void addSummaryRefreshSet(SummaryRefreshSet newsummaryRefreshSet)
	{
		m_summaryRefreshSets.add(newsummaryRefreshSet);
	}


	/**
	 * Gets the databaseTables attribute of the EULExport object
	 *
	 * @return The databaseTables value
	 */
	public Vector getDatabaseTables()
	{
		return m_DatabaseTables;
	}


	/**
	 * Gets the databaseViews attribute of the EULExport object
	 *
	 * @return The databaseViews value
	 */
	public Vector getDatabaseViews()
	{
		return m_DatabaseViews;
	}


	/**
	 * Gets the simpleObjects attribute of the EULExport object
	 *
	 * @return The simpleObjects value
	 */
	public Vector getSimpleObjects()
	{
		return m_simpleObjects;
	}


	/**
	 * Gets the summaryRefreshSets attribute of the EULExport object
	 *
	 * @return The summaryRefreshSets value
	 */
	public Vector getSummaryRefreshSets()
	{
		return m_summaryRefreshSets;
	}


	/**
	 * The main program for the EULExport class
	 *
	 * @param args The command line arguments
	 */
	public static void main(String args[])
	{
		try
		{
			// Expects user, password and the path of a properties file. Fewer arguments end in
			// AWExportException.
			String user = args[0];
			String password = args[1];
			String strPath = args[2];
			Properties properties = new Properties();
			try (FileInputStream in = new FileInputStream(strPath))
			{
				properties.load(in);
			}
			// The command line user and password replace any USERID or PASSWORD values from the
			// file.
			properties.setProperty("USERID", user);
			properties.setProperty("PASSWORD", password);
			//get oracle driver
			DriverManager.registerDriver(new OracleDriver());
			//connect to the database
			Connection connection = DriverManager.getConnection("jdbc:oracle:thin:@dbhost.example:1575:co92031",
				user, password);
			try
			{
				EULExport eulExport = new EULExport(connection, properties);
			}
			finally
			{
				connection.close();
			}
		}
		catch (Exception e)
		{
			throw new AWExportException(e.getMessage());
		}
	}


	/**
	 * Sets the businessArea attribute of the EULExport object
	 *
	 * @param newBusinessArea The new businessArea value
	 */
	public void setBusinessArea(BusinessArea newBusinessArea)
	{
		m_businessArea = newBusinessArea;
	}


	/**
	 * Sets the databaseTables attribute of the EULExport object
	 *
	 * @param newDatabaseTables The new databaseTables value
	 */
	public void setDatabaseTables(Vector newDatabaseTables)
	{
		m_DatabaseTables = newDatabaseTables;
	}


	/**
	 * Sets the databaseViews attribute of the EULExport object
	 *
	 * @param newDatabaseViews The new databaseViews value
	 */
	public void setDatabaseViews(Vector newDatabaseViews)
	{
		m_DatabaseViews = newDatabaseViews;
	}


	/**
	 * Sets the eulUser attribute of the EULExport object
	 *
	 * @param newUser The new eulUser value
	 */
	public void setEulUser(EulUser newUser)
	{
		m_eulUser = newUser;
	}
} // end of EULExport
