/*
 * Holds one unique-identifier constraint's attributes and renders them as a UniqueIdent XML
 * element. Values come from the constructors or setters; Write then appends the constraint name
 * and each non-null attribute in a fixed order, and nests an optional owner reference as a child
 * element.
 */
package oracle.DiscovererXML;

public class UniqueIdent extends ExportObject {

   private String m_BitmapPosition;
   private String m_ConstraintName;
   private String m_DeveloperKey;
   private String m_Id;
   private String m_Name;
   private String m_NameMN;
   private ElementRef m_ReferencedOwner;
   private String m_RoleFlag;
   private String m_UserName;

   UniqueIdent() {
      super();
   }   
   
   UniqueIdent( String ConstraintName ) {
      super();
      m_ConstraintName = ConstraintName;
   }
   
   /**
    * Sets the constraint name and at most one other attribute; AttributeType is matched
    * case-sensitively and must not be null, since equals is called on it. For example, ("PK",
    * "Id", "7") sets only m_Id, while an unmatched type such as "id" sets nothing else.
    */
   UniqueIdent( String ConstraintName, String AttributeType, String Value ) {
      super();
      m_ConstraintName = ConstraintName;

      // Only the attribute named by AttributeType receives the value
      if ( AttributeType.equals("DeveloperKey") ) {
         m_DeveloperKey = Value;
      }

      if ( AttributeType.equals("RoleFlag") ) {
         m_RoleFlag = Value;
      }
 
      if ( AttributeType.equals("Name") ) {
         m_Name = Value;
      }

      if ( AttributeType.equals("UserName") ) {
         m_UserName = Value;
      }
 
      if ( AttributeType.equals("BitmapPosition") ) {
         m_BitmapPosition = Value;
      }

      if ( AttributeType.equals("NameMN") ) {
         m_NameMN = Value;
      }
 
      if ( AttributeType.equals("Id") ) {
         m_Id = Value;
      }
   }

   public String Write() {

      // The constraint name is written on every call, even when nothing set it; the other
      // attributes follow only when non-null.
      String xml = TAB().concat(WriteElementStart("UniqueIdent"))
                        .concat(WriteAsAttribute("ConstraintName",m_ConstraintName));

      if ( m_RoleFlag != null ) 
         xml = xml.concat(WriteAsAttribute("RoleFlag",m_RoleFlag));

      if ( m_DeveloperKey != null ) 
         xml = xml.concat(WriteAsAttribute("DeveloperKey",m_DeveloperKey));

      if ( m_UserName != null ) 
         xml = xml.concat(WriteAsAttribute("Username",m_UserName));

      if ( m_Name != null ) 
         xml = xml.concat(WriteAsAttribute("Name",m_Name));

      if ( m_BitmapPosition != null ) 
         xml = xml.concat(WriteAsAttribute("BitmapPosition",m_BitmapPosition));

      if ( m_NameMN != null ) 
         xml = xml.concat(WriteAsAttribute("NameMN",m_NameMN));

      if ( m_Id != null ) 
         xml = xml.concat(WriteAsAttribute("Id",m_Id));
                                
      // Only a referenced owner gives the element content: the start tag is closed, the owner is
      // written as a child, then an explicit end tag follows.
      if ( m_ReferencedOwner != null ) {
         xml = xml.concat(s_EndTag).concat(s_NEWLINE);
         // s_Indent is shared state, raised only around the child's Write and lowered before this
         // element's closing TAB(), so it ends as it began.
         s_Indent++;
         xml = xml.concat(m_ReferencedOwner.Write());
         s_Indent--;
         xml = xml.concat(TAB()).concat(WriteElementEndTag("UniqueIdent")).concat(s_NEWLINE);
      }
      else
         xml = xml.concat(s_EndElementTag).concat(s_NEWLINE); 

      return xml;
   }

   public String getConstraintName() {
      return m_ConstraintName;
   }

   public String getDeveloperKey() {
      return m_DeveloperKey;
   }

   public String getRoleFlag() {
      return m_RoleFlag;
   }

   public String getUserName() {
      return m_UserName;
   }

   public void setConstraintName( String ConstraintName) {
      m_ConstraintName = ConstraintName;
   }

   public void setDeveloperKey( String DeveloperKey) {
      m_DeveloperKey = DeveloperKey;
   }

   public void setName( String Name) {
      m_Name = Name;
   }

   public void setReferencedOwner(ElementRef ReferencedOwner) {
      m_ReferencedOwner = ReferencedOwner;
   }

   public void setRoleFlag( String RoleFlag) {
      m_RoleFlag = RoleFlag;
   }

   public void setUserName( String UserName) {
      m_UserName = UserName;
   }

}
