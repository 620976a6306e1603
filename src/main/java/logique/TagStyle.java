/*
 * TagStyle wraps a Swing SimpleAttributeSet holding font family, size, colors and text effects.
 * WriteXML stores it as a single TagStyle element. lectXML rebuilds it from the SAX attributes of
 * that element. IsMe is the entry point on reading: it returns a fresh default instance only when
 * the element name is "TagStyle", and the caller then feeds it the attributes. WriteStyleHTML
 * emits the same settings as a CSS declaration block, without a selector.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

public class TagStyle implements XmlSerialisable
{
  private final static String style = "TagStyle" ;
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
   * Drops the first character and parses the rest as hex. Example: "#ff0000" gives red. Color(int)
   * makes the result opaque.
   */
  private static Color htmlcolor2javacolor(String s)
  {
    String strback = s.substring(1) ;
    return new Color(Integer.parseInt(strback,16)) ;
  }
  /**
   * SimpleAttributeSet.clone copies the attributes, so changes to the clone leave this style
   * untouched.
   */
  public Object clone() 
  {
    return new TagStyle((SimpleAttributeSet)_simple_attributeSet.clone()) ;
  }
  public TagStyle() 
  {
    // New styles start as black text on a white background.
    super() ;
    _simple_attributeSet = new SimpleAttributeSet() ;
    StyleConstants.setForeground(_simple_attributeSet,Color.black);
    StyleConstants.setBackground(_simple_attributeSet,Color.white) ;
  }
  public TagStyle(SimpleAttributeSet s) 
  {
    super() ;
    // Stores the caller's set without copying it, so later changes through that reference show
    // here.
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
    out.write("<TagStyle ") ;
    String fonts = StyleConstants.getFontFamily(attr) ;
    out.write(new String(fontname+"=\""+fonts+"\" ")) ;
    
    int sizei = StyleConstants.getFontSize(attr);
    out.write(new String(fontsize+"=\""+sizei+"\" ")) ;
    // The mask drops alpha, and toHexString does not pad. Pure blue is written as "#ff", which
    // htmlcolor2javacolor still parses back to 0x0000ff.
    String col = new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB() & 0x00ffffff)) ;
    out.write(new String(foreground+"=\""+col+"\" ")) ;
    col = "#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB() & 0x00ffffff) ;
    out.write(new String(background+"=\""+col+"\" ")) ;
    // Booleans are written as "true" or "false", which lectXML compares against "true".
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
   * Pads each channel to two digits. Example: (0,128,255) gives "#0080ff".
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
   * Writes only the braces and declarations, so the caller supplies the selector before them.
   * Superscript, subscript and strikethrough are not emitted.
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
    // background-color has no trailing semicolon, so each optional declaration below starts with
    // one.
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
  
  public static TagStyle IsMe(String s)
  {
    // Returns null for any other element name.
    if (s.equals(style)) return new TagStyle() ;
    else return null ;
  }

  /**
   * Each attribute that WriteXML writes must be present. A missing one makes getValue return null,
   * and parseInt, substring or equals then throws.
   */
  public void lectXML(Attributes attributes,Vector construct) 
  {
    SimpleAttributeSet attr = new SimpleAttributeSet() ;
    String font = attributes.getValue(fontname) ;
    int taille  = Integer.parseInt(attributes.getValue(fontsize)) ;
    Color fore = htmlcolor2javacolor(attributes.getValue(foreground)) ;
    Color back= htmlcolor2javacolor( attributes.getValue(background)) ;
    boolean under = attributes.getValue(underline).equals("true") ;
    boolean bold = attributes.getValue(TagStyle.bold).equals("true") ;
    boolean italic = attributes.getValue(TagStyle.italic).equals("true") ;
    boolean superscript = attributes.getValue(TagStyle.superscript).equals("true") ;
    boolean subscript = attributes.getValue(TagStyle.subscript).equals("true") ;
    boolean strikethrough = attributes.getValue(TagStyle.strikethrough).equals("true") ;
    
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
    // Replaces the whole set instead of merging, so settings not listed above are lost.
    this.setAttributes(attr) ;
  }



  public void lectXML2(Attributes attributes,Vector construct) 
  {
  }

  protected SimpleAttributeSet _simple_attributeSet ;

}
