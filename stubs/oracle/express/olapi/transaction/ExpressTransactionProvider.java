/*
 * Stand-in for the OLAP API, which can't be had here (see README.md): the generator only creates
 * it and hands it to ExpressDataProvider.
 */
package oracle.express.olapi.transaction;

public class ExpressTransactionProvider
{
}
