import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.Variable;

import java.util.Enumeration;

// Asks for the name of a new discovery domain set and creates it, active, on the iSNS server and in the DDS tree.
public class NewDomainSetDialog extends NewDomainDialog {
  public NewDomainSetDialog(SanRouter router) {
    super(router);
  }

  /**
   * This override means the inherited OK handler creates a set, not a domain.
   */
  boolean create(String name) {
    DomainSetTree tree = router.getController().getDomainSetTree();
    long id = 1;
    // Unlike domains, this search goes through the whole tree depth-first and counts only
    // DomainSetNodes. The next id is the highest plus one, or 1 when there are none.
    for (Enumeration e = tree.root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      Object node = e.nextElement();
      if (node instanceof DomainSetNode) id = Math.max(id, ((DomainSetNode) node).id + 1);
    }
    DomainSetNode set = new DomainSetNode(router, name, id, true);
    if (!ConfigTree.setObjects(router, new String[] { SnmpOids.ddsNameOid + "." + id,
        SnmpOids.ddsStatusOid + "." + id, SnmpOids.ddsRowStatusOid + "." + id },
        new Variable[] { new OctetString(name), new OctetString("\0\0\0\1"), new Integer32(4) },
        "creating Discovery Domain Set " + name))
      return false;
    tree.addSet(set);
    return true;
  }
}
