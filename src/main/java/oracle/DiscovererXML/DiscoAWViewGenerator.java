/*
 * Reads cube, dimension, level, hierarchy and attribute metadata from an analytic workspace
 * through OLAP DML, then writes a SQL script of object types, OLAP_TABLE views, grants and dbms_aw
 * calls that expose one cube as relational views. Either constructor drives the whole run: it sets
 * the connection and owner fields, calls a ReadMetaDataWithOlapi overload, which ends in
 * readClonerMetaData to fill m_Shapes and readDimensions, and opens the script file. It then calls
 * createDimensionViews before createFactViews for the first shape, because the first sets
 * m_BaseView, which the second selects from. Afterwards it picks the fact view named after every
 * dimension's lowest level and keeps it in m_LowestLevelView and m_StarViews. Statements are also
 * executed on the connection when m_CreateViews is true, and failures surface as
 * AWExportException.
 */
package oracle.DiscovererXML;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.express.spl.SPLExecutor;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

/**
 * This class is supposed to create the
 * views for each star that is required to
 * run the generated Discoverer model.
 * It shall accomplished this by
 * reading generated metadata and analysing
 * this metadata.
 * 
 */

public class DiscoAWViewGenerator{
	
		//suggested set of views
	private Vector m_AllViews = new Vector(0);
	/**
	 * Every View returned by createFactViews for the processed shape, one per combination of
	 * hierarchy levels across its dimensions; the constructors search it by name.
	 */
	private Vector m_FactViews = new Vector(0);
	/**
	 * Views handed out by getStarViews: the DV_ view of each dimension not yet processed, added by
	 * createDimensionViews, followed by the matching lowest-level fact view.
	 */
	private Vector m_StarViews = new Vector(0);
	/**
	 * Shapes filled by readClonerMetaData (one per cube name matched) or by
	 * readMetaDataUsingProperties; the constructors turn only the first one into views.
	 */
	private Vector m_Shapes = new Vector(0);
	/**
	 * Fact view whose name lists the lowest level of every dimension of the shape; it stays null
	 * if no fact view has exactly that name.
	 */
	private View m_LowestLevelView;
	
		//Tableowner
	private String m_User; 
		//table owner password
	private String m_Pwd;
		//Base Viewname
	private String m_BaseView;
		//AW - Name
	private String m_AW;
		//AW - Owner
	private String m_AWOwner;
		//Connection String (JDBC Connection)
	private String m_ConnectionString;
		//Connection to Database
	private OracleConnection m_Connection;
	
	//Variable to indicate if we shall really create the view
	private boolean m_CreateViews = false;
	
		//sql page writer
	private PrintWriter m_SQLWriter;
	
		//read Meta Info
	private Vector readDimensions = new Vector(0);
	/**
	 * Measures collected while reading metadata, in the order the AW returns them, across all
	 * shapes.
	 */
	private Vector readMeasures = new Vector(0);
	/**
	 * Hierarchies built while reading metadata; getHierarchies returns this same Vector rather
	 * than a copy.
	 */
	private Vector readHierarchies = new Vector(0);	
	
		//Parsing variables
	private String columnName = null;
	private String expressName = null;
	private String fromKeyWord = null;	
	private Dimension currentDimension = null;
	private Level currentLevel = null;
	private Hierarchy currentHierarchy = null;
	
		//Contructor opening the dataprovider
		//for a DML Connection to the AW
	public DiscoAWViewGenerator(String dbuser, String viewuser, String pwd, String aw, String connectionstring, Properties props){

	 		//TableOwner
	 	m_User = viewuser.trim();
		
			//table owner password
		m_Pwd = pwd;
		
			//database connection string
		m_ConnectionString = connectionstring;
		
			//AW - Name
		m_AW = aw;
		
			//AW Owner
		m_AWOwner = props.getProperty("AWOWNER");
		
		// Base path for the script: ".sql" is appended, and the file is opened with append set to
		// false, so an earlier script is overwritten.
		String pathname=props.getProperty("SQLOUT");
		
		// Metadata reading, script writing and star-view matching share one try, so any failure
		// closes the writer and reaches the caller as AWExportException carrying only the original
		// message.
		try{	
				//Open a connection to the aw
			
			ReadMetaDataWithOlapi(m_AW,dbuser,m_Pwd,props);
			
				//open file for sql statement
			m_SQLWriter = new PrintWriter(new BufferedWriter(new FileWriter(pathname+".sql",false)));
			
			
				//create the views for dimension and measure-dimension
				//also create a list of the eventually required views
				
				//only the first shape is processed
			int counter1 =1;
			
			// counter1 starts at 1 and the break below fires as soon as it is incremented, so the
			// suffix passed on is always "_S1".
			Iterator shapes = this.m_Shapes.iterator();
			// createDimensionViews must run before createFactViews for the same shape: it sets
			// m_BaseView, the full view that every fact view selects from, and binds each Level to
			// the column the fact views list.
			while(shapes.hasNext()){
					//get the measure dimension of this shape
				Shape shape = (Shape)shapes.next();
					//create DV_ Types
				createDimensionViews(shape.getMeasureDims(),"_S"+counter1,shape.getMeasures());
				
					//create list of fact_views
				m_FactViews.addAll(createFactViews(shape.getMeasureDims(),m_BaseView,m_User,null,shape.getMeasures(),new Vector(0),null,"_S"+counter1));
				
				if(++counter1 > 1){
					break;
				}
			}
			// The script is complete once both generators have written to it; the matching below
			// works only on in-memory View objects.
			m_SQLWriter.close();
			
				//now gather the required star_views
			int counter2 =1;
			
			shapes = this.m_Shapes.iterator();
			while(shapes.hasNext()){
					//get the measure dimension of this shape
				Shape shape = (Shape)shapes.next();
				// Rebuilds the name createFactViews gives the view that uses each dimension's
				// lowest level; for lowest levels D1_DAY and D2_ITEM it becomes
				// FactView_S1_D1_DAY_D2_ITEM.
				String viewName = "FactView_S"+counter2;
				
					//need the corresponding view objects assembled from the dimension-emlemnts
				Iterator dims = shape.getMeasureDims().iterator();
				while(dims.hasNext()){
					Dimension dim = (Dimension)dims.next();

					ExpressObject lastLevel = dim.getLowestLevel();
				
					// The lowest level is the one readClonerMetaData took from the first entry of
					// the ordered hierarchy level list; the name is upper-cased here, and the
					// comparison below is exact and case-sensitive.
					viewName = viewName + "_"+lastLevel.getGeneratedName().toUpperCase();
				
				}
					//find the matching fact view
					
				Iterator factViews = m_FactViews.iterator();
				while(factViews.hasNext()){
					View factView = (View)factViews.next();
					// If several fact views share the name, each is added to m_StarViews and the
					// last one becomes m_LowestLevelView.
					if(factView.getName().equals(viewName)){
						m_LowestLevelView = factView;
						m_StarViews.add(factView);
					}
				}
				
				if(++counter2 > 1){
					break;
				}
			}
		}
		catch(Exception e){
			// The writer is still null when metadata reading failed before the file was opened.
			if(m_SQLWriter!=null){
				m_SQLWriter.close();
			}
			// Only the message of the cause is kept; its type and stack trace are not passed on.
			throw new AWExportException(e.getMessage());
		}
	}
	
		//converts metadata read by Cloner into views
	
