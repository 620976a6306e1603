/*
 * AWT event handing a SemantiqueRule from its source to listeners; it uses id 2100, the same as
 * PreferenceEvent, so the id alone cannot tell the two apart.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.SemantiqueRule;

public class SemantiquePanelEvent extends AWTEvent
{
	private SemantiqueRule request;

	static final int BUTTON_CLICK_EVENT = 2100;

	public SemantiquePanelEvent( Object source, SemantiqueRule request )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
	}

	public SemantiqueRule getAttribute()
	{
		return request;
	}

	public String paramString()
	{
		return super.paramString();
	}
}
