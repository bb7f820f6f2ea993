/*
 * Shows a node's name/value properties in a table inside a modeless window. Each instance records
 * its router and node key and sits in a static list from construction until dispose. Through that
 * list, findOpen can return an open window for the same router and key instead of a second one.
 * Rows arrive later through setProperties.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

// Modeless properties window of one node (one per node key): its name/value pairs in a table.
public class PropertiesDialog extends JDialog {
  /**
   * Holds every undisposed PropertiesDialog, shared by all instances.
   */
  static List openDialogs = new ArrayList();

  SanRouter router;
  String    key;
  JTable    table = new JTable();

  public PropertiesDialog(MainFrame frame, BaseNode node) {
    super(frame, "Properties - " + node, false);
    // The router object and the key together identify this dialog for findOpen.
    router = node.getContext();
    key = node.getKey();
    JButton closeButton = new JButton("Close");
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(closeButton);
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(420, 260);
    Tools.centerOn(this, frame);
    openDialogs.add(this);
  }

  // properties: String[][] of {name, value} rows
  public void setProperties(Object properties) {
    // Null gives an empty table with only the headers; any other value must be a String[][].
    String[][] rows = properties == null ? new String[0][] : (String[][]) properties;
    // Each call replaces the whole model.
    table.setModel(new DefaultTableModel(rows, new String[] { "Property", "Value" }));
  }

  public void dispose() {
    // Removing first means findOpen never returns a disposed dialog.
    openDialogs.remove(this);
    super.dispose();
  }

  static PropertiesDialog findOpen(List dialogs, SanRouter router, String key) {
    for (int i = 0; i < dialogs.size(); i++) {
      PropertiesDialog dialog = (PropertiesDialog) dialogs.get(i);
      // The router is matched by identity and the key by equals, and a null key never matches. The
      // first match is returned.
      if (dialog.router == router && dialog.key != null && dialog.key.equals(key)) return dialog;
    }
    return null;
  }
}
