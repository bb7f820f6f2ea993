import javax.swing.JOptionPane;

// An iSCSI node registered with the iSNS server (a row of its iSCSI node table). It shows in the node
// tree, and a copy of it under each discovery domain it belongs to.
public class IscsiNode extends BaseNode {
  long   id;          // node index on the iSNS server
  int    type;        // iSNS node type bits: 1 target, 2 initiator, 4 control
  String alias;
  String authMethod;

  public IscsiNode(SanRouter router, long id, String name, int type, String alias, String authMethod) {
    super(router, name);
    this.id = id;
    this.type = type;
    this.alias = alias;
    this.authMethod = authMethod;
    setAllowsChildren(false);
  }

  public BaseNode copy() { return new IscsiNode(router, id, name, type, alias, authMethod); }

  String getTypeName() {
    String text = ((type & 1) != 0 ? "Target " : "") + ((type & 2) != 0 ? "Initiator " : "")
      + ((type & 4) != 0 ? "Control" : "");
    return text.length() == 0 ? "Unknown (" + type + ")" : text.trim();
  }

  public void showProperties() {
    JOptionPane.showMessageDialog(router.getController(), "iSCSI Name: " + name + "\nAlias: " + alias
      + "\nNode Type: " + getTypeName() + "\nAuthentication: " + authMethod + "\nIndex: " + id,
      "Properties - " + name, JOptionPane.INFORMATION_MESSAGE);
  }
}
