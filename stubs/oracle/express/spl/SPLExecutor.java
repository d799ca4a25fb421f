/*
 * Stand-in for the OLAP API's SPLExecutor, which can't be had here (see README.md). It runs, on a
 * workspace read from the plain-text file NAME.aw in the folder that the system property aw.dir
 * names, the few OLAP DML commands and expressions that the generator sends. The file holds a
 * statement a line (# starts a comment, a token with spaces is written in single quotes):
 *   define OBJ TYPE [DATATYPE] [<DIM>]   starts an object, dimensioned by DIM
 *   property KEY VALUE                   a property of the last defined object
 *   values V ...                         its own values (a dimension's members, a valueset's values)
 *   cell KEY V ...                       its values at value KEY of its dimension
 * The dimension NAME holds every object of the workspace. Object names match ignoring case.
 */
package oracle.express.spl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

public class SPLExecutor
{
	private static final String NA = "NA";
	private static final Pattern TOKEN = Pattern.compile( "'([^']*)'|(\\S+)" );

	private static class AwObject
	{
		String name, type, dataType, dimension;
		Map<String, String> properties = new HashMap<>();
		List<String> values = new ArrayList<>();
		Map<String, List<String>> cells = new HashMap<>();
	}

	/** The objects of the attached workspace by upper-case name, in the file's order. */
	private Map<String, AwObject> m_Objects = new LinkedHashMap<>();
	/** The status of each dimension by upper-case name; NAME holds the object names. */
	private Map<String, List<String>> m_Status = new HashMap<>();
	/** Every object name, in the file's order: the values of NAME. */
	private List<String> m_Names = new ArrayList<>();

	public SPLExecutor( OracleConnection connection )
	{
	}

	public void initialize()
	{
	}

	public String executeCommand( String command )
	{
		String c = command.trim();
		Matcher m;
		if( (m = match( "aw\\s+attach\\s+(\\S+)(\\s+rw)?", c )) != null )
			attach( m.group( 1 ), command );
		else if( match( "oknullstatus\\s*=\\s*yes", c ) != null )
			return "";
		else if( (m = match( "limit\\s+name\\s+(to|keep)\\s+obj\\(property\\s+'([^']*)'\\)\\s+eq\\s+'([^']*)'", c )) != null )
		{
			List<String> kept = new ArrayList<>();
			for( String n : m.group( 1 ).equalsIgnoreCase( "to" ) ? allValues( "NAME", command ) : status( "NAME", command ) )
				if( m.group( 3 ).equals( object( n, command ).properties.get( m.group( 2 ).toUpperCase() ) ) )
					kept.add( n );
			m_Status.put( "NAME", kept );
		}
		else if( (m = match( "limit\\s+(\\S+)\\s+to\\s+((?:'[^']*'\\s*)+)", c )) != null )
		{
			String dimension = m.group( 1 );
			List<String> kept = new ArrayList<>();
			for( String v : tokens( m.group( 2 ) ) )
			{
				String value = dimension.equalsIgnoreCase( "name" ) && m_Objects.containsKey( v.toUpperCase() ) ? object( v, command ).name : v;
				if( !allValues( dimension, command ).contains( value ) )
					throw error( command, v + " is not a value of " + dimension );
				kept.add( value );
			}
			m_Status.put( dimension.toUpperCase(), kept );
		}
		else if( (m = match( "limit\\s+(\\S+)\\s+to\\s+(\\S+)", c )) != null )
		{
			status( m.group( 1 ), command );
			m_Status.put( m.group( 1 ).toUpperCase(), valuesetValues( m.group( 2 ), command ) );
		}
		else if( (m = match( "show\\s+obj\\(property\\s+'([^']*)'\\s+'([^']*)'\\)", c )) != null )
		{
			AwObject o = m_Objects.get( m.group( 2 ).toUpperCase() );
			String value = o == null ? null : o.properties.get( m.group( 1 ).toUpperCase() );
			return value == null ? NA : value;
		}
		else if( (m = match( "show\\s+obj\\(data\\s+'([^']*)'\\)", c )) != null )
		{
			AwObject o = m_Objects.get( m.group( 1 ).toUpperCase() );
			return o == null || o.dataType == null ? NA : o.dataType;
		}
		else if( (m = match( "show\\s+\\(?\\s*(\\w+)\\s*\\)?", c )) != null )
			return evaluateStringExpression( m.group( 1 ) );
		else if( (m = match( "rpr\\s+nohead\\s+down\\s+<\\s*w\\s+0\\s+(\\S+?)\\s*>\\s+w\\s+\\d+\\s+(\\S+)", c )) != null )
		{
			AwObject variable = object( m.group( 2 ), command );
			StringBuilder lines = new StringBuilder();
			for( String v : status( m.group( 1 ), command ) )
			{
				List<String> cell = variable.cells.get( v );
				lines.append( cell == null || cell.isEmpty() ? NA : cell.get( 0 ) ).append( '\n' );
			}
			return lines.toString();
		}
		else
			throw error( command, "not a command this stand-in runs" );
		return "";
	}

