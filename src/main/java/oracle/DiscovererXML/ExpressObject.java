package oracle.DiscovererXML;

/**
 * Pairs an Express name with a column name. The generated name starts out equal to the Express
 * name.
 */
public class ExpressObject{
		private String 		m_ExpressName;
		private String 		m_ColumnName;
		protected String	m_GeneratedName;

/**
* Constructor for the ExpressObject object
*/
public ExpressObject(String	ExpressName,String ColumnName){
		m_ExpressName	= ExpressName;
		m_ColumnName	= ColumnName;
		m_GeneratedName	= ExpressName;
}


/**
 * Resets the generated name to the Express name, discarding any value set through the protected
 * field.
 */
public void generateName(){
		m_GeneratedName = m_ExpressName;
}


/**
* Gets the columnName attribute of the ExpressObject object
*
*@return The columnName value
*/
public String getColumnName(){
		return m_ColumnName;
}


/**
* Gets the expressName attribute of the ExpressObject object
*
*@return The expressName value
*/
public String getExpressName(){
		return m_ExpressName;
}


/**
* Gets the generatedName attribute of the ExpressObject object
*
*@return The generatedName value
*/
public String getGeneratedName(){
		return m_GeneratedName;
}

}
