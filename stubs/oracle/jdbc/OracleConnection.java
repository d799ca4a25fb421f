/*
 * Stand-in for Oracle's JDBC driver, which can't be had here (see README.md): the connection type
 * that OracleDriver returns.
 */
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
