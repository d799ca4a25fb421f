/*
 * Tests DiscoAWViewGenerator against a workspace that Workspace.write puts in a temporary folder.
 * Each test checks the views the generator keeps and the SQLOUT.sql script it writes there,
 * metadata read through named properties, and the messages of AWExportException for broken or
 * unknown input.
 */
package oracle.DiscovererXML;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiscoAWViewGeneratorTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Joins table names with single spaces, e.g. DV_TIMES and DV_STORES give "DV_TIMES DV_STORES";
	 * an empty Vector gives "".
	 */
	private static String names( Vector tables )
	{
		String names = "";
		for( Object t : tables )
			names += ((Table)t).getName() + " ";
		return names.trim();
	}

	@Test
	public void generatorWritesDimensionViewsAndOneFactViewPerLevelCombination() throws Exception
	{
		Properties p = Workspace.write( folder.getRoot(), Workspace.SALES );
		DiscoAWViewGenerator g = new DiscoAWViewGenerator( Workspace.connect(), p );

		// Six fact views come from three time levels times two store levels. Time runs YEAR,
		// MONTH, DAY in the outer position and store runs REGION, SHOP in the inner one.
		assertEquals( "FactView_S1_D1_YEAR_D2_REGION FactView_S1_D1_YEAR_D2_SHOP FactView_S1_D1_MONTH_D2_REGION"
			+ " FactView_S1_D1_MONTH_D2_SHOP FactView_S1_D1_DAY_D2_REGION FactView_S1_D1_DAY_D2_SHOP", names( g.getFactViews() ) );
		// The star is both DV_ views plus only the fact view at the lowest levels, DAY and SHOP.
		assertEquals( "DV_TIMES DV_STORES FactView_S1_D1_DAY_D2_SHOP", names( g.getStarViews() ) );
		assertSame( g.getStarViews().lastElement(), g.getLowestLevelView() );
		assertEquals( "CALENDAR", ((Hierarchy)g.getHierarchies().elementAt( 0 )).getExpressName() );

		String sql = new String( Files.readAllBytes( new File( folder.getRoot(), "SQLOUT.sql" ).toPath() ) );
		assertTrue( sql.contains( "CREATE OR REPLACE VIEW TFDV_TIME_VIEW" ) );
		// DV_TIMES lists its level columns lowest first, separated by a comma and a newline.
		assertTrue( sql.contains( "CREATE OR REPLACE VIEW DV_TIMES(TIME_DAY_CODE_ID,\nTIME_MONTH_CODE_ID,\nTIME_YEAR_CODE_ID,\n"
			+ "Long_Description_TIMED1_DAY," ) );
		assertTrue( sql.contains( "\nLong_Description_TIMED1_DAY  varchar2(3000),\n" ) ); // the AW's TEXT is no SQL type
		// Each fact view's SQL appears in the script, followed by a semicolon and a slash line.
		for( Object v : g.getFactViews() )
			assertTrue( sql.contains( ((View)v).getSQL() + ";\n/\n" ) );
		assertTrue( g.getLowestLevelView().getSQL().contains( " from SALES_S1_FULL_VIEW \nwhere  TIME_LVLREL='DAY' and \nSTORE_LVLREL='SHOP'" ) );
	}

	@Test
	public void levelsOutsideTheHierarchyAndMeasureNamesWithSpacesGiveDistinctColumnNames() throws Exception
	{
		// Adds WEEK and QUARTER as levels outside the CALENDAR hierarchy and gives the measure a
		// logical name with a space.
		String aw = Workspace.SALES.replace( "values DAY MONTH YEAR\n", "values DAY MONTH YEAR WEEK QUARTER\n" )
			.replace( "AW$LOGICAL_NAME UNITS", "AW$LOGICAL_NAME 'Sold Units'" );
		new DiscoAWViewGenerator( Workspace.connect(), Workspace.write( folder.getRoot(), aw ) );

		String sql = new String( Files.readAllBytes( new File( folder.getRoot(), "SQLOUT.sql" ).toPath() ) );
		// The extra levels get _ID columns, not _CODE_ID columns, placed after the hierarchy's
		// columns.
		assertTrue( sql.contains( "TIME_YEAR_CODE_ID  varchar2(3000),\nTIME_WEEK_ID  varchar2(3000),\nTIME_QUARTER_ID  varchar2(3000)" ) );
		assertTrue( sql.contains( "\nSold_Units NUMBER(15,2)" ) );
		assertFalse( sql.contains( "Sold Units" ) );
	}

	@Test
	public void readMetaDataUsingPropertiesReadsThePartsThatTheNamedPropertiesFind() throws Exception
	{
		Properties p = Workspace.write( folder.getRoot(), Workspace.SALES );
		DiscoAWViewGenerator g = new DiscoAWViewGenerator( Workspace.connect(), p );
		// For each role, the role's property names AW$ROLE and the same name plus VALUE gives the
		// value, e.g. LEVELDIMENSION=AW$ROLE and LEVELDIMENSIONVALUE=LEVELLIST.
		String[][] roles = { { "ANALYSISDIMENSION", "DIMDEF" }, { "LEVELDIMENSION", "LEVELLIST" }, { "HIERARCHYDIMENSION", "HIERLIST" },
			{ "DIMENSIONATTRIBUTE", "ATTRDEF" }, { "LEVELRELATION", "MEMBER_LEVELREL" }, { "FAMILYRELATION", "MEMBER_FAMILYREL" },
			{ "PARENTRELATION", "MEMBER_PARENTREL" }, { "MEASURE", "MEASUREDEF" } };
		for( String[] role : roles )
		{
			p.setProperty( role[0], "AW$ROLE" );
			p.setProperty( role[0] + "VALUE", role[1] );
		}
		p.setProperty( "DIMENSIONEDBY", "AW$PARENT_NAME" );

		// Runs on the generator that already read SALES, so the new hierarchies are appended; the
		// test therefore reads the last two.
		g.readMetaDataUsingProperties( "SALES", p );

		Vector hierarchies = g.getHierarchies();
		Hierarchy calendar = (Hierarchy)hierarchies.elementAt( hierarchies.size() - 2 );
		Hierarchy geography = (Hierarchy)hierarchies.elementAt( hierarchies.size() - 1 );
		assertEquals( "CALENDAR", calendar.getExpressName() );
		assertEquals( "GEOGRAPHY", geography.getExpressName() );
		assertEquals( "YEAR", ((Level)calendar.getLevels().lastElement()).getGeneratedName() );
		assertEquals( 2, geography.getLevels().size() );
	}

	/**
	 * Returns the message of the expected AWExportException. Any other exception, or no exception
	 * at all, fails the test. The property given here overrides the one that Workspace.write
	 * produced.
	 */
	private String failure( String aw, String property, String value )
	{
		try
		{
			Properties p = Workspace.write( folder.getRoot(), aw );
			p.setProperty( property, value );
			new DiscoAWViewGenerator( Workspace.connect(), p );
		}
		catch( AWExportException e )
		{
			return e.getMessage();
		}
		catch( Exception e )
		{
			throw new AssertionError( e );
		}
		throw new AssertionError( "no AWExportException" );
	}

	@Test
	public void missingMetadataEndsInAWExportException()
	{
		assertEquals( "Property SOURCE_NAME missing on Dimension TIME",
			failure( Workspace.SALES.replace( "property SOURCE_NAME TIMES\n", "" ), "AW", "SALES" ) );
		// Dropping the family relation's parent-name property leaves STORE without FMLYREL.
		assertEquals( "Property FMLYREL missing on Dimension STORE",
			failure( Workspace.SALES.replace( "MEMBER_FAMILYREL\nproperty AW$PARENT_NAME STORE", "MEMBER_FAMILYREL" ), "AW", "SALES" ) );
		assertEquals( "Could not attach NOSUCH", failure( Workspace.SALES, "AW", "NOSUCH" ) );
		// Only requires the unknown cube name to appear in the message.
		assertTrue( failure( Workspace.SALES, "CUBE", "NOCUBE" ).contains( "NOCUBE" ) );
	}
}
