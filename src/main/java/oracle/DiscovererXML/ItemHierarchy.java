package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * An item hierarchy: one node per level of the hierarchy, in level order, each referencing the
 * ColumnItem of that level's DV_ view column.
 */
public class ItemHierarchy extends ExportObject
{
	private String m_DeveloperKey;
	private String m_DeveloperKeyFrozen = "False";
	private String m_Name;

	/**
	 * One ElementRef per level, to the level's ColumnItem.
	 */
	private Vector m_Nodes = new Vector(0);

	public ItemHierarchy( Hierarchy h )
	{
		// Each level's column must have its ColumnItem, which EULExport sets.
		m_Name = h.getGeneratedName();
		m_DeveloperKey = AssignDeveloperKey( "ItemHierarchy" );

		Iterator levels = h.getLevels().iterator();
		while( levels.hasNext() )
		{
			ColumnItem ci = ((Level)levels.next()).getColumn().getColumnItem();
			ElementRef owner = (ElementRef)ci.getElementRefs().elementAt( 0 ); // SimpleObject

			ElementRef er = new ElementRef( "Item", "ColumnItem" );
				UniqueIdent ui = new UniqueIdent( "ITE1", "DeveloperKey", ci.getDeveloperKey() );
					ui.setReferencedOwner( owner );
				er.addUniqueIdent( ui );
				ui = new UniqueIdent( "ITE2", "Name", ci.getName() );
					ui.setReferencedOwner( owner );
				er.addUniqueIdent( ui );
			m_Nodes.add( er );
		}
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("ItemHierarchy") );

		export = export.concat( WriteAsAttribute( "DeveloperKey", m_DeveloperKey ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "Name", m_Name ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			Iterator nodes = m_Nodes.iterator();
			while( nodes.hasNext() )
			{
				export = export.concat( TAB() ).concat( WriteElementStart("ItemHierarchyNode") );
				export = export.concat( s_EndTag ).concat( s_NEWLINE );
				s_Indent++;
				export = export.concat( ((ElementRef)nodes.next()).Write() );
				s_Indent--;
				export = export.concat( TAB() ).concat( WriteElementEndTag("ItemHierarchyNode") );
				export = export.concat( s_NEWLINE );
			}

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("ItemHierarchy") );

		export = export.concat( s_NEWLINE );

		return export;
	}
}
