package oracle.DiscovererXML;

import java.util.Vector;

/**
 * A hierarchy of a dimension, holding its levels in hierarchy order.
 */
public class Hierarchy extends ExpressObject{
		private Vector	m_Levels = new Vector(0);

public Hierarchy(String	ExpressName,String ColumnName){
		super(ExpressName,ColumnName);
}


public void addLevel(Level level){
		m_Levels.add(level);
}


public Vector getLevels(){
		return m_Levels;
}

}
