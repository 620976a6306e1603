/*
 * Carries the display options as raw attribute strings for the "Option" element; Preference fills
 * it from its booleans and ints with Boolean.toString and Integer.toString before writing, and
 * converts the strings back after reading.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public class POption implements XmlSerialisable {
	String _both;
	String _strictDTD;
	String _tagVisibility;
	String _textSize;
	String _tagSize;

	public String getBoth() {
		return _both;
	}

	public String getStrictDTD() {
		return _strictDTD;
	}

	public String getTagVisibility() {
		return _tagVisibility;
	}

	public String getTextSize() {
		return _textSize;
	}

	public String getTagSize() {
		return _tagSize;
	}

	public POption(String both, String strictDTD, String tagVisibility, String textSize, String tagSize) {
		this._both=both;
		this._strictDTD=strictDTD;
		this._tagVisibility=tagVisibility;
		this._textSize=textSize;
		this._tagSize=tagSize;
	}

	public POption() {
		
	}
	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#getXMLName(int)
	 */
	public String getXMLName(int type) {
		return "Option";
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#WriteXML(java.io.PrintWriter)
	 */
	public void WriteXML(PrintWriter out) {
		out.write("<Option ");
		// Each value goes between quotes as it is, and a null field comes out as the text "null".
		out.write(" both="+"\""+_both+"\""
				   + " strictDTD="+"\""+_strictDTD+"\"");
		out.write(" tagVisibility="+"\""+_tagVisibility+"\""
				   + " textSize="+"\""+_textSize+"\"");
		out.write(" tagSize="+"\""+_tagSize+"\"");		
		out.write("/>\n");

	}

	public void lectXML(Attributes attributes, Vector construct) {
		        // SAX getValue gives null for an attribute the element lacks, so a missing option
		        // stays null here and Preference then keeps its own default for it.
		        this._both=attributes.getValue("both");
		        this._strictDTD=attributes.getValue("strictDTD");
		        this._tagVisibility=attributes.getValue("tagVisibility");
		        this._textSize=attributes.getValue("textSize");
		        this._tagSize=attributes.getValue("tagSize");
	}

	public void lectXML2(Attributes attributes, Vector construct) {

	}
}
