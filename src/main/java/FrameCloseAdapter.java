/*
 * Forwards each action event, unchanged, to onExitAction of the frame given at construction; it
 * holds no other state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// File > Close of the iSNS viewer.
public class FrameCloseAdapter implements ActionListener {
  ISNSViewerFrame frame;

  public FrameCloseAdapter(ISNSViewerFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.onExitAction(e);
  }
}
