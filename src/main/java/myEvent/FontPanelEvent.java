/*
 * AWT event carrying a text attribute set, and optionally a sample string, from its source; it is
 * created already marked consumed.
 */
package myEvent;

import java.awt.AWTEvent;

import javax.swing.text.SimpleAttributeSet;

public class FontPanelEvent extends AWTEvent
{
	SimpleAttributeSet request;

	static final int BUTTON_CLICK_EVENT = 2099;

	String _exemple;

	public FontPanelEvent( Object source, SimpleAttributeSet request )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
		consumed = true;
		this._exemple = null;
	}

	public FontPanelEvent( Object source, String exemple, SimpleAttributeSet request )
	{
		this( source, request );
		// new String copies the sample, so a null exemple throws NullPointerException here;
		// callers with no sample use the two-argument constructor, which leaves it null.
		this._exemple = new String( exemple );
	}

	public SimpleAttributeSet getAttribute()
	{
		return request;
	}

	public String getExemple()
	{
		return this._exemple;
	}

	public String paramString()
	{
		return getAttribute() + super.paramString();
	}
}
