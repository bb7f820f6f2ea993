/*
 * Reads one SAN Router's fabric over SNMP and turns it into a Swing tree under a root named by the
 * router's address. load walks the name-server, switch, R_Port and iFCP connection tables on the
 * calling thread into maps keyed "row:col", and reads each switch's version and zone bitmap. It
 * then hands a Runnable to the event thread that rebuilds three groups: switches with their local
 * devices, remote peers and remote devices, with R_Ports under the first gateway switch. Switch
 * nodes are shared through a map keyed by raw switch WWN, so name-server rows land on the switches
 * of the switch table.
 */
import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.Variable;
import com.netaphor.snmp.VariableBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

// The fabric tree of one SAN Router, read over SNMP: its switches (sorted) with their devices (SNS entries
// logged in locally) and R_Ports, its remote iFCP peers, and the remote devices of its name server.
public class FabricTree extends FabricTreeView {
  // FC-MGMT connUnitTable: global id (WWN), type (5 = gateway: the router), status, product, name
  static final String[] switchOids = { "1.3.6.1.3.94.1.6.1.2", "1.3.6.1.3.94.1.6.1.3", "1.3.6.1.3.94.1.6.1.6",
    "1.3.6.1.3.94.1.6.1.7", "1.3.6.1.3.94.1.6.1.17" };
  /**
   * Indexed by the connUnit status code: 1..5 get a name here, and load shows any other code, such
   * as 0 or 6, as its number.
   */
  static final String[] statusNames = { "", "Unknown", "Unused", "OK", "Warning", "Failed" };
  static final String   switchZonesOid = SnmpOids.switchZonesOid; // + switch WWN: zone bitmap
  // R_Port table: port number, WWN
  static final String[] rPortOids = { SnmpOids.rPortNumberOid, SnmpOids.rPortWwnOid };
  // iFCP connections (new table, old table when the count can't be read): local port, remote address, status
  static final String[] peerOids = { SnmpOids.ifcpConnLocalPortOid, SnmpOids.ifcpConnRemoteAddressOid,
    SnmpOids.ifcpConnStatusOid };
  /**
   * Has the same three columns as peerOids, so the peer loop's division by peerOids.length counts
   * rows of either table.
   */
  static final String[] oldPeerOids = { SnmpOids.oldIfcpConnLocalPortOid, SnmpOids.oldIfcpConnRemoteAddressOid,
    SnmpOids.oldIfcpConnStatusOid };
  /**
   * Given to every node built from the switch, R_Port and peer tables; name-server devices get it
   * only when their fabric port WWN is set.
   */
  static final int loggedIn = 1;

  SanRouter router;
  /**
   * These three groups stay null until the first show runs; children() treats a null group as
   * empty.
   */
  GroupNode switchGroup;
  GroupNode peerGroup;
  GroupNode remoteGroup;

  public FabricTree(SanRouter router) {
    this.router = router;
    getModel().setRoot(new BaseNode(router, router.getAddress()));
  }

