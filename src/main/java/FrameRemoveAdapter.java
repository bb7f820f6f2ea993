/*
 * Forwards each action event, unchanged, to onRemoveSelectedAction of the frame given at
 * construction; it holds no other state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Actions > Remove of the iSNS viewer.
public class FrameRemoveAdapter implements ActionListener {
  ISNSViewerFrame frame;

  public FrameRemoveAdapter(ISNSViewerFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.onRemoveSelectedAction(e);
  }
}
