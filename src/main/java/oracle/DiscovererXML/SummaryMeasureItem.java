/*
 * Describes one measure column of a summary and renders it as a SummaryMeasureItem element. Each
 * constructor builds three element references in a fixed order: a function with developer key
 * EUL_1 and name SUM, the source ColumnItem by developer key and name, and the summary that owns
 * the item. Write emits four attributes and then those references one indent level deeper.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class SummaryMeasureItem extends ExportObject
{
	private String m_DeveloperKeyFrozen = "False";
	private String m_ItemModified = "False";
	private String m_ServerColumnName;
	private String m_Visible = "False";

	private ColumnItem m_relatedColumn;

	private Vector m_elementRefs = new Vector(0);

	private String m_Name;

	/**
	 * Used with a NonMaterialisedView, which is located by its bitmap position. The column item
	 * must hold at least one element reference, since its first one owns both column identifiers.
	 */
	SummaryMeasureItem( NonMaterialisedView nmv, ColumnItem ci )
	{
		m_relatedColumn = ci;
		m_Name = ci.getName();
		m_ServerColumnName = ci.getName().toUpperCase();

		// Every measure item refers to the same function, whatever the column.
		ElementRef er = new ElementRef( "Function", "Function");
			UniqueIdent ui = new UniqueIdent( "FUN1", "DeveloperKey", "EUL_1" );
			er.addUniqueIdent( ui );
			ui = new UniqueIdent( "FUN2", "Name", "SUM" );
			er.addUniqueIdent( ui );
		m_elementRefs.add( er );

		er = new ElementRef( "Item", "ColumnItem" );
		ui = new UniqueIdent( "ITE1", "DeveloperKey", ci.getDeveloperKey() );
		Vector ourER = ci.getElementRefs();
		ui.setReferencedOwner( (ElementRef)ourER.elementAt( 0 ) ); // ColumnItem
		er.addUniqueIdent( ui );
		ui = new UniqueIdent( "ITE2", "Name", ci.getName() );
		ui.setReferencedOwner( (ElementRef)ourER.elementAt( 0 ) ); // ColumnItem
		er.addUniqueIdent( ui );
		m_elementRefs.add( er );

		er = new ElementRef( "SummaryObject", "NonMaterialisedView");
		er.addUniqueIdent( new UniqueIdent( "SDO1" , "BitmapPosition", nmv.getBitmapPosition() ) );
		m_elementRefs.add( er );
	}

	/**
	 * Used with a base summary object. The summary reference has one identifier whose owner is a
	 * fresh reference to sb's refresh set, keyed by developer key and name, so sb's owner must be
	 * set.
	 */
	SummaryMeasureItem( SummaryBaseObject sb, ColumnItem ci )
	{
		m_relatedColumn = ci;
		m_Name = ci.getName();

		ElementRef er = new ElementRef( "Function", "Function");
			UniqueIdent ui = new UniqueIdent( "FUN1", "DeveloperKey", "EUL_1" );
			er.addUniqueIdent( ui );
			ui = new UniqueIdent( "FUN2", "Name", "SUM" );
			er.addUniqueIdent( ui );
		m_elementRefs.add( er );

		er = new ElementRef( "Item", "ColumnItem" );
		ui = new UniqueIdent( "ITE1", "DeveloperKey", ci.getDeveloperKey() );
		Vector ourER = ci.getElementRefs();
		ui.setReferencedOwner( (ElementRef)ourER.elementAt( 0 ) ); // ColumnItem
		er.addUniqueIdent( ui );
		ui = new UniqueIdent( "ITE2", "Name", ci.getName() );
		ui.setReferencedOwner( (ElementRef)ourER.elementAt( 0 ) ); // ColumnItem
		er.addUniqueIdent( ui );
		m_elementRefs.add( er );

		er = new ElementRef( "SummaryObject", "SummaryBaseObject" );
			ui = new UniqueIdent( "SB2" );
			ElementRef srsER = new ElementRef( "SummaryRefreshSet", "SummaryRefreshSet" );
				ui.setReferencedOwner( srsER );
				UniqueIdent ui2 = new UniqueIdent( "SRS1", "DeveloperKey", sb.getOwner().getDeveloperKey() );
				srsER.addUniqueIdent( ui2 );
				ui2 = new UniqueIdent( "SRS2", "Name", sb.getOwner().getName() );
				srsER.addUniqueIdent( ui2 );
			er.addUniqueIdent( ui );
		m_elementRefs.add( er );

	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("SummaryMeasureItem") );

		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "ItemModified", m_ItemModified ) );
		export = export.concat( WriteAsAttribute( "ServerColumnName", m_ServerColumnName ) );
		export = export.concat( WriteAsAttribute( "Visible", m_Visible ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		// Raised so the references nest inside this element; it must drop again before the closing
		// tag.
		s_Indent++;

			Iterator refs = m_elementRefs.iterator();
			while( refs.hasNext() )
				export = export.concat( ((ElementRef)refs.next()).Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("SummaryMeasureItem") );

		export = export.concat( s_NEWLINE );

		return export;
	}

	/**
	 * The name is taken from the column item at construction and is not upper-cased here.
	 */
	public String getName()
	{
		return m_Name;
	}
}
