package style;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A title, a text field holding the choice and a list of the offered values. Picking in the list
 * copies the value into the field; a value typed in the field and confirmed with Enter selects the
 * matching entry, or no entry when it is not in the list. The field is what getSelected returns,
 * so typed values not in the list are kept.
 */
public class OpenList extends JPanel implements ListSelectionListener, ActionListener
{
  protected JLabel m_title;
  protected JTextField m_text;
  protected JList m_list;
  protected JScrollPane m_scroll;

  public OpenList(String[] data, String title)
  {
    setLayout(new BorderLayout());
    // Two rows: the title above the field.
    JPanel p = new JPanel(new GridLayout(2, 1));
    m_title = new JLabel(title);
    p.add(m_title);
    m_text = new JTextField();
    // Enter in the field calls actionPerformed.
    m_text.addActionListener(this);
    p.add(m_text);
    add(p, BorderLayout.NORTH);

    m_list = new JList(data);
    m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Four entries are visible; the rest scroll.
    m_list.setVisibleRowCount(4);
    m_list.addListSelectionListener(this);
    m_scroll = new JScrollPane(m_list);
    add(m_scroll, BorderLayout.CENTER);
  }

  /**
   * The listeners are kept here rather than on the list, so they are told only after the field
   * shows the new value.
   */
  public void addListSelectionListener(ListSelectionListener l)
  {
    // Kept in JComponent's listenerList and called only by fireValueChanged.
    listenerList.add(ListSelectionListener.class, l);
  }

  /**
   * Selects sel in the list if it is there, clears the list selection otherwise, and shows sel in
   * the field in both cases.
   */
  public void setSelected(String sel)
  {
    // The field is set first, so the listeners already read sel when the list selection moves.
    m_text.setText(sel);
    // Scrolls to sel when it is found.
    m_list.setSelectedValue(sel, true);
    // sel must not be null, since it is compared with equals.
    if (!sel.equals(m_list.getSelectedValue()))
      m_list.clearSelection();
  }

  public String getSelected()
  {
    return m_text.getText();
  }

  public void setSelectedInt(int value)
  {
    setSelected(Integer.toString(value));
  }

  /**
   * Returns 0 when the field does not hold a whole number.
   */
  public int getSelectedInt()
  {
    try
    {
      // Spaces around the number are ignored: " 12 " gives 12.
      return Integer.parseInt(m_text.getText().trim());
    }
    catch (NumberFormatException e)
    {
      // An empty field also gives 0, so 0 cannot tell "0" from no number.
      return 0;
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    Object value = m_list.getSelectedValue();
    // A cleared selection leaves the field as it is.
    if (value != null)
      m_text.setText(value.toString());
    // The list's own event is passed on, including the adjusting events sent while dragging.
    fireValueChanged(e);
  }

  /**
   * Enter in the field. A value outside the list changes no selection, so the listeners are told
   * here in that case.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Read before setSelected, which may move or clear the selection.
    boolean wasEmpty = m_list.isSelectionEmpty();
    setSelected(m_text.getText());
    // A match, or clearing a former selection, makes the list fire by itself. Only empty to empty
    // needs an event here.
    if (wasEmpty && m_list.isSelectionEmpty())
      fireValueChanged(new ListSelectionEvent(m_list, -1, -1, false));
  }

  protected void fireValueChanged(ListSelectionEvent e)
  {
    // getListeners returns a new array, so a listener may remove itself while it is being told.
    ListSelectionListener[] l = listenerList.getListeners(ListSelectionListener.class);
    for (int i = 0; i < l.length; i++)
      l[i].valueChanged(e);
  }
}
