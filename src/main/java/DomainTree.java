import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.TreePath;

// "Discovery Domains": the DDs of the iSNS server with their iSCSI nodes (loaded by DomainTreeRunnable).
public class DomainTree extends ConfigTree {
  HashMap domainTable = new HashMap(); // DD table, "row:col" -> VariableBinding

  public DomainTree(SanRouter router) {
    super(router);
  }

  public void resetTree() {
    domainTable.clear();
    super.resetTree();
  }

  // Once the nodes are loaded (devicesDone), load the DDs on a worker thread; domainsDone follows.
  public void loadDomains(final DomainTreeCallback devicesDone, final DomainTreeCallback domainsDone, final boolean addNodes) {
    new Thread(new Runnable() {
      public void run() {
        // The DD load starts only after the iSCSI node table has loaded. domainsDone is passed on,
        // and DomainSetTree waits on it.
        devicesDone.waitUntilLoaded();
        new DomainTreeRunnable(router, domainsDone, addNodes).run();
      }
    }).start();
  }

  public void addDomain(DomainNode domain) {
    model.insertNodeInto(domain, root, root.getChildCount());
  }

  public DomainNode getDomain(long id) {
    // Assumes every root child is a DomainNode. This is a linear scan; the first match wins.
    for (int i = 0; i < root.getChildCount(); i++)
      if (((DomainNode) root.getChildAt(i)).id == id) return (DomainNode) root.getChildAt(i);
    return null;
  }

  public TreePath findPath(String name) {
    // The first DD with that name wins, since names may repeat.
    for (int i = 0; i < root.getChildCount(); i++)
      if (((BaseNode) root.getChildAt(i)).getName().equals(name)) return new TreePath(((BaseNode) root.getChildAt(i)).getPath());
    return null;
  }

  // Add a copy of an iSCSI node to a DD; commit writes the membership to the server first.
  public void addNode(IscsiNode node, DomainNode domain, boolean commit) {
    // Compared by node id, not by label. A duplicate is refused before anything is written.
    for (int i = 0; i < domain.getChildCount(); i++) {
      if (((IscsiNode) domain.getChildAt(i)).id == node.id) {
        router.getController().logMessage(node.getName() + " is already in Discovery Domain " + domain.getName(), MessageType.ERROR);
        return;
      }
    }
    // Without commit, only the trees change and nothing is sent to the server.
    if (commit && !setObjects(router, new String[] { SnmpOids.ddNodeRowStatusOid + "." + domain.id + "." + node.id },
        new Variable[] { new Integer32(4) }, "adding iSCSI node " + node.getName() + " to Discovery Domain " + domain.getName()))
      return;
    BaseNode copy = node.copy();
    model.insertNodeInto(copy, domain, domain.getChildCount());
    makeVisible(new TreePath(copy.getPath()));
    // Pushes the new member to this DD's copies in the set tree.
    domain.update();
  }

  // Delete a DD on the server: first its set memberships and members, then the DD itself.
  public void deleteDomain(DomainNode domain) {
    // Order matters: set memberships first, then node members, then the DD row. Each step logs its
    // own failure, and later steps still run.
    ArrayList copies = router.getController().getDomainSetTree().copiesOf(domain);
    for (int i = 0; i < copies.size(); i++)
      ((DomainSetNode) ((DomainNode) copies.get(i)).getParent()).removeDomainNode((DomainNode) copies.get(i));
    // Last to first, because each successful removeNode removes that child from the domain.
    for (int i = domain.getChildCount() - 1; i >= 0; i--) domain.removeNode((IscsiNode) domain.getChildAt(i));
    if (setObjects(router, new String[] { SnmpOids.ddRowStatusOid + "." + domain.id },
        new Variable[] { new Integer32(6) }, "deleting Discovery Domain " + domain.getName()))
      model.removeNodeFromParent(domain);
  }
}
