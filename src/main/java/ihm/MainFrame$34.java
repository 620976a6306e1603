package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class MainFrame$34 extends AbstractAction {
    final MainFrame frame;

    MainFrame$34(MainFrame mainFrame, String name, Icon icon) {
        super(name, icon);
        frame = mainFrame;
    }

    /**
     * Opens a DTD: this prepares the chooser and cursor, then hands the dialog and parsing to the
     * event dispatch thread, after the current event.
     */
    public void actionPerformed(ActionEvent e) {
        SimpleFilter m_txtFilter = new SimpleFilter("dtd", "DTD File");
        JFileChooser m_chooser = new JFileChooser();
        m_chooser.setCurrentDirectory(frame._directorie);
        m_chooser.addChoosableFileFilter(m_txtFilter);
        m_chooser.setFileFilter(m_txtFilter);

        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The style vector is refreshed before the runner replaces the style toolbar.
        frame._toolbarstyle.setVectEnsStyle(frame.CreateVectEnsStyle());
        Thread runner = new MainFrame$35(this, m_chooser);
        SwingUtilities.invokeLater(runner);
    }
}
