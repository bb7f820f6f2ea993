/*
 * Tests the iSNS viewer window and its dialogs against a SanRouterAgent on 127.0.0.1. A fresh
 * agent is started for every test, with two DD sets, two DDs and two iSCSI nodes under prefix I.
 * The "@rowstatus" lines name the columns the agent treats as row status. open() builds the agent,
 * an SNMP target for direct checks and an ISNSViewerFrame, then calls refresh(). refresh() clears
 * and reloads the frame on the event thread and waits for the last loader's log line. Write tests
 * act through the frame on the event thread, read the agent with SnmpQueries and refresh to see
 * the result in the trees. After a delete, the asserts expect -1 for an integer and null for a
 * string.
 */
import static org.junit.Assert.*;

import com.netaphor.snmp.CommunityTarget;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The iSNS viewer against the stand-in router on 127.0.0.1: loading the three trees and writing DDs and DD sets.
public class ISNSViewerTest {
  /**
   * Prefix of every iSNS line in the agent data and in the direct reads and writes.
   */
  static final String I = "1.3.6.1.3.4370.1.";
  SanRouterAgent agent;
  SanRouter router;
  ISNSViewerFrame frame;
  /**
   * Kept apart from the frame's own target, so the test reads and writes the agent directly.
   */
  CommunityTarget target = new CommunityTarget();

  @Before public void open() throws Exception {
    // refreshReadsTheThreeTreesFromTheRouter expects Production active, Old inactive, Database
    // enabled and Backup disabled. Node 2's name carries \x00 padding that must be dropped, and
    // its alias holds < and > for the HTML escaping check.
    agent = new SanRouterAgent("127.0.0.1/0", Arrays.asList(new String[] {
      "@community private",
      "@rowstatus " + I + "1.2.2.1.4", "@rowstatus " + I + "1.3.1.1.2",
      "@rowstatus " + I + "2.2.2.1.4", "@rowstatus " + I + "2.3.1.1.3",
      I + "1.2.2.1.2.1 str Production", I + "1.2.2.1.3.1 hex 00:00:00:01", I + "1.2.2.1.4.1 int 1",
      I + "1.2.2.1.2.2 str Old", I + "1.2.2.1.3.2 hex 00:00:00:00", I + "1.2.2.1.4.2 int 1",
      I + "1.3.1.1.2.1.1 int 1",                                   // Production holds Database
      I + "2.2.2.1.2.1 str Database", I + "2.2.2.1.3.1 hex 00:00:00:01", I + "2.2.2.1.4.1 int 1",
      I + "2.2.2.1.2.2 str Backup", I + "2.2.2.1.3.2 hex 80:00:00:00", I + "2.2.2.1.4.2 int 1",
      I + "2.3.1.1.3.1.1 int 1",                                   // Database holds node 1
      I + "3.4.1.1.2.1 str iqn.host1", I + "3.4.1.1.3.1 int 2", I + "3.4.1.1.4.1 str host1", I + "3.4.1.1.8.1 str CHAP",
      I + "3.4.1.1.2.2 str iqn.disk2\\x00\\x00\\x00", I + "3.4.1.1.3.2 int 5", I + "3.4.1.1.4.2 str <disk2>",
      I + "3.4.1.1.8.2 str None",
      "1.3.6.1.6.0 int 0" }));
    // Read and write communities are the same, so the test target can also write.
    SwitchInfo server = new SwitchInfo("127.0.0.1:" + agent.start(), "private", "private");
    SnmpQueries.configureSwitchTarget(target, server);
    router = new SanRouter(server);
    frame = new ISNSViewerFrame(router);
    refresh();
  }

  @After public void close() throws Exception {
    // The frame is disposed before its agent stops.
    frame.dispose();
    agent.stop();
  }

  // Refresh as the button does and wait for the last loader (DD sets) to finish.
  void refresh() throws Exception {
    // Clearing and reloading happen in one event-thread task, as the Refresh button would do them,
    // so no half-cleared state is seen between them.
    onEdt(() -> { frame.onClearAction(null); frame.refreshAll(); });
    // Waits up to 10 s for the DD-set member line. The extra 200 ms and the empty event-thread
    // task then let tree updates queued on the event thread run before the test goes on.
    for (int i = 0; i < 200 && !log().contains("Discovery Domain Set members"); i++) Thread.sleep(50);
    Thread.sleep(200);
    onEdt(() -> { });
  }

  static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  String log() throws Exception {
    StringBuffer text = new StringBuffer();
    // The model is read inside the event-thread task, never from the test thread. The buffer
    // carries the text out.
    onEdt(() -> { for (int i = 0; i < frame.messageList.getModel().getSize(); i++) text.append(frame.messageList.getModel().getElementAt(i)).append('\n'); });
    return text.toString();
  }

  /**
   * Selects by the node's full path from its root, so the node must already be in that tree.
   */
  static void select(ConfigTree tree, TreeNode node) { tree.setSelectionPath(new TreePath(((BaseNode) node).getPath())); }

