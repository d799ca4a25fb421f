/*
 * Builds a Formula XML element that compares two column items with "=": one Function reference
 * naming the operator, then one ColumnItem reference per side. Each column reference carries two
 * unique identifiers, one by developer key and one by name, and each identifier is linked to its
 * own SimpleObject reference describing the item's owner. Write emits the fixed expression string
 * as an attribute, then the three references one indent level deeper.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class Formula extends ExportObject
{
  /**
   * Fixed text; it does not change with the items passed to the constructor.
   */
  private String m_ExpressionString = "[1,1]([6,2],[6,3])";
  private Vector m_elementRefs = new Vector(0);


  /**
   *Constructor for the Formula object
   */
  Formula (ColumnItem leftItem, ColumnItem rightItem)
  {
    // Both items and their owners must be non-null; their developer keys and names are read here,
    // at construction.
    ElementRef Er = new ElementRef("ExpressionReference", "Function");
    UniqueIdent fu1 = new UniqueIdent("FUN1", "DeveloperKey", "EUL_81");
    UniqueIdent fu2 = new UniqueIdent("FUN2", "Name", "=");

    Er.addUniqueIdent(fu1);
    Er.addUniqueIdent(fu2);
    m_elementRefs.add(Er);

    ElementRef Er1 = new ElementRef("ExpressionReference", "ColumnItem");
    UniqueIdent ue1 = new UniqueIdent("ITE1", "DeveloperKey", leftItem.getDeveloperKey());
    Er1.addUniqueIdent(ue1);

    ElementRef Er2 = new ElementRef("Object", "SimpleObject");
    UniqueIdent ue2 = new UniqueIdent("OBJ1", "DeveloperKey", leftItem.getOwner().getDeveloperKey());
    UniqueIdent ue3 = new UniqueIdent("OBJ2", "Name", leftItem.getOwner().getName());
    Er2.addUniqueIdent(ue2);
    Er2.addUniqueIdent(ue3);
    // This owner reference is not added to m_elementRefs; it hangs off the identifier, and the
    // name identifier below gets a separate reference with the same values.
    ue1.setReferencedOwner(Er2);                        
    
    UniqueIdent ue4 = new UniqueIdent("ITE2", "Name", leftItem.getName());
    Er1.addUniqueIdent(ue4);
    ElementRef Er3 = new ElementRef("Object", "SimpleObject");
    UniqueIdent ue5 = new UniqueIdent("OBJ1", "DeveloperKey", leftItem.getOwner().getDeveloperKey());
    UniqueIdent ue6 = new UniqueIdent("OBJ2", "Name", leftItem.getOwner().getName());
    Er3.addUniqueIdent(ue5);
    Er3.addUniqueIdent(ue6);
    ue4.setReferencedOwner(Er3);
    
    ElementRef Er4 = new ElementRef("ExpressionReference", "ColumnItem");
    UniqueIdent ue7 = new UniqueIdent("ITE1", "DeveloperKey", rightItem.getDeveloperKey());
    Er4.addUniqueIdent(ue7);

    ElementRef Er5 = new ElementRef("Object", "SimpleObject");
    UniqueIdent ue8 = new UniqueIdent("OBJ1", "DeveloperKey", rightItem.getOwner().getDeveloperKey());
    UniqueIdent ue9 = new UniqueIdent("OBJ2", "Name", rightItem.getOwner().getName());
    Er5.addUniqueIdent(ue8);
    Er5.addUniqueIdent(ue9);
    ue7.setReferencedOwner(Er5);
    
    UniqueIdent ue10 = new UniqueIdent("ITE2", "Name", rightItem.getName());
    Er4.addUniqueIdent(ue10);
    ElementRef Er6 = new ElementRef("Object", "SimpleObject");
    UniqueIdent ue11 = new UniqueIdent("OBJ1", "DeveloperKey", rightItem.getOwner().getDeveloperKey());
    UniqueIdent ue12 = new UniqueIdent("OBJ2", "Name", rightItem.getOwner().getName());
    Er6.addUniqueIdent(ue11);
    Er6.addUniqueIdent(ue12);
    ue10.setReferencedOwner(Er6);
    
    // Added after the function reference, so output order is operator, left item, right item.
    m_elementRefs.add(Er1);
    m_elementRefs.add(Er4);
  }


  public String Write()
  {
    String tagName = "Formula";
    String ret = TAB().concat(WriteElementStart(tagName));
    ret = ret.concat(WriteAsAttribute("ExpressionString", m_ExpressionString));
    ret = ret.concat(s_EndTag).concat(s_NEWLINE);
    // Raised so nested references indent one level deeper; lowered after the loop so following
    // siblings return to this element's level.
    s_Indent++;
    Iterator iter = m_elementRefs.iterator();
    while (iter.hasNext())
    {
      ElementRef ref = (ElementRef) iter.next();
      ret = ret.concat(ref.Write());
    }
    s_Indent--;
    ret = ret.concat(TAB()).concat(WriteElementEndTag(tagName)).concat(s_NEWLINE);
    return ret;
  }
}
