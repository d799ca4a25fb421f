package oracle.DiscovererXML;

/**
 * A summary's use of a join: references the join and the summary base object.
 */
public class ObjectJoinUsage extends ExportObject
{
	private String m_DeveloperKeyFrozen = "False";

	private ElementRef m_Join;
	private ElementRef m_SummaryObject;

	public ObjectJoinUsage( SummaryBaseObject sbo, DiscoForeignKey fk )
	{
		m_Join = new ElementRef( "Join", "Join" );
			m_Join.addUniqueIdent( new UniqueIdent( "JOI1", "DeveloperKey", fk.getDeveloperKey() ) );
			m_Join.addUniqueIdent( new UniqueIdent( "JOI2", "Name", fk.getName() ) );

		// As in SummaryAxisItem, SB2 carries the summary's refresh set reference as its owner.
		m_SummaryObject = new ElementRef( "SummaryObject", "SummaryBaseObject" );
			UniqueIdent ui = new UniqueIdent( "SB2" );
				ui.setReferencedOwner( sbo.getSummaryRefreshSetER() );
			m_SummaryObject.addUniqueIdent( ui );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("ObjectJoinUsage") );

		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			export = export.concat( m_Join.Write() );
			export = export.concat( m_SummaryObject.Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("ObjectJoinUsage") );

		export = export.concat( s_NEWLINE );

		return export;
	}
}
