/*
 * JUnit tests that start one SNMP agent on a free loopback UDP port, loaded with data built in
 * startAgent: two switches, five name-server devices, an R_Port, two zones and one iFCP peer whose
 * address is the agent's own. Each test then builds a MainFrame through frame() or refreshed(),
 * lets it query that agent, and checks the trees, tables, dialogs and message panel it fills. The
 * agent, its data lines, SnmpQueries.timeoutMs and SnmpQueries.mainFrame are static and shared by
 * all tests. A test that changes a value on the agent puts it back in a finally block, so later
 * tests see the same data whatever order they run in.
 */
import static org.junit.Assert.*;

import com.netaphor.snmp.CommunityTarget;

import java.awt.Window;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// MainFrame's fabric tree, zones refresh (ZoneRefresher) and SwitchNode/SwitchTableModel against the stand-in
// router on 127.0.0.1, which also acts as the remote iFCP peer.
public class ZoneRefresherTest {
  /**
   * Prefix joined to the router-specific OIDs in startAgent.
   */
  static final String E = "1.3.6.1.4.1.4369.";
  /**
   * U1 becomes the router's own switch (unit type 5) and U2 the other switch; U1 sorts first as a
   * WWN.
   */
  static final String U1 = "10:00:00:01:0F:00:00:01", U2 = "10:00:00:05:1E:00:00:02";
  static SanRouterAgent agent;
  static String address;
  /**
   * Data lines handed to the agent; device() and unit() append to it, so they must run before the
   * agent is built.
   */
  static ArrayList lines = new ArrayList();
  MainFrame frame;

  // one SNS row: port WWN, name, switch WWN, login source (1 local), fabric port WWN, zone bitmap
  static void device(int row, String wwn, String name, String switchWwn, int login, String fabricPort, String zones) {
    // Values follow the column order of SnmpOids.SNS_TABLE_OIDS. The node WWN swaps the first byte
    // for 20, e.g. 21:00:00:E0:8B:0A:0A:01 gives 20:00:00:E0:8B:0A:0A:01.
    String[] values = { "hex " + wwn, "int 0", "int 1", "int 0", "hex 20" + wwn.substring(2), "str " + name,
      "hex " + switchWwn, "int 0", "int 0", "int 0", "int 0", "int 0", "int 0", "int 0", "int " + login, "int 0",
      "hex " + fabricPort, "hex " + zones };
    // Each entry becomes "<column>.<row> <type> <value>"; more values than columns would throw
    // ArrayIndexOutOfBoundsException.
    for (int c = 0; c < values.length; c++) lines.add(SnmpOids.SNS_TABLE_OIDS[c] + "." + row + " " + values[c]);
  }

  // one switch of the FC-MGMT connUnitTable: index (walk order), WWN, type (5 = the router), name
  static void unit(int n, String wwn, int type, String name) {
    // Index is n followed by fifteen zeros, so n alone sets the walk order: unit 1 comes before
    // unit 2.
    String index = "." + n + ".0.0.0.0.0.0.0.0.0.0.0.0.0.0.0";
    // The 8-byte WWN is padded with eight zero bytes.
    lines.add("1.3.6.1.3.94.1.6.1.2" + index + " hex " + wwn + ":00:00:00:00:00:00:00:00");
    lines.add("1.3.6.1.3.94.1.6.1.3" + index + " int " + type);
    lines.add("1.3.6.1.3.94.1.6.1.6" + index + " int 3");
    lines.add("1.3.6.1.3.94.1.6.1.7" + index + " str Model-" + name);
    lines.add("1.3.6.1.3.94.1.6.1.17" + index + " str " + name);
    // The test expects this string in the switch table's fourth column.
    lines.add("1.3.6.1.3.94.1.7.1.3" + index + ".1 str 4.5.1.0");
  }

