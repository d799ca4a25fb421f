package oracle.DiscovererXML;

/**
 * The join from the master item's SimpleObject, inside which it is written, to the slave item's
 * SimpleObject (the detail), on the formula master = slave.
 */
public class DiscoForeignKey extends ExportObject
{
	private String m_DeveloperKey;
	private String m_DeveloperKeyFrozen = "False";
	private String m_Name;

	private ElementRef m_Detail;

	private Formula m_Formula;

	public DiscoForeignKey( ColumnItem master, ColumnItem slave )
	{
		// e.g. a join onto item TIME_DAY_ID of SCOTT.DV_TIME is named "SCOTT.DV_TIME.TIME_DAY_ID".
		m_Name = slave.getOwner().getName() + "." + slave.getName();
		m_DeveloperKey = AssignDeveloperKey( "Join" );

		m_Detail = new ElementRef( "Detail", "SimpleObject" );
			m_Detail.addUniqueIdent( new UniqueIdent( "OBJ1", "DeveloperKey", slave.getOwner().getDeveloperKey() ) );
			m_Detail.addUniqueIdent( new UniqueIdent( "OBJ2", "Name", slave.getOwner().getName() ) );

		m_Formula = new Formula( master, slave );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("Join") );

		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			export = export.concat( m_Detail.Write() );
			export = export.concat( m_Formula.Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("Join") );

		export = export.concat( s_NEWLINE );

		return export;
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
