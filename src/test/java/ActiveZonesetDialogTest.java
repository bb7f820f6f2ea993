import static org.junit.Assert.*;

import com.netaphor.snmp.CommunityTarget;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The active zoneset of an R_Port (ActiveZonesetDialog) against the stand-in router on 127.0.0.1.
public class ActiveZonesetDialogTest {
  /**
   * Prefix of every table line. row() appends the entry, the column number and the index to it.
   */
  static final String T = "1.3.6.1.4.1.4369.11.1.2.";
  /**
   * A is the row-index suffix of one R_Port's rows, and AW is the value each of its rows carries
   * in column 1. B and BW do the same for the other R_Port.
   */
  static final String A = ".32.0.0.1.15.0.78.141", AW = "hex 20:00:00:01:0F:00:4E:8D"; // R_Port with an active zoneset
  static final String B = ".32.0.0.1.15.2.26.129", BW = "hex 20:00:00:01:0F:02:1A:81"; // R_Port without one
  /**
   * Expected text in describe's format. Only zoneset 2 (Prod) appears, because it is the active
   * one. Zone 3 is missing because it belongs to zoneset 1. Z2 shows alias 5 (Tape) with Tape's
   * WWN and its port member 1,4.
   */
  static final String TREE = "Prod[Z1[10:00:00:00:C9:00:00:01, 2,7], Z2[Alias: Tape[50:00:00:00:00:00:00:05, 1,4]]]";
  static ArrayList lines = new ArrayList();
  static SanRouterAgent agent;
  static String address;

  // One table row: column n of the entry gets the n-th value.
  static void row(String entry, String index, String... values) {
    // Columns are numbered from 1. So row("2.1", A + ".1", AW, "int 1", "str Z1") adds
    // T+"2.1.1"+A+".1 "+AW, then T+"2.1.2"+A+".1 int 1", then T+"2.1.3"+A+".1 str Z1".
    for (int i = 0; i < values.length; i++)
      lines.add(T + entry + "." + (i + 1) + index + " " + values[i]);
  }

  @BeforeClass public static void startRouter() throws Exception {
    lines.add("@community public");
    lines.add("@community private");
    // R_Port B's only zoneset carries 2 in column 4, the same value as Old. That is why
    // saysWhenTheRPortHasNoActiveZoneset finds no active zoneset for B.
    row("1.1", A + ".1", AW, "int 1", "str Old", "int 2");      // zonesets: 1 not active, 2 active
    row("1.1", A + ".2", AW, "int 2", "str Prod", "int 1");
    row("1.1", B + ".1", BW, "int 1", "str Spare", "int 2");
    row("2.1", A + ".1", AW, "int 1", "str Z1");                // zones
    row("2.1", A + ".2", AW, "int 2", "str Z2");
    row("2.1", A + ".3", AW, "int 3", "str Z3");
    row("4.1", A + ".1.3", AW, "int 1", "int 3");               // zone 3 in zoneset 1, zones 1 and 2 in 2
    row("4.1", A + ".2.1", AW, "int 2", "int 1");
    row("4.1", A + ".2.2", AW, "int 2", "int 2");
    row("5.1", A + ".1.1", AW, "int 1", "hex 10:00:00:00:C9:00:00:01"); // WWN members
    row("5.1", A + ".3.1", AW, "int 3", "hex 10:00:00:00:C9:00:00:03");
    row("6.1", A + ".2.5", AW, "int 2", "int 5");               // alias 5 in zone 2
    // Written directly instead of through row(): this alias-name line has no R_Port WWN column 1.
    lines.add(T + "3.1.3" + A + ".5 str Tape");
    row("8.1", A + ".5.1", AW, "int 5", "hex 50:00:00:00:00:00:00:05");
    row("9.1", A + ".5.1", AW, "int 5", "int 1", "int 4");
    row("7.1", A + ".1.1", AW, "int 1", "int 2", "int 7");      // port member 2,7 in zone 1
    // start() returns the port the agent listens on. Joined to the host, it forms the address
    // every test uses.
    agent = new SanRouterAgent("127.0.0.1/0", lines);
    address = "127.0.0.1:" + agent.start();
  }

  @AfterClass public static void stopRouter() throws Exception { agent.stop(); }

