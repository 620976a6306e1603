/*
 * Loads the text file passed to the constructor into the editor as a plain document with no tags,
 * then refreshes the tag view and the title. No dialog and no cursor change are involved.
 */
package ihm;

import java.io.File;

import javax.swing.JOptionPane;

import logique.ListeTag;

class MainFrame$17 extends Thread
{
	private final File chosenFile;
	private final MainFrame frame;

	MainFrame$17( final MainFrame frame, final File chosenFile)
	{
		this.frame = frame;
		this.chosenFile = chosenFile;
	}

	public void run()
	{
		try
		{
			frame._listetag = new ListeTag();
			frame._text1.load(chosenFile);
			frame._text1 . repaintTag( frame._listetag );
			frame._text1 . initLoad();
			frame._listetagihm . SetTag(
					frame._listetag,
					frame._text1 . getDocument( ),
					frame._dtdtree);
			frame . setTitle( chosenFile.getName( ) );
		}
		catch ( Exception ex )
		{
			// The error goes to standard output and a dialog is shown. By this point the frame's
			// tag list has already been replaced by an empty one.
			System.out.println(ex);
			JOptionPane.showMessageDialog(frame,"Error during reading of the text file\n");
		}

	}
}
