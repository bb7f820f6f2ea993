import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.VariableBinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;

import javax.swing.SwingUtilities;

// "Discovered iSCSI Nodes": the iSCSI nodes registered with the iSNS server, also the node table by index.
public class DeviceTree extends ConfigTree {
  HashMap nodes = new HashMap(); // node index (Long) -> IscsiNode

  public DeviceTree(SanRouter router) {
    super(router);
  }

  public void resetTree() {
    nodes.clear();
    super.resetTree();
  }

  public IscsiNode getNode(long id) { return (IscsiNode) nodes.get(new Long(id)); }

  // Read the iSCSI node table on a worker thread, show the nodes, then signal the callback.
  public void loadDevices(final DomainTreeCallback callback, boolean addNodes) {
    new Thread(new Runnable() {
      public void run() {
        final HashMap hash = new HashMap();
        try {
          if (walk(SnmpOids.prodGroup4370Item3Table4ColumnsOids, hash, SnmpOids.prodGroup4370Item3Arc3Scalar0Oid,
              "iSCSI Node List") == 0)
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() { addNodes(hash); }
            });
        }
        catch (Exception e) {
          Tools.logDebug(e);
        }
        callback.domainTreeLoaded();
      }
    }).start();
  }

  // Rows: iSCSI name, node type, alias, authentication method; index = node index.
  void addNodes(HashMap hash) {
    for (int i = 0; i < hash.size() / SnmpOids.prodGroup4370Item3Table4ColumnsOids.length; i++) {
      VariableBinding type = (VariableBinding) hash.get(i + ":1");
      long id = ((Integer32) SnmpOids.decodeIndexes(type.getOid(), new int[] { 1 }).get("index1")).getValue();
      IscsiNode node = new IscsiNode(router, id, text(hash, i, 0), Integer.parseInt(type.getVariable().toString()),
        text(hash, i, 2), text(hash, i, 3));
      nodes.put(new Long(id), node);
      model.insertNodeInto(node, root, root.getChildCount());
    }
  }

  // View > HTML Report: write the iSCSI node report and open it in the browser.
  public void showHtmlReport() {
    String address = router.getPrimaryServer().getAddress();
    File file = new File("reports/" + address, "iSCSINodes" + Tools.currentTimestamp() + ".html");
    try {
      file.getParentFile().mkdirs();
      PrintWriter out = new PrintWriter(new FileWriter(file));
      out.println("<HTML>\n<HEAD><TITLE>iSCSI Node Report for " + address + "</TITLE></HEAD>\n<BODY>");
      out.println("<H3>iSCSI Nodes of the iSNS server " + address + " at " + new Date() + "</H3>");
      out.println("<TABLE BORDER=1 CellPadding=5 CellSpacing=0>\n<TR BGColor=\"#999999\"><TH>Index</TH>"
        + "<TH>iSCSI Name</TH><TH>Alias</TH><TH>Node Type</TH><TH>Authentication</TH></TR>");
      for (int i = 0; i < root.getChildCount(); i++) {
        IscsiNode node = (IscsiNode) root.getChildAt(i);
        out.println("<TR><TD>" + node.id + "</TD><TD>" + html(node.name) + "</TD><TD>" + html(node.alias) + "</TD><TD>"
          + node.getTypeName() + "</TD><TD>" + html(node.authMethod) + "</TD></TR>");
      }
      out.println("</TABLE>\n</BODY>\n</HTML>");
      out.close();
    }
    catch (IOException e) {
      router.getController().logMessage("Error while writing " + file + ": " + e, Mib.ERROR);
      return;
    }
    router.getController().logMessage("Wrote the iSCSI node report " + file.getAbsolutePath(), Mib.INFO);
    Tools.openReport(SnmpQueries.mainFrame, file.getPath());
  }

  static String html(String text) {
    return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
  }
}
