/*
 * AWT event carrying a plain request string, created already marked consumed; paramString puts
 * that string before the standard description.
 */
package myEvent;

import java.awt.AWTEvent;

public class StringEvent extends AWTEvent
{
	String request;

	static final int BUTTON_CLICK_EVENT = 2107;

	public StringEvent( Object source, String request )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
		consumed = true;
	}

	public String getAttribute()
	{
		return request;
	}

	public String paramString()
	{
		return getAttribute() + super.paramString();
	}
}
