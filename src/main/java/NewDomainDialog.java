/*
 * A dialog with a name field and OK/Cancel buttons that creates a new discovery domain. OK is also
 * the default button, so Enter triggers it. It trims the name, warns when the name is empty and
 * otherwise calls create. The dialog closes only when create returns true, so a failed request
 * leaves it open for another try. create picks an id, sets the name, features and row-status
 * objects for that id through ConfigTree.setObjects, and adds the node to the tree only once the
 * set succeeds. Subclasses override create to reuse the same dialog.
 */
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.Variable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Asks for the name of a new discovery domain and creates it on the iSNS server and in the DD tree.
public class NewDomainDialog extends JDialog {
  SanRouter  router;
  JTextField nameField = new JTextField(30);
  JButton    okButton = new JButton("OK");
  JButton    cancelButton = new JButton("Cancel");

  public NewDomainDialog(SanRouter router) {
    super(router.getController());
    this.router = router;
    JPanel namePanel = new JPanel();
    namePanel.add(new JLabel("Name:"));
    namePanel.add(nameField);
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    getContentPane().add(namePanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(okButton);
    // One listener serves both buttons and tells them apart by event source; Enter reaches it as
    // an OK press.
    ActionListener handler = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) dispose();
        else if (nameField.getText().trim().length() == 0)
          JOptionPane.showMessageDialog(NewDomainDialog.this, "Please enter a name.", getTitle(), JOptionPane.WARNING_MESSAGE);
        else if (create(nameField.getText().trim())) dispose();
      }
    };
    okButton.addActionListener(handler);
    cancelButton.addActionListener(handler);
    pack();
  }

  // Create the DD (name, features enabled, row status) with the next free id; true when done.
  boolean create(String name) {
    DomainTree tree = router.getController().getDomainTree();
    long id = 1;
    // Ids come from the root's direct children only: no children leaves id at 1, and ids 1, 2 and
    // 5 give 6, so gaps are never reused.
    for (int i = 0; i < tree.root.getChildCount(); i++) id = Math.max(id, ((DomainNode) tree.root.getChildAt(i)).id + 1);
    DomainNode domain = new DomainNode(router, name, id, true);
    // On a failed set, nothing is added to the tree and the dialog stays open.
    if (!ConfigTree.setObjects(router, new String[] { SnmpOids.ddNameOid + "." + id,
        SnmpOids.ddFeaturesOid + "." + id, SnmpOids.ddRowStatusOid + "." + id },
        new Variable[] { new OctetString(name), new OctetString("\0\0\0\1"), new Integer32(4) },
        "creating Discovery Domain " + name))
      return false;
    tree.addDomain(domain);
    return true;
  }
}
