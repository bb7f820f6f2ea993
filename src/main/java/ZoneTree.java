import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

// The zone tree: the router's SNS zones (GroupNode) with their members.
public class ZoneTree extends FabricTreeView {
  // SNS zone table: zone id, zone name (beside the zone count 1.3.6.1.4.1.4369.1.8.26.0)
  static final String[] ZONE_TABLE_OIDS = { "1.3.6.1.4.1.4369.1.8.33.1.1", SnmpOids.zoneNameOid };

  /**
   * Callers fill this through addPort(key, getPortList()). Duplicates are not checked.
   */
  private ArrayList portList = new ArrayList(); // keys of the ports added to this view
  private String    selectedPath;               // labels of the last selected path

  public ZoneTree(SanRouter router) {
    getModel().setRoot(new BaseNode(router, "Zones"));
    addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // A cleared selection keeps the last path, so restoreSelection can still find it.
        if (getSelectionPath() != null) selectedPath = getSelectionPath().toString();
      }
    });
  }

  public ArrayList getPortList() { return portList; }

  public void addPort(String key, ArrayList list) { list.add(key); }

  // A zone replaces the zone of the same id from an earlier refresh.
  public void addZone(GroupNode zone) {
    BaseNode root = (BaseNode) getModel().getRoot();
    // Every root child is treated as a GroupNode. Replacing a zone in place keeps the zone order
    // stable across refreshes.
    for (int i = 0; i < root.getChildCount(); i++)
      if (((GroupNode) root.getChildAt(i)).getZoneId() == zone.getZoneId()) {
        root.remove(i);
        root.insert(zone, i);
        return;
      }
    root.add(zone);
  }

  public Collection getZones() {
    ArrayList zones = new ArrayList();
    // Each call returns a new list.
    for (Enumeration e = ((BaseNode) getModel().getRoot()).children(); e.hasMoreElements();)
      zones.add(e.nextElement());
    return zones;
  }

  public BaseNode findMember(GroupNode zone, String nodeName) {
    for (int i = 0; i < zone.getMembers().size(); i++) {
      BaseNode member = (BaseNode) zone.getMembers().get(i);
      // Members with a null name never match, and the first match wins.
      if (member.getNodeName() != null && member.getNodeName().equals(nodeName)) return member;
    }
    return null;
  }

  // No bandwidth-limit OID is known: only called when SanRouter.supportsBandwidthLimits(), which is false.
  public void pollBandwidthLimit(GroupNode zone) { }

  // Select again the path (by its labels) selected before the refresh.
  public void restoreSelection() {
    // Paths are matched by their label text, so the first row with the same labels wins. With no
    // stored path or no match, row 0 is selected.
    for (int row = 0; selectedPath != null && row < getRowCount(); row++)
      if (getPathForRow(row).toString().equals(selectedPath)) {
        setSelectionRow(row);
        return;
      }
    setSelectionRow(0);
  }

  // The zone a node is shown in, null outside zones.
  static GroupNode groupOf(BaseNode node) {
    // The search starts at the parent, so passing a zone returns an enclosing zone rather than the
    // zone itself.
    for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent())
      if (parent instanceof GroupNode) return (GroupNode) parent;
    return null;
  }
}
