/*
 * Holds one business area for the export: its name, its developer key, the grants of the area to
 * users and its links to SimpleObjects. GrantedBusinessArea and BAOBJLink read getDeveloperKey and
 * getName to build their references to the area, so those references match the attributes that
 * Write emits.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * The business area: writes its grants, then its links to the SimpleObjects, in the order they
 * were added.
 */
public class BusinessArea extends ExportObject
{
	private String m_DeveloperKey;
	/**
	 * Written as the literal text "False", like the other frozen flags of the export.
	 */
	private String m_DeveloperKeyFrozen = "False";
	private String m_Name;

	private Vector m_GrantedBusinessAreas = new Vector(0);
	private Vector m_Tables = new Vector(0);

	public BusinessArea( String name )
	{
		m_Name = name;
		// The key is assigned once per area and never changes, so every reference built from
		// getDeveloperKey stays valid until Write runs.
		m_DeveloperKey = AssignDeveloperKey( "BusinessArea" );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("BusinessArea") );

		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		// Children are written one level deeper; the decrement after both loops restores the
		// shared depth.
		s_Indent++;

			Iterator elements = m_GrantedBusinessAreas.iterator();
			while( elements.hasNext() )
				export = export.concat( ((GrantedBusinessArea)elements.next()).Write() );

			// The iterator variable is reused for the second list after the first list is used up.
			elements = m_Tables.iterator();
			while( elements.hasNext() )
				export = export.concat( ((BAOBJLink)elements.next()).Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("BusinessArea") );

		export = export.concat( s_NEWLINE );

		return export;
	}

	public void addGrantedBusinessArea( GrantedBusinessArea gba )
	{
		m_GrantedBusinessAreas.add( gba );
	}

	public void addTable( BAOBJLink link )
	{
		m_Tables.add( link );
	}

	public String getDeveloperKey()
	{
		return m_DeveloperKey;
	}

	public String getName()
	{
		return m_Name;
	}
}
