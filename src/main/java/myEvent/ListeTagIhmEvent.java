/*
 * AWT event describing an action on a tag list: a Tag, its row and a semantic code taken from the
 * SEMANTIQUE constants. It is created already marked consumed.
 */
package myEvent;

import java.awt.AWTEvent;

import logique.Tag;

public class ListeTagIhmEvent extends AWTEvent
{
	Tag request;

	int ligne;

	int sem;

	public static int SEMANTIQUE_ACTIF = 0;

	public static int SEMANTIQUE_ACTIF2 = 3;

	public static int SEMANTIQUE_SELECTIONNE = 1;

	public static int SEMANTIQUE_NONSELECTIONNE = 4;

	static final int BUTTON_CLICK_EVENT = 2299;

	/**
	 * Carries only the semantic code; the tag stays null and the row stays 0.
	 */
	public ListeTagIhmEvent( Object source, int semantique )
	{
		super( source, BUTTON_CLICK_EVENT );
		sem = semantique;
		consumed = true;
	}

	public ListeTagIhmEvent( Object source, Tag request, int ligne,
			int semantique )
	{
		super( source, BUTTON_CLICK_EVENT );
		this.request = request;
		this.ligne = ligne;
		this.sem = semantique;
		consumed = true;
	}

	public int getLigne()
	{
		return ligne;
	}

	public int getSemantic()
	{
		return sem;
	}

	public Tag getAttribute()
	{
		return request;
	}

	public String paramString()
	{
		return getAttribute() + super.paramString();
	}
}
