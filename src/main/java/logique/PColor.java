package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Preference section holding the default colour list; it is written and read back as a "Colors"
 * element.
 */
public class PColor implements XmlSerialisable{

	Vector _colorDefault;

	public Vector getColorDefault() {
		return _colorDefault;
	}

	public PColor(Vector c)
	{
		_colorDefault = c;
	}
	
	public PColor() {
		
		
	}
	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#getXMLName(int)
	 */
	public String getXMLName(int type) {
		return "Colors";
	}

	/* (non-Javadoc)
	 * @see logique.XmlSerialisable#WriteXML(java.io.PrintWriter)
	 */
	public void WriteXML(PrintWriter out) {
		out.write("<Colors>\n");
		for(int i=0;i<_colorDefault.size();i++)
		{
			// Each entry must be a java.awt.Color; any other type fails this cast with a
			// ClassCastException.
			myColor c = new myColor((Color)_colorDefault.get(i));
			c.WriteXML(out);
		}
		out.write("</Colors>\n");

	}

	/**
	 * Rebuilds the list from the parsed children, which must all be myColor objects; the reader
	 * gives the last child first, so each colour goes in front to keep the child order.
	 */
	public void lectXML(Attributes attributes, Vector construct) {
		  tools.LogFile.println("**********TAILLE "+construct.size());
		  this._colorDefault=new Vector();
		  if (construct.size()>0)
			  tools.LogFile.println("construct "+construct.get(0).getClass().getName());
		  for(int i=0;i< construct.size();i++)
		  {
			  tools.LogFile.println("construct "+i+construct.get(i).getClass().getName());	
			 this._colorDefault.add(0, ((myColor)construct.get(i))._color  );	  
		  }

	}

	public void lectXML2(Attributes attributes, Vector construct) {

	}

}
