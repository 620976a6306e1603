package style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

/**
 * Draws each Color item of a combo as a swatch of that color. The same swatch is used for the
 * closed combo (index -1); the frame around it shows the selection.
 */
public class ColorComboRenderer extends JPanel implements ListCellRenderer
{
  public ColorComboRenderer()
  {
    setPreferredSize(new Dimension(50, 16));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus)
  {
    setBackground((Color) value);
    Color frame = isSelected ? list.getSelectionBackground() : list.getBackground();
    setBorder(new MatteBorder(2, 2, 2, 2, frame));
    return this;
  }
}
