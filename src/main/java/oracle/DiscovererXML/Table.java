/*
 * Holds a source table's owner, name, columns, foreign keys and two flags, plus the SimpleObject
 * built for it; it has no output of its own. findColumn gives other classes name-based lookup.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class Table
{
	private String 	m_Owner;
	private String 	m_Name;
	private boolean m_isLowestLevel = false; // does this table reference to it's primary key by any other table?
	private boolean m_isDimensionView = false; // is this table marked as a dimension by user?

	private Vector 	m_Columns = new Vector(0);
	private Vector 	m_ForeignKeys = new Vector(0);

	private SimpleObject m_SimpleObject;

	public Table( String owner, String name )
	{
		m_Owner = owner;
		m_Name = name;
	}

	public boolean IsDimensionView()
	{
		return m_isDimensionView;
	}

	public boolean IsLowestLevel()
	{
		return m_isLowestLevel;
	}

	public void addColumn( Column c)
	{
		m_Columns.add(c);
	}

	public void addForeignKey( ForeignKey f)
	{
		m_ForeignKeys.add(f);
	}

	/**
	 * Walks columns in insertion order and returns the first whose name or short name equals the
	 * argument, ignoring case. Example: "emp_id" matches a column named EMP_ID. Returns null when
	 * none match.
	 */
	public Column findColumn( String column )
	{
		Column c = null;
		Iterator columns = m_Columns.iterator();
		while( columns.hasNext() )
		{
			Column col =(Column)columns.next();
			if( col.getName().equalsIgnoreCase(column))
			{
				c = col;
				break;
			}
			if( col.getShortName().equalsIgnoreCase(column))
			{
				c = col;
				break;
			}
		}
		return c;
	}

	public Vector getColumns()
	{
		return m_Columns;
	}

	public Vector getForeignKeys()
	{
		return m_ForeignKeys;
	}

	public String getName()
	{
		return m_Name;
	}

	public String getOwner()
	{
		return m_Owner;
	}

	/**
	 * Null until setSimpleObject is called.
	 */
	public SimpleObject getSimpleObject()
	{
		return m_SimpleObject;
	}

	public void setIsDimensionView( boolean b )
	{
	    m_isDimensionView = b;
	}

	public void setIsLowestLevel( boolean b )
	{
	    m_isLowestLevel = b;
	}

	public void setSimpleObject( SimpleObject so )
	{
		m_SimpleObject = so;
	}
}
