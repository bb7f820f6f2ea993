import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The session with one SAN Router: its connection, its iSNS servers, its switches and cached tables.
public class SanRouter {
  SwitchInfo router;
  SwitchInfo primaryServer;   // iSNS servers; the router itself unless set
  SwitchInfo secondaryServer;
  ArrayList  managementHosts = new ArrayList(); // SwitchInfo
  ArrayList  switchList = new ArrayList();      // SwitchInfo of the switches of the SAN
  /**
   * Null until setZoneTable is called.
   */
  HashMap    zoneTable;                         // SNS zone table, "row:col" -> VariableBinding
  Map        ports = new HashMap();             // port key -> PortMapEntry
  boolean    bandwidthLimits = false;           // firmware can limit zone bandwidth
  Window     archiveDialog;                     // the open Configuration Archive dialog

  public SanRouter(SwitchInfo router) {
    this.router = router;
    // The router is its own primary iSNS server and first management host until setPrimarySwitch
    // replaces it. The secondary server is null until set.
    primaryServer = router;
    managementHosts.add(router);
  }

  public SwitchInfo getRouter()  { return router; }
  public String     getAddress() { return router.getAddress(); }

  public SwitchInfo getPrimaryServer()                { return primaryServer; }
  public void       setPrimarySwitch(SwitchInfo sw)   { primaryServer = sw; }
  public void       setSecondarySwitch(SwitchInfo sw) { secondaryServer = sw; }

  public ArrayList getManagementHosts() { return managementHosts; }
  public List      getSwitchList()      { return switchList; }

  public HashMap getZoneTable()              { return zoneTable; }
  public void    setZoneTable(HashMap table) { zoneTable = table; }

  public boolean supportsBandwidthLimits() { return bandwidthLimits; }

  public void setArchiveDialog(Window dialog) { archiveDialog = dialog; }

  ISNSViewerFrame viewerFrame; // the iSNS viewer of this router, when open
  public void setViewerFrame(ISNSViewerFrame frame) { viewerFrame = frame; }
  /**
   * Null until setViewerFrame is called. NewDomainDialog calls this during construction.
   */
  public ISNSViewerFrame getController()            { return viewerFrame; }

  public MainFrame getMainWindow() { return SnmpQueries.mainFrame; }

  // The main window when it shows this router, else null.
  public Window getConfigWindow() {
    MainFrame frame = getMainWindow();
    // There is one main window for all routers (SnmpQueries.mainFrame). It counts as this router's
    // window only while it shows this router.
    return frame != null && frame.router == this ? frame : null;
  }

  // A line of the given MessageType severity in the main window's message log.
  public void logMessage(String text, int style) {
    // Without a main window the style is dropped and the text goes to the debug log.
    if (getMainWindow() != null) getMainWindow().showStatus(text, style);
    else Tools.logDebug(text);
  }
}
