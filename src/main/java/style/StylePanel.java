/*
 * Edits one Style through a two-tab panel, with Cancel and ok buttons below. The first tab edits
 * the font and is filled from the system's font families and a fixed size list; the second tab
 * edits the semantic style. set loads a Style into both tabs. The panel registers itself as
 * listener on each tab and forwards their change events to the one outer listener stored for each
 * kind, so those listeners must be registered before a tab raises an event. ok applies the
 * semantic tab's rule and then hides the owning dialog, while the dialog itself handles Cancel.
 */
package style;

import dialogtool.Alert;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.SimpleAttributeSet;

import logique.Style;

import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

public class StylePanel extends JPanel implements FontPanelListener, SemantiquePanelListener
{

    JTabbedPane _tabbedPane;
    FontDialog _fontDialog;
    SemantiqueStylePanel _semDialog;
    /**
     * Only one outer listener per kind is kept, and both start null; a later add call replaces the
     * earlier listener.
     */
    FontPanelListener _listener;
    SemantiquePanelListener _listenerSem;
    int m_option;
    Alert _alert;

    final EditStyleDialog _editStyleDialog;

    protected JButton cancel, ok;

    public StylePanel(final EditStyleDialog editStyleDialog)
    {
        super(new BorderLayout());
        _editStyleDialog = editStyleDialog;

        _tabbedPane = new JTabbedPane();
        _fontDialog = new FontDialog();
        LogFile.println("trace");
        _semDialog = new SemantiqueStylePanel();

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = env.getAvailableFontFamilyNames();
        // The sizes are strings and go, with the family names, to the font tab's init, which must
        // fill its choices before the tab is shown.
        String[] fontSizes =
        { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };
        _fontDialog.init(fontNames, fontSizes);
        _tabbedPane.add("GraphicsStyle", _fontDialog);
        _tabbedPane.add("SemantiqueStyle", _semDialog);
        this.add("Center", _tabbedPane);

        // Cancel | Ok
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        cancel = new JButton("Cancel");
        // The owning dialog receives Cancel clicks directly, so what Cancel does is decided there
        // and not in this panel.
        cancel.addActionListener(editStyleDialog);
        p.add(cancel);
        ok = new JButton("ok");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The semantic rule is applied before hiding, so the edit is committed even though
                // the dialog closes right after.
                StylePanel.this._semDialog.Applythisrule();
                StylePanel.this._editStyleDialog.setVisible(false);
            }
        });
        p.add(ok);
        this.add("South", p);
        this.setVisible(true);

        try
        {
            _fontDialog.addFontPanelListener(this);
            _semDialog.addSemantiquePanelListener(this);
        } catch (Exception e)
        {
            LogFile.println(e);
        }
    }

    public void set(String s, Style attr)
    {
        // The font tab gets the same attribute set twice: once to render the sample text s, once
        // as the values to edit.
        SimpleAttributeSet at = attr.getGraphicStyle().getAttributes();
        _fontDialog.set_example(s, at);
        _fontDialog.setAttributes(at);
        _semDialog.setAttributes(attr.getSemantiqueStyle());
    }

    public void addFontPanelListener(FontPanelListener listener)
    {
        _listener = listener;
    }

    public void addSemantiquePanelListener(SemantiquePanelListener listener)
    {
        _listenerSem = listener;
    }

    public void FontChanged(FontPanelEvent evt)
    {
        LogFile.println("###########EVENEMENTFONT  " + evt);
        // Throws NullPointerException if no outer font listener has been registered yet; the
        // semantic forwarder below has the same requirement.
        _listener.FontChanged(evt);
    }

    public void SemantiqueChanged(SemantiquePanelEvent evt)
    {
        LogFile.println("###########EVENEMENTSEM  " + evt);
        _listenerSem.SemantiqueChanged(evt);
    }

    public static void main(String args[])
    {
        JFrame frame = new JFrame();

        frame.setVisible(true);
    }
}