  @BeforeClass public static void startAgent() throws Exception {
    // Binding port 0 gets a free port from the OS; the socket is closed so the agent can bind the
    // same port.
    DatagramSocket socket = new DatagramSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    address = "127.0.0.1:" + port;
    // Only this community is answered, and frame() uses it for both communities.
    lines.add("@community public");
    lines.add("1.3.6.1.2.1.1.2.0 oid 1.3.6.1.4.1.4369.3.2.2.2");
    unit(1, U2, 4, "fcswitch2");
    unit(2, U1, 5, "router-switch");
    // Bit 0 of a zone bitmap is zone 1 and bit 1 is zone 2, so 01 is BackupZone and 02 is Zone_2.
    lines.add(E + "1.8.37.1.7.16.0.0.1.15.0.0.1 hex 02");                        // router switch in zone 2
    device(1, "21:00:00:E0:8B:0A:0A:01", "Host-A", U1, 1, "20:01:00:01:0F:00:00:01", "01");
    device(2, "21:00:00:90:A5:0C:0C:03", "Tape-C", U2, 1, "20:03:00:05:1E:00:00:02", "02");
    device(3, "21:00:00:20:37:0B:0B:02", "Disk-B", U2, 1, "20:02:00:05:1E:00:00:02", "01");
    // Login source 2 and a switch WWN absent from the connUnit table put these under Remote
    // Devices.
    device(4, "21:00:00:90:A5:0D:0D:04", "Remote-R1", "10:00:00:05:1E:00:00:09", 2, "20:04:00:05:1E:00:00:09", "01");
    device(5, "21:00:00:20:37:0E:0E:05", "Remote-R2", "10:00:00:05:1E:00:00:09", 2, "20:05:00:05:1E:00:00:09", "02");
    lines.add(E + "1.9.13.3.1.1.3 int 3");                                        // R_Port 3 and its WWN
    lines.add(E + "1.9.13.3.1.6.3 hex 20:00:00:01:0F:00:4E:8D");
    // The peer entry holds this agent's own address, so the remote-peer queries reach the same
    // table.
    lines.add(E + "1.11.2.2.0 int 1");                                            // one iFCP peer: this router
    lines.add(E + "1.11.2.3.1.1.1 int 5");
    lines.add(E + "1.11.2.3.1.2.1 str " + address);
    lines.add(E + "1.11.2.3.1.5.1 hex 02");                                       // exporting zone 2
    lines.add(E + "1.11.2.3.1.7.1 int 2");
    lines.add(E + "1.8.26.0 int 2");
    lines.add(E + "1.8.33.1.1.1 int 1");
    lines.add(E + "1.8.33.1.1.2 int 2");
    lines.add(E + "1.8.33.1.2.1 str BackupZone");
    // The agent's line pattern consumes the blank after "str", so the name is empty.
    lines.add(E + "1.8.33.1.2.2 str ");                                           // no name: Zone_2
    // This sorts after every 1.3.6.1.2, .3 and .4 key added here, so a GETNEXT past those subtrees
    // gets a binding back instead of noSuchName.
    lines.add("1.3.6.1.6.0 int 0");
    agent = new SanRouterAgent("127.0.0.1/" + port, lines);
    agent.start();
    // Static setting that applies to every query in every test.
    SnmpQueries.timeoutMs = 500;
  }

  @AfterClass public static void stopAgent() throws Exception { agent.stop(); }

  @After public void closeFrame() { if (frame != null) frame.dispose(); }

  /**
   * SnmpQueries.mainFrame is static, so each call points it at the newest frame.
   */
  MainFrame frame(String routerAddress) {
    frame = new MainFrame(new SanRouter(new SwitchInfo(routerAddress, "public", "public")));
    SnmpQueries.mainFrame = frame;
    return frame;
  }

  // Fabric Configuration: the refresh runs on a worker thread; wait for its callback.
  MainFrame refreshed(String routerAddress) throws Exception {
    frame(routerAddress).fabricConfigButton.doClick();
    frame.refreshed.waitUntilLoaded();
    // Queuing an empty task and waiting for it makes the tree updates posted earlier run before
    // the assertions.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    return frame;
  }

  /**
   * Matches by prefix, e.g. "Zone_2" finds "Zone_2  (exported ...)"; returns null when nothing
   * matches.
   */
  static BaseNode child(BaseNode node, String label) {
    for (Enumeration e = node.children(); e.hasMoreElements();) {
      BaseNode child = (BaseNode) e.nextElement();
      if (child.toString().startsWith(label)) return child;
    }
    return null;
  }

  static BaseNode root(FabricTreeView tree) { return (BaseNode) tree.getModel().getRoot(); }

  static String messages(MainFrame frame) { return frame.getMessagePanel().model.toString(); }

