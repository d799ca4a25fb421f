/*
 * Stand-in for Oracle's JDBC driver, which can't be had here (see README.md). It accepts
 * jdbc:oracle:thin:@ URLs whatever host they name, goes over no network, and returns a connection
 * whose only working parts are createStatement, close and the statement's close.
 */
package oracle.jdbc;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
	public Connection connect( String url, Properties info )
	{
		if( !acceptsURL( url ) )
			return null;
		return (Connection)Proxy.newProxyInstance( OracleConnection.class.getClassLoader(),
			new Class[] { OracleConnection.class }, ( proxy, method, args ) -> {
				if( method.getName().equals( "close" ) )
					return null;
				if( !method.getName().equals( "createStatement" ) || args != null )
					throw new SQLFeatureNotSupportedException( "stand-in connection: " + method.getName() );
				return Proxy.newProxyInstance( Statement.class.getClassLoader(),
					new Class[] { Statement.class }, ( p, m, a ) -> {
						if( !m.getName().equals( "close" ) )
							throw new SQLFeatureNotSupportedException( "stand-in statement: " + m.getName() );
						return null;
					} );
			} );
	}

	public boolean acceptsURL( String url )
	{
		return url != null && url.startsWith( "jdbc:oracle:thin:@" );
	}

	public DriverPropertyInfo[] getPropertyInfo( String url, Properties info )
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 0;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
