/*
 * New-document action. It empties the tag list and the editor text, passes both to the tag view,
 * and titles the window as an untitled document.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import logique.ListeTag;

class MainFrame$18 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$18( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		// The tag list is replaced before the text, so the tag view gets matching empty data.
		frame._listetag = new ListeTag();

		frame._text1.setDocument(new String(""));
		frame._listetagihm.SetTag(
					frame._listetag,
					frame._text1.getDocument(),
					frame._dtdtree);
		frame._text1.initLoad();
		frame.setTitle( "Untitled document" );

	}
}
