package ihm;

/**
 * Filter on a single extension, built in one call.
 */
public class SimpleFilter extends ExampleFileFilter
{
	public SimpleFilter(String extension,String description)
	{
		// addExtension lower-cases, so "XML" and "xml" give the same filter.
		addExtension(extension);
		setDescription(description);
	}
}
