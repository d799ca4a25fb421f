/*
 * Describes one fact view to the export as a summary that is not materialised. The constructor
 * takes the view's owner, name and row count and a reference to the summary base object through
 * its refresh-set reference. It then turns each view column into a measure item or an axis item by
 * matching it to a column of the given tables. Each matched column must already carry its
 * ColumnItem. Write emits the attributes, the summary reference, all axis items and then all
 * measure items.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * A fact view as a summary that is not materialised: the database view itself holds the summary
 * rows. Its items match the view's columns in the tables as the SummaryBaseObject does.
 */
public class NonMaterialisedView extends ExportObject
{
	private String m_BitmapPosition;
	private String m_DeveloperKeyFrozen = "False";
	private String m_ExternalObjectOwner;
	private String m_ExternalTableName;
	private String m_NumberOfRows;

	private ElementRef m_SummaryObject;

	private Vector m_SummaryAxisItems = new Vector(0);
	private Vector m_SummaryMeasureItems = new Vector(0);

	public NonMaterialisedView( SummaryRefreshSet owner, SummaryBaseObject sbo, View v, Vector tables )
	{
		// The running key counter makes the position unique; the items below reference it.
		m_BitmapPosition = AssignDeveloperKey( "" );
		// Owner and name are upper-cased, e.g. FactView_S1_D1_YEAR_D2_REGION becomes
		// FACTVIEW_S1_D1_YEAR_D2_REGION.
		m_ExternalObjectOwner = v.getOwner().toUpperCase();
		m_ExternalTableName = v.getName().toUpperCase();
		m_NumberOfRows = Integer.toString( v.getNumRows() );

		m_SummaryObject = new ElementRef( "SummaryObject", "SummaryBaseObject" );
			// This ident carries no name or key of its own, only the refresh-set reference set as
			// its owner.
			UniqueIdent ui = new UniqueIdent( "SB2" );
				ui.setReferencedOwner( sbo.getSummaryRefreshSetER() );
			m_SummaryObject.addUniqueIdent( ui );

		Iterator elements = v.getColumns().iterator();
		while( elements.hasNext() )
		{
			Column c = (Column)elements.next();
			// Measure columns are matched with the kind "Fact" and all others with "Dimension".
			// Each item is built from the matched column's ColumnItem, which EULExport sets; the
			// items keep the view's column order within each group.
			if( c.isMeasure() )
				m_SummaryMeasureItems.add( new SummaryMeasureItem( this, sbo.MatchColumn( tables, "Fact", c ).getColumnItem() ) );
			else
				m_SummaryAxisItems.add( new SummaryAxisItem( this, sbo.MatchColumn( tables, "Dimension", c ).getColumnItem() ) );
		}
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("NonMaterialisedView") );

		export = export.concat( WriteAsAttribute( "BitmapPosition", m_BitmapPosition ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "ExternalObjectOwner", m_ExternalObjectOwner ) );
		export = export.concat( WriteAsAttribute( "ExternalTableName", m_ExternalTableName ) );
		export = export.concat( WriteAsAttribute( "NumberOfRows", m_NumberOfRows ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			export = export.concat( m_SummaryObject.Write() );

			// Axis items are always written before measure items, whatever the order of the view's
			// columns.
			Iterator refs = m_SummaryAxisItems.iterator();
			while( refs.hasNext() )
				export = export.concat( ((SummaryAxisItem)refs.next()).Write() );

			refs = m_SummaryMeasureItems.iterator();
			while( refs.hasNext() )
				export = export.concat( ((SummaryMeasureItem)refs.next()).Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("NonMaterialisedView") );

		export = export.concat( s_NEWLINE );

		return export;
	}

	/**
	 * The position assigned in the constructor.
	 */
	public String getBitmapPosition()
	{
		return m_BitmapPosition;
	}
}
