// A remote iFCP peer router in the fabric tree; reached by SNMP through getIpAddress/getCommunity.
public class RemotePeerNode extends BaseNode {
  protected String  deviceType; // sysObjectID
  protected int     port = -1;
  protected String  routerName; // host or IP of the peer
  protected boolean online;

  public RemotePeerNode(SanRouter router, String name) { super(router, name); }

  public String  getDeviceType() { return deviceType; }
  public int     getPort()       { return port; }
  public String  getRouterName() { return routerName; }
  public boolean isOnline()      { return online; }
}
