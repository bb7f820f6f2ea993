import java.awt.Frame;

import javax.swing.JDialog;

// Base of the application's dialogs: modeless, owner may be null.
public class BaseDialog extends JDialog {
  public BaseDialog(Frame owner) { super(owner, false); }
}
