package oracle.DiscovererXML;

/**
 * A level of a dimension. Its generated name is the column name passed in, e.g. D2_MONTH.
 */
public class Level extends ExpressObject{
		private String	m_DataType;
		private String	m_SrcColumnName;
		/**
		 * The DV_ view column of this level; null until createDimensionViews sets it.
		 */
		private Column	m_Column;

public Level(String	ExpressName,String ColumnName){
		super(ExpressName,ColumnName);
		m_GeneratedName	= ColumnName;
}


public Column getColumn(){
		return m_Column;
}


public String getDataType(){
		return m_DataType;
}


public String getSrcColumnName(){
		return m_SrcColumnName;
}


public void setColumn(Column column){
		m_Column = column;
}


public void setDataType(String dataType){
		m_DataType = dataType;
}


public void setSrcColumnName(String srcColumnName){
		m_SrcColumnName = srcColumnName;
}

}