	public DiscoAWViewGenerator(Connection conn, Properties props){
		
			//parse properties
			//TableOwner
		m_User = props.getProperty("VIEWOWNER");
			//AW - Name
		m_AW = props.getProperty("AW");
			//AW Owner
		m_AWOwner = props.getProperty("AWOWNER");
			//Connection to database
		m_Connection = (OracleConnection)conn;
		// A missing VIEWOWNER property makes this trim throw a NullPointerException outside the
		// try, so it is not wrapped in AWExportException and no script file is opened.
		m_User = m_User.trim();	
			
			//Name for statment file
		String pathname = props.getProperty("SQLOUT");
		
		// Same sequence as the other constructor; only the metadata read differs.
		try{
			//read the metadata
		// Uses the connection passed in; m_ConnectionString and m_Pwd stay null on this path.
		ReadMetaDataWithOlapi(props);
		
			//open file for sql statement
		m_SQLWriter = new PrintWriter(new BufferedWriter(new FileWriter(pathname+".sql",false)));
		
			//create the views for dimension and measure-dimension
			//also create a list of the eventually required views
			
			//only the first shape is processed
		int counter1 =1;
		
		Iterator shapes = this.m_Shapes.iterator();
		while(shapes.hasNext()){
				//get the measure dimension of this shape
			Shape shape = (Shape)shapes.next();
				//create DV_ Types
			createDimensionViews(shape.getMeasureDims(),"_S"+counter1,shape.getMeasures());
			
				//create list of fact_views
			m_FactViews.addAll(createFactViews(shape.getMeasureDims(),m_BaseView,m_User,null,shape.getMeasures(),new Vector(0),null,"_S"+counter1));
			
			if(++counter1 > 1){
				break;
			}
		}
		m_SQLWriter.close();
		
			//now gather the required star_views
		int counter2 =1;
		
		// This selection repeats the first constructor's naming rule; both must stay in step with
		// the names createFactViews builds.
		shapes = this.m_Shapes.iterator();
		while(shapes.hasNext()){
				//get the measure dimension of this shape
			Shape shape = (Shape)shapes.next();
			String viewName = "FactView_S"+counter2;
			
				//need the corresponding view objects assembled from the dimension-emlemnts
			Iterator dims = shape.getMeasureDims().iterator();
			while(dims.hasNext()){
				Dimension dim = (Dimension)dims.next();

				ExpressObject lastLevel = dim.getLowestLevel();
			
				viewName = viewName + "_"+lastLevel.getGeneratedName().toUpperCase();
			
			}
				//find the matching fact view
				
			Iterator factViews = m_FactViews.iterator();
			while(factViews.hasNext()){
				View factView = (View)factViews.next();
				if(factView.getName().equals(viewName)){
					m_LowestLevelView = factView;
					m_StarViews.add(factView);
				}
			}
			
			if(++counter2 > 1){
				break;
			}
		}
		
		}
		catch(Exception e){
			if(m_SQLWriter!=null){
				m_SQLWriter.close();
			}
			throw new AWExportException(e.getMessage());
		}
	}
	
		//read meta data
	
