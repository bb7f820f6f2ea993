import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Tree node for a switch or switch port.  It keeps its device entries in
 * sort order and can carry the WWN, alias and port key of the switch.
 */ 

public class SwitchNode extends BaseNode {

    /** Device entries kept in sort order. */
    protected SortedSet sortedDevices = Collections.synchronizedSortedSet(new TreeSet());

    /**
     * Key of this node's entry in the router's port map, or null if the
     * node has no port entry.
     */
    protected String portKey = null;

    /** For switch-type nodes, the WWN */
    protected String wwn = null;

    /** For switch-type nodes, the alias */
    protected String alias = null;

    // Public methods
    // ==============

    ////////////////////////////////////////////////////////////////////

    public SwitchNode(SanRouter router, String name) {
        super(router, name);
    }

    public SwitchNode(SanRouter router) {
        this(router, "");
    }

    ////////////////////////////////////////////////////////////////////

    public int getNodeType() {

        // Internal nodes return 400 before the name is looked at, so the fc-type test below runs
        // only for non-internal nodes.
        if (isInternal()) {
            return 400;
        }
        if (FabricTree.isRouterType(name)) {
            // For router-type names, fc type 1 gives the same 400 as an internal node, 2 gives 700
            // and any other value 999. Group-type names give 900 and all other names 600.
            if (getFcType() == 1) {
                return 400;
            } else if (getFcType() == 2) {
                return 700;
            } else {
                return 999;
            }
        } else if (FabricTree.isGroupType(name)) {
            return 900;
        }
        return 600;
    }

    ////////////////////////////////////////////////////////////////////

    public void showProperties() {

        // if not open, instantiate and display the properties
        // dialog, passing information about the switch

        PropertiesDialog openDialog = PropertiesDialog.findOpen(
            PropertiesDialog.openDialogs, router, getKey());

        // An open dialog for the same key is reused rather than a second one being created.
        if (openDialog == null) {
            dialog = new PropertiesDialog(router.getMainWindow(), this);
        } else {
            dialog = openDialog;
        }

        FabricTree tree = router.getMainWindow().getFabricTree();

        // A node inside a zone group takes its properties from the fabric tree node with the same
        // key. If there is no such node, the method logs and returns without showing the dialog.
        if (ZoneTree.groupOf(this) == null) {
            ((PropertiesDialog)dialog).setProperties(getProperties());
        } else {
            BaseNode node = tree.findNodeByKey(getKey());
            if (node == null) {
                Tools.logDebug("fatal error in DeviceNode.showProperties()");
                return;
            }
            ((PropertiesDialog)dialog).setProperties(node.getProperties());
        }
    
        // Focus is requested after show so that a reused dialog also receives it.
        dialog.show();
        dialog.requestFocus();

    }         

    ////////////////////////////////////////////////////////////////////

    /** Adds item in sort order.  When the view is a ZoneTree, any
        existing node for the entry is removed first.  Nothing is inserted
        if the entry is already in the set. */

    public void addDevice(FabricTreeView view, DeviceEntry entry) {
        BaseNode existing;
        int index = 0;

        // In a ZoneTree the entry and its old tree node are removed first, so the add below
        // succeeds and the node is re-inserted at its sort position.
        if (view instanceof ZoneTree) {
            sortedDevices.remove (entry);
            existing = findNode (entry);
            if (existing != null) {
                view.getModel().removeNodeFromParent (existing);
            }
        }

        // A false result means the set already holds an equal entry by its ordering. In that case
        // no node is inserted and no model event is fired.
        if (!sortedDevices.add (entry)) {
            return;
        } else {
            // The index counts the entries ahead of the new one, e.g. adding "b" to {"a", "c"}
            // gives 1. If no element is equal, it ends at the set size.
            Iterator lit = sortedDevices.iterator();
            while (lit.hasNext()) {
                if (entry.equals (lit.next())) {
                    break;
                }
                index++;
            }
        }

        // The child index matches the set position only while the children mirror sortedDevices in
        // order.
        insert (entry, index);
        view.getModel().nodesWereInserted (this, new int[] { index });
    }

    ////////////////////////////////////////////////////////////////////

