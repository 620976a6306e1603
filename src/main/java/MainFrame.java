/**
 * Entry point in the default package that passes its command-line arguments unchanged to
 * ihm.MainFrame.main.
 */
public class MainFrame
{
	public static void main(String[] args)
	{
		ihm.MainFrame.main(args);
	}
}
