/*
 * Shows the open dialog for MainFrame$15. If the user approves, it loads the chosen text file into
 * the editor with an empty tag list, then refreshes the tag view and the window title.
 */
package ihm;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

import logique.ListeTag;

import tools.LogFile;

class MainFrame$16 extends Thread
{
	private final JFileChooser chooser;
	private final MainFrame$15 owner;

	MainFrame$16( final MainFrame$15 owner, final JFileChooser chooser)
	{
		this.owner=owner;
		this.chooser=chooser;
	}

	public void run()
	{
		if( chooser.showOpenDialog(owner.frame)
			== JFileChooser.APPROVE_OPTION)
		{
			owner.frame.repaint();
			owner.frame._directorie = chooser.getCurrentDirectory();
			File fChoosen = chooser.getSelectedFile();
			try
			{
				// The empty tag list is set before loading, so tags from the previous document are
				// not painted over the plain text.
				owner.frame._listetag=new ListeTag();
				owner.frame._text1.load(fChoosen);
				owner.frame._text1.repaintTag( owner.frame._listetag );
				owner.frame._text1.initLoad();
				owner.frame._listetagihm.SetTag(
						owner.frame._listetag,
						owner.frame._text1.getDocument(),
						owner.frame._dtdtree);
				owner.frame.setTitle( fChoosen.getName());
			}
			catch ( Exception ex ) {
							// Load errors are only logged, with no dialog.
							LogFile.println(ex);
						}
		}
		// The cursor is reset on both the approved path and the cancelled path.
		owner.frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

	}
}
