/*
 * Keeps one Swing text style, a SimpleAttributeSet of font, size, colours and flags, and moves it
 * to and from a "SampleStyle" XML element and a CSS rule body. WriteXML writes every attribute,
 * and lectXML rebuilds a new set from the same attribute names, so an element written here reads
 * back to equal values. WriteStyleHTML writes only the font, size, colours, underline, italic and
 * bold. IsMe lets a reader create a default instance when it meets the element name.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

public class SampleStyle  implements XmlSerialisable {
	/**
	 * lectXML looks attributes up through these names while WriteXML writes the same names as
	 * literals, so renaming one needs the matching change in the other.
	 */
	private static final String style = "SampleStyle";
	private static final String fontname = "fontname";
	private static final String fontsize = "fontsize";
	private static final String underline = "underline";
	private static final String bold = "bold";
	private static final String italic = "italic";
	private static final String strikethrough = "strikethrough";
	private static final String subscript = "subscript";
	private static final String superscript = "superscript";
	private static final String foreground = "foreground";
	private static final String background = "background";  
	
	protected SimpleAttributeSet _simple_attributeSet;
	/**
	 * Drops the first character and parses the rest as hexadecimal RGB, e.g. "#ff" gives 255,
	 * which is blue; a string shorter than two characters or with non-hex digits throws.
	 */
	private static Color htmlcolor2javacolor(String htmlColor)
	{
		String strback = htmlColor.substring(1);
		return new Color (Integer.parseInt(strback,16));
	}
	
	public Object clone() 
	{
		// SimpleAttributeSet.clone copies the attributes, so changing the clone's set leaves this
		// one as it was.
		return new SampleStyle((SimpleAttributeSet)_simple_attributeSet.clone());
		
	}
	
	public SampleStyle()
	{	
		super();
		
		_simple_attributeSet=new SimpleAttributeSet();
		// Font family and size are left unset, and StyleConstants then reports its own defaults
		// when the style is written.
		StyleConstants.setForeground(_simple_attributeSet, Color.black);
		StyleConstants.setBackground(_simple_attributeSet,  Color.white);
	}
	
	public SampleStyle(SimpleAttributeSet attributeSet) {
		super();
		_simple_attributeSet = attributeSet;
	}
	
	public SimpleAttributeSet getAttributes(){
		return _simple_attributeSet;
	}
	
	public void setAttributes(SimpleAttributeSet attributeSet){
		_simple_attributeSet = attributeSet;
	}
		