	public void ReadMetaDataWithOlapi(String aw,String user,String pwd,Properties props){
		
			//make connection to the aw
		try{
			//open a connection, create a dataprovider and initialize this provider
			DriverManager.registerDriver(new OracleDriver());			
			// m_ConnectionString forms the part after @ of a thin URL; aw is not read.
			m_Connection = (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@"+m_ConnectionString,user,pwd);
			
			// The data provider is built on the connection and initialised but not kept
			// afterwards; any failure here is reported with a fixed message, and the cause is only
			// printed.
			ExpressTransactionProvider tp = new ExpressTransactionProvider();
			ExpressDataProvider dp = new ExpressDataProvider(m_Connection,tp);
			dp.initialize();
				
		}catch(Exception e){
			System.out.println("Error "+e.toString());
			throw new AWExportException("dataprovider error initializing the AW");
		}
		// readClonerMetaData runs outside the try, using the m_Connection just opened, so its
		// errors keep their own message.
		readClonerMetaData(props);
	}
	
		//in case that the database connection is already open
	public void ReadMetaDataWithOlapi(Properties props){
		
			//make connection to the aw
		try{
			System.out.println("here");
			ExpressTransactionProvider tp = new ExpressTransactionProvider();
			// Requires m_Connection to be set already; the constructor taking a Connection assigns
			// it before calling this overload.
			ExpressDataProvider dp = new ExpressDataProvider(m_Connection,tp);
			dp.initialize();
				
		}catch(Exception e){
			System.out.println("Error "+e.toString());
			throw new AWExportException("dataprovider error initializing the AW");
		}
		readClonerMetaData(props);
		System.out.println("metadata read");
	}
	
	/**
	 * For each dimension, writes the DDL behind its DV_ view: row and table types, a TFDV_ view
	 * over OLAP_TABLE with an inline limit map, and a DV_ view selecting the level and attribute
	 * columns. It fills the View and Column objects, the Level-to-column bindings and the
	 * dimension's level columns that createFactViews later reads. Across dimensions it accumulates
	 * the full type's column list and the discoLimitMap text, then appends the measures and writes
	 * the shape-wide types, the full view and the dbms_aw script. It sets m_BaseView and needs
	 * m_SQLWriter open and m_Connection non-null.
	 */
	public void createDimensionViews(
		Vector dimensions,
		String shapeCounter,
		Vector measures
		)
	{
		
			// Shape-wide type names join the AW name and the shape suffix: with m_AW "SALES" and
			// "_S1" the row type is SALES_S1_full_type_row.
			String createTableFullDef = "create type ";
			
			createTableFullDef += m_AW; 
			createTableFullDef += shapeCounter;
						
			createTableFullDef += "_full_type_row";
			createTableFullDef += " as object (";
			
			String dimensionIdList = null;
			
			// m_BaseView becomes for example SALES_S1_FULL_VIEW; createFactViews uses it as the
			// FROM target of every fact view.
			m_BaseView = m_AW.trim();
			m_BaseView +=  shapeCounter;
			m_BaseView += "_FULL_VIEW";			
			
			String grantFullTableRow = "grant execute on ";
			grantFullTableRow += m_AW.trim();
			grantFullTableRow += shapeCounter; 
			grantFullTableRow += "_full_type_row to public;";
						
			// The table type names the row type with the view owner as schema, so the row type
			// must exist first; the script creates them in that order.
			String createTypeFullTable = "create type ";
			
			createTypeFullTable += m_AW.trim(); 
			createTypeFullTable += shapeCounter;
			createTypeFullTable += "_full_type_table as table of ";
			createTypeFullTable += m_User;
			createTypeFullTable += ".";
			createTypeFullTable += m_AW.trim();
			createTypeFullTable += shapeCounter;
			createTypeFullTable += "_full_type_row;";
			
			String grantFullTableTable = "grant execute on ";
			grantFullTableTable += m_AW.trim();
			grantFullTableTable += shapeCounter; 
			grantFullTableTable += "_full_type_table to public;";
			
			// The full view selects from OLAP_TABLE with the AW attached for the session, the
			// owner-qualified table type, an empty OLAP command and a limit map given by
			// reference.
			String createViewFullView = "create or replace view ";
     			
			createViewFullView += m_AW.trim();
			createViewFullView += shapeCounter;
			createViewFullView += "_full_VIEW as \n";
			createViewFullView += "select * ";
			createViewFullView += "from table(OLAP_TABLE(' ";
			createViewFullView +=  m_AWOwner;
			createViewFullView += ".";
			createViewFullView += m_AW.trim() + " DURATION session',\n";
			createViewFullView += "'";
			createViewFullView += m_User;
			createViewFullView += ".";
			createViewFullView += m_AW.trim();
			createViewFullView += shapeCounter;
			createViewFullView += "_full_type_table',";
			createViewFullView += "'',";
			// chr(38) yields an ampersand only at run time, so the script holds no literal & for
			// SQL*Plus to read as a substitution variable; the ampersand prefix makes OLAP_TABLE
			// take the limit map from the AW variable discoLimitMap, which aw_update fills.
			createViewFullView += " chr(38) || 'discoLimitMap'));";
			
			String grantFullView = "grant select on ";
			grantFullView += m_AW.trim();
			grantFullView += shapeCounter;
			grantFullView += "_full_view to public;";
			
				//DML statements building the limit map of all dimensions
			String dimensionListAddText = null;
			
			// Each dimension writes its own DDL and also extends the shared accumulators
			// dimensionIdList and dimensionListAddText, so the order of the dimensions fixes the
			// column order of the full type.
			Iterator dimension_Iterator = dimensions.iterator();
			while(dimension_Iterator.hasNext()){
								
				Dimension dimension = (Dimension)dimension_Iterator.next();
							
				// create the dimension definition
				
				// dimensionIdList
					// DIMS1_DIM_ID  varchar2(3000)
				
				if(dimensionIdList==null){
					// The first dimension starts the column list and later ones are comma-joined;
					// each adds <generated name>_DIM_ID and <generated name>_LVLREL, both
					// varchar2(3000).
					dimensionIdList = dimension.getGeneratedName();
					dimensionIdList += "_DIM_ID";					
					dimensionIdList += "  varchar2(3000)";//Type of DIM_ID					
				}
				else{					
					dimensionIdList = dimensionIdList + ",";
					dimensionIdList += dimension.getGeneratedName();
					dimensionIdList += "_DIM_ID";					
					dimensionIdList += "  varchar2(3000)";//Type of DIM_ID					
				}
												
					// The _LVLREL column carries each row's level; createFactViews filters on it,
					// as in PROD_LVLREL='ITEM'.
					dimensionIdList = dimensionIdList+",";//DIMS1_LVLREL Col.
					dimensionIdList += dimension.getGeneratedName();
					dimensionIdList += "_LVLREL";
					dimensionIdList += " varchar2(3000)"; //Type of LVLREL
				
				// The TFDV_ View object receives its level and attribute columns in the second
				// pass below; it is not added to any of the class's view lists.
				Table dimensionViewObjectReturned = 
					new View(
						m_User,
						"TFDV_"+dimension.getGeneratedName()+"_VIEW"
					);
				
				dimensionViewObjectReturned.setIsDimensionView(true);
				
				String nextViewPermission = "grant select on TFDV_"+dimension.getGeneratedName()+"_VIEW"+" to public;";
				
				// The DV_ view is named after the dimension's source name, while its types and
				// TFDV_ view use the generated name.
				Table dv_DimensionViewObjectReturned =
					new View(
						m_User,
						"DV_"+dimension.getSrcName()
					);
				
				
				String grantDvView =  "grant select on DV_"+dimension.getSrcName()+" to public;";
								
				dv_DimensionViewObjectReturned.setIsDimensionView(true);
				
				//U2X-Project-creation rely on star views only
				if(!dimension.getProcessed()){
					// A dimension shared by several shapes is listed and scripted only once,
					// because setProcessed(true) runs at the end of its first pass.
					this.m_StarViews.add(dv_DimensionViewObjectReturned);
				}
				
				// A null list means empty, so the first element is written without a leading
				// separator.
				String dimensionNameList = null;
				String dvAttrList = null;
				String dvAttrSelectList = null;
	
				// Hierarchy levels come lowest first, so the first column is flagged as the lowest
				// level, and each Level is bound to its DV_ column, which createFactViews reads
				// through getColumn.
				for (int j = 0; j < dimension.getHierLvls().size(); j++) {
					
					Level levelObjectReturned = (Level)dimension.getHierLvls().elementAt(j);
										
					Column dv_column = new Column(
						dv_DimensionViewObjectReturned, 
						dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID",
						"varchar"
					);
					// The "varchar" given to the constructor is replaced by the level's own type,
					// which readClonerMetaData sets to varchar.
					dv_column.setDataType(levelObjectReturned.getDataType());
					dv_DimensionViewObjectReturned.addColumn(dv_column);
					levelObjectReturned.setColumn(dv_column);
					
					// the first level is the lowest level
					if(dimensionNameList==null){
						dimensionNameList = dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";
						dv_column.setIsLowestLevel(true);
					}
					else{
						dimensionNameList += ",\n";
						dimensionNameList += dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";
					}
								
				}

				//Add Attributes to the Dimension-View
				
				Iterator attributes = dimension.getAttributes().iterator();
				// One column per attribute and hierarchy level, built as attribute + "_" +
				// dimension + level: attribute COLOR on dimension PROD with levels D1_ITEM and
				// D1_ALL gives COLOR_PRODD1_ITEM and COLOR_PRODD1_ALL.
				while(attributes.hasNext()){
					Attribute attributeObjectReturned = (Attribute)attributes.next();
					
					for (int j = 0; j < dimension.getHierLvls().size(); j++) {
						ExpressObject levelObjectReturned = (ExpressObject)dimension.getHierLvls().elementAt(j);
						
						Column column = new Column(
							dimensionViewObjectReturned, 
							attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName(),
							attributeObjectReturned.getDataType()
						);
						column.setShortName(attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName());
						
						dv_DimensionViewObjectReturned.addColumn(column);
						
						//DV_ View Columns
						if(dvAttrList==null){
							// Both attribute lists begin with a separator, so they can follow the
							// level column list directly.
							dvAttrList = ",\n";
							dvAttrList += attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName();
							
							dvAttrSelectList = ",\n";
							dvAttrSelectList += attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName();
						}
						else{
							dvAttrList = dvAttrList+",\n"+attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName();
							dvAttrSelectList = dvAttrSelectList+",\n"+attributeObjectReturned.getGeneratedName()+"_"+dimension.getGeneratedName()+levelObjectReturned.getGeneratedName();
						}
					}
				}
				
				String dvCreateViewHead;
				
				//if there exists any attribute
				if(dvAttrList!=null){
					// The DV_ view keeps every name: its column list and select list are
					// identical, with attribute columns only when the dimension has attributes.
					dvCreateViewHead = "CREATE OR REPLACE VIEW DV_"+dimension.getSrcName()+"("+
						dimensionNameList+dvAttrList+")"+
						" AS SELECT "+ dimensionNameList +dvAttrSelectList+" FROM TFDV_"+dimension.getGeneratedName()+"_VIEW ";
				}
				else{
					dvCreateViewHead = "CREATE OR REPLACE VIEW DV_"+dimension.getSrcName()+"("+
						dimensionNameList+")"+
						" AS SELECT "+ dimensionNameList +" FROM TFDV_"+dimension.getGeneratedName()+"_VIEW ";
				}
				
				// Row type for the TFDV_ view's table; its columns are filled in after the levels
				// and attributes below.
				String dvTableRowType =
					"CREATE TYPE DV_"+dimension.getGeneratedName()+"_TYPE_ROW AS OBJECT(";
				
				String grantTypeDimensionRow = "grant execute on DV_"+dimension.getGeneratedName()+"_TYPE_ROW to public;";
				
				//	create DV_ TableType
				String dvTableType = 
					"CREATE TYPE DV_"+dimension.getGeneratedName()+"_TYPE_TABLE AS TABLE OF "+m_User+".DV_"+dimension.getGeneratedName()+"_TYPE_ROW;";
					
				String dvTableTypePermission = "grant execute on DV_"+dimension.getGeneratedName()+"_TYPE_TABLE to public;";
				
				//create the view
				
				String expressHierName = ((Hierarchy)dimension.getHierarchies().elementAt(0)).getExpressName();
				
				// Only the dimension's first hierarchy is used in the TFDV_ limit map.
				String createViewStatement =				
				"CREATE OR REPLACE VIEW TFDV_"+
					dimension.getGeneratedName()+
					"_VIEW AS ";
				createViewStatement += "SELECT * FROM TABLE(OLAP_TABLE('";
				createViewStatement +=  m_AWOwner;
				createViewStatement += ".";			
				createViewStatement +=  m_AW;
				createViewStatement += " DURATION SESSION',\n";
				createViewStatement += "'";
				createViewStatement +=  m_User;
				createViewStatement += ".DV_";
				createViewStatement += dimension.getGeneratedName();
				createViewStatement += "_TYPE_TABLE";
				createViewStatement += "',\n";
				// The OLAP command keeps only the members whose level relation names the lowest
				// level; quotes are doubled because this text sits inside the SQL literal passed
				// to OLAP_TABLE.
				createViewStatement += "'limit "+dimension.getExpressName()+" KEEP "+ dimension.getLevelRelObject()+
					" ''" + dimension.getLowestLevel().getExpressName() +"''',";		
				createViewStatement += "\n";				
				// PREDMLCMD limits the hierarchy dimension to the chosen hierarchy before the
				// fetch and POSTDMLCMD sets it back to all afterwards; the backslash escapes quote
				// the hierarchy name inside that nested DML string.
				createViewStatement += "' PREDMLCMD ''LIMIT "+dimension.getHierarchyDimensionObject()+" TO \\''"+
					expressHierName+"\\'' ''";
				
				createViewStatement +=  "\n POSTDMLCMD ''LIMIT "+dimension.getHierarchyDimensionObject()+" TO ALL''";
				
				// From here the text is the limit map itself: the DIMENSION clause, completed in
				// tfdvViewHead by the HIERARCHY and LEVELREL clauses.
				createViewStatement += "\nDIMENSION "+
					dimension.getExpressName()+
					" WITH ";
				
				// create the level columns
				
				String dimensionViewIdList = null;
				String dvTableTypeColumns = null;
				
				// Uses every level of the level dimension, not only those of the hierarchy, so the
				// TFDV_ view, its row type and the full type carry one column per known level.
				for (int j = 0; j < dimension.getLevels().size(); j++) {
					Level levelObjectReturned = (Level)dimension.getLevels().elementAt(j);
					
					Column column = new Column(
						dimensionViewObjectReturned, 
						dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID",						
						"varchar"					
					);
					column.setDataType(levelObjectReturned.getDataType());
					dimensionViewObjectReturned.addColumn(column);
					
					// Records the column name on the dimension; the discoLimitMap LEVELREL line
					// below lists exactly these names through getLevelColumns.
					dimension.addLevelColumn(dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID");			
					
					// The full type gets the same level columns, after this dimension's _DIM_ID
					// and _LVLREL columns.
					dimensionIdList = dimensionIdList+",\n"+dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID"+"  varchar2(3000)";
					
					// The first entry of getLevels is flagged as lowest here; both branches extend
					// dimensionViewIdList the same way, so it ends as the comma list of every
					// level column.
					if(dvTableTypeColumns==null){
						dvTableTypeColumns = dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID  varchar2(3000)";
						column.setIsLowestLevel(true);					
						if(dimensionViewIdList==null){
							dimensionViewIdList = dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";												
						}
						else{
							dimensionViewIdList += ", \n" +dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";							
						}
					}
					else{
						dvTableTypeColumns += ",\n"+ dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID  varchar2(3000)";
						if(dimensionViewIdList==null){
							dimensionViewIdList = dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";												
						}
						else{
							dimensionViewIdList += ", \n" +dimension.getGeneratedName()+"_"+levelObjectReturned.getSrcColumnName()+"_ID";							
						}
					}
				}
								
				//Add Attributes to the View-DIMENSION-Definition
				
				String dimensionColumnAttr = null;
				String levelRelList = null;
				String attributeLimitMap = null;
				
				// Second attribute pass, over all levels: each attribute adds one column per level
				// to the TFDV_ view, the row type and the full type, plus one LEVELREL clause.
				Iterator allAttributes = dimension.getAttributes().iterator();
				while(allAttributes.hasNext()){										
					
					Attribute attribute = (Attribute)allAttributes.next();
					String columnLevelNames = null;
					
					for (int j = 0; j < dimension.getLevels().size(); j++) {
						ExpressObject level = (ExpressObject)dimension.getLevels().elementAt(j);
												
						dimensionViewObjectReturned.addColumn(new Column(
							dimensionViewObjectReturned,							
							attribute.getGeneratedName()+"_"+dimension.getGeneratedName()+level.getGeneratedName(),
							attribute.getDataType()
						));
						
						// columnLevelNames gathers this attribute's per-level columns for its own
						// LEVELREL clause and is reset for every attribute.
						if(columnLevelNames==null){
							columnLevelNames = attribute.getGeneratedName()+"_"+dimension.getGeneratedName()+level.getGeneratedName();
						}
						else{
							columnLevelNames += ",\n"+attribute.getGeneratedName()+"_"+dimension.getGeneratedName()+level.getGeneratedName();
						}
						
						// dimensionColumnAttr spans all attributes with their types and starts
						// with a separator, ready to follow the level columns.
						if(dimensionColumnAttr==null){
							dimensionColumnAttr = ",\n"+
									attribute.getGeneratedName()+
									"_"+
									dimension.getGeneratedName()+level.getGeneratedName()+
									"  "+
									attribute.getDataType();							
						}
						else{
							dimensionColumnAttr += ",\n"+attribute.getGeneratedName()+"_"+dimension.getGeneratedName()+level.getGeneratedName()+"  "+attribute.getDataType();
						}					
					}
					
					if(levelRelList==null){
						// Each attribute gets a clause mapping its per-level columns through the
						// family relation, chosen by the level dimension and labelled with the
						// attribute, e.g. LEVELREL COLOR_PRODD1_ITEM, COLOR_PRODD1_ALL FROM
						// <family rel> USING <level dim> LABEL <attribute>.
						levelRelList = " \nLEVELREL "+columnLevelNames+" FROM "+dimension.getFamilyRelObject()+" USING "+dimension.getLevelDimensionObject()+
							" LABEL "+attribute.getExpressName();
						
						// The same clause as dbms_aw calls that append lines to discoLimitMap;
						// newlines in the column list become spaces so each call carries one line.
						attributeLimitMap = "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LEVELREL "
							+columnLevelNames.replace('\n',' ')+"'')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''FROM "
							+dimension.getFamilyRelObject()+" '')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''USING "
							+dimension.getLevelDimensionObject()+"'')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LABEL "
							+attribute.getExpressName()+"'')');\n";
					}
					else{													
						levelRelList = levelRelList+" \nLEVELREL "+columnLevelNames+" FROM "+dimension.getFamilyRelObject()+" USING "+dimension.getLevelDimensionObject()+
							" LABEL "+attribute.getExpressName();
						
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LEVELREL "
							+columnLevelNames.replace('\n',' ')+"'')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''FROM "
							+dimension.getFamilyRelObject()+"'')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''USING "
							+dimension.getLevelDimensionObject()+"'')');\n";
						attributeLimitMap += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LABEL "
							+attribute.getExpressName()+"'')');\n";
					}
				}			
				
				// Without attributes the row type holds only level columns and the full type gets
				// no attribute columns.
				if(dimensionColumnAttr!=null){
					dvTableRowType = dvTableRowType+dvTableTypeColumns+dimensionColumnAttr+");";
					dimensionIdList = dimensionIdList+dimensionColumnAttr;
				}
				else{
					dvTableRowType = dvTableRowType+dvTableTypeColumns+");";
				}
				
				// Assembles the inline limit map: HIERARCHY names the parent relation qualified by
				// the hierarchy value, and LEVELREL maps every level column through the family
				// relation by the level dimension.
				String tfdvViewHead = createViewStatement+" \nHIERARCHY "+dimension.getParentRelObject()+"("+
					dimension.getHierarchyDimensionObject()+" ''"+expressHierName+"'')"+
					" \nLEVELREL "+dimensionViewIdList+" FROM "+dimension.getFamilyRelObject()+" USING "+dimension.getLevelDimensionObject();
				
				String tfdvView;
				if(levelRelList!=null){
					// Attribute clauses follow, then the closing quote of the limit-map argument
					// and the OLAP_TABLE and TABLE parentheses.
					tfdvView = tfdvViewHead+levelRelList+"'));";
				}
				else{
					tfdvView = tfdvViewHead+"'));";
				}
				
				String levelColumnList = null;
				// getLevelColumns holds what addLevelColumn recorded above; the first element
				// starts the list and the rest are comma-joined.
				Iterator levelColumns = dimension.getLevelColumns().iterator();
				while(levelColumns.hasNext()){
					if(levelColumnList==null){
						levelColumnList = (String)levelColumns.next();
						continue;
					}
					levelColumnList = levelColumnList+", \n"+levelColumns.next();
				}
				
				String limitMapText;
				// The first dimension starts discoLimitMap with an assignment from joinchars,
				// which replaces any earlier content; each later dimension appends with joinlines
				// after the text already built, so every run rebuilds the variable from scratch.
				if(dimensionListAddText==null){
					// The DIMENSION clause names the column <generated name>_DIM_ID, the same name
					// as this dimension's first column in the full type.
					limitMapText = "execute dbms_aw.execute('discoLimitMap = joinchars(''DIMENSION "
						+dimension.getGeneratedName()+"_DIM_ID"+" FROM "+dimension.getExpressName()+" WITH '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''HIERARCHY "
						+dimension.getParentRelObject()+"("+dimension.getHierarchyDimensionObject()+" \\''"+expressHierName+"\\'') '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' LEVELREL "
						+levelColumnList.replace('\n',' ')+"'')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' FROM "
						+dimension.getFamilyRelObject()+"'')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' USING "
						+dimension.getLevelDimensionObject()+"'')');\n";
				}
				else{
					limitMapText = dimensionListAddText+"execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''DIMENSION "
						+dimension.getGeneratedName()+"_DIM_ID"+" FROM "+dimension.getExpressName()+" WITH '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''HIERARCHY "
						+dimension.getParentRelObject()+"("+dimension.getHierarchyDimensionObject()+" \\''"+expressHierName+"\\'') '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' LEVELREL "
						+levelColumnList.replace('\n',' ')+" '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' FROM "
						+dimension.getFamilyRelObject()+" '')');\n";
					limitMapText += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' USING "
						+dimension.getLevelDimensionObject()+" '')');\n";
				}
				
				// Attribute clauses come after the dimension's LEVELREL, FROM and USING lines, and
				// the ATTRIBUTE line below closes its block.
				if(attributeLimitMap!=null){
					limitMapText = limitMapText+attributeLimitMap;
				}
				
				// The _LVLREL column is filled from the level relation, which gives each member's
				// level; the accumulated text is carried on to the next dimension.
				dimensionListAddText = limitMapText+"execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' ATTRIBUTE "
					+dimension.getGeneratedName()+"_LVLREL"+" FROM "+dimension.getLevelRelObject()+" '')');\n";
			
				try{
					// A Statement is created even when nothing is executed, so m_Connection must
					// be open for the script to be written at all.
					Statement stmt = m_Connection.createStatement();
					if(this.m_CreateViews){
						stmt.executeUpdate(dvTableRowType);
						stmt.executeUpdate(dvTableType);
						stmt.executeUpdate(tfdvView);
					}
					stmt.close();
					// Drops come first so a rerun of the script replaces existing types: the table
					// type before its row type, then creation in dependency order, from row type
					// and table type to the TFDV_ view and the DV_ view that selects from it.
					if(!dimension.getProcessed()){
						String dropTableRow ="drop type DV_"+dimension.getGeneratedName()+"_TYPE_TABLE;";
						m_SQLWriter.write(dropTableRow);
						m_SQLWriter.write("\n\n");
						
						dropTableRow ="drop type DV_"+dimension.getGeneratedName()+"_TYPE_ROW;";
						m_SQLWriter.write(dropTableRow);
						m_SQLWriter.write("\n\n");
						
						m_SQLWriter.write(dvTableRowType);
						// A slash on its own line runs the preceding block in SQL*Plus; drops and
						// grants are plain statements ended by their semicolon.
						m_SQLWriter.write("\n/\n");
						
						m_SQLWriter.write(dvTableType);
						m_SQLWriter.write("\n/\n");
						
						m_SQLWriter.write(tfdvView);
						m_SQLWriter.write("\n/\n");
						
						m_SQLWriter.write(dvCreateViewHead);
						m_SQLWriter.write("\n/\n");
						
						m_SQLWriter.write(grantTypeDimensionRow);
						m_SQLWriter.write("\n\n");
						
						m_SQLWriter.write(dvTableTypePermission);
						m_SQLWriter.write("\n\n");							
						
						m_SQLWriter.write(nextViewPermission);
						m_SQLWriter.write("\n\n");
						
						m_SQLWriter.write(grantDvView);
						m_SQLWriter.write("\n\n");
					}
					// Marked after writing, so a later shape sharing this dimension skips its
					// script and star-view entry but still adds its columns and limit-map text.
					dimension.setProcessed(true);
				}
				catch(SQLException e){
					// Only SQLException is caught here, and the SQL text is not part of the
					// message.
					throw new AWExportException("Error Creation Views");
				}

			}
			
			// Each measure becomes a NUMBER(15,2) column of the full type and a MEASURE clause of
			// discoLimitMap mapping its column name from its AW name: MEASURE <column> FROM <AW
			// name>.
			String measureColumnDef = null;
			String measureListAddText = null;
						
			Iterator measure_Iterator = measures.iterator();
		
			while(measure_Iterator.hasNext()){
				ExpressObject measureObjectReturned = (Measure)measure_Iterator.next();
				if(measureColumnDef==null){
					
					// The first definition starts with a comma so it can follow the last dimension
					// column directly.
					measureColumnDef = " \n,"+measureObjectReturned.getColumnName()+" NUMBER(15,2)";
					
					measureListAddText = "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''MEASURE "
						+measureObjectReturned.getColumnName()+" FROM "
						+measureObjectReturned.getExpressName()+" '')');\n";
					continue;
				}
				measureColumnDef = measureColumnDef + ", \n"+measureObjectReturned.getColumnName()+" NUMBER(15,2)";
				
				measureListAddText = measureListAddText+"execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''MEASURE "
					+measureObjectReturned.getColumnName()+" FROM "
					+measureObjectReturned.getExpressName()+" '')');\n";
			}
			
			
			// defines the ID columns for the dimension object type
			createTableFullDef = createTableFullDef + dimensionIdList + measureColumnDef + ");"; 
						
			// The full row type and the stored limit map share one order: all dimension blocks
			// first, then the measures.
			String attachDML = dimensionListAddText + measureListAddText;
			
			// The AW is detached and reattached read-write so it can be changed, the text variable
			// is defined and filled, and update saves it in the AW.
			String aw_update = "execute dbms_aw.execute('aw detach "+m_AWOwner+"."+ m_AW + "') \n";
			aw_update = aw_update + "execute dbms_aw.execute('aw attach "+m_AWOwner+"." + m_AW + " rw') \n";
			aw_update = aw_update + "execute dbms_aw.execute('define discoLimitMap text') \n";
			aw_update = aw_update + attachDML;
			aw_update = aw_update + "execute dbms_aw.execute('update') \n";			
			
			
			try{
							
				// The shape-wide types are dropped table first, then row, for the same reason as
				// the per-dimension types.
				m_SQLWriter.write("drop type "+m_AW.trim()+shapeCounter.trim()+"_full_type_table");
				m_SQLWriter.write(";\n\n");
				
				m_SQLWriter.write("drop type "+m_AW.trim()+shapeCounter.trim()+"_full_type_row");
				m_SQLWriter.write(";\n\n");
				
				m_SQLWriter.write(createTableFullDef);
				m_SQLWriter.write("\n/\n");
				
				m_SQLWriter.write(createTypeFullTable);
				m_SQLWriter.write("\n/\n");
				
				m_SQLWriter.write(createViewFullView);
				m_SQLWriter.write("\n/\n");
							
				m_SQLWriter.write(grantFullTableRow);
				m_SQLWriter.write("\n\n");
				
				m_SQLWriter.write(grantFullTableTable);
				m_SQLWriter.write("\n\n");
				
				m_SQLWriter.write(grantFullView);
				m_SQLWriter.write("\n\n");
								
				// The dbms_aw calls come last; they store discoLimitMap, which the full view reads
				// through its ampersand reference.
				m_SQLWriter.write(aw_update);
				m_SQLWriter.write("\n\n");
			}
			catch(Exception e){
				throw new AWExportException("Error Creating the Star Views");
			}
				
	}

	/**
	 * Recursively builds one fact view per combination of hierarchy levels across the given
	 * dimensions, each selecting from the full view base with a predicate fixing every dimension's
	 * _LVLREL value. Each call takes the first dimension and walks its hierarchy levels, extending
	 * name, predicate and columns; it then either recurses on the remaining dimensions or, for the
	 * last one, builds the View and writes its create and grant statements. Dimensions with 3 and
	 * 2 hierarchy levels give 6 views. Callers pass null predicate and previousViewName and an
	 * empty mColumns; the dimensions must be non-empty and bound by createDimensionViews.
	 */
	public Vector createFactViews(Vector dimensions,String base,String tableOwner,String predicate,Vector measures,Vector mColumns,String previousViewName,String shapeNr){
		
			//create all possible depth instances of this view	
		Vector factViews = new Vector(0);
		
			//create old definition array
		Vector priorColumns = (Vector)mColumns.clone();
		
			//take every level of the first dimension and recursively call this method 
		Dimension dimension = (Dimension)dimensions.elementAt(0);
		// Hierarchy levels hold the lowest level at index 0, so the loop starts at the last entry
		// and ends with the lowest level.
		Vector levels = dimension.getHierLvls();
		
		for(int i= levels.size()-1;i>=0;i--){
			
				//prepare input data for next method calls, defensive copy
			Vector rDimensions = (Vector)dimensions.clone();
			
			Level lastLevel = (Level)levels.elementAt(i);
			// The predicate compares the dimension's _LVLREL column in the full view with the
			// level's AW name, e.g. PROD_LVLREL='ITEM'.
			String relationName = dimension.getGeneratedName()+"_LVLREL";
			String relationValue = lastLevel.getExpressName();
			
				//keep columns of this level in the columnList, also keep the attributes
			priorColumns.add(lastLevel.getColumn().getName());
			
			// mColumns is cloned once per call, so the caller's list is untouched, but
			// priorColumns is not reset between iterations: with levels [ITEM, ALL] the loop
			// visits ALL, then ITEM, and the ITEM view lists the ALL columns before its own level
			// column and attribute columns.
			Iterator attributeList = dimension.getAttributes().iterator();
			while(attributeList.hasNext()){
				ExpressObject attribute = (Attribute)attributeList.next();
				String attributeHandle = attribute.getGeneratedName()+"_"+dimension.getGeneratedName()+lastLevel.getGeneratedName();
				priorColumns.add(attributeHandle);
			}
			
			String viewName;
			
			String newPredicate;
			
			// At the top of the recursion the name starts with FactView and the shape suffix;
			// deeper calls append to the parent's name, giving FactView_S1_D1_ALL and then
			// FactView_S1_D1_ALL_D2_ITEM, and the predicate grows with " and " between dimensions.
			if(predicate==null){
					//calculate a new Viewname
				viewName = "FactView"+shapeNr+"_"+lastLevel.getGeneratedName();
					
					//create a predicate for the new viewname
				newPredicate = " "+relationName+"='"+relationValue+"'";
			}
			else{
					//calculate a new Viewname
				viewName = previousViewName.concat("_"+lastLevel.getGeneratedName());
				
					//create a predicate for the new viewname and Last Level jointly
				newPredicate = predicate.concat(" and \n"+relationName+"='"+relationValue+"'");
			}
			
				//closing criterion: the last dimension is reached, so write the sql statement
			if(rDimensions.size()==1){
				
					//create a view-object encapsulating everything
				View newView = new View(tableOwner,viewName);
				
					//a fact-object with only the lowest level has only one row, mark it !
				if(i==levels.size()-1){
					// Set only on the first iteration of the loop, index levels.size()-1, for the
					// last dimension of the combination.
					newView.setNumRows(1);
				}
				
					//give the view-Object back to the caller 
				factViews.add(newView);
				
					//create the sql statement for creating the object
				String createViewHead =
					"create or replace view "+newView.getName()+"(";
				
					//each view ends with the right to select
				String grantViewRoot = "grant select on "+
					newView.getName()+
					" to public;";
							
					//add each level-column to the select list
				String cols = null;
				String tcols;
				Column tcol;
				
				// Every carried column is declared and selected under the same name; each gets the
				// current level's data type, while measure columns keep their own.
				for(int j=0;j<priorColumns.size();j++){
					
					tcols = (String)priorColumns.elementAt(j);
					if(j==0){
						cols = tcols;
					}
					else{
						cols = cols.concat(",\n"+tcols);
					}
					
					// These columns pass false and the measure columns below pass true.
					tcol = new Column(newView,tcols,false);
					tcol.setDataType(lastLevel.getDataType());
					newView.addColumn(tcol);
				}
				
					//add each measure-column to the select list
				String mcols = null;
				Column tmcol;
				
				Iterator iterator = measures.iterator();
				while(iterator.hasNext()){
					
					Measure measure = (Measure)iterator.next();
					String name = measure.getColumnName();
					// mcols begins with a separator so it can follow cols directly.
					if(mcols==null){
						mcols = ",\n"+name;
					}
					else{
						mcols = mcols+",\n"+name;
					}
					
					tmcol = new Column(newView,measure.getColumnName(),true);
					tmcol.setDataType(measure.getDataType());
					newView.addColumn(tmcol);
				}
				
				// For a single dimension this yields: create or replace view
				// FactView_S1_D1_ITEM(<cols>,<measures>) as select <cols>,<measures> from
				// SALES_S1_FULL_VIEW where D1_LVLREL='ITEM'.
				String viewString = createViewHead.concat(cols+mcols+") ");
				String asSelectFrom = "as select "+
										cols +
										mcols+
										" from "+
										base;
										
				String pred = " \nwhere "+
					newPredicate;
				
				viewString = viewString.concat(asSelectFrom.concat(pred));
			 
				// The SQL is kept on the View object as well as written to the script.
				newView.setSQL(viewString);
				
					//execute the statement if requested and write it to the sql file
				try{					
					Statement stmt = m_Connection.createStatement();
					if(this.m_CreateViews){
						stmt.executeUpdate(viewString);
					}
					stmt.close();
					
					// The view text carries no semicolon of its own; one is added for the script,
					// followed by a slash line.
					m_SQLWriter.write(viewString);					
					m_SQLWriter.write(";");
					m_SQLWriter.write("\n/\n");
					
					m_SQLWriter.write(grantViewRoot);
					m_SQLWriter.write("\n\n");
				}
				catch(SQLException e){
					throw new AWExportException(e.getMessage());
				}
			}
			else{
					//no criterion fulfilled go to next dimension
				rDimensions.remove(0);
				// The recursion gets this level's extended name, predicate and columns, and its
				// views are appended in the order they are returned.
				factViews.addAll(createFactViews(rDimensions,base,tableOwner,newPredicate,measures,priorColumns,viewName,shapeNr));
			}				
		}
		
		// Views come in loop order: the first dimension's last index first, and for each of its
		// levels all combinations of the deeper dimensions.
		return factViews;
	}
	
	/**
	 * Linear search of readDimensions by exact AW name; it returns the first match, or null when
	 * none matches.
	 */
	public Dimension findDimension(String name){
	
		Iterator iter = this.readDimensions.iterator();
		
		Dimension possibleDimension = null;
		while(iter.hasNext()){
			Dimension dimension = (Dimension)iter.next();
			if(dimension.getExpressName().equals(name)){
				possibleDimension = dimension;
				break;
			}
		}
		
		return possibleDimension;
	}
	
	public Vector getAllViews(){
		return this.m_AllViews;
	}
	
	/**
	 * Returns the live Vector, so changes by the caller affect this object.
	 */
	public Vector getFactViews(){
		return this.m_FactViews;
	}
	
	public Vector getHierarchies(){
		return this.readHierarchies;
	}
		
	public View getLowestLevelView(){
		return this.m_LowestLevelView;
	}
	
	public Vector getStarViews(){
		return this.m_StarViews;
	}
	
	/**
	 * Reads the AW's role-tagged metadata through OLAP DML on m_Connection: all dimensions with
	 * their level list, hierarchy list, relations, hierarchy-levels valueset and source-column
	 * map; then the cube named by the CUBE property with its dimensions and measures; then, for
	 * the first shape's dimensions, levels, ordered hierarchy levels, one hierarchy and
	 * attributes. Each lookup limits NAME by AW$ROLE, keeps the entry whose AW$PARENT_NAME is the
	 * owner and reads its name, treating the text NA as not found. The hierarchy comes from the
	 * property keyed by the dimension's AW name.
	 */
	public void readClonerMetaData(Properties props){
		try{
			SPLExecutor splExecutor = new SPLExecutor(m_Connection);
			splExecutor.initialize();
				
				//attach AW
			try{
				// A failing attach is reported with the AW name only.
				splExecutor.executeCommand("aw attach "+m_AW);
				// Lets a limit leave NAME with an empty status, so a lookup that matches nothing
				// does not raise an error at the limit itself.
				splExecutor.executeCommand("oknullstatus = yes");
			}
			catch(Exception e){
				throw new AWExportException("Could not attach "+m_AW);
			}
			
			
				//select dimensions
			splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'DIMDEF'");
			// All dimension definitions in the AW are read here, not only the cube's;
			// readDimensions is narrowed to the cube's dimensions further down.
			String[] dimensionNames = splExecutor.evaluateStringListExpression("values(name)");
			
				//create dimensions
			for(int i=0;i<dimensionNames.length;i++){
				Dimension dim = new Dimension(dimensionNames[i],dimensionNames[i]);
				
					//read source name
				String src = splExecutor.executeCommand("show obj(property 'SOURCE_NAME' '"+dimensionNames[i]+"')");
				// The text NA is treated as a missing value, and every required object below is
				// checked the same way and aborts the read.
				if(src.equals("NA")){
					throw new AWExportException("Property "+"SOURCE_NAME"+" missing on Dimension "+dim.getExpressName());	
				}
				
				dim.setSrcName(src);
				
					//read levellist of the current dimension
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'LEVELLIST'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				
				String levelListName = splExecutor.executeCommand("show (name)");
				if(levelListName.equals("NA")){
					throw new AWExportException("Property "+"LVLDIM"+" missing on Dimension "+dim.getExpressName());	
				}
				
				dim.setLevelDimensionObject(levelListName);
				
					//read hierlist of the current dimension
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'HIERLIST'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String hierListName = splExecutor.executeCommand("show (name)");
					
				if(hierListName.equals("NA")){
					throw new AWExportException("Property "+"HIERDIM"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setHierarchyDimensionObject(hierListName);
				
					//member-levelrel
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'MEMBER_LEVELREL'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String levelRelName = splExecutor.executeCommand("show (name)");
					
				if(levelRelName.equals("NA")){
					throw new AWExportException("Property "+"LVLREL"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setLevelRelObject(levelRelName);
				
					//member-familyrel
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'MEMBER_FAMILYREL'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String familyRelName = splExecutor.executeCommand("show (name)");
					
				if(familyRelName.equals("NA")){
					throw new AWExportException("Property "+"FMLYREL"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setFamilyRelObject(familyRelName);
				
					//member-parent-rel
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'MEMBER_PARENTREL'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String parentRelName = splExecutor.executeCommand("show (name)");
					
				if(parentRelName.equals("NA")){
					throw new AWExportException("Property "+"HIERREL"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setParentRelObject(parentRelName);
				
					//hierlevels
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'HIER_LEVELS'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String hierLevelsName = splExecutor.executeCommand("show (name)");
					
				if(hierLevelsName.equals("NA")){
					throw new AWExportException("Property "+"HIERLVLS"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setHierLvlsObject(hierLevelsName);
				
					//source-lvl-map
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'SRCLVLCOL'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dimensionNames[i]+"'");
				String srcLvlColMapName = splExecutor.executeCommand("show (name)");
					
				if(srcLvlColMapName.equals("NA")){
					throw new AWExportException("Property "+"SRCLVLCOLMAP"+" missing on Dimension "+dim.getExpressName());
				}
				
				dim.setSrcLvlColMapObject(srcLvlColMapName);
				
				this.readDimensions.add(dim);
			}
			
				//select the cube
			splExecutor.executeCommand("limit name to "+"'"+props.getProperty("CUBE")+"'");
			// The CUBE property limits NAME to that one object, and each cube name matched becomes
			// a Shape.
			String[] cubeNames = splExecutor.evaluateStringListExpression("values(name)");
				
				//create Cubes
			for(int i=0;i<cubeNames.length;i++){
				Shape shape = new Shape();
				m_Shapes.add(shape);
				// show name reads the current NAME status, here the cube, before the limits below
				// change that status.
				String cubename = splExecutor.executeCommand("show name");
				
					//measure dimensions of the cubes
				String [] dimCubeRef = splExecutor.evaluateStringListExpression("values("+cubename+")");
				
					//collect measure dimensions
				for(int ii =0;ii<dimCubeRef.length;ii++){
					// values(cube) lists the cube's dimensions, each looked up among those read
					// above; findDimension yields null for one it does not find.
					shape.addMeasureDims(this.findDimension(dimCubeRef[ii]));
				}
				
					//measures contained in the cube
				splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'MEASUREDEF'");
				splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+cubename+"'");
				 String [] measureCubeRef = splExecutor.evaluateStringListExpression("values(name)");
				 
				 for(int ii =0;ii<measureCubeRef.length;ii++){
					 String measureName = splExecutor.executeCommand("show obj(property 'AW$LOGICAL_NAME' '"+measureCubeRef[ii]+"')");
					 
					 // Spaces are replaced, as for attributes, because the name becomes a SQL column name.
					 Measure measure = new Measure(measureCubeRef[ii],measureName.replace(' ','_'));
					 // Every measure is typed NUMBER, whatever its type in the AW.
					 measure.setDataType("NUMBER");
					 shape.addMeasure(measure);
					 this.readMeasures.add(measure);
				 }
			}
			
				//level values
			int ii=0;
			
			// From here readDimensions holds only the first shape's dimensions in cube order,
			// findDimension searches only these, and ii numbers them from 1.
			this.readDimensions = ((Shape)m_Shapes.elementAt(0)).getMeasureDims();
				
			Iterator iterator = this.readDimensions.iterator();
			while(iterator.hasNext()){
				ii++;
				Dimension dim = (Dimension)iterator.next();
				String [] levels = splExecutor.evaluateStringListExpression("values("+dim.getLevelDimensionObject()+")");
				
				for(int sCounter =0;sCounter<levels.length;sCounter++){
					// Generated level names carry the dimension's position, so level MONTH of the
					// second dimension becomes D2_MONTH; this keeps level names apart across
					// dimensions in the full type and the fact-view names.
					Level lvl = new Level(levels[sCounter],"D"+ii+"_"+levels[sCounter]);
					lvl.setDataType("varchar");
					// Levels outside the chosen hierarchy keep their own name as source column;
					// the source column map below names those of the hierarchy.
					lvl.setSrcColumnName(levels[sCounter]);
					dim.addLevel(lvl);
				}
				
				// The level dimension is limited to the chosen hierarchy's levels, so values lists
				// them in hierarchy order, and its first entry becomes the lowest level below.
				splExecutor.executeCommand("limit "+dim.getHierarchyDimensionObject()+" to '"+props.getProperty(dim.getExpressName())+"'");
				splExecutor.executeCommand("limit "+dim.getLevelDimensionObject()+" to "+dim.getHierLvlsObject());
				 
					//get an ordered levellist
				String [] values = splExecutor.evaluateStringListExpression("values("+dim.getLevelDimensionObject()+")");
					//source column names in the same order
				String ordered = splExecutor.executeCommand("rpr nohead down <w 0 "+dim.getLevelDimensionObject()+"> w 40 "+dim.getSrcLvlColMapObject());
				// The report prints one source column name per line for each level in the same
				// status, so line n belongs to values[n].
				StringTokenizer tokens = new StringTokenizer(ordered,"\n");
				
				Vector orderedSrcColumnNames = new Vector(0);
				while((tokens.hasMoreElements())){
					orderedSrcColumnNames.add(tokens.nextElement());
				}
				
					//get an ordered collection of the elements
				for(int cnt=0;cnt<values.length;cnt++){
				
					// The Level found by its AW name gets the source column at the same index and
					// joins the ordered hierarchy levels; index 0 becomes the lowest level.
					Level level = dim.findLevel(values[cnt]);
					
					level.setSrcColumnName((String)orderedSrcColumnNames.elementAt(cnt));
					dim.addHierLvl(level);
					if(cnt==0){
						dim.setLowestLevel(level);
					}
					
				}
				
					//generate hierarchies
				Hierarchy hierarchy = new Hierarchy(props.getProperty(dim.getExpressName()),props.getProperty(dim.getExpressName()));
				// One Hierarchy per dimension, named by the property value and holding the ordered
				// hierarchy levels.
				dim.addHierarchy(hierarchy);
				this.readHierarchies.add(hierarchy);
				Iterator currentDimLevels = dim.getHierLvls().iterator();
				while(currentDimLevels.hasNext()){
					hierarchy.addLevel((Level)currentDimLevels.next());
				}
					
					//try to collect the attributes of the current dimension
				try{
					splExecutor.executeCommand("limit name to obj(property 'AW$ROLE') eq 'ATTRDEF'");
					splExecutor.executeCommand("limit name keep obj(property 'AW$PARENT_NAME') eq '"+dim.getExpressName()+"'");
					String[] attrNames = splExecutor.evaluateStringListExpression("values(name)");
				
						//create attribut objects
					for(int j=0;j<attrNames.length;j++){							
						Attribute attr = new Attribute(attrNames[j],attrNames[j]);
						dim.addAttribute(attr);
						
							//get logical name
						String logicalName = splExecutor.executeCommand("show obj(property 'AW$LOGICAL_NAME' '"+attrNames[j]+"')");
						logicalName = logicalName.replace(' ','_');
						// The logical name, with underscores, becomes the generated name used in
						// every attribute column name.
						attr.setGeneratedName(logicalName);
						
							//get datatype
						String dataType = splExecutor.executeCommand("show obj(data '"+attrNames[j]+"')");
						// The type becomes the column type in the generated SQL types, so the AW
						// types that SQL lacks are mapped: text to the level columns' type, and
						// the other numbers to NUMBER.
						if(dataType.equals("TEXT")||dataType.equals("ID")){
							dataType = "varchar2(3000)";
						}
						else if(dataType.equals("SHORTINTEGER")||dataType.equals("LONGINTEGER")||dataType.equals("DECIMAL")||dataType.equals("SHORTDECIMAL")){
							dataType = "NUMBER";
						}
						// Any other type text is used as returned.
						attr.setDataType(dataType);	
					}
				}
				catch(Exception e){
					System.out.println("No Attributes available for dimension "+dim.getExpressName());
				}
			}
		
		}
		catch(Exception e){
			throw new AWExportException(e.getMessage());	
		}
	}
 	 
	/**
	 * Alternative reader in which the properties name, for each object kind, the AW property and
	 * value that identify it, while DIMENSIONEDBY names the property linking an object to its
	 * dimension. It adds one Shape holding every matching dimension, reads each one's levels,
	 * hierarchies, attributes and level, family and parent relations, and then the measures.
	 * Levels keep their AW names without a position prefix. It requires m_Connection to be set;
	 * errors are printed and rethrown as AWExportException.
	 */
	public void readMetaDataUsingProperties(String aw,Properties props){
		
		//parse properties
		
		String analysisDimension = props.getProperty("ANALYSISDIMENSION");
		String analysisDimensionValue = props.getProperty("ANALYSISDIMENSIONVALUE");
		
		String dimensionedBy = props.getProperty("DIMENSIONEDBY");
		
		String hierarchyDimension = props.getProperty("HIERARCHYDIMENSION");
		String hierarchyDimensionValue = props.getProperty("HIERARCHYDIMENSIONVALUE");
		
		String levelDimension = props.getProperty("LEVELDIMENSION");
		String levelDimensionValue = props.getProperty("LEVELDIMENSIONVALUE");
		
		String levelRelation = props.getProperty("LEVELRELATION");
		String levelRelationValue = props.getProperty("LEVELRELATIONVALUE");
		
		String parentRelation = props.getProperty("PARENTRELATION");
		String parentRelationValue = props.getProperty("PARENTRELATIONVALUE");
		
		String familyRelation = props.getProperty("FAMILYRELATION");
		String familyRelationValue = props.getProperty("FAMILYRELATIONVALUE");
		
		String dimAttribute = props.getProperty("DIMENSIONATTRIBUTE");
		String dimAttributeValue = props.getProperty("DIMENSIONATTRIBUTEVALUE");
		
		String measure = props.getProperty("MEASURE");
		String measureValue = props.getProperty("MEASUREVALUE");
		
		
		
		try
		{			
			SPLExecutor splExecutor = new SPLExecutor(m_Connection);
			splExecutor.initialize();
						    	 
               splExecutor.executeCommand("aw attach "+aw);
				splExecutor.executeCommand("oknullstatus = yes");
						     	 
			 	//Select Dimension
				
				Shape shape = new Shape();
				
				m_Shapes.add(shape);
						     	
				// Each object kind is found by limiting NAME to entries whose configured property
				// has the configured value; the dimensions found here also become the shape's
				// measure dimensions.
				splExecutor.executeCommand("limit name to obj(property '"+analysisDimension+"') eq '"+analysisDimensionValue+"'");
				String[] dims = splExecutor.evaluateStringListExpression("values(name)");
					//create Dimension Objects
				
				for(int i=0;i<dims.length;i++){
					Dimension dim = new Dimension(dims[i],dims[i]);
					readDimensions.add(dim);
					shape.addMeasureDims(dim);
				}
							 
					//Collect meta-data for this current dimension
				Iterator iter = readDimensions.iterator();
					
				while(iter.hasNext()){
					Dimension dim = (Dimension)iter.next();
						
						//level dimension and levels
					splExecutor.executeCommand("limit name to obj(property '"+levelDimension+"') eq '"+levelDimensionValue+"'");
					// keep narrows the level-dimension candidates to those whose linking property
					// names this dimension.
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					String levelDimName = splExecutor.evaluateStringExpression("name");
					dim.setLevelDimensionObject(levelDimName);
						
					String[] levels = splExecutor.evaluateStringListExpression("values("+levelDimName+")");
					for(int i=0;i<levels.length;i++){
						Level lvl = new Level(levels[i],levels[i]);
						lvl.setDataType("varchar");
						dim.addLevel(lvl);
					}
						
						//hierarchy dimension and hierarchies
					splExecutor.executeCommand("limit name to obj(property '"+hierarchyDimension+"') eq '"+hierarchyDimensionValue+"'");
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					String hierarchyName = splExecutor.evaluateStringExpression("name");
						
					dim.setHierarchyDimensionObject(hierarchyName);
						
					String[] hierarchies = splExecutor.evaluateStringListExpression("values("+hierarchyName+")");
					for(int i=0;i<hierarchies.length;i++){
						Hierarchy hier = new Hierarchy(hierarchies[i],hierarchies[i]);
						dim.addHierarchy(hier);
						readHierarchies.add(hier);
					}
						
						
						//if only one Hierarchy exists add the level to this hier
					if(hierarchies.length==1){
						Hierarchy theOne = (Hierarchy)dim.getHierarchies().elementAt(0);
						Iterator liter = dim.getLevels().iterator();
						while(liter.hasNext()){
							theOne.addLevel((Level)liter.next());
						}
					}
						
						//attributes
					splExecutor.executeCommand("limit name to obj(property '"+dimAttribute+"') eq '"+dimAttributeValue+"'");
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					
					String[] attributes = splExecutor.evaluateStringListExpression("values(name)");
												
					for(int i=0;i<attributes.length;i++){						
						Attribute attr = new Attribute(attributes[i],attributes[i]);
						dim.addAttribute(attr);
					}
					
					//level relation
					splExecutor.executeCommand("limit name to obj(property '"+levelRelation+"') eq '"+levelRelationValue+"'");
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					String levelRelName = splExecutor.evaluateStringExpression("name");
					
					dim.setLevelRelObject(levelRelName);
					
					//family relation
					splExecutor.executeCommand("limit name to obj(property '"+familyRelation+"') eq '"+familyRelationValue+"'");
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					String familyRelName = splExecutor.evaluateStringExpression("name");
					
					dim.setFamilyRelObject(familyRelName);
					
					
					//parent relation
					splExecutor.executeCommand("limit name to obj(property '"+parentRelation+"') eq '"+parentRelationValue+"'");
					splExecutor.executeCommand("limit name keep obj(property '"+dimensionedBy+"') eq '"+dim.getExpressName()+"'");
					String parentRelName = splExecutor.evaluateStringExpression("name");
					
					dim.setParentRelObject(parentRelName);
					
										
				}
				
				// When any object has OBJECT TYPE USER CUBE, each one is added to readDimensions
				// as a Dimension and the method returns before any measures are read.
				splExecutor.executeCommand("limit name to obj(property 'OBJECT TYPE') eq 'USER CUBE'");
					
				int num = splExecutor.evaluateIntegerExpression("statlen(name)");
					
					if(num>0){
						String[] dimName = splExecutor.evaluateStringListExpression("values(name)");
						
						for(int i=0;i<dimName.length;i++){
							Dimension dim = new Dimension(dimName[i],dimName[i]);
							readDimensions.add(dim);
						}
						return;
					}
						
						//Measure Collection
					splExecutor.executeCommand("limit name to obj(property '"+measure+"') eq '"+measureValue+"'");
					
					String[] measures = splExecutor.evaluateStringListExpression("values(name)");
				
					for(int i=0;i<measures.length;i++){
						// Generated measure names are the AW name plus _M, so SALES becomes
						// SALES_M.
						Measure measureObj = new Measure(measures[i],measures[i]+"_M");
						measureObj.setDataType("NUMBER");
						
						this.readMeasures.add(measureObj);
						shape.addMeasure(measureObj);
					}
											 
			}
			catch(Exception ex){
				System.out.println("execution error");
				ex.printStackTrace();
				throw new AWExportException(ex.getMessage());
			}
	}
}
