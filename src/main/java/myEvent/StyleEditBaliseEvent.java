/*
 * AWT event carrying a Balise from its source, created already marked consumed; paramString puts
 * the Balise's string form before the standard description.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Balise;

public class StyleEditBaliseEvent extends AWTEvent
{
	Balise request;

	static final int BUTTON_CLICK_EVENT = 2199;

	public StyleEditBaliseEvent( Object source, Balise request )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
		consumed = true;
	}

	public Balise getAttribute()
	{
		return request;
	}

	public String paramString()
	{
		return getAttribute() + super.paramString();
	}
}
