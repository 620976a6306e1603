/*
 * Groups three text styles into one "Font" element. WriteXML writes the plain-text, tag and sample
 * styles in that order, and lectXML takes them back from the parsed children, which arrive last
 * first. Preference builds an instance from its own fields for each save and reads the three
 * styles out after a load.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class PFont implements XmlSerialisable {

	TextStyle _textstyle;
	TagStyle _tagstyle;
	SampleStyle _samplestyle;

	public TextStyle getAttributesPlainText() {
		return _textstyle;
	}

	public TagStyle getAttributesTagBody() {
		return _tagstyle;
	}

	public SampleStyle getAttributesSampleText() {
		return _samplestyle;
	}

	public PFont(TextStyle plainText, TagStyle tagBody, SampleStyle sampleText) {
		this._textstyle=plainText;
		this._tagstyle=tagBody;
		this._samplestyle=sampleText;
	}

	public PFont() {
		
	}
	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#getXMLName(int)
	 */
	public String getXMLName(int type) {
		return "Font";
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#WriteXML(java.io.PrintWriter)
	 */
	public void WriteXML(PrintWriter out) {
		// All three styles must be set, through the three-argument constructor or lectXML; the
		// no-argument constructor leaves them null, and writing would then fail.
		out.write("<Font>\n ");
		_textstyle.WriteXML(out);
		_tagstyle.WriteXML(out);
		_samplestyle.WriteXML(out);
		out.write("</Font>\n");

	}

	public void lectXML(Attributes attributes, Vector construct) {
		tools.LogFile.println("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00dfattribut " +  attributes.getLength());
		
		tools.LogFile.println("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00dfconstruct "+construct.size());
		// Index 0 holds the last written child, so the order here is sample, tag, text; fewer than
		// three children, or a different order, throws.
		tools.LogFile.println("construct 0"+construct.get(0).getClass().getName());
		this._samplestyle=(SampleStyle)construct.get(0);
		tools.LogFile.println("construct 1"+construct.get(1).getClass().getName());
		this._tagstyle=(TagStyle)construct.get(1);
		tools.LogFile.println("construct 2"+construct.get(2).getClass().getName());
		this._textstyle=(TextStyle)construct.get(2);

	}

	public void lectXML2(Attributes attributes, Vector construct) {

	}

}
