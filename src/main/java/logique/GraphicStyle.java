/*
 * Holds the visual attributes of a tag (font family and size, text and background colors, and six
 * on/off flags) in a Swing SimpleAttributeSet, and moves them to and from XML in two forms.
 * WriteXML and lectXML use a GraphicsStyle element with one XML attribute per property. WriteXML2
 * and lectXML2 use a CSS element whose code attribute holds the declaration block built by
 * WriteCSScode, parsed back through CSSParser. Both readers build a fresh attribute set and
 * replace the held one. getXMLName with type 2 names the CSS form; any other type names the
 * GraphicsStyle form.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

/**
*<b>Description </b><br>
* Classe permettant de créer les balises XML des Attributs Graphiques
*
*
*/

public class GraphicStyle implements XmlSerialisable {
  private static final String style="GraphicsStyle";
  private static final String fontname="fontname";
  private static final String fontsize="fontsize";
  private static final String underline="underline";
  private static final String bold="bold";
  private static final String italic="italic";
  private static final String strikethrough="strikethrough";
  private static final String subscript="subscript";
  private static final String superscript="superscript";
  private static final String foreground="foreground";
  private static final String background="background";

  /**
  * Methode permettant de convertir une chaine HTML en format Color Java
  * @param s chaine au format HTML
  * @return Couleur en forma Java
  */
   private static Color htmlcolor2javacolor(String s)
    {
       // Drops the first character (the '#') and reads the rest as hexadecimal RGB, so "#ff0000"
       // gives 0xff0000, pure red with full alpha. Short forms written by WriteXML, such as "#ff",
       // also parse, giving blue. A non-hex remainder throws NumberFormatException.
       String strback =s.substring(1);
       return new Color(Integer.parseInt(strback,16));
    }

  /**
   * Methode permettant de duppliquer un element GraphicStyle
   * @return copie du GraphicStyle
   */
  public Object clone()
      {
         // The copy gets its own SimpleAttributeSet, so setting an attribute on one style's set
         // does not change the other's.
         return new GraphicStyle((SimpleAttributeSet)_simple_attributeSet.clone());
      }

  //l'attribut graphique un objet SimpleAttributeSet (Voir Java.swing.doc)
  protected SimpleAttributeSet _simple_attributeSet;

