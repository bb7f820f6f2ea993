/*
 * Forwards each action event, unchanged, to onNodePropertiesAction of the frame given at
 * construction; it holds no other state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// View > Properties of the iSNS viewer.
public class FramePropertiesAdapter implements ActionListener {
  ISNSViewerFrame frame;

  public FramePropertiesAdapter(ISNSViewerFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.onNodePropertiesAction(e);
  }
}
