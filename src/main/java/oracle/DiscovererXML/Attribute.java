package oracle.DiscovererXML;

/**
 * An attribute of a dimension. Its generated name can be replaced, e.g. by its logical name.
 */
public class Attribute extends ExpressObject{
		private String	m_DataType;

public Attribute(String	ExpressName,String ColumnName){
		super(ExpressName,ColumnName);
}


public String getDataType(){
		return m_DataType;
}


public void setDataType(String dataType){
		m_DataType = dataType;
}


public void setGeneratedName(String generatedName){
		m_GeneratedName = generatedName;
}

}
