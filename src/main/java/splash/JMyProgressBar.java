/*
 * A progress bar that keeps the JProgressBar constructors unchanged and gets its look from
 * JMyProgressBarUI, which updateUI installs.
 */
package splash;

import javax.swing.JProgressBar;

public class JMyProgressBar extends JProgressBar
{
  private static final String uiClassID = "JMyProgressBarUI";

  public JMyProgressBar()
  {
    super();
  }

  public JMyProgressBar(int orient)
  {
  super(orient);
  }

  public JMyProgressBar(int min, int max)
  {
    super(min, max);
  }

  public JMyProgressBar(int orient, int min, int max)
  {
    super(orient, min, max);
  }

  public String getUIClassID()
  {
    return uiClassID;
  }

  public void updateUI()
  {
    // Builds the delegate directly rather than through the look-and-feel defaults.
    setUI( (JMyProgressBarUI) JMyProgressBarUI.createUI(this));
  }

}
