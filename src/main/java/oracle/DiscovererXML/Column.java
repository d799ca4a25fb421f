package oracle.DiscovererXML;

/**
 * A column of a Table or View. The constructors do not add it to the table; the callers do.
 */
public class Column
{
	private String 	m_Name;
	private String 	m_ShortName;
	private String 	m_DataType;
	private boolean m_isMeasure = false;
	private boolean m_isLowestLevel = false; // lowest level column of a dimension view?

	/**
	 * Null until EULExport makes the ColumnItem of this column.
	 */
	private ColumnItem m_ColumnItem;

	public Column( Table owner, String name, String dataType )
	{
		m_Name = name;
		m_ShortName = name;
		m_DataType = dataType;
	}

	public Column( Table owner, String name, boolean isMeasure )
	{
		m_Name = name;
		m_ShortName = name;
		m_isMeasure = isMeasure;
	}

	public ColumnItem getColumnItem()
	{
		return m_ColumnItem;
	}

	public String getDataType()
	{
		return m_DataType;
	}

	public String getName()
	{
		return m_Name;
	}

	public String getShortName()
	{
		return m_ShortName;
	}

	public boolean isLowestLevel()
	{
		return m_isLowestLevel;
	}

	public boolean isMeasure()
	{
		return m_isMeasure;
	}

	public void setColumnItem( ColumnItem ci )
	{
		m_ColumnItem = ci;
	}

	public void setDataType( String dataType )
	{
		m_DataType = dataType;
	}

	public void setIsLowestLevel( boolean b )
	{
		m_isLowestLevel = b;
	}

	public void setShortName( String shortName )
	{
		m_ShortName = shortName;
	}
}
