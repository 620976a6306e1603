/*
 * Checks an XML string by parsing it with the Xerces SAX parser and turns the first reported
 * problem into an XmlCheckerInformation. TestXml sets parser features from the strict flag,
 * registers a DTDValid handler and parses. A problem comes back either as a thrown
 * SAXParseException or as the exception the handler recorded. Line numbers are shifted by the
 * header count, so they point into the caller's own text.
 */
package xml;

import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import tools.LogFile;

public class XmlChecker
{

	private static final String DEFAULT_PARSER_NAME =
		"org.apache.xerces.parsers.SAXParser";

	/**
	 * Result of a check. The no-argument constructor means no problem: error false, line and
	 * column 0, message null. The other constructor marks an error.
	 */
	public class XmlCheckerInformation
	{
		private int nb_ligne;
		private int nb_char;
		private String message;
		private boolean error = false;

		public XmlCheckerInformation()
		{
		}
		public XmlCheckerInformation( int nb_ligne, int nb_char, String message )
		{
			this();
			this.error = true;
			this.nb_ligne = nb_ligne;
			this.nb_char = nb_char;
			this.message = message;
		}
		public boolean getError()
		{
			return this.error;
		}
		public int getNbChar()
		{
			return this.nb_char;
		}
		public int getNbLigne()
		{
			return this.nb_ligne;
		}
		public String getMessage()
		{
			return this.message;
		}
	}

	public class DTDValid
		extends DefaultHandler2
	{
		public SAXParseException getException()
		{
			return this.exception;
		}
		protected String _message = new String( "Perfect Compilation" );
    protected SAXParseException exception;
		protected boolean _error = false;
		public boolean IsError()
		{
			return this._error;
		}
		public String getMessage()
		{
			return this._message;
		}

		public void attributeDecl(
			String eName,
			String aName,
			String type,
			String valueDefault,
			String value) throws SAXException
		{
		}
		public void elementDecl(String name, String model) throws SAXException
		{
		}
		public void internalEntityDecl(String name, String value)
			throws SAXException
		{
		}
		public void externalEntityDecl(
			String name,
			String publicId,
			String systemId)
			throws SAXException
		{
		}

		/**
		 * Records the problem without throwing, so parsing goes on and a later call replaces the
		 * stored exception. TestXml reports only the last one recorded.
		 */
		public void error(SAXParseException ex)
		{
			LogFile.println(ex);
			this.exception = ex;
			this._message =
				new String("[Warning] Ligne:"+new Integer(ex.getLineNumber()).toString()+ex.getMessage() );
					;
			this._error = true;

		}
		public void fatalError(SAXParseException ex)
		{
			this.exception = ex;
			LogFile.println(ex);

			this._message =
				new String("[Warning] Ligne:"+new Integer(ex.getLineNumber()).toString()+ex.getMessage() );
					;
			this._error = true;

		}
		public void warning(SAXParseException ex)
		{
			LogFile.println(ex);
			this.exception = ex;
			this._message =
				new String("[Warning] Ligne:"+new Integer(ex.getLineNumber()).toString()+ex.getMessage() );
					;
			this._error = true;
		}

		/**
		 * An external entity declared in the checked text itself (its base is null) is read as
		 * empty. The DTD its DOCTYPE names (GenerateXML writes the DTD the user loaded there),
		 * read only by the strict check, and what that DTD includes are read as before.
		 */
		public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId)
		{
			if (baseURI == null && !"[dtd]".equals(name))
				return new InputSource(new StringReader(""));
			return null;
		}

	}
	
	public XmlCheckerInformation TestXml(String xml, int header,boolean strict)
	{

		DTDValid handler = new DTDValid();

		try
		{
			// The parser is loaded by class name, so if that class is absent the generic catch
			// reports line and column 0.
			XMLReader parser =
				(XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
			       // With strict false, validation, namespaces, schema checks and loading of the
			       // external DTD are all off, so only well-formedness is checked. External
			       // general entities stay off in both modes.
			       parser.setFeature("http://xml.org/sax/features/validation", strict);
			    parser.setFeature("http://xml.org/sax/features/namespaces", strict);
			    parser.setFeature("http://apache.org/xml/features/validation/schema", strict);
			    parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", strict);
			    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", strict);
			   
			// The string argument is parsed as XML content itself, not opened as a file path.
			InputSource source = new InputSource(new StringReader(xml));
			
			parser.setContentHandler(handler);
			parser.setErrorHandler(handler);
			parser.setEntityResolver(handler);
			parser.parse(source);
		}
		
		catch (SAXParseException e)
		{
			return new XmlCheckerInformation(e.getLineNumber() - header, e.getColumnNumber(), e.getMessage());
		}
		catch (Exception ee)
		{
			return new XmlCheckerInformation(0, 0, ee.getMessage());
		}
		// Problems passed to error or warning do not throw, so they are read back from the handler
		// after a normal return.
		if (handler.IsError())
		{
			SAXParseException e = handler.getException();
			return new XmlCheckerInformation(e.getLineNumber() - header, e.getColumnNumber(), e.getMessage());
		}
		return new XmlCheckerInformation();
	}
}