  /**
   * Recursive. A leaf is just its toString. A node with children gets "[" before the first child,
   * ", " between children and "]" after the last, so Z1 with two members becomes Z1[a, b].
   */
  static String describe(TreeNode node) {
    String text = node.toString();
    for (int i = 0; i < node.getChildCount(); i++)
      text += (i == 0 ? "[" : ", ") + describe(node.getChildAt(i)) + (i == node.getChildCount() - 1 ? "]" : "");
    return text;
  }

  static String treeOf(ActiveZonesetDialog dialog) { return describe((TreeNode) dialog.zonesetTree.getModel().getRoot()); }

  @Test public void showsActiveZonesetOfSelectedRPortAndRefreshes() throws Exception {
    BaseNode rPort = new BaseNode(null, "R_Port 3");
    // Raw octets of the R_Port whose rows carry index A. TREE only comes out if the dialog reads
    // those rows.
    rPort.wwn = "\040\000\000\001\017\000\116\215";
    rPort.ipAddress = address;
    rPort.community = "public";
    ActiveZonesetDialog dialog = new ActiveZonesetDialog(null, rPort);
    dialog.loadZonesets();
    // Waits up to 5 s (50 × 100 ms) for both conditions, because the asserts below check both the
    // tree text and the closed progress dialog.
    for (int i = 0; i < 50 && (!treeOf(dialog).equals(TREE) || dialog.progressDialog.isDisplayable()); i++) Thread.sleep(100);
    assertEquals(TREE, treeOf(dialog));
    assertFalse(dialog.progressDialog.isDisplayable());
    // TREE has eight nodes: Prod, Z1, its two members, Z2, Tape and Tape's two members. Eight rows
    // therefore means every node is visible.
    assertEquals(8, dialog.zonesetTree.getRowCount()); // all expanded

    CommunityTarget target = new CommunityTarget();
    SnmpQueries.configureTarget(target, address, "private", 2000);
    // Renames zone 2 through column 3 of its row. The test expects 0 back from setStringValue.
    assertEquals(0, SnmpQueries.setStringValue(target, T + "2.1.3" + A + ".2", "Z2 renamed"));
    dialog.refreshButton.doClick();
    for (int i = 0; i < 100 && !treeOf(dialog).contains("Z2 renamed["); i++) Thread.sleep(100);
    assertEquals(TREE.replace("Z2", "Z2 renamed"), treeOf(dialog));
    dialog.dispose();
    // Restores the name, because the other tests share the class-wide agent and expect Z2.
    SnmpQueries.setStringValue(target, T + "2.1.3" + A + ".2", "Z2");
  }

  // The showing ActiveZonesetDialog, or the message box it shows, waiting up to 10 s.
  static Window waitFor(boolean messageBox) throws Exception {
    // The update clause sleeps after each pass, so the search covers about 10 s.
    for (int i = 0; i < 100; i++, Thread.sleep(100)) {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++)
        if (windows[j].isShowing() && (messageBox ? windows[j] instanceof JDialog
            && ((JDialog) windows[j]).getContentPane().getComponent(0) instanceof JOptionPane
            : windows[j] instanceof ActiveZonesetDialog)) return windows[j];
    }
    return null;
  }

  @Test public void runsOnItsOwnForTheRouterAndWwnGiven() throws Exception {
    // The WWN is given in lower case here and in upper case in the next test, and both are
    // expected to find their R_Port.
    ActiveZonesetDialog.main(new String[] {address, "20:00:00:01:0f:00:4e:8d"});
    ActiveZonesetDialog dialog = (ActiveZonesetDialog) waitFor(false);
    for (int i = 0; i < 100 && !treeOf(dialog).startsWith("Prod["); i++) Thread.sleep(100);
    assertEquals(TREE, treeOf(dialog));
    dialog.dispose(); // not OK: that exits when there is no main frame
  }

  @Test public void saysWhenTheRPortHasNoActiveZoneset() throws Exception {
    ActiveZonesetDialog.main(new String[] {address, "20:00:00:01:0F:02:1A:81"});
    JDialog message = (JDialog) waitFor(true);
    assertEquals("No active FC zoneset for this R_Port!", ((JOptionPane) message.getContentPane().getComponent(0)).getMessage());
    message.dispose();
    // The message box's owner window is disposed too, so no window from this test stays open.
    message.getOwner().dispose();
  }
}