  //Crée un GraphicsStyle par défaut
public GraphicStyle()
    {
      // Only the colors are set, black on white; font family, size and the flags stay unset, so
      // the StyleConstants getters return their defaults when this style is written.
      _simple_attributeSet = new SimpleAttributeSet();
      StyleConstants.setForeground(_simple_attributeSet,Color.black);
      StyleConstants.setBackground(_simple_attributeSet,Color.white);
    }

//Crée un GraphicsStyle par à partir du SimpleAttributeSet s

public GraphicStyle(SimpleAttributeSet s)
    {
      // The given set is kept by reference, so later changes made through s show in this style.
      _simple_attributeSet = s;
    }



public SimpleAttributeSet getAttributes()
    {
        // Returns the live set; a caller that modifies it changes this style directly.
        return _simple_attributeSet;
    }

public void setAttributes(SimpleAttributeSet s)
    {
      _simple_attributeSet = s;
    }
public String getXMLName(int type)
  {
    if(type == 2)
      return "CSS";
   	return style;
  }

public void WriteXML2(PrintWriter out)
    {
      // WriteCSScode is used here rather than WriteStyleHTML because it leaves the font family
      // unquoted, and a double quote would end the code attribute early.
      out.write("     <CSS code=\"");
      WriteCSScode(out);
     
      out.write("\"/>\n");
      out.flush();
    }

//Permet d'enregistrer le GraphicStyle sous forme de flux dans un fichier XML.
    public void WriteXML(PrintWriter out)
    {
     SimpleAttributeSet attr = _simple_attributeSet;
     String fonts,col,at;
     out.write("<GraphicsStyle ");
     fonts = StyleConstants.getFontFamily(attr);
     out.write(new String(fontname+"=\""+fonts+"\" "));
     int sizei = StyleConstants.getFontSize(attr);
     out.write(new String(fontsize+"=\""+sizei+"\" "));
     // getRGB packs alpha into the top byte, and the mask keeps only the 24 RGB bits. toHexString
     // drops leading zeros, so blue is written "#ff" and black "#0"; htmlcolor2javacolor still
     // reads these back to the same color.
     col = new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB()&0xffffff));
     out.write(new String(foreground+"=\""+col+"\" "));
     col = new String("#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB()&0xffffff));
     out.write(new String(background+"=\""+col+"\" "));
     // Booleans print as "true" or "false", which is the exact text lectXML compares against.
     at = new String(underline+"=\""+StyleConstants.isUnderline(attr)+"\" ");
     out.write(at);
     at = new String(bold+"=\""+StyleConstants.isBold(attr)+"\" ");
     out.write(at);
     at = new String(italic+"=\""+StyleConstants.isItalic(attr)+"\" ");
     out.write(at);
     at = new String(superscript+"=\""+StyleConstants.isSuperscript(attr)+"\" ");
     out.write(at);
     at = new String(subscript+"=\""+StyleConstants.isSubscript(attr)+"\" ");
     out.write(at);
     at = new String(strikethrough+"=\""+StyleConstants.isStrikeThrough(attr)+"\" ");
     out.write(at);
     out.write("/>\n");
     out.flush();
    }
    /**
     * Pads each channel to two hex digits and emits them in red, green, blue order. For example,
     * red 10, green 0 and blue 255 give "#0a00ff", always seven characters, unlike the unpadded
     * form in WriteXML.
     */
    private String getHtmlColor(Color c)
      {
        int red = c.getRed();
        int blue = c.getBlue();
        int green = c.getGreen();
        String red_s = Integer.toHexString(red);
        String blue_s = Integer.toHexString(blue);
        String green_s = Integer.toHexString(green);
        if (red_s.length()==1)
          red_s = "0"+red_s;
        if (blue_s.length()==1)
          blue_s = "0"+blue_s;
        if (green_s.length()==1)
          green_s = "0"+green_s;
        return "#"+red_s+green_s+blue_s;
      }
    public void WriteCSScode(PrintWriter out)
      {
        // Writes a brace-wrapped CSS declaration list with the font family unquoted and the size
        // as a bare number with no unit.
        SimpleAttributeSet attr = _simple_attributeSet;
        String fonts,col,at;
        out.write("{");
        fonts = StyleConstants.getFontFamily(attr);
        out.write(new String("font-family:"+fonts+";"));
        int sizei = StyleConstants.getFontSize(attr);
        out.write(new String("font-size:"+sizei+";"));
        col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
        out.write(new String("color:"+col+";"));
        col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
        // The separator comes before each optional property, so the output never ends in a
        // trailing semicolon. Underline and line-through share one text-decoration, since a
        // second declaration would override the first.
        out.write(new String("background-color:"+col));
        if (StyleConstants.isUnderline(attr))
          {
            at = new String(";text-decoration:underline"+(StyleConstants.isStrikeThrough(attr)?" line-through":""));
            out.write(at);
          }
        if (StyleConstants.isItalic(attr))
          {
           at = new String(";font-style:italic");
           out.write(at);
          }
        if (StyleConstants.isBold(attr))
          {
           at = new String(";font-weight:bold");
           out.write(at);
          }
        if (StyleConstants.isStrikeThrough(attr) && !StyleConstants.isUnderline(attr))
          {
           at = new String(";text-decoration: line-through");
           out.write(at);
          }
        // If both subscript and superscript are set, two vertical-align declarations are written,
        // and by CSS cascade order the later sup one takes effect.
        if (StyleConstants.isSubscript(attr))
          {
           at = new String(";vertical-align: sub");
           out.write(at);
          }
        if (StyleConstants.isSuperscript(attr))
          {
           at = new String(";vertical-align: sup");
           out.write(at);
          }

        out.write("}");
        out.flush();
      }

    /**
     * Produces the same declarations as WriteCSScode except that the font family is wrapped in
     * double quotes, so this form cannot go inside a double-quoted XML attribute.
     */
    public void WriteStyleHTML(PrintWriter out)
    {
      SimpleAttributeSet attr = _simple_attributeSet;
      String fonts,col,at;
      out.write("{");
      fonts = StyleConstants.getFontFamily(attr);
      out.write(new String("font-family:\""+fonts+"\";"));
      int sizei = StyleConstants.getFontSize(attr);
      out.write(new String("font-size:"+sizei+";"));
      col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
      out.write(new String("color:"+col+";"));
      col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
      out.write(new String("background-color:"+col));
      if (StyleConstants.isUnderline(attr))
        {
          at = new String(";text-decoration:underline"+(StyleConstants.isStrikeThrough(attr)?" line-through":""));
          out.write(at);
        }
      if (StyleConstants.isItalic(attr))
        {
         at = new String(";font-style:italic");
         out.write(at);
        }
      if (StyleConstants.isBold(attr))
        {
         at = new String(";font-weight:bold");
         out.write(at);
        }
      if (StyleConstants.isStrikeThrough(attr) && !StyleConstants.isUnderline(attr))
        {
         at = new String(";text-decoration: line-through");
         out.write(at);
        }
      if (StyleConstants.isSubscript(attr))
        {
         at = new String(";vertical-align: sub");
         out.write(at);
        }
      if (StyleConstants.isSuperscript(attr))
        {
         at = new String(";vertical-align: sup");
         out.write(at);
        }

      out.write("}");
      out.flush();
    }
