package oracle.DiscovererXML;

import java.util.Vector;

/**
 * A ColumnItem represents a column of the view behind its SimpleObject. Its first element ref is
 * the reference to that SimpleObject, which the items that refer to this one hang under theirs.
 */
public class ColumnItem extends ExportObject
{
	private String m_DataType;
	private String m_DeveloperKey;
	private String m_DeveloperKeyFrozen = "False";
	private String m_Hidden = "False";
	private String m_Id;
	private String m_Name;

	private SimpleObject m_owner;

	private Vector m_elementRefs = new Vector(0);

	public ColumnItem( String name, String dataType, String id, SimpleObject owner )
	{
		// id is the position of the column in its view: 1, 2, ...
		m_Name = name;
		m_DataType = dataType;
		m_Id = id;
		m_owner = owner;
		m_DeveloperKey = AssignDeveloperKey( "ColumnItem" );

		ElementRef er = new ElementRef( "Object", "SimpleObject" );
			er.addUniqueIdent( new UniqueIdent( "OBJ1", "DeveloperKey", owner.getDeveloperKey() ) );
			er.addUniqueIdent( new UniqueIdent( "OBJ2", "Name", owner.getName() ) );
		m_elementRefs.add( er );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("ColumnItem") );

		export = export.concat( WriteAsAttribute( "DataType", m_DataType ) );
		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "Hidden", m_Hidden ) );
		export = export.concat( WriteAsAttribute( "Id", m_Id ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );

		// Written inside its SimpleObject, so the reference to it is left out and the element
		// closes itself.
		export = export.concat( s_EndElementTag ).concat( s_NEWLINE );

		return export;
	}

	public String getDeveloperKey()
	{
		return m_DeveloperKey;
	}

	public Vector getElementRefs()
	{
		return m_elementRefs;
	}

	public String getName()
	{
		return m_Name;
	}

	public SimpleObject getOwner()
	{
		return m_owner;
	}
}