  @Test public void fabricTreeShowsSwitchesDevicesPeersAndSwitchList() throws Exception {
    refreshed(address);
    BaseNode switches = child(root(frame.getFabricTree()), "Switches");
    // 10:00:00:01 sorts before 10:00:00:05, so router-switch comes first although it is connUnit
    // index 2.
    assertEquals("router-switch", switches.getChildAt(0).toString());              // sorted by WWN
    SwitchNode fcSwitch = (SwitchNode) switches.getChildAt(1);
    // Tape-C is SNS row 2 and Disk-B row 3, so this order comes from sorting.
    assertEquals("[Disk-B, Tape-C]", fcSwitch.getDevices().toString());           // sorted devices
    assertEquals("Disk-B", fcSwitch.getChildAt(0).toString());
    assertNotNull(((DeviceEntry) fcSwitch.getChildAt(0)).getLunTable());
    PortEntry rPort = (PortEntry) child((BaseNode) switches.getChildAt(0), "R_Port 3");
    assertEquals("20:00:00:01:0F:00:4E:8D", Tools.insertColons(Tools.charsToHex(rPort.getWwn())));
    DeviceEntry remote = (DeviceEntry) child(root(frame.getFabricTree()), "Remote Devices").getChildAt(0);
    // Local devices get a LUN table; a remote device has none.
    assertNull(remote.getLunTable());
    RemotePeerNode peer = (RemotePeerNode) frame.getFabricTree().getRemotePeers().iterator().next();
    assertTrue(peer.isOnline());
    SwitchTableModel switchTable = frame.switchTableModel;
    assertEquals(2, switchTable.getRowCount());
    // Row 0 is fcswitch2, connUnit index 1, whereas the tree puts router-switch first.
    assertEquals("fcswitch2", switchTable.getValueAt(0, 1));
    assertEquals("[10:00:00:05:1E:00:00:02, fcswitch2, Model-fcswitch2, 4.5.1.0, OK]", "[" + switchTable.getValueAt(0, 0)
      + ", " + switchTable.getValueAt(0, 1) + ", " + switchTable.getValueAt(0, 2) + ", " + switchTable.getValueAt(0, 3)
      + ", " + switchTable.getValueAt(0, 4) + "]");
    // Selecting the R_Port node must enable the active-zoneset menu item.
    frame.getFabricTree().setSelectionPath(new TreePath(rPort.getPath()));
    assertTrue(frame.activeZonesetItem.isEnabled());
  }

  @Test public void zonesRefreshLinksMembersWithScsiIdsAndRemoteZone() throws Exception {
    refreshed(address);
    BaseNode zones = root(frame.getZoneTree());
    assertEquals(2, zones.getChildCount());
    GroupNode backup = (GroupNode) child(zones, "BackupZone");
    // The remote member gets SCSI ID 0, LUN 0.
    assertEquals("[Host-A, Disk-B, Remote-R1  [SCSI ID 0, LUN 0]]", backup.getMembers().toString());
    GroupNode zone2 = (GroupNode) zones.getChildAt(1);
    // The suffix comes from the peer's export bitmap 02 and its address.
    assertEquals("Zone_2  (exported to remote fabric port " + address + ")", zone2.toString());
    // the router's switch is zoned whole: its ports come along; the remote device gets a SCSI ID/LUN
    assertEquals("[Host-A, router-switch, Tape-C, Remote-R2  [SCSI ID 0, LUN 0]]", zone2.getMembers().toString());
    // Host-A is in Zone_2 only through its whole switch, which sets switchMember.
    assertTrue(((DeviceEntry) zone2.getMembers().get(0)).switchMember);
    assertTrue(frame.getZoneTree().isVisible());
    assertTrue(frame.fabricConfigButton.isEnabled());
    assertTrue(messages(frame).contains("Completed - Get remote peer information from " + address));
  }

  @Test public void zonesGetTheirLocalMembersWithoutRemotePeers() throws Exception {
    CommunityTarget target = new CommunityTarget();
    SnmpQueries.configureTarget(target, address, "public", 500);
    // 0 is the error status of a successful SET; a peer count of 0 leaves no iFCP connection.
    assertEquals(0, SnmpQueries.setIntValue(target, E + "1.11.2.2.0", 0));        // no iFCP connections
    try {
      refreshed(address);
    }
    finally {
      // Restored even if the refresh throws, so later tests still see the peer.
      SnmpQueries.setIntValue(target, E + "1.11.2.2.0", 1);
    }
    assertTrue(frame.getFabricTree().getRemotePeers().isEmpty());
    assertEquals("[Host-A, Disk-B, Remote-R1  [SCSI ID 0, LUN 0]]",
      ((GroupNode) child(root(frame.getZoneTree()), "BackupZone")).getMembers().toString());
  }

