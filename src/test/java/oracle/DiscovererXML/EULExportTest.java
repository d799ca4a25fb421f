/*
 * End-to-end tests of EULExport on the SALES workspace in a temporary folder. They run main and
 * the properties constructor and parse the EEXOUT.eex export with DOM. Smaller tests cover each
 * step: foreign keys, the star join, Table.findColumn, the SQL of a SimpleObject, UniqueIdent
 * output, and the shared indent coming back to its starting value.
 */
package oracle.DiscovererXML;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EULExportTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Document export() throws Exception
	{
		// Parsing also proves that the export is well-formed XML; a malformed file throws here.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new File( folder.getRoot(), "EEXOUT.eex" ) );
	}

	/** The values of attribute of every element named tag, in document order. */
	private static String attributes( Document d, String tag, String attribute )
	{
		// An element without the attribute adds an empty string, because DOM's getAttribute
		// returns "" when the attribute is absent.
		String values = "";
		NodeList elements = d.getElementsByTagName( tag );
		for( int i = 0; i < elements.getLength(); i++ )
			values += ((Element)elements.item( i )).getAttribute( attribute ) + " ";
		return values.trim();
	}

	@Test
	public void commandLineWritesScriptAndExport() throws Exception
	{
		Properties p = Workspace.write( folder.getRoot(), Workspace.SALES );
		File file = new File( folder.getRoot(), "sales.properties" );
		// The properties go to a file because main takes a path as its third argument, after user
		// and password.
		try( FileWriter w = new FileWriter( file ) )
		{
			p.store( w, null );
		}

		EULExport.main( new String[] { "scott", "tiger", file.getPath() } );

		assertTrue( new File( folder.getRoot(), "SQLOUT.sql" ).length() > 0 );
		Document d = export();
		// The export user is the login name in upper case.
		assertEquals( "SCOTT", attributes( d, "EulUser", "Username" ) );
		// Each SimpleObject is named owner.VIEW in upper case, and the fact view's mixed case is
		// lost.
		assertEquals( "VIEWS.DV_TIMES VIEWS.DV_STORES VIEWS.FACTVIEW_S1_D1_DAY_D2_SHOP", attributes( d, "SimpleObject", "Name" ) );
		assertEquals( "CALENDAR GEOGRAPHY", attributes( d, "ItemHierarchy", "Name" ) );
		// One refresh set for each of the six fact views, numbered from 1.
		assertEquals( "SALESSRS1 SALESSRS2 SALESSRS3 SALESSRS4 SALESSRS5 SALESSRS6", attributes( d, "SummaryRefreshSet", "Name" ) );

		// every reference to a SimpleObject names one that the file holds
		Set keys = new HashSet( Arrays.asList( attributes( d, "SimpleObject", "DeveloperKey" ).split( " " ) ) );
		// Every OBJ1 ident must carry a DeveloperKey that some SimpleObject in the file has.
		NodeList idents = d.getElementsByTagName( "UniqueIdent" );
		for( int i = 0; i < idents.getLength(); i++ )
		{
			Element ident = (Element)idents.item( i );
			if( ident.getAttribute( "ConstraintName" ).equals( "OBJ1" ) )
				assertTrue( keys.contains( ident.getAttribute( "DeveloperKey" ) ) );
		}
	}

	@Test
	public void propertiesConstructorConnectsItselfAndExportsForTheViewOwner() throws Exception
	{
		Properties p = Workspace.write( folder.getRoot(), Workspace.SALES );

		new EULExport( p );

		assertTrue( new File( folder.getRoot(), "SQLOUT.sql" ).length() > 0 );
		// No user is given here, so the export belongs to VIEWS, the owner of the views.
		assertEquals( "VIEWS", attributes( export(), "EulUser", "Username" ) );
	}

	@Test
	public void generateForeignKeysKeysEveryColumnWhoseNameAnotherTableHolds() throws Exception
	{
		EULExport e = new EULExport( Workspace.write( folder.getRoot(), Workspace.SALES ) );
		Vector tables = e.getDatabaseTables(); // DV_TIMES, DV_STORES and the lowest-level fact view

		e.GenerateForeignKeys();

		// Each expected count is the number of star joins plus the number of shared columns, e.g.
		// 2 + 8 = 10 for the fact view.
		int[] shared = { 6, 2, 8 }; // all columns of the DV_ views; all but the measures of the fact view
		int[] before = { 0, 0, 2 }; // the star joins of the fact view
		for( int i = 0; i < 3; i++ )
		{
			Table t = (Table)tables.elementAt( i );
			assertEquals( before[i] + shared[i], t.getForeignKeys().size() );
			for( Iterator keys = t.getForeignKeys().iterator(); keys.hasNext(); )
			{
				ForeignKey key = (ForeignKey)keys.next();
				// Each key's master is a column of its own table, and master and slave have the
				// same name ignoring case.
				assertTrue( t.getColumns().contains( key.getMaster() ) );
				assertTrue( key.getMaster().getName().equalsIgnoreCase( key.getSlave().getName() ) );
			}
		}
	}

	@Test
	public void starJoinKeysOnlyFactTablesOntoLowestLevelColumns() throws Exception
	{
		EULExport e = new EULExport( Workspace.write( folder.getRoot(), Workspace.SALES ) );
		// DV_D marks D_LOW_ID as its lowest level; DV_E has the same column unmarked; the fact
		// table spells it d_low_id and also holds D_TOP_ID.
		Table dimension = new Table( "S", "DV_D" );
		dimension.setIsDimensionView( true );
		Column lowest = new Column( dimension, "D_LOW_ID", "varchar" );
		lowest.setIsLowestLevel( true );
		dimension.addColumn( lowest );
		dimension.addColumn( new Column( dimension, "D_TOP_ID", "varchar" ) );
		Table other = new Table( "S", "DV_E" );
		other.setIsDimensionView( true );
		other.addColumn( new Column( other, "D_LOW_ID", "varchar" ) );
		Table fact = new Table( "S", "F" );
		Column factLowest = new Column( fact, "d_low_id", false );
		fact.addColumn( factLowest );
		fact.addColumn( new Column( fact, "D_TOP_ID", false ) );
		Vector tables = new Vector();
		tables.add( dimension );
		tables.add( other );
		tables.add( fact );
		e.setDatabaseTables( tables );

		e.GenerateStarJoin();

		// Dimension views get no keys. D_TOP_ID gets no join because it is not a lowest-level
		// column, and DV_E's column is not marked lowest.
		assertEquals( 0, dimension.getForeignKeys().size() + other.getForeignKeys().size() );
		assertEquals( 1, fact.getForeignKeys().size() );
		ForeignKey key = (ForeignKey)fact.getForeignKeys().elementAt( 0 );
		// d_low_id matches D_LOW_ID despite the different case.
		assertSame( factLowest, key.getMaster() );
		assertSame( lowest, key.getSlave() );
	}

	@Test
	public void findColumnMatchesNameOrShortNameIgnoringCase()
	{
		Table t = new Table( "S", "T" );
		Column day = new Column( t, "TIME_DAY_ID", "varchar" );
		day.setShortName( "DAY" );
		t.addColumn( new Column( t, "X", "varchar" ) );
		t.addColumn( day );

		assertSame( day, t.findColumn( "time_day_id" ) );
		// The short name matches too, also ignoring case.
		assertSame( day, t.findColumn( "Day" ) );
		assertNull( t.findColumn( "MONTH" ) );
	}

	@Test
	public void simpleObjectSelectsTheColumnsOfItsView() throws Exception
	{
		EULExport e = new EULExport( Workspace.write( folder.getRoot(), Workspace.SALES ) );
		SimpleObject stores = (SimpleObject)e.getSimpleObjects().elementAt( 1 );

		assertEquals( "VIEWS.DV_STORES", stores.getName() );
		// The SQL selects the view's columns joined by " ," from the qualified view name.
		assertTrue( stores.Write().contains( " SQL=\"(SELECT STORE_SHOP_CODE_ID ,STORE_REGION_CODE_ID FROM VIEWS.DV_STORES)\">" ) );
	}

	@Test
	public void uniqueIdentClosesItselfOrNestsItsOwnerAndIndentComesBack() throws Exception
	{
		// The depth and tab are captured first so that the expected text does not depend on
		// earlier tests.
		int indent = ExportObject.s_Indent;
		String tab = ExportObject.TAB();
		UniqueIdent owned = new UniqueIdent( "ITE1", "DeveloperKey", "K2" );
		owned.setReferencedOwner( new ElementRef( "Object", "SimpleObject" ) );

		// Without an owner the ident closes itself on a single line.
		assertEquals( tab + "<UniqueIdent  ConstraintName=\"OBJ1\" Name=\"N\"/>\n", new UniqueIdent( "OBJ1", "Name", "N" ).Write() );
		String xml = owned.Write();
		// With an owner the ident stays open and the owner's ElementRef is nested one level
		// deeper, three spaces in.
		assertTrue( xml.startsWith( tab + "<UniqueIdent  ConstraintName=\"ITE1\" DeveloperKey=\"K2\">\n" + tab + "   <ElementRef " ) );
		assertTrue( xml.endsWith( "\n" + tab + "</UniqueIdent>\n" ) );

		new EULExport( Workspace.write( folder.getRoot(), Workspace.SALES ) );
		// A full export must leave the shared depth where it started.
		assertEquals( indent, ExportObject.s_Indent );
	}
}
