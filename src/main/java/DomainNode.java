import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.Variable;

import java.util.ArrayList;

import javax.swing.JOptionPane;

// A discovery domain (a row of the iSNS DD table); its children are copies of its iSCSI nodes. The domain
// set tree shows copies of it under each set it belongs to.
public class DomainNode extends BaseNode {
  long    id;      // DD index on the iSNS server
  boolean enabled; // features bit 0

  public DomainNode(SanRouter router, String name, long id, boolean enabled) {
    super(router, name);
    this.id = id;
    this.enabled = enabled;
  }

  /**
   * The copy keeps the id, which is how copiesOf finds it. It gets no children here; update()
   * supplies them.
   */
  public DomainNode copy() { return new DomainNode(router, name, id, enabled); }

  // Discovery domains sort by id (names may repeat).
  public int compareTo(Object o) {
    // Casts to DomainNode, so comparing with any other node type throws ClassCastException.
    long other = ((DomainNode) o).id;
    return id < other ? -1 : id == other ? 0 : 1;
  }

  // Remove an iSCSI node (a child of this domain) from the domain on the server and in the trees.
  public void removeNode(IscsiNode node) {
    // RowStatus destroy(6) on the "DD id.node id" row. The tree changes only after the SET
    // succeeds.
    if (!ConfigTree.setObjects(router, new String[] { SnmpOids.ddNodeRowStatusOid + "." + id + "." + node.id },
        new Variable[] { new Integer32(6) },
        "removing iSCSI node " + node.getName() + " from Discovery Domain " + name)) return;
    // Removes the node from the DomainTree model, so node must be this domain's child in that
    // tree.
    router.getController().getDomainTree().model.removeNodeFromParent(node);
    update();
  }

  // Give the copies of this domain in the domain set tree its current members.
  public void update() {
    DomainSetTree setTree = router.getController().getDomainSetTree();
    ArrayList copies = setTree.copiesOf(this);
    for (int i = 0; i < copies.size(); i++) {
      DomainNode copy = (DomainNode) copies.get(i);
      // Children are rebuilt from scratch. They are added without model events, hence
      // nodeStructureChanged below.
      copy.removeAllChildren();
      for (int j = 0; j < getChildCount(); j++) copy.add(((BaseNode) getChildAt(j)).copy());
      setTree.model.nodeStructureChanged(copy);
    }
  }

  public void showProperties() {
    JOptionPane.showMessageDialog(router.getController(), "Discovery Domain: " + name + "\nIndex: " + id
      + "\nEnabled: " + (enabled ? "Yes" : "No")
      + "\niSCSI Nodes: " + getChildCount(), "Properties - " + name, JOptionPane.INFORMATION_MESSAGE);
  }
}
