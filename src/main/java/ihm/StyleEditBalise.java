/*
 * Shows a scrollable panel of read-only style samples, one per balise of a ListeBalise, each
 * printed in that balise's own attributes, and reports clicks on them. UpDate builds one RTFLabel
 * per balise into a grid inside _window and keeps it in _rtflabel. Activate, Activ and ActivAll
 * switch labels on or off, and Clear empties both. A click on an active label calls changed, which
 * posts a StyleEditBaliseEvent on the system event queue. When AWT hands that event back to
 * processEvent, it goes to the single registered StyleEditBaliseListener as BaliseInserted.
 */
package ihm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import logique.Balise;
import logique.ListeBalise;

import myEvent.StyleEditBaliseEvent;
import myEvent.StyleEditBaliseListener;

import tools.LogFile;

class StyleEditBalise extends JScrollPane
    {
    private ListeBalise _liste_balise;
    private JViewport _window;
    /**
     * Every RTFLabel built by UpDate, in list order; the Vector starts with room for 10 and grows
     * by 10.
     */
    private Vector _rtflabel;
    public MainFrame _mainFrame;
    /**
     * File name read by GereDefault; FileReader resolves a relative name against the working
     * directory.
     */
    public static String default_dtd = "Default.dtd";
    public MainFrame getMainFrame()
        {
        return _mainFrame;
        }

    /**
     * At most one listener is kept; transient, so it is left out if this component is serialized.
     */
    transient StyleEditBaliseListener listener;
    /**
     * A second registration throws TooManyListenersException and keeps the first listener; nothing
     * here removes one.
     */
    public synchronized void addStyleEditBaliseListener(StyleEditBaliseListener l) throws TooManyListenersException
        {
        if (listener == null)
            {
            listener = l;
            } else
            {
            throw new TooManyListenersException();
            }
        }
    protected  void processEvent(AWTEvent evt)
        {
        // Only StyleEditBaliseEvent is intercepted; every other event keeps the normal Swing
        // handling.
        if (evt instanceof StyleEditBaliseEvent)
            {
            processStyleEditBaliseEvent((StyleEditBaliseEvent) evt);
            return;
            }
        super.processEvent(evt);
        }
    /**
     * Does nothing when no listener is registered, so clicks made before registration are dropped.
     */
    protected void processStyleEditBaliseEvent(StyleEditBaliseEvent evt)
        {
        if (listener != null)
            listener.BaliseInserted(evt);
        }
    /**
     * Posting to the queue instead of calling the listener directly defers BaliseInserted until
     * the current mouse handler has returned and the queue dispatches the event.
     */
    public void changed(Balise b)
        {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new StyleEditBaliseEvent(this, b));
        }
    /**
     * Pairs a balise with the NTextField that displays it; the field is added to the panel passed
     * to the constructor.
     */
    static class RTFLabel
        {
        private Balise balise;
        private NTextField _textfield;
        /**
         * Read-only text pane acting as a clickable button: while _actif it shows a raised border
         * on hover, a lowered one while pressed, and a plain 2-pixel margin otherwise.
         */
        public static class  NTextField extends JTextPane implements MouseListener
            {
            protected Balise _balise;
            protected StyleEditBalise _master;
            protected Border m_raised;
            protected Border m_lowered;
            protected Border m_inactive;
            /**
             * Whether clicks and border feedback are on; true from construction.
             */
            protected boolean _actif;
			private final RTFLabel label;
            public NTextField(
                RTFLabel label,
                Balise balise,
                StyleEditBalise master)
                {
					this.label=label;
                _balise = balise;
                _master = master;
                m_raised = new BevelBorder(BevelBorder.RAISED);
                m_lowered = new BevelBorder(BevelBorder.LOWERED);
                m_inactive = new EmptyBorder(2, 2, 2, 2);
                setBorder(m_inactive);
                addMouseListener(this);
                // Clicks do not take keyboard focus.
                setRequestFocusEnabled(false);
                _actif = true;
                }
            /**
             * Enabled gives a white background and makes the field visible. Disabled gives a red
             * background, and hides the field only when the main frame's tag-visibility preference
             * is true. The preference is reached through label.owner, so the owner must have a
             * MainFrame.
             */
            public void setEnabled(boolean enable)
                {
                boolean tagVisible =
						label.owner
                        .getMainFrame()
                        .getTabbedPreference()
                        .getPreference()
                        .getTagVisibility();
                if (enable)
                    {
                    setBackground(new Color(255, 255, 255));
                    setVisible(true);
                    } else
                    {
                    setBackground(new Color(220, 0, 0));
                    if (tagVisible)
                        {
                        setVisible(false);
                        }
                    }
                }
            public void setActif(boolean actif)
                {
                _actif = actif;
                if (!_actif)
                    setEnabled(false);
                else
                    {
                    setEnabled(true);
                    }
                }
            /**
             * Can only switch the field off: a balise name missing from v deactivates it, while a
             * name that is present leaves the current state as it is.
             */
            public void setActif(Vector v)
                {
                String name = _balise.getName();
                if (!v.contains(name))
                    setActif(false);
                }
            /**
             * Only active fields report the click, through _master.changed with this field's
             * balise.
             */
            public void mouseClicked(MouseEvent e)
                {
                LogFile.println("StyleEditBalise::mouseClicked");
                if (_actif)
                    _master.changed(_balise);
                }
            public void mousePressed(MouseEvent e)
                {
                if (_actif)
                    setBorder(m_lowered);
                }
            public void mouseReleased(MouseEvent e)
                {
                if (_actif)
                    setBorder(m_inactive);
                }
            public void mouseEntered(MouseEvent e)
                {
                if (_actif)
                    setBorder(m_raised);
                }
            public void mouseExited(MouseEvent e)
                {
                if (_actif)
                    setBorder(m_inactive);
                }
            }
		private final StyleEditBalise owner;
        /**
         * owner supplies the main frame for preferences and master receives clicks; UpDate passes
         * the same StyleEditBalise for both.
         */
        public RTFLabel(
                StyleEditBalise owner,
            Balise b,
            StyleEditBalise master,
            JPanel p_name)
            {
            this.owner=owner;
            _textfield =
                new NTextField(
                    this,
                    b,
                    master);
            _textfield.setEditorKit(new StyledEditorKit());
            balise = b;
            // Each label gets its own document and StyleContext, so styles inserted in one do not
            // reach the others.
            _textfield.setDocument(
                new DefaultStyledDocument(new StyleContext()));
            _textfield.setDoubleBuffered(true);
            _textfield.setEditable(false);
            try
                {
                // The balise text is inserted with the balise's own attribute set, so the sample
                // shows the style it stands for. A failure is only logged, and the field is still
                // added, possibly empty.
                _textfield.getDocument().insertString(0, b.toString(), b.getAttribut());
                } catch (Exception e)
                {
                LogFile.println(e);
                }
            p_name.add(_textfield);
            }
        public void setActif(boolean actif)
            {
            _textfield.setActif(actif);
            }
        public void setActif(Vector v)
            {
            _textfield.setActif(v);
            }
        }
    /**
     * Reads default_dtd one character at a time; any exception, including a missing file, is
     * swallowed.
     */
    public void GereDefault()
        {
        try
            {
            FileReader fichier = new FileReader(default_dtd);
            String contenu = new String();
            int c = 0;
            char[] v = new char[1];
            while ((c = fichier.read()) != -1)
                {
                v[0] = (char) c;
                contenu = contenu.concat(new String(v));
                }
            fichier.close();
            } catch (Exception e)
            {
            }
        }
    /**
     * Scroll pane whose view is a bare JViewport; UpDate adds the label panel to it.
     */
    public StyleEditBalise(MainFrame mainFrame)
        {
        super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_ALWAYS);
        setSize(600, 400);
        _window = new JViewport();
        setViewportView(_window);
        _rtflabel = new Vector(10, 10);
        _mainFrame = mainFrame;
        setVisible(true);
        }
    /**
     * Appends labels without removing earlier ones, so Clear must come first or a second set is
     * added. The grid has one row per balise, with 10-pixel horizontal and 2-pixel vertical gaps,
     * and sits on the west side of a titled panel.
     */
    public void UpDate(ListeBalise liste_balise)
        {
        LogFile.println("#####################UPDATESTYLEEDITBALSE");
        LogFile.println(liste_balise);
        JPanel checking = new JPanel(new BorderLayout());
        JPanel p_name = new JPanel(new GridLayout(liste_balise.size(), 1, 10, 2));
        checking.setBorder(
            new TitledBorder(new EtchedBorder(), "Style des Balises"));
        for (int j = 0; j < liste_balise.size(); j++)
            {
            Balise b = (Balise) liste_balise.get(j);
            RTFLabel label =
                new RTFLabel(this, b, this, p_name);
            _rtflabel.add(label);
            }
        checking.add(p_name, BorderLayout.WEST);
        _window.add(checking);
        // Hiding and then showing again makes Swing lay out and paint the newly added panel.
        setVisible(false);
        setVisible(true);
        }
    /**
     * Switches on the label of the balise b.
     */
    public void Activate(Balise b)
        {
        // Matches by identity (==), not equals, so b must be the same object that UpDate received.
        for (int i = 0; i < _rtflabel.size(); i++)
            {
            RTFLabel label = (RTFLabel) _rtflabel.get(i);
            if (label.balise == b)
                label.setActif(true);
            }
        }
    /**
     * Removes every label, before a new balise list is shown.
     */
    public void Clear()
        {
        _rtflabel.clear();
        _window.removeAll();
        }
    /**
     * Switches off every label whose balise name is missing from s. Labels already off stay off;
     * ActivAll(true) turns them back on.
     */
    public void Activ(Vector s)
        {
        for (int i = 0; i < _rtflabel.size(); i++)
            {
            ((RTFLabel) _rtflabel.get(i)).setActif(s);
            }
        }
    public void ActivAll(boolean b)
        {
        for (int i = 0; i < _rtflabel.size(); i++)
            {
            ((RTFLabel) _rtflabel.get(i)).setActif(b);
            }
        }
}
