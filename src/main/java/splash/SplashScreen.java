package splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

import tools.LogFile;

/**
 * This class represents the splash screen window.
 */
public class SplashScreen extends JWindow implements Runnable
{

  /**
   * Localization resource
   */
  protected ResourceBundle resbundle =
  ResourceBundle.getBundle("resources.teststrings", Locale.getDefault());

  /**
   * Loading thread
   */
  private Thread thread;

  /**
   * Set once loading is finished
   */
  private boolean finished;

  /**
   * The list of classes to load at startup.
   */
  private String[] classes;

  /**
   * The progress bar through which the status is shown.
   */
  private JMyProgressBar progress;

  /**
   * Centers a component.
   * Centers the component relative to the screen's
   * size. */
  public static void centerComponent(Component compo)
  {
    // Uses the component's current size, so call after pack() or the window will not be centered.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    compo.setLocation(new Point((d.width - compo.getSize().width) / 2,
    (d.height - compo.getSize().height) / 2));
  }

  /**
   * Builds a relative path under the "splash" directory with the platform separator, e.g.
   * "splash/splash.jpg" on Unix.
   */
  private String makeicon(String icon)
  {
    return new String(
	new StringBuffer().
	append("splash").
	append( System.getProperty("file.separator")).
	append(icon).toString() );
  }

  /**
   * Construct a splash screen with a message in the
   * progress bar when operations are being done. */
  public SplashScreen()
  {
    this(true); // show in loading mode
  }

  /**
   * With loading true, loads the class list and preloads each class before returning; otherwise it
   * only shows the window, and a click hides it.
   */
  public SplashScreen(boolean loading)
  {
    setBackground(Color.lightGray);
    JPanel pane = new JPanel(new BorderLayout());
    pane.setFont(new Font("Monospaced",Font.PLAIN,14));
    pane.add("North",new JLabel(new ImageIcon(makeicon("splash.jpg"))));
    progress = new JMyProgressBar(0, 100);
    progress.setStringPainted(true);
    progress.setFont(new Font("Monospaced",Font.BOLD,9));
    progress.setString("");
    progress.setBorder(new MatteBorder(0,1,1,1,Color.black));
    pane.add("Center",progress);
				pane.add("South",new JLabel("(C) 2002-03 Projet Demo (support@demo.example) " + resbundle.getString("Version")));
    pane.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    getContentPane().add(pane);
    // Pack before centering so centerComponent sees the real window size.
    pack();
    if (loading)
    {
      // The list must exist before run(), which walks it.
      createClassesList();
      thread = new Thread(this);
      thread.setDaemon(true);
      thread.setPriority(Thread.NORM_PRIORITY);
    }
    centerComponent(this);
    setVisible(true);
    if (loading)
      thread.run();
    else
      addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          setVisible(false);
        }});
  }

  /**
   * Reads one class name per line from the "classlist" resource next to this class; on a read
   * error it keeps the lines read so far.
   */
  private void createClassesList()
  {
    Vector buf = new Vector(30);
    BufferedReader in =
    new BufferedReader(
      new InputStreamReader(SplashScreen.class.getResourceAsStream("classlist")));
    try
    {
      String s;
LogFile.println("here");
      while ((s = in.readLine()) != null)
        buf.addElement(s);
      in.close();
    }
    catch (IOException ioe)
    {
      LogFile.println(ioe);
    }
    classes = new String[buf.size()];
    buf.copyInto(classes);
    buf = null;
  }

  /**
   * Loads the classes but
   * doesn't instantiate them.
   */
  public void run()
  {
    int i,j;
    String n,packs=getClass().getName();
    // "splash.SplashScreen" gives the prefix "splash."; a class in the default package gives "".
    if ((i=packs.lastIndexOf('.'))>=0)
      packs = packs.substring(0,i+1);
    else
      packs = "";
    for (i=0; i < classes.length; i++)
    {
      n = classes[i];
      if ((j=n.lastIndexOf('.'))<0)
	 n = packs + n;
      progress.setString(n);
      try
      {
        // Load failures are ignored so one bad entry does not stop the rest.
        Class.forName(n);
      }
      catch (Exception e)
      {
      }
      // Percent done after each class; with 3 classes this gives 33, 66, 100.
      progress.setValue(100*(i+1)/classes.length);
      LogFile.println( n+"is Loading");
    }
    finished = true;
    setText(resbundle.getString("startup.loading"));
    stop();
  }

  /**
   * Writes some text in the progress
   * bar once loading is finished.
   */
  public void setText(String text)
  {
    // Ignored until loading has finished, so the class names shown during loading are not
    // overwritten.
    if (finished)
      progress.setString(text);
  }

  /**
   * Sets the progress bar pourcentage.
   */
  public void setProgress(int percent)
  {
    if (finished)
      progress.setValue(percent);
  }

  /**
   * Stops the main loop.
   * Drops the reference to the loading thread.
   */
  public void stop()
  {
    thread = null;
  }

  /**
   * Disposes the window and
   * cleans up before garbage collecting.
   */
  public void finalize()
  throws Throwable
  {
    dispose();
    super.finalize();
    thread = null;
    classes = null;
    progress = null;
  } // finalize()

}
