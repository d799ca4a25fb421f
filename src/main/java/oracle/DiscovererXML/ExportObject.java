/*
 * Supplies the shared tag constants and string helpers that every export class concatenates into
 * XML text. Indentation is global: s_Indent is static, callers raise it before writing child
 * elements and lower it after, and TAB() turns the current level into spaces.
 */
package oracle.DiscovererXML;

public class ExportObject
{
  /**
   * Constant that holds the XML tag ending "/>"
   */
  public static String s_EndElementTag = "/>";
  /**
   * Constant that holds the XML tag start"<"
   */
  public static String s_StartStartTag = "<";
  /**
   * Constant that holds the XML tag ending ">"
   */
  public static String s_StartEndTag = ">";
  public static String s_EndStartTag = "</";
  public static String s_EndEndTag = ">";
  public static String s_EndTag = ">";
  public static String s_JAVA_LINEEND = ";\n";
  public static String s_NEWLINE = "\n";
  public static int s_Indent = 0;
  private static int s_objectCounter = 1;
  public static int s_DeveloperKeyIndex;


  // appends a running counter to make the key unique
  protected String AssignDeveloperKey(String itemName)
  {
	// The counter is static, so keys run on across all objects: "ITEM" then "COL" give "ITEM1" and
	// "COL2".
	return (itemName + s_objectCounter++);
  }


  public String QuoteString(String str)
  {
	StringBuffer tempBuff = new StringBuffer();
	tempBuff.append('"');
	tempBuff.append(str);
	tempBuff.append('"');
	return tempBuff.toString();
  }


  public static String TAB()
  {
	String tab = "";
	int i = 0;
	// Runs s_Indent+1 times, so level 0 gives three spaces and level 2 gives nine.
	for (i = 0; i <= s_Indent; i++)
	{
	  tab = tab + "   ";
	}
	return tab;
  }


  public String WriteAsAttribute(String AttributeName, String AttributeValue)
  {
	if (AttributeValue != null)
	{
	  return (" " + AttributeName + "=" + QuoteString(AttributeValue));
	}
	else
	{
	  // A null value yields an empty quoted attribute, e.g. Name="".
	  return (" " + AttributeName + "=" + '"' + '"');
	}
  }


  public String WriteElementEndTag(String NameOfElementBeingWritten)
  {
	return s_EndStartTag + NameOfElementBeingWritten + s_EndEndTag;
  }


  public String WriteElementStart(String NameOfElementBeingWritten)
  {
	return s_StartStartTag + NameOfElementBeingWritten + ' ';
  }
}
