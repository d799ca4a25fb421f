/*
 * Builds the XML link that places one SimpleObject in a business area. The constructor stores the
 * position and two ElementRefs that name the area and the object by developer key and by name.
 * Write emits the BAOBJLink tag with its ElementPosition attribute, then both references one level
 * deeper, then the closing tag.
 */
package oracle.DiscovererXML;

/**
 * Links a SimpleObject into a business area at an element position.
 */
public class BAOBJLink extends ExportObject
{
	private String m_ElementPosition;

	private ElementRef m_BusinessArea;
	private ElementRef m_SimpleObject;

	public BAOBJLink( BusinessArea ba, SimpleObject so, String position )
	{
		m_ElementPosition = position;

		m_BusinessArea = new ElementRef( "BusinessArea", "BusinessArea" );
			// The key and name are read once, here; Write uses these captured strings and never
			// calls back to the area or the object.
			m_BusinessArea.addUniqueIdent( new UniqueIdent( "BA1", "DeveloperKey", ba.getDeveloperKey() ) );
			m_BusinessArea.addUniqueIdent( new UniqueIdent( "BA2", "Name", ba.getName() ) );

		m_SimpleObject = new ElementRef( "Object", "SimpleObject" );
			m_SimpleObject.addUniqueIdent( new UniqueIdent( "OBJ1", "DeveloperKey", so.getDeveloperKey() ) );
			m_SimpleObject.addUniqueIdent( new UniqueIdent( "OBJ2", "Name", so.getName() ) );
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("BAOBJLink") );

		export = export.concat( WriteAsAttribute( "ElementPosition", m_ElementPosition ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		// s_Indent is the nesting depth that all export objects share. The decrement below must
		// match this increment, or every element written after this one would come out one level
		// too deep.
		s_Indent++;

			export = export.concat( m_BusinessArea.Write() );
			export = export.concat( m_SimpleObject.Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("BAOBJLink") );

		export = export.concat( s_NEWLINE );

		return export;
	}
}