  @Test public void partialRemoteDeviceAndFullLunTable() throws Exception {
    frame(address);
    // Loads the fabric tree directly, without the button or a zone refresh.
    frame.getFabricTree().load();
    for (int id = 1; id <= 2; id++) {
      GroupNode zone = new GroupNode(frame.router, "Zone" + id);
      zone.setZoneId(id);
      frame.getZoneTree().addZone(zone);
    }
    BaseNode remote1 = child(child(root(frame.getFabricTree()), "Remote Devices"), "Remote-R1");
    // Login state 0 means no fabric port, making this a partial remote device.
    remote1.loginState = 0;                                                        // no fabric port: partial
    LunAllocator full = ((DeviceEntry) child(child(child(root(frame.getFabricTree()), "Switches"), "router-switch"), "Host-A")).getLunTable();
    // 16 IDs times 8 LUNs makes 128 reservations, which fills the table, so nextFreeId gives -1.
    for (int id = 0; id < 16; id++) for (int lun = 0; lun < 8; lun++) full.reserve(new int[] { id, lun });
    assertEquals(-1, full.nextFreeId()[0]);
    new ZoneRefresher(frame.router, null, false).refreshZones();
    // Flushes the tree updates that refreshZones posted to the event thread.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    GroupNode zone1 = (GroupNode) root(frame.getZoneTree()).getChildAt(0);
    // The partial Remote-R1 is expected as zone 1's last member.
    BaseNode partial = (BaseNode) zone1.getMembers().get(zone1.getMembers().size() - 1);
    assertEquals(BaseNode.class, partial.getClass());                               // linked as a remote device
    assertEquals(0, partial.state);
    assertTrue(messages(frame).contains("Error - Mapping failed. No available SCSI ID/LUN for Host-A"));
  }

  @Test public void unreachableRouterShowsTheCodesMessages() throws Exception {
    // Polls every 100 ms and disposes any showing dialog titled Warning, which would otherwise
    // stay open during the refresh.
    Thread closer = new Thread() {                                                  // dismiss the SNS warning
      public void run() {
        while (!isInterrupted()) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof JDialog && windows[i].isShowing() && "Warning".equals(((JDialog) windows[i]).getTitle()))
              windows[i].dispose();
          Tools.sleep(100);
        }
      }
    };
    closer.start();
    try {
      // Nothing answers on port 1, so each query waits out the 500 ms timeout.
      refreshed("127.0.0.1:1");
    }
    finally {
      closer.interrupt();
    }
    assertTrue(messages(frame).contains("Error - Failed to get mSNS zone count from 127.0.0.1:1. SAN Router is unreachable"));
    assertTrue(frame.getZoneTree().isVisible());
    assertTrue(frame.fabricConfigButton.isEnabled());
  }

  @Test public void switchNodeStatusCodesPropertiesAndUnsetChildren() throws Exception {
    refreshed(address);
    BaseNode switches = child(root(frame.getFabricTree()), "Switches");
    final SwitchNode internal = (SwitchNode) switches.getChildAt(0), fcSwitch = (SwitchNode) switches.getChildAt(1);
    // 400 for the router's switch (connUnit type 5), 600 for the other switch (type 4).
    assertEquals(400, internal.getNodeType());
    assertEquals(600, fcSwitch.getNodeType());
    // The router-switch member of Zone_2 is a SwitchNode of its own.
    final SwitchNode copy = (SwitchNode) child(child(root(frame.getZoneTree()), "Zone_2"), "router-switch");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        fcSwitch.showProperties();
        copy.showProperties();                                                     // the original's properties
        fcSwitch.showProperties();                                                 // the open dialog again
      }
    });
    // Three calls leave two dialogs, because the third call reuses the first call's open dialog.
    assertEquals(2, PropertiesDialog.openDialogs.size());
    PropertiesDialog dialog = PropertiesDialog.findOpen(PropertiesDialog.openDialogs, frame.router, copy.getKey());
    // Row 2, column 1 holds the model string built by unit().
    assertEquals("Model-router-switch", dialog.table.getValueAt(2, 1));
    while (!PropertiesDialog.openDialogs.isEmpty()) ((PropertiesDialog) PropertiesDialog.openDialogs.get(0)).dispose();
    // No child is hidden yet; hiding one makes hasUnsetChildren true.
    assertFalse(fcSwitch.hasUnsetChildren());
    ((BaseNode) fcSwitch.getChildAt(0)).visible = false;
    assertTrue(fcSwitch.hasUnsetChildren());
  }
}