  // Reads the fabric and shows it (call off the event thread); false when the name server can't be read or the
  // tree can't be shown.
  public boolean load() {
    CommunityTarget target = new CommunityTarget();
    SnmpQueries.configureSwitchTarget(target, router.getRouter());
    final HashMap sns = new HashMap();
    // A nonzero return from walkRows is taken as failure. Only this walk aborts the load; the
    // later walks' results are used as they come.
    if (SnmpQueries.walkRows(target, SnmpOids.SNS_TABLE_OIDS, sns, null) != 0) {
      router.logMessage("Error - Failed to get the SNS table from " + router.getAddress()
        + ". SAN Router is unreachable or mSNS may be busy.", MessageLevel.ERROR);
      return false;
    }
    // Stores the sysObjectID on the router's SwitchInfo, where LocalDevicesReport reads it instead
    // of querying again.
    router.getRouter().oid = SnmpQueries.getStringValue(target, SnmpOids.sysObjectID);
    final HashMap units = new HashMap();
    final HashMap rPorts = new HashMap();
    final HashMap peers = new HashMap();
    SnmpQueries.walkRows(target, switchOids, units, null);
    SnmpQueries.walkRows(target, rPortOids, rPorts, null);
    // A negative count selects the old connection table, and zero skips the walk, so peers stays
    // empty.
    int connections = SnmpQueries.getIntValue(target, SnmpOids.ifcpConnectionCountOid);
    if (connections != 0) SnmpQueries.walkRows(target, connections < 0 ? oldPeerOids : peerOids, peers, null);

    // per switch: its version and zones
    final int switchCount = units.size() / switchOids.length;
    final String[] versions = new String[switchCount];
    final OctetString[] switchZones = new OctetString[switchCount];
    for (int i = 0; i < switchCount; i++) {
      // The part of row i's WWN cell OID after the column OID is the unit's table index; it starts
      // with a dot, so appending ".1" gives a full instance OID.
      String index = ((VariableBinding) units.get(i + ":0")).getOid().toString().substring(switchOids[0].length());
      versions[i] = SnmpQueries.getStringValue(target, SnmpOids.switchVersionOid + index + ".1");
      // The zone table is indexed by the first 8 chars of the raw WWN, written as dotted char
      // codes.
      switchZones[i] = SnmpQueries.getOctetString(target, switchZonesOid + Tools.toDottedChars(text(units, i, 0).substring(0, 8)));
    }
    final ArrayList peerNodes = new ArrayList();
    for (int i = 0; i < peers.size() / peerOids.length; i++) {
      RemotePeerNode peer = new RemotePeerNode(router, text(peers, i, 1));
      // Key, router name and IP address all take the remote address of the connection.
      peer.key = peer.routerName = peer.ipAddress = text(peers, i, 1);
      peer.community = router.getRouter().getCommunity();
      peer.port = Integer.parseInt(text(peers, i, 0));
      // Only connection status "2" counts as online.
      peer.online = text(peers, i, 2).equals("2");
      peer.loginState = loggedIn;
      peerNodes.add(peer);
    }

    // Everything that touches the tree model runs here on the event thread, while the SNMP reads
    // above stay off it.
    Runnable show = new Runnable() {
      public void run() {
        BaseNode root = (BaseNode) getModel().getRoot();
        // Rebuilding from an empty root, and clearing the switch list below, keeps a second load
        // from doubling nodes.
        root.removeAllChildren();
        switchGroup = new GroupNode(router, "Switches");
        peerGroup = new GroupNode(router, "Remote Peers");
        remoteGroup = new GroupNode(router, "Remote Devices");
        root.add(switchGroup);
        root.add(peerGroup);
        root.add(remoteGroup);
        router.getSwitchList().clear();
        HashMap switches = new HashMap(); // WWN -> SwitchNode
        SwitchNode internal = null;
        for (int i = 0; i < switchCount; i++) {
          SwitchInfo info = new SwitchInfo(router.getAddress(), router.getRouter().getCommunity(), router.getRouter().getCommunity());
          String wwn = text(units, i, 0).substring(0, 8);
          info.id = hex(wwn);
          info.name = text(units, i, 4);
          info.model = text(units, i, 3);
          info.version = versions[i];
          int status = Integer.parseInt(text(units, i, 2));
          // E.g. status 3 gives "OK", status 0 gives "0".
          info.status = status > 0 && status < statusNames.length ? statusNames[status] : "" + status;
          router.getSwitchList().add(info);
          SwitchNode node = switchFor(switches, wwn, info.name);
          node.internal = text(units, i, 1).equals("5");
          // The first gateway unit (type 5) becomes the parent of the R_Ports; later gateways are
          // only marked internal.
          if (node.internal && internal == null) internal = node;
          if (switchZones[i] != null) addZones(node, Tools.octetStringToString(switchZones[i]));
          node.properties = new String[][] { { "Switch WWN", hex(wwn) }, { "Name", info.name }, { "Model", "" + info.model },
            { "Version", "" + info.version }, { "Status", "" + info.status } };
        }
        ArrayList locals = new ArrayList();
        for (int i = 0; i < sns.size() / SnmpOids.SNS_TABLE_OIDS.length; i++) {
          String portWwn = text(sns, i, 0);
          String label = text(sns, i, 5).length() > 0 ? text(sns, i, 5) : hex(portWwn);
          // Only local devices (column 14 is "1") get a LunAllocator.
          boolean local = text(sns, i, 14).equals("1");
          DeviceEntry device = new DeviceEntry(router, label, local ? new LunAllocator() : null);
          device.key = hex(portWwn);
          device.portName = device.wwn = portWwn;
          device.nodeName = text(sns, i, 4);
          // An empty or all-NUL fabric port WWN gives 0, which isNotLoggedIn reports as not logged
          // in.
          device.loginState = text(sns, i, 16).matches("\\x00*") ? 0 : loggedIn; // no fabric port WWN
          addZones(device, text(sns, i, 17));
          // Local devices wait in locals until the switches are sorted into the group; a switch
          // WWN absent from the switch table creates a new switch node named by its hex WWN.
          if (local) locals.add(new Object[] { switchFor(switches, text(sns, i, 6), null), device });
          else remoteGroup.add(device);
        }
        ArrayList sorted = new ArrayList(switches.values());
        // Sorts by SwitchNode's own ordering; devices and R_Ports are added after the switches are
        // in place.
        Collections.sort(sorted);
        for (int i = 0; i < sorted.size(); i++) switchGroup.add((SwitchNode) sorted.get(i));
        for (int i = 0; i < locals.size(); i++) {
          Object[] pair = (Object[]) locals.get(i);
          ((SwitchNode) pair[0]).addDevice(FabricTree.this, (DeviceEntry) pair[1]);
        }
        for (int i = 0; i < rPorts.size() / rPortOids.length; i++) {
          PortEntry port = new PortEntry(router, "R_Port " + text(rPorts, i, 0));
          port.wwn = port.nodeName = text(rPorts, i, 1);
          port.key = hex(port.wwn);
          port.portName = port.toString();
          port.switchName = internal == null ? router.getAddress() : internal.toString();
          port.ipAddress = router.getAddress();
          port.community = router.getRouter().getCommunity();
          port.loginState = loggedIn;
          (internal == null ? root : internal).add(port);
        }
        for (int i = 0; i < peerNodes.size(); i++) peerGroup.add((RemotePeerNode) peerNodes.get(i));
        // reload must come before expandAll so the view sees the new nodes.
        getModel().reload();
        expandAll();
      }
    };
    try {
      // Blocks until show has run; an exception from it, such as an interruption, makes load
      // return false.
      SwingUtilities.invokeAndWait(show);
    }
    catch (Exception e) {
      Tools.logDebug("Exception thrown in invokeAndWait " + e);
      return false;
    }
    return true;
  }

