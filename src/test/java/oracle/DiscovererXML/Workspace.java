package oracle.DiscovererXML;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.util.Properties;

import oracle.jdbc.OracleDriver;

/**
 * Writes the test workspace SALES into a folder and points aw.dir there: TIME (hierarchy CALENDAR:
 * DAY, MONTH, YEAR, with the attribute TIME_DESC, logical name 'Long Description'), STORE
 * (hierarchy GEOGRAPHY: SHOP, REGION) and the cube SALESCUBE with the measures AMOUNT and UNITS.
 */
class Workspace
{
	private static final String DIMENSION =
		"define %1$s dimension TEXT\nproperty AW$ROLE DIMDEF\nproperty SOURCE_NAME %1$sS\n"
		+ "define %1$s_LEVELLIST dimension TEXT\nproperty AW$ROLE LEVELLIST\nproperty AW$PARENT_NAME %1$s\nvalues %3$s\n"
		+ "define %1$s_HIERLIST dimension TEXT\nproperty AW$ROLE HIERLIST\nproperty AW$PARENT_NAME %1$s\nvalues %2$s\n"
		+ "define %1$s_LEVELREL relation %1$s_LEVELLIST <%1$s>\nproperty AW$ROLE MEMBER_LEVELREL\nproperty AW$PARENT_NAME %1$s\n"
		+ "define %1$s_FAMILYREL relation %1$s <%1$s_LEVELLIST>\nproperty AW$ROLE MEMBER_FAMILYREL\nproperty AW$PARENT_NAME %1$s\n"
		+ "define %1$s_PARENTREL relation %1$s <%1$s>\nproperty AW$ROLE MEMBER_PARENTREL\nproperty AW$PARENT_NAME %1$s\n"
		+ "define %1$s_HIERLVLS valueset %1$s_LEVELLIST <%1$s_HIERLIST>\nproperty AW$ROLE HIER_LEVELS\nproperty AW$PARENT_NAME %1$s\ncell %2$s %3$s\n"
		+ "define %1$s_SRCLVLCOL variable TEXT <%1$s_LEVELLIST>\nproperty AW$ROLE SRCLVLCOL\nproperty AW$PARENT_NAME %1$s\n";

	static final String SALES =
		String.format( DIMENSION, "TIME", "CALENDAR", "DAY MONTH YEAR" )
		+ "cell DAY DAY_CODE\ncell MONTH MONTH_CODE\ncell YEAR YEAR_CODE\n"
		+ "define TIME_DESC variable TEXT <TIME>\nproperty AW$ROLE ATTRDEF\nproperty AW$PARENT_NAME TIME\n"
		+ "property AW$LOGICAL_NAME 'Long Description'\n"
		+ String.format( DIMENSION, "STORE", "GEOGRAPHY", "SHOP REGION" )
		+ "cell SHOP SHOP_CODE\ncell REGION REGION_CODE\n"
		+ "define SALESCUBE valueset NAME\nvalues TIME STORE\n"
		+ "define SALES_AMOUNT variable DECIMAL\nproperty AW$ROLE MEASUREDEF\nproperty AW$PARENT_NAME SALESCUBE\nproperty AW$LOGICAL_NAME AMOUNT\n"
		+ "define SALES_UNITS variable DECIMAL\nproperty AW$ROLE MEASUREDEF\nproperty AW$PARENT_NAME SALESCUBE\nproperty AW$LOGICAL_NAME UNITS\n";

	/**
	 * Writes aw as SALES.aw into folder and returns the properties of an export of it, whose
	 * files go to folder/SQLOUT.sql and folder/EEXOUT.eex.
	 */
	static Properties write( File folder, String aw ) throws IOException
	{
		System.setProperty( "aw.dir", folder.getPath() );
		try( FileWriter w = new FileWriter( new File( folder, "SALES.aw" ) ) )
		{
			w.write( aw );
		}
		Properties p = new Properties();
		p.setProperty( "AW", "SALES" );
		p.setProperty( "AWOWNER", "SCOTT" );
		p.setProperty( "VIEWOWNER", "views" );
		p.setProperty( "CUBE", "SALESCUBE" );
		p.setProperty( "TIME", "CALENDAR" );
		p.setProperty( "STORE", "GEOGRAPHY" );
		p.setProperty( "SQLOUT", new File( folder, "SQLOUT" ).getPath() );
		p.setProperty( "EEXOUT", new File( folder, "EEXOUT" ).getPath() );
		p.setProperty( "BUSINESSAREA", "Sales" );
		p.setProperty( "CONNECTSTRING", "localhost:1521:ORCL" );
		p.setProperty( "USERID", "scott" );
		p.setProperty( "PASSWORD", "tiger" );
		return p;
	}

	static Connection connect()
	{
		return new OracleDriver().connect( "jdbc:oracle:thin:@localhost:1521:ORCL", new Properties() );
	}
}