    public BaseNode findNode(BaseNode node) {

        BaseNode child;

        // Returns the first node in the walk whose key equals the given node's key, or null. That
        // key must not be null.
        Enumeration lenum = depthFirstEnumeration();

        while (lenum.hasMoreElements()) {
            child = (BaseNode)lenum.nextElement();
            if (node.getKey().equals(child.getKey())) {
                return child;
            }
        }

        return null;
    }

    ////////////////////////////////////////////////////////////////////

    public void refreshParent() {

        // A parent that is not a GroupNode throws ClassCastException. With no parent, nothing is
        // refreshed.
        GroupNode parent = (GroupNode)getParent();

        if (parent == null) {
            return;
        }
        parent.refreshChild(this, isVisible());
    }

    ////////////////////////////////////////////////////////////////////
    
    public boolean hasUnsetChildren() {

        // No children gives false. Every child must be a BaseNode for the cast below.
        if (children == null || children.size() < 1) {
           return false;
        }

        for (BaseNode child : (Vector<BaseNode>)children) {
            if (!child.isVisible()) {
                return true;
            }
        }

        return false;

    }       

    ////////////////////////////////////////////////////////////////////

    public void expandParent() {

        GroupNode group;

        group = ZoneTree.groupOf(this);
        if (group != null) {
            group.refreshChild(this, true);
        }
    }

    ////////////////////////////////////////////////////////////////////

    public void setDevices(SortedSet devices) {
        // The reference is stored, so this node and the caller share the set.
        sortedDevices = devices;
    }

    ////////////////////////////////////////////////////////////////////

    public SortedSet getDevices() {
        return sortedDevices;
    }

    ////////////////////////////////////////////////////////////////////

    public void setIdentity (String wwn, String alias) {
        this.wwn = wwn;
        this.alias = alias;
    }

    //////////////////////////////////////////////////////////////////// 

    public String getWwn() {
        return wwn;
    }

    //////////////////////////////////////////////////////////////////// 

    public String getAlias() {
        return alias;
    }

    ////////////////////////////////////////////////////////////////////

    public BaseNode copy() {
        // The user object must be a String for this cast.
        SwitchNode copy = new SwitchNode (router, (String) getUserObject());
        super.attach (copy);   
        return copy;
    }

    ////////////////////////////////////////////////////////////////////

    public void addTo (ZoneTree tree) {
        tree.addPort (getKey(), tree.getPortList());
    }

    //////////////////////////////////////////////////////////////////// 

    public int compareTo(Object o1) {

        // The property is read on every comparison. Only "labelOrder" uses the base ordering. Any
        // other value, or none, compares prefix plus key as one string, so key "10" sorts before
        // "9" under the same prefix.
        if (SnmpQueries.properties.getProperty("switchPortOrder", "wwnOrder").equals("labelOrder")) {
            return super.compareTo(o1);
        } else {
            return new StringBuffer().append(getPrefix()).append(getKey()).toString().
                compareTo (new StringBuffer().append(((BaseNode)o1).getPrefix()).
                append(((BaseNode)o1).getKey()).toString());
        }
    }

    //////////////////////////////////////////////////////////////////// 

    /** These methods set/get SwitchNode.portKey, the key of this node's
        entry in the router's port map. */
    public void setPortKey (String key) {
        portKey = key;
    }

    //////////////////////////////////////////////////////////////////// 

    public String getPortKey() {
        return portKey;
    }

    //////////////////////////////////////////////////////////////////// 

    /** Sets the port number associated with this switch, where the key
        is this SwitchNode's port key, and applies it. */

    public void setPortNumber (int portNumber) {
        PortMapEntry port;

        // Without a port key or a map entry the call does nothing. Otherwise the number is stored
        // and applied at once.
        if (portKey == null) {
            return;
        }
        port = (PortMapEntry)router.ports.get(portKey);
        if (port == null) {
            return;
        }

        port.portNumber = portNumber;
        port.apply();
    }
            
    //////////////////////////////////////////////////////////////////// 

    /** Gets the port number associated with this switch, or -1 if none. */

    public int getPortNumber() {
        PortMapEntry port;

        if (portKey == null) {
            return -1;
        }
        port = (PortMapEntry)router.ports.get(portKey);
        if (port == null) {
            return -1;
        }

        return port.portNumber;
    }
}
