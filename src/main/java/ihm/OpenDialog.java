package ihm;

import logique.ListeBalise;

/**
 * The SaveDialog choice, used to pick which balises of a loaded list to keep.
 */
public class OpenDialog extends SaveDialog
{
	public OpenDialog(ListeBalise liste)
	{
		// The same check boxes and buttons as when saving; only the title differs.
		super(liste,"Load balises");
	}
}
