// Stand-in for a third-party titled panel that can't be had: a JPanel with a titled border.
package common.gui.swing.widgets.panels.border;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TitledBox extends JPanel {
  public void setTitle(String title) { setBorder(BorderFactory.createTitledBorder(title)); }
}
