/*
 * Builds a fixed-size About box: a single-column stack of the SnmpQueries icon, productLabel and
 * the application title, with an OK button below that disposes of the dialog. productLabel starts
 * with empty text.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// Help > About: the product name (set by the caller in productLabel) under the McDATA logo.
public class AboutDialog extends JDialog
{
  JLabel productLabel = new JLabel("", SwingConstants.CENTER);
  JButton okButton = new JButton("OK");

  public AboutDialog(Frame frame)
  {
    super(frame);
    // GridLayout(0, 1) gives one column and as many equal-height rows as there are labels.
    JPanel labelPanel = new JPanel(new GridLayout(0, 1));
    labelPanel.setBorder(BorderFactory.createEmptyBorder(12, 24, 12, 24));
    labelPanel.add(new JLabel(SnmpQueries.mcIcon));
    labelPanel.add(productLabel);
    labelPanel.add(new JLabel(SnmpQueries.appTitle, SwingConstants.CENTER));
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    getContentPane().add(labelPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        dispose();
      }
    });
    // pack must follow every add so the size fits the content; setLocationRelativeTo then centres
    // the dialog on the owner frame.
    pack();
    setResizable(false);
    setLocationRelativeTo(frame);
  }
}
