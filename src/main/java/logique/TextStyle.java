/*
 * TextStyle holds a Swing SimpleAttributeSet with font, size, foreground and background colors and
 * text effects, and moves it to and from XML and CSS. WriteXML writes it as one TextStyle element
 * with fixed attribute names. When reading, IsMe creates a default instance only for the element
 * name "TextStyle", and lectXML then replaces its attribute set with one parsed from the SAX
 * attributes. WriteStyleHTML renders the font, colors and some effects as a CSS declaration block.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

import tools.LogFile;

public class TextStyle implements XmlSerialisable
{
  private final static String style = "TextStyle" ;
  private final static String fontname = "fontname" ;
  private final static String fontsize = "fontsize" ;
  private final static String underline = "underline" ;
  private final static String bold = "bold" ;
  private final static String italic = "italic" ;
  private final static String strikethrough = "strikethrough" ;
  private final static String subscript = "subscript" ;
  private final static String superscript = "superscript" ;
  private final static String foreground = "foreground" ;
  private final static String background = "background" ;

  /**
   * Expects "#" followed by hex digits. Example: "#80" gives Color(0x000080), a dark blue, with
   * full opacity.
   */
  private static Color htmlcolor2javacolor(String s)
  {
    String strback = s.substring(1) ;
    return new Color(Integer.parseInt(strback,16)) ;
  }
  /**
   * The copy made by SimpleAttributeSet.clone lets the returned style be edited apart from this
   * one.
   */
  public Object clone() 
  {
    return new TextStyle((SimpleAttributeSet)_simple_attributeSet.clone()) ;
  }
  public TextStyle() 
  {
    // Defaults to black on white, which WriteXML and WriteStyleHTML rely on, since they read both
    // colors.
    _simple_attributeSet = new SimpleAttributeSet() ;
    StyleConstants.setForeground(_simple_attributeSet,Color.black);
    StyleConstants.setBackground(_simple_attributeSet,Color.white) ;
  }
  /**
   * Keeps a reference to the given set, so the caller and this style share it.
   */
  public TextStyle(SimpleAttributeSet s) 
  {
    _simple_attributeSet = s ;
  }
  
  public SimpleAttributeSet getAttributes() 
  {
    return _simple_attributeSet ;
  }
  public void setAttributes(SimpleAttributeSet s) 
  {
    _simple_attributeSet = s ;
  }
  public void WriteXML(PrintWriter out) 
  {
    String at ;

    SimpleAttributeSet attr = _simple_attributeSet ;
    out.write("<TextStyle ") ;
    String fonts = StyleConstants.getFontFamily(attr) ;
    out.write(new String(fontname+"=\""+fonts+"\" ")) ;
    
    int sizei = StyleConstants.getFontSize(attr);
    out.write(new String(fontsize+"=\""+sizei+"\" ")) ;
    // Masking with 0x00ffffff removes alpha. The unpadded hex still reads back correctly: white
    // gives "#ffffff", black gives "#0".
    String col = new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB() & 0x00ffffff)) ;
    out.write(new String(foreground+"=\""+col+"\" ")) ;
    col = "#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB() & 0x00ffffff) ;
    out.write(new String(background+"=\""+col+"\" ")) ;
    // Each flag is written as "true" or "false", the text lectXML tests with equals("true").
    at = new String(underline+"=\""+StyleConstants.isUnderline(attr)+"\" " );
    out.write(at) ;

    at = new String(bold+"=\""+StyleConstants.isBold(attr)+"\" " );
    out.write(at) ;

    at = new String(italic+"=\""+StyleConstants.isItalic(attr)+"\" " );
    out.write(at) ;

    at = new String(superscript+"=\""+StyleConstants.isSuperscript(attr)+"\" " );
    out.write(at) ;

    at = new String(subscript+"=\""+StyleConstants.isSubscript(attr)+"\" " );
    out.write(at) ;

    at = new String(strikethrough+"=\""+StyleConstants.isStrikeThrough(attr)+"\" " );
    out.write(at) ;

    out.write("/>\n") ;
    out.flush() ;
  }
  
  public String getXMLName(int type) {
    return style ;
  }
  /**
   * Builds #rrggbb with two digits per channel. Example: (255,10,0) gives "#ff0a00".
   */
  private String getHtmlColor(Color c)
  {
    int red = c.getRed();
    int blue = c.getBlue() ;
    int green = c.getGreen() ;
    String red_s = Integer.toHexString(red) ;
    String blue_s = Integer.toHexString(blue) ;
    String green_s = Integer.toHexString(green) ;
    if (red_s.length()==1) red_s = "0"+red_s ;
    if (blue_s.length()==1) blue_s = "0"+blue_s ;
    if (green_s.length()==1) green_s = "0"+green_s ;
    return "#"+red_s+green_s+blue_s ;
  }
  /**
   * The caller writes the selector first. Only underline, italic and bold are added, each with a
   * leading semicolon after background-color.
   */
  public void WriteStyleHTML(PrintWriter out) 
  {
    String at ;

    SimpleAttributeSet attr = _simple_attributeSet ;
    out.write(" { ") ;

    String fonts = StyleConstants.getFontFamily(attr) ;
    out.write(new String("font-family:\""+fonts+"\";")) ;
    
    int sizei = StyleConstants.getFontSize(attr);
    out.write(new String("font-size:"+sizei+";")) ;
    String col  = new String(getHtmlColor(StyleConstants.getForeground(attr))) ;
    out.write(new String("color:"+col+";")) ;
    col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
    out.write(new String("background-color:"+col)) ;

    if (StyleConstants.isUnderline(attr)) {
      at = new String(";text-decoration:underline") ;
      out.write(at) ;
    }

    if (StyleConstants.isItalic(attr)) {
      at = new String(";font-style:italic" );
      out.write(at) ;
    }

    if (StyleConstants.isBold(attr)) {
      at = new String(";font-weight:bold") ;
      out.write(at) ;
    }
    out.write("}\n") ;
    out.flush() ;
  }
  
  public static TextStyle IsMe(String s)
  {
    // Any other name gives null, so the caller can try other types in turn.
    if (s.equals(style)) return new TextStyle() ;
    else return null ;
  }

  public void lectXML(Attributes attributes,Vector construct) 
  {
    // Logs the attribute count and the size of construct. construct must not be null here, because
    // size() is called on it.
    LogFile.println("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00dfattribut "+attributes.getLength()) ;
    LogFile.println("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00dfconstruct "+construct.size()) ;
    SimpleAttributeSet attr = new SimpleAttributeSet() ;
    String font = attributes.getValue(fontname) ;
    // fontsize must hold a decimal integer, or parseInt throws NumberFormatException.
    int taille  = Integer.parseInt(attributes.getValue(fontsize)) ;
    Color fore = htmlcolor2javacolor(attributes.getValue(foreground)) ;
    Color back= htmlcolor2javacolor( attributes.getValue(background)) ;
    // Any text other than exactly "true", including "TRUE", counts as false.
    boolean under = attributes.getValue(underline).equals("true") ;
    boolean bold = attributes.getValue(TextStyle.bold).equals("true") ;
    boolean italic = attributes.getValue(TextStyle.italic).equals("true") ;
    boolean superscript = attributes.getValue(TextStyle.superscript).equals("true") ;
    boolean subscript = attributes.getValue(TextStyle.subscript).equals("true") ;
    boolean strikethrough = attributes.getValue(TextStyle.strikethrough).equals("true") ;
    
    StyleConstants.setFontFamily(attr,font) ;
    StyleConstants.setBackground(attr,back) ;
    StyleConstants.setForeground(attr,fore) ;
    StyleConstants.setFontSize(attr,taille) ;
    StyleConstants.setUnderline(attr,under) ;
    StyleConstants.setBold(attr,bold) ;
    StyleConstants.setItalic(attr,italic) ;
    StyleConstants.setSuperscript(attr,superscript) ;
    StyleConstants.setSubscript(attr,subscript) ;
    StyleConstants.setStrikeThrough(attr,strikethrough) ;
    // The new set replaces the old one outright, so settings not parsed above are dropped.
    this.setAttributes(attr) ;
  }



  public void lectXML2(Attributes attributes,Vector construct) 
  {
  }

  protected SimpleAttributeSet _simple_attributeSet ;

}
