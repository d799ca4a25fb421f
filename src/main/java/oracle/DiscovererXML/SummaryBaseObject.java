/*
 * Builds one base summary from a view and its candidate tables and renders it as a
 * SummaryBaseObject element. The constructor does all the linking: it references the owning
 * refresh set and turns each view column into a measure item or an axis item by matching it
 * against fact tables or dimension views. It then builds the NonMaterialisedView and adds one join
 * usage per foreign key of every non-dimension table. Write emits the refresh-set reference, axis
 * items, measure items, the view and the join usages, in that order.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class SummaryBaseObject extends ExportObject
{
	private String m_Active = "False";
	private String m_DeveloperKey;
	private String m_DeveloperKeyFrozen = "False";
	private String m_Internal = "False";
	private String m_ItemDeleted = "False";
	private String m_ItemModified = "False";
	private String m_JoinState = "Valid";
	private String m_Validity = "False";

	private Vector m_SummaryAxisItems = new Vector(0);
	private Vector m_SummaryMeasureItems = new Vector(0);

	private NonMaterialisedView m_nonMaterialisedView;

	private SummaryRefreshSet m_owner;

	private ElementRef m_SummaryRefreshSet;

	private Vector m_ObjectJoinUsages = new Vector(0);

	/**
	 * The owner's developer key and name are read here, so the owner must already have them. Axis
	 * and measure items are filled before this object is passed to the NonMaterialisedView
	 * constructor.
	 */
	public SummaryBaseObject( SummaryRefreshSet owner, String name, View v, Vector tables )
	{
		m_owner = owner;
		m_DeveloperKey = AssignDeveloperKey( "SummaryBaseObject" );

		m_SummaryRefreshSet = new ElementRef( "SummaryRefreshSet", "SummaryRefreshSet");
		UniqueIdent ui =  new UniqueIdent( "SRS1", "DeveloperKey", owner.getDeveloperKey() );
		m_SummaryRefreshSet.addUniqueIdent( ui );
		ui =  new UniqueIdent( "SRS2", "Name", owner.getName() );
		m_SummaryRefreshSet.addUniqueIdent( ui );

		Vector columns = v.getColumns();
		Iterator elements = columns.iterator();
		while( elements.hasNext() )
		{
			Column c =(Column)elements.next();
			if( c.isMeasure() )
			{	// Find correct ColumnItem from 'tables' using view column name
				// If no fact table has a matching column, c is null and the next line throws
				// NullPointerException.
				c = MatchColumn( tables, "Fact", c );
				SummaryMeasureItem smi = new SummaryMeasureItem( this, c.getColumnItem() );
				addSummaryMeasureItem(smi);
			}
			else
			{
				c = MatchColumn( tables, "Dimension", c );
				// Axis items whose name is already present are dropped, so repeated dimension
				// columns give one item; measures have no such check.
				SummaryAxisItem sai = new SummaryAxisItem( this, c.getColumnItem() );
				addSummaryAxisItem( sai );
			}
		}
		m_nonMaterialisedView = new NonMaterialisedView( owner, this, v, tables );

		elements = tables.iterator(); // foreign keys over all non-dimension tables.
		while( elements.hasNext() )
		{
			Table t = (Table)elements.next();
			if( t.IsDimensionView() )
				continue;

			Vector fks = t.getForeignKeys();
			Iterator fk = fks.iterator();

			while( fk.hasNext() )
			{
				ForeignKey f = (ForeignKey)fk.next();

				ObjectJoinUsage oju = new ObjectJoinUsage( this, f.getDiscoForeignKey() );
				m_ObjectJoinUsages.add( oju);
			}
		}
	}

	// returns the Column from the object "tbls" that matches the Column passed in, which
	// references a table that is a Fact ( type = "Fact" ) or a Dimension View ( type = "Dimension" )

	public Column MatchColumn( Vector tbls, String type, Column column )
	{
		Column c = null;

		if( type.equals( "Fact" ) )
		{
			Iterator tables = tbls.iterator();
			while( tables.hasNext() )
			{
				Table t = (Table)tables.next();
				if( !t.IsDimensionView() )
				{
					c = t.findColumn( column.getName() );
					if( c != null )
						break; // found it, return this one.
				}
			}
		}
		else
		{
			Iterator tables = tbls.iterator();
			while( tables.hasNext() )
			{
				Table t = (Table)tables.next();
				if( t.IsDimensionView() )
				{
					c = t.findColumn( column.getName() );
					if( c != null )
						break; // found it, return this one.
				}
			}
		}
		return c;
	}

	public String Write()
	{
		String export = TAB().concat( WriteElementStart("SummaryBaseObject") );

		export = export.concat( WriteAsAttribute( "Active", m_Active ) );
		export = export.concat( WriteAsAttribute( "DeveloperKeyFrozen", m_DeveloperKeyFrozen ) );
		export = export.concat( WriteAsAttribute( "Internal", m_Internal ) );
		export = export.concat( WriteAsAttribute( "ItemDeleted", m_ItemDeleted ) );
		export = export.concat( WriteAsAttribute( "ItemModified", m_ItemModified ) );
		export = export.concat( WriteAsAttribute( "JoinState", m_JoinState ) );
		export = export.concat( WriteAsAttribute( "Validity", m_Validity ) );

		export = export.concat( s_EndTag ).concat( s_NEWLINE );

		s_Indent++;

			export = export.concat( m_SummaryRefreshSet.Write() );

			Iterator refs = m_SummaryAxisItems.iterator();
			while( refs.hasNext() )
				export = export.concat( ((SummaryAxisItem)refs.next()).Write() );

			refs = m_SummaryMeasureItems.iterator();
			while( refs.hasNext() )
				export = export.concat( ((SummaryMeasureItem)refs.next()).Write() );

			export = export.concat( m_nonMaterialisedView.Write() );

			refs = m_ObjectJoinUsages.iterator();
			while( refs.hasNext() )
				export = export.concat( ((ObjectJoinUsage)refs.next()).Write() );

		s_Indent--;

		export = export.concat( TAB() ).concat( WriteElementEndTag("SummaryBaseObject") );

		export = export.concat( s_NEWLINE );

		return export;

	}

	public void addObjectJoinUsage( ObjectJoinUsage oju )
	{
		m_ObjectJoinUsages.add(oju);
	}

	public void addSummaryAxisItem( SummaryAxisItem sai )
	{	// only add if not already present
		boolean found = false;
		Iterator axis = m_SummaryAxisItems.iterator();
		while( axis.hasNext() )
		{
			SummaryAxisItem existing = (SummaryAxisItem)axis.next();
			if( existing.getName().equals( sai.getName() ) )
			{
				found = true;
				break;
			}
		}
		if(!found)
			m_SummaryAxisItems.add(sai);
	}

	public void addSummaryMeasureItem( SummaryMeasureItem sci )
	{
		m_SummaryMeasureItems.add( sci );
	}

	public String getDeveloperKey()
	{
		return m_DeveloperKey;
	}

	public SummaryRefreshSet getOwner()
	{
		return m_owner;
	}

	public ElementRef getSummaryRefreshSetER()
	{
		return m_SummaryRefreshSet;
	}

	/**
	 * Replaces the view built by the constructor; Write emits whichever view was set last.
	 */
	public void setNonMaterialisedView( NonMaterialisedView nmv )
	{
		m_nonMaterialisedView = nmv;
	}
}
