package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * An XML reference to another element by name and type. Its UniqueIdents are written as children.
 */
public class ElementRef extends ExportObject
{
  private String m_Name;
  private String m_Type;
  private Vector uniqueIdents = new Vector(0);


  /**
   *Constructor for the ElementRef object
   */
  public ElementRef(String name, String type)
  {
    m_Name = name;
    m_Type = type;
  }


  public String Write()
  {
    String tagName = "ElementRef";
    String contents;
    contents = TAB().concat(WriteElementStart(tagName));
    contents = contents.concat(WriteAsAttribute("Name", m_Name));
    contents = contents.concat(WriteAsAttribute("Type", m_Type));

    contents = contents.concat(s_EndTag).concat(s_NEWLINE);
    // Children are indented one level deeper. The decrement below must match it, because s_Indent
    // is shared by all objects.
    s_Indent++;

    Iterator itUniqueIdents = uniqueIdents.iterator();
    while (itUniqueIdents.hasNext())
    {
      UniqueIdent ident = (UniqueIdent) itUniqueIdents.next();
      contents = contents.concat(ident.Write());
    }
    s_Indent--;
    contents =  contents.concat(TAB()).concat(WriteElementEndTag(tagName)).concat(s_NEWLINE);
    return contents;
  }


  /**
   * Adds a feature to the UniqueIdent attribute of the ElementRef object
   *
   * @param ident The feature to be added to the UniqueIdent attribute
   */
  public void addUniqueIdent(UniqueIdent ident)
  {
    uniqueIdents.add(ident);
  }


  /**
   * Gets the uniqueIdents attribute of the ElementRef object
   *
   * @return The uniqueIdents value
   */
  public Vector getUniqueIdents()
  {
    return uniqueIdents;
  }


  /**
   * Sets the uniqueIdents attribute of the ElementRef object
   *
   * @param newUniqueIdents The new uniqueIdents value
   */
  public void setUniqueIdents(Vector newUniqueIdents)
  {
    // Keeps the given Vector itself, so later adds through either reference show up in both.
    uniqueIdents = newUniqueIdents;
  }
}
