package oracle.DiscovererXML;

/**
 * Thrown for any failure while reading the AW or writing the script and the export; it carries
 * only a message.
 */
public class AWExportException extends RuntimeException
{
	public AWExportException( String message )
	{
		super( message );
	}
}
