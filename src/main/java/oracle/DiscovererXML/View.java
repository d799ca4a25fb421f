/*
 * Adds to a table description a SQL text, a row count defaulting to 100, and a list of tables.
 */
package oracle.DiscovererXML;

import java.util.Vector;

public class View extends Table {

   private String     m_SQL;
   private Vector     m_Tables = new Vector(0);
   private int        m_numRows = 100;

   public View (String InOwner, String InName) {
      super(InOwner,InName);
   }

   public void addTable(Table InTable) {
      m_Tables.add(InTable);
   }

   public int getNumRows() {
      return m_numRows;
   }

   public String getSQL() {
      return m_SQL;
   }

   /**
    * Returns the live Vector, so changes by the caller alter this view's table list.
    */
   public Vector getTables() {
      return m_Tables;
   }

   public void setNumRows(int InNum) {
      m_numRows = InNum;
   }

   public void setSQL(String InSQL) {
      m_SQL = InSQL;
   }

}
