import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.Variable;
import com.netaphor.snmp.VariableBinding;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.SwingUtilities;

// "Discovery Domain Sets": the DDSs of the iSNS server under "Active DDSets" / "Inactive DDSets", each
// with copies of its DDs.
public class DomainSetTree extends ConfigTree {
  BaseNode activeSets;
  BaseNode inactiveSets;

  public DomainSetTree(SanRouter router) {
    super(router);
  }

  public void resetTree() {
    super.resetTree();
    // The groups are recreated on each reset after super clears the root. Any older references to
    // them are detached.
    activeSets = new BaseNode(router, "Active DDSets");
    inactiveSets = new BaseNode(router, "Inactive DDSets");
    // Fixed indexes keep "Active DDSets" above "Inactive DDSets".
    model.insertNodeInto(activeSets, root, 0);
    model.insertNodeInto(inactiveSets, root, 1);
  }

  // Once the DDs are loaded (domainsDone), read the DDS table and the DDS members on a worker thread.
  public void loadDomainSets(final DomainTreeCallback domainsDone, boolean addNodes) {
    new Thread(new Runnable() {
      public void run() {
        // Members are attached as copies of DomainTree domains. Before the DDs are loaded,
        // getDomain would return null and the members would be dropped.
        domainsDone.waitUntilLoaded();
        final HashMap sets = new HashMap();
        final HashMap members = new HashMap();
        try {
          // Members are read only if the set table was read. The member table has no count, so its
          // progress size is negative.
          if (walk(SnmpOids.DDS_TABLE_OIDS, sets, SnmpOids.ddsCountOid,
              "Discovery Domain Set List") == 0
              && walk(SnmpOids.DDS_MEMBER_TABLE_OIDS, members, null, "Discovery Domain Set members") == 0)
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() { addSets(sets, members); }
            });
        }
        catch (Exception e) {
          Tools.logDebug(e);
        }
      }
    }).start();
  }

  // sets rows: name, status (bit 0 = active), index = DDS id; members rows: row status, index = DDS id, DD id.
  void addSets(HashMap sets, HashMap members) {
    for (int i = 0; i < sets.size() / SnmpOids.DDS_TABLE_OIDS.length; i++) {
      VariableBinding status = (VariableBinding) sets.get(i + ":1");
      String bits = status.getVariable().toString();
      addSet(new DomainSetNode(router, text(sets, i, 0),
        ((Integer32) SnmpOids.decodeIndexes(status.getOid(), new int[] { 1 }).get("index1")).getValue(),
        bits.length() != 0 && (bits.charAt(bits.length() - 1) & 1) != 0));
    }
    DomainTree domainTree = router.getController().getDomainTree();
    // The member table has one column (row status), so its size is the row count.
    for (int i = 0; i < members.size(); i++) {
      // Two single-sub-identifier indexes: index1 = DDS id, index2 = DD id.
      HashMap index = SnmpOids.decodeIndexes(((VariableBinding) members.get(i + ":0")).getOid(), new int[] { 1, 1 });
      DomainSetNode set = getSet(((Integer32) index.get("index1")).getValue());
      DomainNode domain = domainTree.getDomain(((Integer32) index.get("index2")).getValue());
      // Members whose set or DD is not in the trees are skipped without a message.
      if (set != null && domain != null) model.insertNodeInto(domain.copy(), set, set.getChildCount());
    }
    // Gives every new DD copy its iSCSI node children, taken from the DomainTree.
    for (int i = 0; i < domainTree.root.getChildCount(); i++) ((DomainNode) domainTree.root.getChildAt(i)).update();
    expandTree();
  }

  void addSet(DomainSetNode set) {
    BaseNode group = set.active ? activeSets : inactiveSets;
    model.insertNodeInto(set, group, group.getChildCount());
  }

  // The DDS with that id, or null.
  DomainSetNode getSet(long id) {
    // Searches the whole tree, because sets sit under the two group nodes, not under root.
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      Object node = e.nextElement();
      if (node instanceof DomainSetNode && ((DomainSetNode) node).id == id) return (DomainSetNode) node;
    }
    return null;
  }

  // The copies of a DD under the sets.
  ArrayList copiesOf(DomainNode domain) {
    ArrayList copies = new ArrayList();
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      Object node = e.nextElement();
      // Matches by id only, so every DomainNode with that id anywhere in this tree counts.
      if (node instanceof DomainNode && ((DomainNode) node).id == domain.id) copies.add(node);
    }
    return copies;
  }

  // Add a DD to the set selected in this tree, on the server and in the tree; true if added.
  public boolean addDomain(DomainNode domain) {
    if (!(getLastSelectedPathComponent() instanceof DomainSetNode)) return false;
    DomainSetNode set = (DomainSetNode) getLastSelectedPathComponent();
    ArrayList copies = copiesOf(domain);
    for (int i = 0; i < copies.size(); i++) {
      // A set may hold a DD once. The check happens before any SET is sent.
      if (((DomainNode) copies.get(i)).getParent() == set) {
        router.getController().logMessage(domain.getName() + " is already in Discovery Domain Set " + set.getName(), MessageType.ERROR);
        return false;
      }
    }
    // RowStatus createAndGo(4). The tree changes only if the SET succeeds.
    if (!setObjects(router, new String[] { SnmpOids.ddsMemberRowStatusOid + "." + set.id + "." + domain.id },
        new Variable[] { new Integer32(4) }, "adding Discovery Domain " + domain.getName() + " to Discovery Domain Set " + set.getName()))
      return false;
    model.insertNodeInto(domain.copy(), set, set.getChildCount());
    return true;
  }

  // Delete a DDS on the server: first its members, then the set itself.
  public void deleteDomainSet(DomainSetNode set) {
    // Runs from the last child down, because each successful removal shifts the later children. A
    // failed member removal does not stop the set delete.
    for (int i = set.getChildCount() - 1; i >= 0; i--) set.removeDomainNode((DomainNode) set.getChildAt(i));
    if (setObjects(router, new String[] { SnmpOids.ddsRowStatusOid + "." + set.id },
        new Variable[] { new Integer32(6) }, "deleting Discovery Domain Set " + set.getName()))
      model.removeNodeFromParent(set);
  }
}