//	Serialisable

	public void WriteXML(PrintWriter out)
	{
		javax.swing.text.SimpleAttributeSet attr=_simple_attributeSet;
		out.write("<"+style+" ");
		String fonts=StyleConstants.getFontFamily(attr);
		out.write(new String("fontname=\""+fonts+"\" "));
		int sizei=StyleConstants.getFontSize(attr);
		out.write(new String("fontsize=\""+sizei+"\" "));
		// The mask keeps only the 24 RGB bits, and toHexString adds no leading zeros, e.g. pure
		// blue gives "#ff" and black gives "#0"; htmlcolor2javacolor reads these short forms back
		// to the same colour.
		String col=new String("#"+Integer.toHexString(StyleConstants.getForeground(attr).getRGB()& 0xffffff));
		out.write(new String("foreground=\""+col+"\" "));
		col=new String("#"+Integer.toHexString(StyleConstants.getBackground(attr).getRGB()& 0xffffff));
		out.write(new String("background=\""+col+"\" "));
		String at=new String("underline=\""+StyleConstants.isUnderline(attr)+"\" ");
		out.write(at);
		
		at=new String("bold=\""+StyleConstants.isBold(attr)+"\" ");
		out.write(at);
		
		at=new String("italic=\""+StyleConstants.isItalic(attr)+"\" ");
		out.write(at);
		
		at=new String("superscript=\""+StyleConstants.isSuperscript(attr)+"\" ");
		out.write(at);
		
		at=new String("subscript=\""+StyleConstants.isSubscript(attr)+"\" ");
		out.write(at);
		
		at=new String("strikethrough=\""+StyleConstants.isStrikeThrough(attr)+"\" ");
		out.write(at);
		out.write("/>\n");
		out.flush();	
	}

	public String getXMLName(int type)
	{
		return style;
	}
	
	/** Cette méthode renvoie le code HTML donc le code couleur en hexadécimal d'une couleur
	 * en langage java 
	 * @param c est de type Color correspond à la couleur en Java
	 * @return le code sous forme String que l'on peut écrire dans le fichier HTML
	 */
	private String getHtmlColor(Color c){
		int red = c.getRed();
		int blue = c.getBlue();
		int green = c.getGreen();
		
		// Unlike WriteXML, each component is padded to two hex digits, e.g. Color(3, 255, 16)
		// gives "#03ff10", in red, green, blue order.
		String red_s = Integer.toHexString(red);
		String blue_s = Integer.toHexString(blue);
		String green_s = Integer.toHexString(green);

		//transformer la couleur hexa à une valeur sur 2 caractères
		if (red_s.length() == 1)
		{
			red_s = "0" + red_s;
		}

		if (blue_s.length() == 1)
		{
			blue_s = "0" + blue_s;
		}

		if (green_s.length() == 1)
		{
			green_s = "0" + green_s;
		}
		
		
		return "#"+red_s+green_s+blue_s;
	}
	
	/**Cette méthode permet d'écrire une ligne dans un fichier html 
	 * { font-family: "Times New Roman";color:#33FF00;background-color:#0033CC;text-decoration:underline;font-weight:bold;font-style:italic}
	 * 
	 * @param out c'est le PrintWriter sur lequel on se trouve
	 */
	public void WriteStyleHTML(PrintWriter out){
		
		javax.swing.text.SimpleAttributeSet attr=_simple_attributeSet;

		out.write(" { ");
		
		//nom de la font
		String fonts=StyleConstants.getFontFamily(attr);
		out.write(new String("font-family:\""+fonts+"\";"));
		
		//taille de la font
		int sizei=StyleConstants.getFontSize(attr);
		// The size is written without a unit, e.g. "font-size:12;".
		out.write(new String("font-size:"+sizei+";"));
		
		//couleur de la font
		String col = new String(getHtmlColor(StyleConstants.getForeground(attr)));
		out.write(new String("color:"+	col+";"));
		
		//couleur du fond
		col = new String(getHtmlColor(StyleConstants.getBackground(attr)));
		// The background colour has no trailing semicolon, so each optional declaration below
		// starts with its own ";" and the closing brace follows the last one directly.
		out.write(new String("background-color:"+col));
		
		//text-decoration: une ligne
		if(StyleConstants.isUnderline(attr)){
			String at = new	String(	";text-decoration:underline");
		out.write(at);
		}

		//text-decoration: peut	également	inclure	des	caractères	"gras"	ou	"italique"
		if(	StyleConstants.isItalic(attr)	){String at=new String(";font-style:italic");
		out.write(at);
		}
		if(	StyleConstants.isBold(attr)	){String at = new String(";font-weight:bold");
		out.write(at);
		}
		
		out.write("}\n");
		out.flush();	
	}
	
	static public SampleStyle IsMe(String name)
	{
		// Returns a black-on-white default when name is exactly "SampleStyle" and null for any
		// other name; a null name throws.
		if(name.equals(style))
		return new SampleStyle();
		return null;
	}
	
	public void lectXML(Attributes attributes, Vector construct) 
	{
		SimpleAttributeSet attr=new SimpleAttributeSet();
		
		String font=attributes.getValue(this.fontname);
		// Every attribute is required: a missing one makes getValue return null, and parseInt, the
		// colour parsing or equals then throws before any attribute is set.
		int taille= Integer.parseInt(attributes.getValue(this.fontsize));
		Color fore=htmlcolor2javacolor(attributes.getValue(this.foreground));
		Color back=htmlcolor2javacolor(attributes.getValue(this.background));
		
		boolean under = attributes.getValue(this.underline).equals("true");
		
		boolean bold = attributes.getValue(this.bold).equals("true");
		boolean italic	= attributes.getValue(this.italic).equals("true");
		
		boolean superscript = attributes.getValue(this.superscript).equals("true");
		boolean subscript = attributes.getValue(this.subscript).equals("true");
		boolean strikethrough = attributes.getValue(this.strikethrough).equals("true");
		
		//		 add the new attribute set
		StyleConstants.setFontFamily(attr, font);
		StyleConstants.setBackground(attr,back);
		StyleConstants.setForeground(attr, fore);
		StyleConstants.setFontSize(attr, taille);
		StyleConstants.setUnderline(attr,under);
		StyleConstants.setBold(attr, bold);
		StyleConstants.setItalic(attr, italic);
		
		StyleConstants.setSuperscript(attr, superscript);
		StyleConstants.setSubscript(attr, subscript);
		StyleConstants.setStrikeThrough(attr, strikethrough);
		
		// The old attribute set is replaced, not changed, so a set obtained earlier through
		// getAttributes keeps the previous values.
		setAttributes(attr);
	}

	public void lectXML2(Attributes attributes, Vector construct){
	}


}
