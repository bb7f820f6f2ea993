import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.VariableBinding;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

// "Discovered iSCSI Nodes": the iSCSI nodes registered with the iSNS server, also the node table by index.
public class DeviceTree extends ConfigTree {
  /**
   * Keys are Long, so every lookup must box the id as a Long.
   */
  HashMap nodes = new HashMap(); // node index (Long) -> IscsiNode

  public DeviceTree(SanRouter router) {
    super(router);
  }

  public void resetTree() {
    nodes.clear();
    super.resetTree();
  }

  public IscsiNode getNode(long id) { return (IscsiNode) nodes.get(new Long(id)); }

  // Read the iSCSI node table on a worker thread, show the nodes, then signal the callback.
  public void loadDevices(final DomainTreeCallback callback, boolean addNodes) {
    // The SNMP walk runs off the event thread. The tree itself changes only inside invokeAndWait.
    new Thread(new Runnable() {
      public void run() {
        final HashMap hash = new HashMap();
        try {
          if (walk(SnmpOids.ISCSI_NODE_TABLE_OIDS, hash, SnmpOids.iscsiNodeCountOid,
              "iSCSI Node List") == 0)
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() { addNodes(hash); }
            });
        }
        catch (Exception e) {
          // An exception thrown by addNodes comes back wrapped by invokeAndWait and is logged
          // here.
          Tools.logDebug(e);
        }
        // Signalled on success, failure and exception alike, so the loader waiting on it in
        // DomainTree.loadDomains always goes on.
        callback.domainTreeLoaded();
      }
    }).start();
  }

  // Rows: iSCSI name, node type, alias, authentication method; index = node index.
  void addNodes(HashMap hash) {
    // Rows = bindings / columns, e.g. 8 bindings over 4 columns = 2 rows. Every row is expected to
    // carry every column.
    for (int i = 0; i < hash.size() / SnmpOids.ISCSI_NODE_TABLE_OIDS.length; i++) {
      VariableBinding type = (VariableBinding) hash.get(i + ":1");
      // The node index is the single index sub-identifier of the node-type cell's OID.
      long id = ((Integer32) SnmpOids.decodeIndexes(type.getOid(), new int[] { 1 }).get("index1")).getValue();
      // The node type must be a decimal integer, or NumberFormatException ends the whole load.
      IscsiNode node = new IscsiNode(router, id, text(hash, i, 0), Integer.parseInt(type.getVariable().toString()),
        text(hash, i, 2), text(hash, i, 3));
      nodes.put(new Long(id), node);
      model.insertNodeInto(node, root, root.getChildCount());
    }
  }

  // View > HTML Report: write the iSCSI node report and open it in the browser.
  public void showHtmlReport() {
    SwitchInfo server = router.getPrimaryServer();
    Vector rows = new Vector();
    for (int i = 0; i < root.getChildCount(); i++) {
      IscsiNode node = (IscsiNode) root.getChildAt(i);
      // Rows come from the tree's children, in tree order, not from the nodes map.
      rows.add(new String[] { "" + node.id, node.name, node.alias, node.getTypeName(), node.authMethod });
    }
    String[] columns = { "Index", "iSCSI Name", "Alias", "Node Type", "Authentication" };
    // Column indexes 0-4 must stay in step with the five header names and the five row fields.
    if (new SanRouterInfo(server.getAddress(), server.getCommunity(), null).writeHtmlReport(new int[] { 0, 1, 2, 3, 4 },
        columns, rows, "", 1, "iSCSINodes", "iSCSI Node", null))
      router.getController().logMessage("Wrote the iSCSI node report of " + server.getAddress(), MessageType.INFO);
    else
      router.getController().logMessage("Error while writing the iSCSI node report of " + server.getAddress(), MessageType.ERROR);
  }
}
