import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.Variable;
import com.netaphor.snmp.VariableBinding;

import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

// What the three trees of the iSNS viewer share: BaseNodes under a hidden root, expand/collapse, and
// the reads and writes of the router's iSNS server tables.
public class ConfigTree extends JTree {
  SanRouter        router;
  BaseNode         root;
  DefaultTreeModel model;

  public ConfigTree(SanRouter router) {
    this.router = router;
    root = new BaseNode(router, "iSNS");
    // The model is built once. resetTree empties the same root, so references to root and model
    // stay valid.
    model = new DefaultTreeModel(root, true); // leaves are nodes that allow no children: the empty root stays expanded
    setModel(model);
  }

  public void resetTree() {
    root.removeAllChildren();
    model.reload();
  }

  public void expandTree() {
    // getRowCount is read again on every pass, so the rows an expansion uncovers are expanded too,
    // down to the deepest level.
    for (int i = 0; i < getRowCount(); i++) expandRow(i);
  }

  public void collapseTree() {
    // Works from the last row up, so collapsing a row does not shift the rows still to be visited.
    for (int i = getRowCount() - 1; i >= 0; i--) collapseRow(i);
  }

  // SNMP target of the router's primary iSNS server.
  static CommunityTarget target(SanRouter router) {
    CommunityTarget target = new CommunityTarget();
    SnmpQueries.configureSwitchTarget(target, router.getPrimaryServer());
    return target;
  }

  // Walk an iSNS table into hash ("row:col" -> VariableBinding); countOid (may be null) sizes the progress.
  int walk(String[] columns, HashMap hash, String countOid, String tableName) {
    CommunityTarget target = target(router);
    // With no countOid, count is -1, so the size passed on is negative. With 4 columns it is -4.
    int count = countOid == null ? -1 : (int) SnmpQueries.getUnsignedValue(target, countOid);
    // Returns walkTable's status. Callers treat 0 as success.
    int ret = SnmpQueries.walkTable(target, columns, hash, tableName, columns.length * count, router.getController());
    router.getController().logMessage((ret == 0 ? "Retrieved " : "Error while retrieving ") + tableName + " from "
      + router.getPrimaryServer().getAddress(), ret == 0 ? MessageType.INFO : MessageType.ERROR);
    return ret;
  }

  // Write objects to the iSNS server in one SET; what ("adding ...") goes to the viewer's log.
  static boolean setObjects(SanRouter router, String[] oids, Variable[] values, String what) {
    // Any status other than statusOk counts as failure. The failure is logged here, so callers
    // only need the boolean.
    boolean ok = SnmpQueries.setVariables(target(router), oids, values) == SnmpQueries.statusOk;
    router.getController().logMessage((ok ? "Done " : "Error while ") + what + " on "
      + router.getPrimaryServer().getAddress(), ok ? MessageType.INFO : MessageType.ERROR);
    return ok;
  }

  // Text of column col in row row of a walked table (iSNS strings are NUL padded).
  static String text(HashMap hash, int row, int col) {
    // A missing "row:col" entry gives null and throws NullPointerException here.
    return Tools.stripNonPrintable(((VariableBinding) hash.get(row + ":" + col)).getVariable().toString());
  }
}
