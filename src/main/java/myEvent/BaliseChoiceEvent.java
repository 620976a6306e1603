/*
 * AWT event carrying a request string from its source; it is created already marked consumed, and
 * paramString puts that string before the standard description.
 */
package myEvent;

import java.awt.AWTEvent;

public class BaliseChoiceEvent extends AWTEvent
{
	String request;

	static final int BUTTON_CLICK_EVENT = 2105;

	public BaliseChoiceEvent( Object source, String request )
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
