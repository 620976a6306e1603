package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Preference section with the default directory, DTD file and default style, stored as the
 * attributes of one "File" element.
 */
public class PFile implements XmlSerialisable {

	String _defaultDirectorie;
	String _dtdfile;
	String _default_style;

	public String getDefaultDirectorie() {
		return _defaultDirectorie;
	}
	public String getDTDFile()
	{
		return _dtdfile;
	}


	public String getDefaultStyle(){
		return _default_style;
	}
	
	/**
	 * @param defaultDirectorie
	 * @param dtdFile
	 * @param defaultStyle
	 */
	public PFile(String defaultDirectorie, String dtdFile,String defaultStyle) {
		 this._defaultDirectorie=defaultDirectorie;
		 this._dtdfile=dtdFile;
		 this._default_style= defaultStyle;
	}

	public PFile() {
		
	}
	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#getXMLName(int)
	 */
	public String getXMLName(int type) {
		return "File";
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#WriteXML(java.io.PrintWriter)
	 */
	public void WriteXML(PrintWriter out) {
		out.write("<File ");
		// Values are escaped so that "&", "<" or a double quote reads back as it was. A null field is
		// written as the text "null", and reading it back gives the string "null", not null.
		out.write(" directorie=\""+SemantiqueRule.echappeXML(_defaultDirectorie)+"\""
				  + " dtdfile=\""+SemantiqueRule.echappeXML(_dtdfile) +"\""
				  + " defaultstyle=\""+SemantiqueRule.echappeXML(_default_style)+"\"");
		out.write("/>\n");

	}

	/**
	 * An attribute missing from the element gives null through the SAX Attributes lookup, and that
	 * null is then kept.
	 */
	public void lectXML(Attributes attributes, Vector construct) {
	       _defaultDirectorie=attributes.getValue("directorie");
	       _dtdfile=attributes.getValue("dtdfile");
	       _default_style=attributes.getValue("defaultstyle");

	}

	public void lectXML2(Attributes attributes, Vector construct) {

	}

}
