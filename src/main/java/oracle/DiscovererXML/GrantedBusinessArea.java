package oracle.DiscovererXML;

/**
 * The grant of a business area to a user, both referenced.
 */
public class GrantedBusinessArea extends ExportObject
{
	private ElementRef m_BusinessArea;
	private ElementRef m_EulUser;

	public GrantedBusinessArea( BusinessArea ba, EulUser u )
	{
		m_BusinessArea = new ElementRef( "BusinessArea", "BusinessArea" );
			m_BusinessArea.addUniqueIdent( new UniqueIdent( "BA1", "DeveloperKey", ba.getDeveloperKey() ) );
			m_BusinessArea.addUniqueIdent( new UniqueIdent( "BA2", "Name", ba.getName() ) );

		// The user is referenced as SummaryRefreshSet does: by username, with RoleFlag "False".
		m_EulUser = new ElementRef( "EulUser", "EulUser" );
			UniqueIdent ui = new UniqueIdent( "EU2", "RoleFlag", "False" );
				ui.setUserName( u.getUsername() );
			m_EulUser.addUniqueIdent( ui );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("GrantedBusinessArea") );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			export = export.concat( m_BusinessArea.Write() );
			export = export.concat( m_EulUser.Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("GrantedBusinessArea") );

		export = export.concat( s_NEWLINE );

		return export;
	}
}
