/*
 * Runs a Swing progress window alongside work done elsewhere. The worker calls setMaximum, then
 * step for each unit, setMessage as it goes, polls isAborted, and ends with setDone and dispose.
 * The Abort button only raises a flag that the worker has to check, so the work does not stop by
 * itself. When the owner is a CenteredFrame, the dialog registers itself there, and dispose undoes
 * that registration.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

// Modeless progress window: setVisible(true) returns at once and the caller goes on working,
// calling setMessage/step and finally dispose(). A CenteredFrame owner keeps it centred on itself.
public class ProgressDialog extends JDialog {
  public JProgressBar progressBar = new JProgressBar();
  JLabel  messageLabel = new JLabel(" ");
  JButton abortButton = new JButton("Abort");
  /**
   * volatile because the button's listener sets it on the event thread and the worker reads it
   * through isAborted; nothing resets it once it is true.
   */
  volatile boolean aborted = false;

  public ProgressDialog(Window owner) { this(owner, false); }

  // closable: the user may close the window before the work is done.
  public ProgressDialog(Window owner, boolean closable) {
    super(owner, SnmpQueries.appTitle);
    // A non-closable dialog ignores the window's close button until setDone switches it to
    // DISPOSE_ON_CLOSE.
    setDefaultCloseOperation(closable ? HIDE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
    progressBar.setStringPainted(true);
    // Stays hidden until setAbortable(true).
    abortButton.setVisible(false);
    abortButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        aborted = true;
        // Disabling the button makes further clicks do nothing, and the label keeps "Aborting ..."
        // until the worker's next setMessage.
        abortButton.setEnabled(false);
        messageLabel.setText("Aborting ...");
      }
    });
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.add(messageLabel, BorderLayout.NORTH);
    panel.add(progressBar, BorderLayout.CENTER);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    buttonPanel.add(abortButton);
    panel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(panel);
    setSize(380, 140);
    setLocationRelativeTo(owner);
    if (owner instanceof CenteredFrame) ((CenteredFrame) owner).setCenteredComponent(this);
  }

  public void setMessage(String message) { messageLabel.setText(message); }

  // Number of steps to come; -1 when unknown.
  public void setMaximum(int steps) {
    // A negative count switches to an indeterminate bar and keeps the old maximum; with
    // setMaximum(10), ten step calls fill the bar.
    progressBar.setIndeterminate(steps < 0);
    if (steps >= 0) progressBar.setMaximum(steps);
    progressBar.setValue(0);
  }

  /**
   * The bar's model holds values beyond the maximum at the maximum, so extra steps do not overflow
   * the bar.
   */
  public void step() { progressBar.setValue(progressBar.getValue() + 1); }

  public void setIndeterminate(boolean indeterminate) { progressBar.setIndeterminate(indeterminate); }

  public void setAbortable(boolean abortable) { abortButton.setVisible(abortable); }

  public boolean isAborted() { return aborted; }

  // Work finished: full bar, the window may be closed.
  public void setDone(boolean done) {
    // setDone(false) does nothing and does not undo an earlier setDone(true).
    if (!done) return;
    progressBar.setIndeterminate(false);
    progressBar.setValue(progressBar.getMaximum());
    abortButton.setEnabled(false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void dispose() {
    // The registration is cleared only while the owner still points at this dialog, so disposing
    // an older dialog leaves a newer one registered.
    if (getOwner() instanceof CenteredFrame && ((CenteredFrame) getOwner()).centeredComponent == this)
      ((CenteredFrame) getOwner()).clearCenteredComponent();
    super.dispose();
  }
}
