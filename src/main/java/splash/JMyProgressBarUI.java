package splash;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * UI delegate of JMyProgressBar; draws the bar the basic way.
 */
public class JMyProgressBarUI extends BasicProgressBarUI
{
  /**
   * Called from the JProgressBar constructor, before the fields of JMyProgressBar are set, so the
   * component is not looked at here.
   */
  public static ComponentUI createUI(JComponent c)
  {
    // A new delegate for each bar, so no state is shared between bars.
    return new JMyProgressBarUI();
  }
}
