/*
 * Renders one user as a self-closing EulUser XML element; EULExport builds it from the upper-cased
 * view owner and appends its Write output right after the business area.
 */
package oracle.DiscovererXML;

public class EulUser extends ExportObject
{
  /**
   * Four flags are the same for every user; only the username comes from the constructor.
   */
  private String m_DeveloperKeyFrozen = "False";
  private String m_RoleFlag = "False";
  private String m_SecurityModel = "NativeDataBase";
  private String m_UsePublicPrivileges = "False";
  private String m_Username;


  /**
   *Constructor for the EulUser object
   */
  public EulUser(String UserName)
  {
    m_Username = UserName;
  }


  public String Write()
  {
    String tagName = "EulUser";
    String ret;
    ret = TAB().concat(WriteElementStart(tagName));
    ret = ret.concat(WriteAsAttribute("DeveloperKeyFrozen", m_DeveloperKeyFrozen));
    ret = ret.concat(WriteAsAttribute("RoleFlag", m_RoleFlag));
    ret = ret.concat(WriteAsAttribute("SecurityModel", m_SecurityModel));
    ret = ret.concat(WriteAsAttribute("UsePublicPrivileges", m_UsePublicPrivileges));
    ret = ret.concat(WriteAsAttribute("Username", m_Username));
    // Closes with "/>" rather than ">" because the element has no children, so no separate end tag
    // is written.
    ret = ret.concat(s_EndElementTag);
    ret = ret.concat(s_NEWLINE);
    return ret;
  }


  /**
   * Gets the username attribute of the EulUser object
   *
   * @return The username value
   */
  public String getUsername()
  {
    return m_Username;
  }
}
