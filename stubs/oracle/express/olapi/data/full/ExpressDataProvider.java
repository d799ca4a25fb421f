/*
 * Stand-in for the OLAP API, which can't be had here (see README.md): the generator only creates
 * and initializes it, and reads the AW through SPLExecutor.
 */
package oracle.express.olapi.data.full;

import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;

public class ExpressDataProvider
{
	public ExpressDataProvider( OracleConnection connection, ExpressTransactionProvider tp )
	{
	}

	public void initialize()
	{
	}
}