  // Run an action that opens a modal message on the EDT; return the message and close it.
  static String modalMessage(Runnable action) throws Exception {
    // invokeLater because the action blocks on its modal message. This thread then finds the pane
    // and disposes its dialog, which lets the action return.
    SwingUtilities.invokeLater(action);
    for (int i = 0; i < 100; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          String message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString();
          w.dispose();
          return message;
        }
    }
    // No message appeared within 5 s.
    return null;
  }

  @Test public void refreshReadsTheThreeTreesFromTheRouter() throws Exception {
    assertTrue(log().contains("Retrieved iSCSI Node List from " + router.getPrimaryServer().getAddress()));
    assertEquals(2, frame.deviceTree.nodes.size());
    assertEquals("iqn.disk2", frame.deviceTree.getNode(2).getName()); // NUL padding dropped
    assertEquals("Target Control", frame.deviceTree.getNode(2).getTypeName());
    DomainNode database = frame.domainManager.getDomain(1);
    assertEquals("Database", database.getName());
    assertTrue(database.enabled);
    assertFalse(frame.domainManager.getDomain(2).enabled);
    assertEquals("iqn.host1", ((BaseNode) database.getChildAt(0)).getName());
    // findPath looks a domain up by name and must reach the same node as the index lookup.
    assertEquals(frame.domainManager.findPath("Backup").getLastPathComponent(), frame.domainManager.getDomain(2));
    DomainSetTree sets = frame.domainSetTree;
    assertEquals("Production", sets.activeSets.getChildAt(0).toString());
    assertEquals("Old", sets.inactiveSets.getChildAt(0).toString());
    // Three levels: Production holds Database, and Database holds iqn.host1.
    assertEquals("iqn.host1", sets.activeSets.getChildAt(0).getChildAt(0).getChildAt(0).toString());
  }

  @Test public void aSetWithAnEmptyStatusIsInactive() throws Exception {
    assertEquals(0, SnmpQueries.setStringValue(target, I + "1.2.2.1.3.1", ""));     // Production: no status bits
    refresh();
    // getSet finds a set in either branch, and its parent tells which branch it is in.
    assertEquals(frame.domainSetTree.inactiveSets, frame.domainSetTree.getSet(1).getParent());
  }

  @Test public void refreshTouchesTheWindowOnTheEventThreadOnly() throws Exception {
    ArrayList onEdt = new ArrayList();
    // For each change of the Refresh button's enabled state, records whether it happened on the
    // event thread. At least one change must occur, and none off that thread.
    frame.refreshButton.addPropertyChangeListener("enabled", e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
    refresh();
    assertTrue(onEdt.contains(true) && !onEdt.contains(false));
  }

  @Test public void domainMembersAreReadOffTheEventThread() throws Exception {
    boolean[] onEdt = { true };
    // Replaced by a subclass, so logMessage can note which thread the mapping walk logs from.
    frame.dispose();
    frame = new ISNSViewerFrame(router) {
      public void logMessage(String text, int style) { // logged right after the walk, on its thread
        if (text.startsWith("Retrieved iSCSI Node to Discovery Domain mapping")) onEdt[0] = SwingUtilities.isEventDispatchThread();
        super.logMessage(text, style);
      }
    };
    refresh();
    assertFalse(onEdt[0]);
    assertEquals("iqn.host1", ((BaseNode) frame.domainManager.getDomain(1).getChildAt(0)).getName());
  }

  @Test public void newDomainAndSetAreCreatedAndEmptyNamesRefused() throws Exception {
    NewDomainDialog dialog = new NewDomainDialog(router);
    // A name of only spaces counts as empty.
    dialog.nameField.setText("  ");
    assertEquals("Please enter a name.", modalMessage(() -> dialog.okButton.doClick()));
    // The refused name left the domain count at 2.
    assertEquals(2, frame.domainManager.root.getChildCount());
    dialog.nameField.setText("Web");
    onEdt(() -> dialog.okButton.doClick());
    NewDomainSetDialog setDialog = new NewDomainSetDialog(router);
    setDialog.nameField.setText("Lab");
    onEdt(() -> setDialog.okButton.doClick());
    // The new domain gets index 3, the next after the two in the data.
    assertEquals("Web", SnmpQueries.getStringValue(target, I + "2.2.2.1.2.3"));
    refresh();
    assertEquals("Web", frame.domainManager.getDomain(3).getName());
    assertEquals("Lab", frame.domainSetTree.getSet(3).getName());
    // A newly created set is expected to be active.
    assertTrue(frame.domainSetTree.getSet(3).active);
  }

  @Test public void nodesAreAddedToAndRemovedFromDomainsOnTheRouter() throws Exception {
    onEdt(() -> {
      select(frame.domainManager, frame.domainManager.getDomain(2));
      select(frame.deviceTree, frame.deviceTree.getNode(2));
      frame.addSelectedNode();
      frame.addSelectedNode(); // already a member: no second copy
    });
    // The membership row is indexed domain.node, here 2.2. Reading 1 shows it was written.
    assertEquals(1, SnmpQueries.getIntValue(target, I + "2.3.1.1.3.2.2"));
    assertEquals(1, frame.domainManager.getDomain(2).getChildCount());
    onEdt(() -> {
      frame.selectDomainTree();
      // selectDomainTree makes the DD pane the one removeSelected acts on.
      select(frame.domainManager, frame.domainManager.getDomain(2).getChildAt(0));
      frame.removeSelected();
    });
    assertEquals(-1, SnmpQueries.getIntValue(target, I + "2.3.1.1.3.2.2"));
    refresh();
    assertEquals(0, frame.domainManager.getDomain(2).getChildCount());
  }

  @Test public void domainsAreAddedToAndRemovedFromSetsAndSetsDeleted() throws Exception {
    onEdt(() -> {
      select(frame.domainSetTree, frame.domainSetTree.getSet(1));
      select(frame.domainManager, frame.domainManager.getDomain(2));
      frame.addSelectedNode();
    });
    assertEquals(1, SnmpQueries.getIntValue(target, I + "1.3.1.1.2.1.2"));
    onEdt(() -> { // "Remove Domain" from the set tree's popup while the DD pane has the focus
      // The frame is made visible so the popup menu can be shown on the set tree.
      frame.setVisible(true);
      frame.selectDomainTree();
      Rectangle row = frame.domainSetTree.getPathBounds(new TreePath(((BaseNode) frame.domainSetTree.getSet(1).getChildAt(0)).getPath()));
      // A popup-trigger release 5 pixels inside the row of set 1's first member, Database, so
      // Remove Domain applies to that domain even though the DD pane has the focus.
      frame.showDomainSetMenu(new MouseEvent(frame.domainSetTree, MouseEvent.MOUSE_RELEASED, 0, InputEvent.META_DOWN_MASK,
        row.x + 5, row.y + 5, 1, true));
      frame.removeDomainMenuItem.doClick();
    });
    assertEquals(-1, SnmpQueries.getIntValue(target, I + "1.3.1.1.2.1.1"));
    // Only the membership is removed. The domain Database itself stays.
    assertEquals("Database", SnmpQueries.getStringValue(target, I + "2.2.2.1.2.1"));
    onEdt(() -> {
      frame.selectDomainSetTree();
      select(frame.domainSetTree, frame.domainSetTree.getSet(1));
      // Deleting set 1 takes its remaining membership (domain 2) and the set row itself.
      frame.removeSelected();
    });
    assertEquals(-1, SnmpQueries.getIntValue(target, I + "1.3.1.1.2.1.2"));
    assertNull(SnmpQueries.getStringValue(target, I + "1.2.2.1.2.1"));
    refresh();
    assertNull(frame.domainSetTree.getSet(1));
    // The domains are untouched by the set's deletion.
    assertEquals(2, frame.domainManager.root.getChildCount());
  }

  @Test public void deletingADomainRemovesItsMembershipsFirst() throws Exception {
    onEdt(() -> frame.removeSelected()); // no pane chosen yet: nothing happens
    onEdt(() -> {
      frame.selectDomainTree();
      select(frame.domainManager, frame.domainManager.getDomain(1));
      frame.removeSelected();
    });
    assertNull(SnmpQueries.getStringValue(target, I + "2.2.2.1.2.1"));
    assertEquals(-1, SnmpQueries.getIntValue(target, I + "2.3.1.1.3.1.1"));
    // The domain row, its node membership and its set membership are all gone.
    assertEquals(-1, SnmpQueries.getIntValue(target, I + "1.3.1.1.2.1.1"));
    refresh();
    assertNull(frame.domainManager.getDomain(1));
    // Set 1 stays, now with no domains.
    assertEquals(0, frame.domainSetTree.getSet(1).getChildCount());
  }

  @Test public void propertiesShowTheSelectedNode() throws Exception {
    onEdt(() -> {
      frame.selectDeviceTree();
      select(frame.deviceTree, frame.deviceTree.getNode(1));
    });
    String text = modalMessage(() -> frame.showProperties());
    assertTrue(text, text.contains("iSCSI Name: iqn.host1") && text.contains("Node Type: Initiator"));
  }

  @Test public void htmlReportListsTheNodes() throws Exception {
    // Set as in ReportsTest, so the report can open without a real browser. It is removed in
    // finally.
    SnmpQueries.properties.setProperty("browserPath", "true");
    File dir = new File("reports/" + router.getPrimaryServer().getAddress());
    try {
      onEdt(() -> frame.deviceTree.showHtmlReport());
      // The folder is expected to hold only this report, so the first file is read.
      String html = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "ISO-8859-1");
      assertTrue(html.contains(">iqn.host1&nbsp;<") && html.contains(">Initiator&nbsp;<") && html.contains(">CHAP&nbsp;<"));
      // The alias's < and > must come out escaped.
      assertTrue(html.contains(">&lt;disk2&gt;&nbsp;<") && html.contains(">Target Control&nbsp;<"));
    }
    finally {
      SnmpQueries.properties.remove("browserPath");
      for (File f : dir.listFiles()) f.delete();
      dir.delete();
      dir.getParentFile().delete(); // reports/, when the test made it
    }
  }
}
