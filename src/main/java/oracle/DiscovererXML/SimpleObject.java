/*
 * Models one database table for export and renders it as a SimpleObject XML element. The
 * constructor fixes the upper-cased owner, table and combined name and takes a developer key.
 * Callers then attach column items and foreign keys and may set SQL. Write emits the attributes,
 * then each column item and each foreign key as nested elements, relying on the inherited indent
 * level that it raises and restores around the children.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * A SimpleObject is a representation of an Oracle Table. Columns are represented by ColumnItems.
 * 
 */

public class SimpleObject  extends ExportObject
{

	/**
	 * Assigned once in the constructor and exposed by getDeveloperKey so other elements can refer
	 * to this object.
	 */
	private String 		m_DeveloperKey;
	private String 		m_DeveloperKeyFrozen 				= "False";
	private String 		m_DistinctFlag 						= "False";
	private String 		m_ExternalObjectOwner;
	private String 		m_ExternalTableName;
	private String 		m_Hidden 							= "False";
	private String 		m_Name;
	private String 		m_NonDeterministic 					= "False";
	/**
	 * Stays null until setSql is called.
	 */
	private String 		m_SQL;

	/**
	 * Column items and foreign keys are written in insertion order inside the element, columns
	 * first.
	 */
	private Vector 		m_columns 							= new Vector(0);
	private Vector 		m_foreignKeys				 		= new Vector(0);


	/*****************************************************************************************
	*	SimpleObject( String owner, String table )
	*****************************************************************************************/

	public SimpleObject( String owner, String table )
	{
		m_ExternalObjectOwner = owner.toUpperCase();
		m_ExternalTableName = table.toUpperCase();
		m_Name = new StringBuffer( owner ).append( "." ).append( table ).toString();
		m_Name = m_Name.toUpperCase();
		m_DeveloperKey = AssignDeveloperKey( "SimpleObject" );
	}

	/*****************************************************************************************
	*	Write()
	*****************************************************************************************/

	public String Write()
	{
		// Builds the opening tag at the current indent; the attributes follow in a fixed order
		// before the tag is closed.
		String export = TAB().concat( WriteElementStart("SimpleObject") );

		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "DistinctFlag", m_DistinctFlag ) );
		export = export.concat( WriteAsAttribute( "ExternalObjectOwner", m_ExternalObjectOwner ) );
		export = export.concat( WriteAsAttribute( "ExternalTableName", m_ExternalTableName ) );
		export = export.concat( WriteAsAttribute( "Hidden", m_Hidden ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );
		export = export.concat( WriteAsAttribute( "NonDeterministic", m_NonDeterministic ));
		export = export.concat( WriteAsAttribute( "SQL", m_SQL ));

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		// Each child's Write starts with TAB(), so raising the level here nests the children one
		// step deeper; the level must come back down before the closing tag or every later element
		// would be misindented.
		s_Indent++; // indent the contents a further level.

			Iterator elements = m_columns.iterator();
			while( elements.hasNext() )
				export = export.concat( ((ColumnItem)elements.next()).Write() );

			elements = m_foreignKeys.iterator();
			while( elements.hasNext() )
				export = export.concat( ((DiscoForeignKey)elements.next()).Write() );

		s_Indent--;

		// The closing tag uses the restored indent, so it lines up with the opening tag.
		export = export.concat( TAB() ).concat( WriteElementEndTag("SimpleObject") );

		export = export.concat( s_NEWLINE );

		return export;
	}

	/*****************************************************************************************
	* 	addColumn( ColumnItem ci )
	*****************************************************************************************/

	public void addColumn( ColumnItem ci )
	{
		m_columns.add( ci );
	}

	/*****************************************************************************************
	* 	addForeignKey( DiscoForeignKey fk )
	*****************************************************************************************/

	public void addForeignKey( DiscoForeignKey fk )
	{
		// There is no duplicate check, so adding the same key twice writes it twice.
		m_foreignKeys.add( fk );
	}

	/*****************************************************************************************
	* 	getColumnItems()
	*****************************************************************************************/

	public Vector getColumnItems()
	{
		return m_columns;
	}

	/*****************************************************************************************
	* 	getDeveloperKey()
	*****************************************************************************************/

	public String getDeveloperKey()
	{
		return m_DeveloperKey;
	}

	/*****************************************************************************************
	* 	getExternalTableName()
	*****************************************************************************************/

	public String getExternalTableName()
	{
		return m_ExternalTableName;
	}

	/*****************************************************************************************
	* 	getForeignKeys()
	*****************************************************************************************/

	public Vector getForeignKeys()
	{
		return m_foreignKeys;
	}

	/*****************************************************************************************
	* 	getName()
	*****************************************************************************************/

	public String getName()
	{
		return m_Name;
	}

	/*****************************************************************************************
	* 	setSql( String sql )
	*****************************************************************************************/

	public void setSql( String sql )
	{
		m_SQL = sql;
	}
}
