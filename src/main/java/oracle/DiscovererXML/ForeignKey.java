package oracle.DiscovererXML;

/**
 * A column match between two tables. EULExport passes its own table's column as master and the
 * other table's matching column as slave.
 */
public class ForeignKey{
		private		Table	m_Owner;
		private		Column	m_Master;
		private		Column	m_Slave;
		/**
		 * Stays null until EULExport sets it during the second pass over the tables.
		 */
		private		DiscoForeignKey	m_discoForeignKey	= null;

/**
* Constructor for the ForeignKey object
*/
public ForeignKey(Table	Owner,Column Master,Column Slave){
		m_Owner		= Owner;
		m_Master	= Master;
		m_Slave		= Slave;
}


/**
* Gets the discoForeignKey attribute of the ForeignKey object
*
*@return The discoForeignKey value
*/
public DiscoForeignKey getDiscoForeignKey(){
		return m_discoForeignKey;
}


/**
* Gets the master attribute of the ForeignKey object
*
*@return The master value
*/
public Column getMaster(){
		return m_Master;
}


/**
* Gets the owner attribute of the ForeignKey object
*
*@return The owner value
*/
public Table getOwner(){
		return m_Owner;
}


public Column getSlave(){
		return	m_Slave;
	}


/**
* Sets the discoForeignKey attribute of the ForeignKey object
*
*@param disco The new discoForeignKey value
*/
public void setDiscoForeignKey(DiscoForeignKey disco){
		m_discoForeignKey	= disco;
	}
}
