/*
 * A plain holder that the AW reader fills for one dimension. The string fields hold the names of
 * the AW objects behind the dimension's level list, hierarchy list, level, family and parent
 * relations, hierarchy levels and source-to-level column map. The Vectors collect levels,
 * hierarchy levels, hierarchies, attributes and level-column names in the order they are added.
 * Nothing here checks or orders these values; callers set them and read them back.
 */
package oracle.DiscovererXML;

import java.util.Vector;

/**
 * A dimension of the AW with the names of its related AW objects, its levels, hierarchies and
 * attributes. The getters return the live Vectors.
 */
public class Dimension extends ExpressObject{
		private String	m_SrcName;
		private String	m_LevelDimensionObject;
		private String	m_HierarchyDimensionObject;
		private String	m_LevelRelObject;
		private String	m_FamilyRelObject;
		private String	m_ParentRelObject;
		private String	m_HierLvlsObject;
		private String	m_SrcLvlColMapObject;
		/**
		 * Null until setLowestLevel is called.
		 */
		private Level	m_LowestLevel;
		/**
		 * Starts false and changes only through setProcessed; the code here never reads it.
		 */
		private boolean	m_Processed = false;

		/**
		 * Every level in the order added; findLevel searches only this list, not m_HierLvls.
		 */
		private Vector	m_Levels = new Vector(0);
		/**
		 * The levels of the hierarchy in hierarchy order, the lowest first.
		 */
		private Vector	m_HierLvls = new Vector(0);
		private Vector	m_Hierarchies = new Vector(0);
		private Vector	m_Attributes = new Vector(0);
		/**
		 * Plain column-name strings, not Level or Column objects.
		 */
		private Vector	m_LevelColumns = new Vector(0);

public Dimension(String	ExpressName,String ColumnName){
		super(ExpressName,ColumnName);
}


public void addAttribute(Attribute attribute){
		m_Attributes.add(attribute);
}


public void addHierarchy(Hierarchy hierarchy){
		m_Hierarchies.add(hierarchy);
}


public void addHierLvl(Level level){
		m_HierLvls.add(level);
}


public void addLevel(Level level){
		m_Levels.add(level);
}


public void addLevelColumn(String levelColumn){
		m_LevelColumns.add(levelColumn);
}


/**
 * Returns the first level whose express name equals expressName, or null.
 */
public Level findLevel(String expressName){
		// A linear scan in which the first match wins, so with duplicate express names the later
		// levels are never found. The comparison is case-sensitive: with levels DAY, MONTH, YEAR,
		// findLevel("MONTH") returns the second level after two comparisons, and
		// findLevel("month") returns null. A null argument matches nothing, because equals(null)
		// is false.
		for(int i=0;i<m_Levels.size();i++){
			Level level = (Level)m_Levels.elementAt(i);
			if(level.getExpressName().equals(expressName)){
				return level;
			}
		}
		return null;
}


public Vector getAttributes(){
		return m_Attributes;
}


public String getFamilyRelObject(){
		return m_FamilyRelObject;
}


public Vector getHierarchies(){
		return m_Hierarchies;
}


public String getHierarchyDimensionObject(){
		return m_HierarchyDimensionObject;
}


public Vector getHierLvls(){
		return m_HierLvls;
}


public String getHierLvlsObject(){
		return m_HierLvlsObject;
}


public Vector getLevelColumns(){
		return m_LevelColumns;
}


public String getLevelDimensionObject(){
		return m_LevelDimensionObject;
}


public String getLevelRelObject(){
		return m_LevelRelObject;
}


public Vector getLevels(){
		return m_Levels;
}


public Level getLowestLevel(){
		return m_LowestLevel;
}


public String getParentRelObject(){
		return m_ParentRelObject;
}


/**
 * Reports the marker set through setProcessed; it is false until a caller sets it.
 */
public boolean getProcessed(){
		return m_Processed;
}


public String getSrcLvlColMapObject(){
		return m_SrcLvlColMapObject;
}


public String getSrcName(){
		return m_SrcName;
}


public void setFamilyRelObject(String familyRelObject){
		m_FamilyRelObject = familyRelObject;
}


public void setHierarchyDimensionObject(String hierarchyDimensionObject){
		m_HierarchyDimensionObject = hierarchyDimensionObject;
}


public void setHierLvlsObject(String hierLvlsObject){
		m_HierLvlsObject = hierLvlsObject;
}


public void setLevelDimensionObject(String levelDimensionObject){
		m_LevelDimensionObject = levelDimensionObject;
}


public void setLevelRelObject(String levelRelObject){
		m_LevelRelObject = levelRelObject;
}


public void setLowestLevel(Level level){
		m_LowestLevel = level;
}


public void setParentRelObject(String parentRelObject){
		m_ParentRelObject = parentRelObject;
}


public void setProcessed(boolean processed){
		m_Processed = processed;
}


public void setSrcLvlColMapObject(String srcLvlColMapObject){
		m_SrcLvlColMapObject = srcLvlColMapObject;
}


public void setSrcName(String srcName){
		m_SrcName = srcName;
}

}
