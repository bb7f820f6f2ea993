import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// A zone in the zone tree (its members are its children), or a group parent in the fabric tree.
public class GroupNode extends BaseNode {
  protected ArrayList members = new ArrayList();
  protected HashSet   memberNames = new HashSet(); // node names (raw WWNN) of the members
  protected String    remoteFabricPort;            // remote iFCP connection exporting this zone
  protected String    routerAddress;
  protected String    routerName;
  protected Object    routerId;

  public GroupNode(SanRouter router, String name) { super(router, name); }

  // A zone lists a node once: a second node of the same name is left out.
  public void addMember(BaseNode member, boolean notify) {
    if (member.getNodeName() != null && memberNames.contains(member.getNodeName())) return;
    members.add(member);
    add(member);
  }

  public void addMemberName(String nodeName) { memberNames.add(nodeName); }

  public boolean containsMember(BaseNode node) { return memberNames.contains(node.getNodeName()); }

  public List   getMembers()   { return members; }
  public int    getZoneId()    { return zoneId; }
  public Object getZoneOwner() { return this; }

  public void refreshChild(BaseNode child, boolean visible) { child.visible = visible; }

  public void setRemoteFabricPort(String port)   { remoteFabricPort = port; }
  public void setRouterAddress(String address)   { routerAddress = address; }
  public void setRouterName(String name)         { routerName = name; }
  public void setRouterId(Object id)             { routerId = id; }

  public String toString() {
    return remoteFabricPort == null ? super.toString() : super.toString() + "  (exported to remote fabric port " + remoteFabricPort + ")";
  }
}