	/** values(DIM): DIM's status, or the values of an undimensioned valueset. */
	public String[] evaluateStringListExpression( String expression )
	{
		Matcher m = match( "values\\(\\s*(\\S+?)\\s*\\)", expression.trim() );
		if( m == null )
			throw error( expression, "not an expression this stand-in evaluates" );
		AwObject o = m_Objects.get( m.group( 1 ).toUpperCase() );
		List<String> values = o != null && o.type.equalsIgnoreCase( "valueset" ) ? o.values : status( m.group( 1 ), expression );
		return values.toArray( new String[0] );
	}

	/** DIM: the first value in DIM's status, NA when there is none. */
	public String evaluateStringExpression( String expression )
	{
		List<String> status = status( expression.trim(), expression );
		return status.isEmpty() ? NA : status.get( 0 );
	}

	/** statlen(DIM): the number of values in DIM's status. */
	public int evaluateIntegerExpression( String expression )
	{
		Matcher m = match( "statlen\\(\\s*(\\S+?)\\s*\\)", expression.trim() );
		if( m == null )
			throw error( expression, "not an expression this stand-in evaluates" );
		return status( m.group( 1 ), expression ).size();
	}

	private void attach( String aw, String command )
	{
		List<String> lines;
		try
		{
			lines = Files.readAllLines( Paths.get( System.getProperty( "aw.dir", "." ), aw + ".aw" ) );
		}
		catch( IOException e )
		{
			throw error( command, "no workspace file " + e.getMessage() );
		}
		m_Objects.clear();
		m_Status.clear();
		AwObject last = null;
		for( int i = 0; i < lines.size(); i++ )
		{
			List<String> t = tokens( lines.get( i ) );
			if( t.isEmpty() )
				continue;
			String keyword = t.get( 0 ).toLowerCase();
			if( keyword.equals( "define" ) && t.size() >= 3 )
			{
				last = new AwObject();
				last.name = t.get( 1 );
				last.type = t.get( 2 );
				for( String s : t.subList( 3, t.size() ) )
					if( s.startsWith( "<" ) )
						last.dimension = s.replaceAll( "[<>]", "" );
					else
						last.dataType = s;
				m_Objects.put( last.name.toUpperCase(), last );
			}
			else if( last != null && keyword.equals( "property" ) && t.size() == 3 )
				last.properties.put( t.get( 1 ).toUpperCase(), t.get( 2 ) );
			else if( last != null && keyword.equals( "values" ) )
				last.values.addAll( t.subList( 1, t.size() ) );
			else if( last != null && keyword.equals( "cell" ) && t.size() >= 2 )
				last.cells.put( t.get( 1 ), new ArrayList<>( t.subList( 2, t.size() ) ) );
			else
				throw error( command, aw + ".aw line " + (i + 1) + " is not a workspace statement" );
		}
		m_Names = new ArrayList<>();
		for( AwObject o : m_Objects.values() )
		{
			m_Names.add( o.name );
			if( o.type.equalsIgnoreCase( "dimension" ) )
				m_Status.put( o.name.toUpperCase(), new ArrayList<>( o.values ) );
		}
		m_Status.put( "NAME", new ArrayList<>( m_Names ) );
	}

	/** A valueset's values; for one dimensioned by D, those at the first value of D's status. */
	private List<String> valuesetValues( String valueset, String command )
	{
		AwObject o = object( valueset, command );
		if( !o.type.equalsIgnoreCase( "valueset" ) )
			throw error( command, valueset + " is not a valueset" );
		if( o.dimension == null )
			return new ArrayList<>( o.values );
		List<String> at = status( o.dimension, command );
		return at.isEmpty() || o.cells.get( at.get( 0 ) ) == null ? new ArrayList<>() : new ArrayList<>( o.cells.get( at.get( 0 ) ) );
	}

	private List<String> allValues( String dimension, String command )
	{
		status( dimension, command );
		return dimension.equalsIgnoreCase( "name" ) ? m_Names : object( dimension, command ).values;
	}

	private List<String> status( String dimension, String command )
	{
		List<String> status = m_Status.get( dimension.toUpperCase() );
		if( status == null )
			throw error( command, dimension + " is not a dimension of the attached workspace" );
		return status;
	}

	private AwObject object( String name, String command )
	{
		AwObject o = m_Objects.get( name.toUpperCase() );
		if( o == null )
			throw error( command, name + " is not an object of the attached workspace" );
		return o;
	}

	private static Matcher match( String regex, String text )
	{
		Matcher m = Pattern.compile( regex, Pattern.CASE_INSENSITIVE ).matcher( text );
		return m.matches() ? m : null;
	}

	private static List<String> tokens( String line )
	{
		List<String> tokens = new ArrayList<>();
		Matcher m = TOKEN.matcher( line );
		while( m.find() && (m.group( 2 ) == null || !m.group( 2 ).startsWith( "#" )) )
			tokens.add( m.group( 1 ) != null ? m.group( 1 ) : m.group( 2 ) );
		return tokens;
	}

	private static IllegalStateException error( String command, String why )
	{
		return new IllegalStateException( "OLAP DML error in \"" + command + "\": " + why );
	}
}
