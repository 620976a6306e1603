package style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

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
  protected Color _color;

  public ColorComboRenderer()
  {
    setPreferredSize(new Dimension(50, 16));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus)
  {
    // Every item must be a Color, or the cast throws ClassCastException.
    _color = (Color) value;
    Color frame = isSelected ? list.getSelectionBackground() : list.getBackground();
    // The 2-pixel frame takes the selection colour, so the swatch inside always shows the item's
    // colour.
    setBorder(new MatteBorder(2, 2, 2, 2, frame));
    return this;
  }

  /**
   * The swatch is painted from the item, since the closed combo sets its own background on the
   * renderer.
   */
  protected void paintComponent(Graphics g)
  {
    g.setColor(_color);
    // Fills the whole panel; the border is painted over it afterwards.
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