//Renvoie un nouveau GraphicStyle si s est le nom de la balise XML "GraphicsStyle", sinon null.
    public static GraphicStyle IsMe(String s)
    {
	    // The match is exact and case-sensitive; the returned default style is meant to be filled
	    // by a following lectXML call.
	    if(s.equals("GraphicsStyle")) {
	      return new GraphicStyle();
	    }
	    return null;
    }

    public void lectXML(Attributes attributes,Vector construct)
    {
        // Every attribute written by WriteXML must be present. A SAX getValue returns null for a
        // missing name, which then fails on parseInt or equals.
        SimpleAttributeSet attr = new SimpleAttributeSet();
        String font = attributes.getValue(fontname);
        // fontsize must be a decimal integer, or NumberFormatException is thrown.
        int taille = Integer.parseInt(attributes.getValue(fontsize));
        Color fore =  htmlcolor2javacolor(attributes.getValue(foreground));
        Color back =  htmlcolor2javacolor(attributes.getValue(background));
        // Only the exact lowercase text "true" sets a flag; any other value, including "TRUE",
        // gives false.
        boolean under = (attributes.getValue(underline).equals("true"))?true:false;
        boolean bold = (attributes.getValue("bold").equals("true"))?true:false;
        boolean italic = (attributes.getValue("italic").equals("true"))?true:false;
        boolean superscript = (attributes.getValue("superscript").equals("true"))?true:false;
        boolean subscript = (attributes.getValue("subscript").equals("true"))?true:false;
        boolean strikethrough = (attributes.getValue("strikethrough").equals("true"))?true:false;
        StyleConstants.setFontFamily(attr,font);
        StyleConstants.setBackground(attr,back);
        StyleConstants.setForeground(attr,fore);
        StyleConstants.setFontSize(attr,taille);
        StyleConstants.setUnderline(attr,under);
        StyleConstants.setBold(attr,bold);
        StyleConstants.setItalic(attr,italic);
        StyleConstants.setSuperscript(attr,superscript);
        StyleConstants.setSubscript(attr,subscript);
        StyleConstants.setStrikeThrough(attr,strikethrough);
        // Replaces the held set rather than editing it, so a set obtained earlier through
        // getAttributes no longer reflects this style.
        setAttributes(attr);
    }
      public void lectXML2(Attributes attributes,Vector construct)
    {
        SimpleAttributeSet attr = new SimpleAttributeSet();
        // The code attribute is the brace-wrapped text written by WriteXML2; the values are taken
        // from it through the parser's getters.
        CSSParser parser = new CSSParser(attributes.getValue("code"));
        String font = parser.getfontfamily();
        // The parsed font size must be a plain decimal integer, and each color must be one leading
        // character followed by hex digits, as in getHtmlColor's "#rrggbb".
        int taille = Integer.parseInt(parser.getfontsize());
        Color fore =  htmlcolor2javacolor(parser.getcolor());
        Color back =  htmlcolor2javacolor(parser.getbackground());
        boolean under = parser.getunderline();
        // Bold and italic are true only for the exact values "bold" and "italic".
        boolean bold = parser.getfontweight().equals("bold");
        boolean italic = parser.getfontstyle().equals("italic");
        boolean superscript = parser.getsuperscript();
        boolean subscript = parser.getsubscript();
        boolean strikethrough = parser.getlinethrough();
        StyleConstants.setFontFamily(attr,font);
        StyleConstants.setBackground(attr,back);
        StyleConstants.setForeground(attr,fore);
        StyleConstants.setFontSize(attr,taille);
        StyleConstants.setUnderline(attr,under);
        StyleConstants.setBold(attr,bold);
        StyleConstants.setItalic(attr,italic);
        StyleConstants.setSuperscript(attr,superscript);
        StyleConstants.setSubscript(attr,subscript);
        StyleConstants.setStrikeThrough(attr,strikethrough);
        setAttributes(attr);

    }
 }
