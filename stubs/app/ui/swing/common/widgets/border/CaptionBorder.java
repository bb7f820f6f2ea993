// Stand-in for a third-party caption border that can't be had: a titled etched border.
package app.ui.swing.common.widgets.border;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class CaptionBorder extends TitledBorder {
  public CaptionBorder() { super(BorderFactory.createEtchedBorder(), ""); }
}
