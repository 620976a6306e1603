/*
 * Holds every user preference in plain fields and saves or restores them as one XML document.
 * WriteXML wraps the fields in fresh PFile, POption, PFont, PColor and Toolbar objects and lets
 * each write its own child element inside "Preferences", in that order. On loading, the parser
 * builds those children first and passes them to lectXML, which unpacks them back into the fields.
 * The wrapper fields only hold the objects made by the last WriteXML call.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class Preference implements XmlSerialisable{

	  private Vector _colorDefault;
	  private String _defaultDirectorie;
	  private String _dtdfile;
	  private String _default_style;
	  private TextStyle _plainText;
	  private TagStyle _tagbody;
	  private SampleStyle _sampleText;
	  private boolean _both;
	  private Tooletat[]  _toolbarconf;
	  private boolean _strictDTD;
	  private boolean _tagVisibility;
	  /**
	   * Defaults used when a loaded Option element lacks textSize or tagSize; an instance from the
	   * no-argument constructor keeps them, with false for the booleans and null for the rest.
	   */
	  private int _textSize = 20;
	  private int _tagSize = 100;
	
	  private PFile _File;
	  private POption _Option;
	  private PFont _Font;
	  private PColor _Color;
	  private Toolbar _Toolbar;

	public boolean getBoth() {
		return _both;
	}

	public boolean getStrictDTD() {
		return _strictDTD;
	}

	public boolean getTagVisibility() {
		return _tagVisibility;
	}

	public int getTextSize() {
		return _textSize;
	}

	public int getTagSize() {
		return _tagSize;
	}

	public TextStyle getAttributesPlainText() {
		return _plainText;
	}

	public TagStyle getAttributesTagBody() {
		return _tagbody;
	}

	public SampleStyle getAttributesSampleText() {
		return _sampleText;
	}

	public Vector getColorDefault() {
		return _colorDefault;
	}

	public String getDefaultDirectorie() {
		return _defaultDirectorie;
	}
	public String getDTDFile()
	{
		return _dtdfile;
	}

	public String getDefaultStyle() {
		return _default_style;
	}

	public Tooletat[] getToolbarconf() {
		return _toolbarconf;
	}

	 
	  public Preference() {
		
	}
	  /**
	 * @param plainText
	 * @param tagBody
	 * @param sampleText
	 * @param both
	 * @param defaultDirectorie
	 * @param dtdFile
	 * @param color
	 * @param defaultstyle
	 * @param strictDTD
	 * @param toolbarconf
	 * @param tagVisibility
	 * @param textSize
	 * @param tagSize
	 */
	public Preference(TextStyle plainText, TagStyle tagBody, SampleStyle sampleText, boolean both,
			String defaultDirectorie, String dtdFile,Vector color, String defaultstyle,
			boolean strictDTD, Tooletat[] toolbarconf, boolean tagVisibility,  int textSize, int tagSize) {
		this._plainText=plainText;
		this._tagbody=tagBody;
		this._sampleText=sampleText;
		this._colorDefault=color;
		this._defaultDirectorie=defaultDirectorie;
		this._dtdfile=dtdFile;
		this._both=both;
		this._strictDTD=strictDTD;
		this._tagVisibility=tagVisibility;
		this._textSize=textSize;
		this._tagSize=tagSize;
		// Throws NullPointerException when defaultstyle is null, so a default style must always be
		// given.
		this._default_style= new String(defaultstyle);
		this._toolbarconf=toolbarconf;
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#getXMLName(int)
	 */
	public String getXMLName(int type) {
		return "Preferences";
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#WriteXML(java.io.PrintWriter)
	 */
	public void WriteXML(PrintWriter out) {
		// Starts with the XML declaration, so the output has to begin here; the closing tag below
		// has no newline after it.
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		out.write("<Preferences>\n");
		
		this._File=new PFile(_defaultDirectorie,_dtdfile,_default_style);
		_File.WriteXML(out);
		
		// The booleans become "true" or "false" and the sizes become decimal text, e.g. textSize
		// 20 is written as textSize="20".
		this._Option=new POption(Boolean.toString(_both),Boolean.toString(_strictDTD),
				Boolean.toString(_tagVisibility),Integer.toString(_textSize),Integer.toString(_tagSize));
		_Option.WriteXML(out);
		
		this._Font=new PFont(_plainText,_tagbody,_sampleText);
		_Font.WriteXML(out);
	
		this._Color=new PColor(_colorDefault);
		_Color.WriteXML(out);

	 
	    this._Toolbar=new Toolbar (_toolbarconf);
	    _Toolbar.WriteXML(out);

		
		out.write("</Preferences>");

	}

	/*
	 * The child elements arrive in reverse order: 0 Toolbar, 1 Colors, 2 Font, 3 Option, 4 File.
	 */
	public void lectXML(Attributes attributes, Vector construct) {
			       // Needs exactly this layout: fewer than five children throws an index
			       // exception, and a child of another class throws ClassCastException.
			       this._defaultDirectorie=((PFile)construct.get(4)).getDefaultDirectorie();
				   this._dtdfile=((PFile)construct.get(4)).getDTDFile();
				   // Only the exact text "true" sets a flag, so "TRUE" or "yes" read as false; a
				   // missing attribute leaves the current value.
				   if(((POption)construct.get(3)).getBoth()!=null)
					this._both=((POption)construct.get(3)).getBoth().equals("true");
				   if(((POption)construct.get(3)).getStrictDTD()!=null)
					this._strictDTD=((POption)construct.get(3)).getStrictDTD().equals("true");
				   if(((POption)construct.get(3)).getTagVisibility()!=null)
					this._tagVisibility=((POption)construct.get(3)).getTagVisibility().equals("true");
				   // A size that is not a decimal integer, such as "20px", makes parseInt throw
				   // NumberFormatException and stops the load midway, with the earlier fields
				   // already replaced.
				   if(((POption)construct.get(3)).getTextSize()!=null)
					this._textSize=Integer.parseInt(((POption)construct.get(3)).getTextSize());
				   if(((POption)construct.get(3)).getTagSize()!=null)
					this._tagSize=Integer.parseInt(((POption)construct.get(3)).getTagSize());
				  System.err.println(((POption)construct.get(3)).getStrictDTD()+ this._strictDTD);
				   this._default_style=((PFile)construct.get(4)).getDefaultStyle();
				    
					tools.LogFile.println("construct 2"+construct.get(2).getClass().getName());
				   // The Font children come last first, but PFont.lectXML has already put each
				   // style back in its own field, so these getters return them by kind.
				   this._plainText=((PFont)construct.get(2)).getAttributesPlainText();
					tools.LogFile.println("construct 2"+construct.get(2).getClass().getName());
				   this._tagbody=((PFont)construct.get(2)).getAttributesTagBody();   
					tools.LogFile.println("construct 2"+construct.get(2).getClass().getName());
				   this._sampleText=((PFont)construct.get(2)).getAttributesSampleText();
				   this._colorDefault=new Vector();
					   // The list is the one PColor.lectXML built, shared here rather than copied.
					   this._colorDefault=((PColor)construct.get(1)).getColorDefault();
					 this._toolbarconf =new Tooletat[13];
						 this._toolbarconf=((Toolbar)construct.get(0)).getToolbar();

	}

	public void lectXML2(Attributes attributes, Vector construct) {

	}

}
