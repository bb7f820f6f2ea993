import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

// Shows MessageType entries of a list in the colour of their severity.
public class StatusCellRenderer extends DefaultListCellRenderer {
  // Indexed by severity: NORMAL, SUCCESS, warning, ERROR.
  static final Color[] colors = { Color.black, new Color(0, 128, 0), new Color(204, 102, 0), Color.red };

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (!isSelected && value instanceof MessageType) {
      int style = ((MessageType) value).style;
      if (style >= 0 && style < colors.length) setForeground(colors[style]);
    }
    return this;
  }
}
