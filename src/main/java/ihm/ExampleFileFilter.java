package ihm;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter on file extensions. Directories are always shown so the user can browse;
 * extensions are compared without case, and a filter with no extension accepts every file.
 */
public class ExampleFileFilter extends FileFilter
{
	protected Vector _extensions;
	protected String _description;

	public ExampleFileFilter()
	{
		_extensions=new Vector();
	}

	/**
	 * The extension is given without the dot, e.g. "xml".
	 */
	public void addExtension(String extension)
	{
		// Stored in lower case, so accept compares without regard to case.
		_extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		_description=description;
	}

	public String getDescription()
	{
		return _description;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory() || _extensions.isEmpty())
			return true;
		String name=f.getName();
		int dot=name.lastIndexOf('.');
		if (dot<0)
			return false;
		// Only the text after the last dot counts: "a.tar.gz" matches "gz", and a name ending in a
		// dot matches only an empty extension.
		return _extensions.contains(name.substring(dot+1).toLowerCase());
	}
}
