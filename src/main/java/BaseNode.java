import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;

// Base of the fabric, zone and iSNS tree nodes. The user object is the label; subclasses fill the
// identity fields and behaviour.
public class BaseNode extends DefaultMutableTreeNode implements Comparable {
  protected SanRouter router;
  protected String    name;
  protected JDialog   dialog;     // open properties dialog

  protected String    key;        // unique key of the node
  protected String    prefix = ""; // sort group
  protected String    nodeName;   // raw 8-char WWNN
  protected String    portName;   // raw 8-char WWPN
  protected String    wwn;        // raw 8-char WWN
  protected String    switchName;
  protected String    ipAddress;  // SNMP address and community of the node
  protected String    community;
  protected Object    properties;
  protected int       fcType;
  protected int       loginState;
  protected int       state;
  protected int       zoneId;
  protected Object    zoneOwner;
  protected boolean   internal;
  protected boolean   stale;
  protected boolean   visible = true;
  protected ZoneList  zoneList = new ZoneList();

  public BaseNode(SanRouter router, String name) {
    super(name);
    this.router = router;
    this.name = name;
  }

  public SanRouter getContext() { return router; }

  // A new node for the same object, e.g. a device shown in a zone.
  public BaseNode copy() {
    // Builds a plain BaseNode labelled with this node's user object, not name. Subclass fields are
    // only carried over where a subclass overrides copy().
    BaseNode copy = new BaseNode(router, (String) getUserObject());
    attach(copy);
    return copy;
  }

  // Give a copy this node's identity.
  public void attach(BaseNode copy) {
    // Does not carry state, zoneId, zoneOwner, stale, visible, properties or dialog. The copy
    // keeps its own values for those.
    copy.name = name;
    copy.key = key;
    copy.prefix = prefix;
    copy.nodeName = nodeName;
    copy.portName = portName;
    copy.wwn = wwn;
    copy.switchName = switchName;
    copy.ipAddress = ipAddress;
    copy.community = community;
    copy.fcType = fcType;
    copy.loginState = loginState;
    copy.internal = internal;
    // The ZoneList object is shared, not duplicated, so zone ids added through a copy also show on
    // this node.
    copy.zoneList = zoneList;
  }

  // Label order.
  public int compareTo(Object o) { return toString().compareTo(o.toString()); }

  public int getNodeType() { return 0; }

  public void showProperties() { } // subclasses open their properties dialog
  public void openProperties() { showProperties(); }

  public String   getName()        { return name; }
  public String   getDisplayName() { return toString(); }
  public String   getKey()         { return key; }
  public String   getPrefix()      { return prefix; }
  public String   getNodeName()    { return nodeName; }
  public String   getPortName()    { return portName; }
  public String   getWwn()         { return wwn; }
  public String   getSwitchName()  { return switchName; }
  public String   getIpAddress()   { return ipAddress; }
  public String   getCommunity()   { return community; }
  public Object   getProperties()  { return properties; }
  public int      getFcType()      { return fcType; }
  public int      getLoginState()  { return loginState; }
  public boolean  isInternal()     { return internal; }
  public boolean  isStale()        { return stale; }
  public boolean  isVisible()      { return visible; }
  public ZoneList getZoneList()    { return zoneList; }

  public void setState(int state)           { this.state = state; }
  public void setZoneId(int zoneId)         { this.zoneId = zoneId; }
  public void setZoneOwner(Object zoneOwner) { this.zoneOwner = zoneOwner; }

  // Ids (Integer) of the zones the node belongs to.
  static class ZoneList {
    /**
     * Raw list. FabricTree.addZones fills it with Integer zone ids, and nothing stops duplicates.
     */
    ArrayList zoneIds = new ArrayList();

    ArrayList getZoneIds() { return zoneIds; }
  }
}
