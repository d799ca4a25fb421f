package oracle.DiscovererXML;

/**
 * A measure of a cube; its column name names the measure column of the views.
 */
public class Measure extends ExpressObject{
		private String	m_DataType;

public Measure(String	ExpressName,String ColumnName){
		super(ExpressName,ColumnName);
}


public String getDataType(){
		return m_DataType;
}


public void setDataType(String dataType){
		m_DataType = dataType;
}

}
