import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.Variable;

import javax.swing.JOptionPane;

// A discovery domain set (a row of the iSNS DDS table); its children are copies of its discovery domains.
public class DomainSetNode extends BaseNode {
  long    id;     // DDS index on the iSNS server
  boolean active; // status bit 0

  public DomainSetNode(SanRouter router, String name, long id, boolean active) {
    super(router, name);
    this.id = id;
    this.active = active;
  }

  // Remove a discovery domain (a child of this set) from the set on the server and in the tree.
  public void removeDomainNode(DomainNode domain) {
    // RowStatus destroy(6) on the "DDS id.DD id" row. On failure the copy stays in the tree.
    if (ConfigTree.setObjects(router, new String[] { SnmpOids.ddsMemberRowStatusOid + "." + id + "." + domain.id },
        new Variable[] { new Integer32(6) },
        "removing Discovery Domain " + domain.getName() + " from Discovery Domain Set " + name))
      router.getController().getDomainSetTree().model.removeNodeFromParent(domain);
  }

  public void showProperties() {
    JOptionPane.showMessageDialog(router.getController(), "Discovery Domain Set: " + name + "\nIndex: " + id
      + "\nStatus: " + (active ? "Active" : "Inactive") + "\nDiscovery Domains: " + getChildCount(),
      "Properties - " + name, JOptionPane.INFORMATION_MESSAGE);
  }
}
