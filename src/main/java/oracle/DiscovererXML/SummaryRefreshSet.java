/*
 * Top of the summary hierarchy: names a refresh set, takes a developer key, and renders everything
 * beneath it as a SummaryRefreshSet element. The constructor adds references to the owning EulUser
 * and to a fixed refresh frequency unit, and base objects are added afterwards. Write emits the
 * attributes, the references, then each base object, all one indent level deeper.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class SummaryRefreshSet extends ExportObject
{
	private String m_AutomaticRefresh = "False";
	private String m_Description;
	private String m_DeveloperKey;
	private String m_DeveloperKeyFrozen = "False";
	private String m_LastRefresh;
	private String m_Name;
	private String m_NumFrequencyUnits = "1";
	private String m_Online = "True";
	private String m_State = "External";

	private Vector m_elementRefs = new Vector(0);

	private Vector m_SummaryBaseObjects = new Vector(0);

	/**
	 * Base objects read this set's developer key and name, so both are fixed here before any base
	 * object can be built.
	 */
	public SummaryRefreshSet( String name, EulUser u )
	{
		m_Name = name;
		m_DeveloperKey = AssignDeveloperKey( "SummaryRefreshSet" );

		ElementRef er = new ElementRef( "EulUser", "EulUser" );
			// The user is identified by user name and a false role flag; u must be non-null.
			UniqueIdent ui = new UniqueIdent( "EU2", "RoleFlag", "False");
				ui.setUserName( u.getUsername());
			er.addUniqueIdent( ui );
		m_elementRefs.add( er );

		er = new ElementRef( "RefreshFrequencyUnit", "RefreshFrequencyUnit" );
			// These identifier values are fixed literals, the same for every refresh set.
			ui = new UniqueIdent( "RFU1", "NameMN", "3442" );
			UniqueIdent ui2 = new UniqueIdent( "RFU2", "Id", "2000" );
			er.addUniqueIdent( ui );
			er.addUniqueIdent( ui2 );
		m_elementRefs.add( er );
	}

	public String Write()
	{
		String export = TAB().concat(WriteElementStart("SummaryRefreshSet") );

		export = export.concat( WriteAsAttribute( "AutomaticRefresh", m_AutomaticRefresh ) );
		export = export.concat( WriteAsAttribute( "Description", m_Description ) );
		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "LastRefresh", m_LastRefresh ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );
		export = export.concat( WriteAsAttribute( "NumFrequencyUnits", m_NumFrequencyUnits ) );
		export = export.concat( WriteAsAttribute( "Online", m_Online ) );
		export = export.concat( WriteAsAttribute( "State", m_State ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

		Iterator refs = m_elementRefs.iterator();
		while( refs.hasNext() )
			export = export.concat( ((ElementRef)refs.next()).Write() );

		refs = m_SummaryBaseObjects.iterator();
		while( refs.hasNext() )
			export = export.concat( ((SummaryBaseObject)refs.next()).Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("SummaryRefreshSet") );

		export = export.concat( s_NEWLINE );

		return export;
	}

	/**
	 * References added here are written after the two built by the constructor.
	 */
	public void addElementRef( ElementRef er )
	{
		m_elementRefs.add(er);
	}

	public void addSummaryBaseObject( SummaryBaseObject sbo )
	{
		m_SummaryBaseObjects.add(sbo);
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