  /**
   * Returns the node of a raw WWN, creating and remembering it on first use; its label is the name
   * when non-empty, else the hex WWN.
   */
  private SwitchNode switchFor(HashMap switches, String wwn, String name) {
    SwitchNode node = (SwitchNode) switches.get(wwn);
    if (node == null) {
      node = new SwitchNode(router, name != null && name.length() > 0 ? name : hex(wwn));
      node.setIdentity(wwn, name);
      node.key = hex(wwn);
      node.nodeName = wwn;
      node.loginState = loggedIn;
      switches.put(wwn, node);
    }
    return node;
  }

  // The zone ids of a zone bitmap (bit n = zone n).
  private static void addZones(BaseNode node, String bitmap) {
    // E.g. a first byte of 0x05 sets bits 0 and 2, so zones 1 and 3 are added; a 2-char bitmap
    // covers zones 1..16.
    FcPortDecoder decoder = new FcPortDecoder(bitmap);
    for (int zone = 1; zone <= bitmap.length() * 8; zone++)
      if (decoder.containsZone(zone)) node.getZoneList().getZoneIds().add(new Integer(zone));
  }

  private static String text(HashMap table, int row, int col) {
    // The cell must exist: a missing "row:col" key fails here with a NullPointerException.
    Variable value = ((VariableBinding) table.get(row + ":" + col)).getVariable();
    return value instanceof OctetString ? Tools.octetStringToString((OctetString) value) : value.toString();
  }

  private static String hex(String raw) { return Tools.insertColons(Tools.charsToHex(raw)); }

  public BaseNode findNodeByKey(String key) {
    // depthFirstEnumeration visits children before parents and the first match wins; a null key
    // never matches.
    for (Enumeration e = ((BaseNode) getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
      BaseNode node = (BaseNode) e.nextElement();
      if (key != null && key.equals(node.getKey())) return node;
    }
    return null;
  }

  // The switch of the fabric tree a copy was made from.
  public BaseNode findSwitch(SwitchNode copy) { return findNodeByKey(copy.getKey()); }

  public Collection getRemotePeers() { return children(peerGroup); }

  /**
   * A HashSet, so devices equal by equals() appear once.
   */
  public Set getRemoteDevices() { return new HashSet(children(remoteGroup)); }

  private static ArrayList children(BaseNode group) {
    ArrayList list = new ArrayList();
    // A null group, as before the first load, yields an empty list.
    for (Enumeration e = group == null ? null : group.children(); e != null && e.hasMoreElements();) list.add(e.nextElement());
    return list;
  }

  static boolean isRouterType(String name) { return name != null && name.startsWith("Router"); }

  static boolean isGroupType(String name) { return name != null && name.endsWith("Group"); }

  static boolean isNotLoggedIn(int loginState) { return loginState != loggedIn; }

  // A remote device the name server holds without its fabric port WWN.
  static boolean isPartiallyRegistered(BaseNode node) { return isNotLoggedIn(node.getLoginState()); }
}
