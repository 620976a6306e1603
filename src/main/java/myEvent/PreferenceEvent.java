/*
 * AWT event handing a Preference from its source to listeners; it is not marked consumed, and
 * paramString leaves the payload out.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Preference;

public class PreferenceEvent extends AWTEvent
{
	private Preference request;

	static final int BUTTON_CLICK_EVENT = 2100;

	public PreferenceEvent( Object source, Preference request )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
	}

	public Preference getAttribute()
	{
		return request;
	}

	public String paramString()
	{
		return super.paramString();
	}
}
