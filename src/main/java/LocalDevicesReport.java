import com.netaphor.snmp.CommunityTarget;

import java.io.File;
import java.util.Vector;

// Local Devices Report of one SAN Router: its name-server (SNS) table, its extended SCSI devices and its
// FC timeouts, read by SanRouterInfo and written by its writeHtmlReport, one sorted table per file.
class LocalDevicesReport {
  static final String[] snsColumns = { "Port Address", "Switch Address", "Port", "Port WWN", "Port Type",
    "Node WWN", "Symbolic Port Name", "Node Symbolic Name", "Switch WWN", "FC-4 Types", "Protocols",
    "Class of Service", "Port Characteristics", "FC-4 Features", "Login", "Device Type", "Fabric Port WWN" };
  static final String[] extendedColumns = { "SCSI WWN", "Vendor", "Model", "Serial Number", "Media",
    "SCSI Version", "Major Targets", "Max LUNs", "Fibre Port", "Device Type", "Access", "Type" };
  static final String[] timeoutColumns = { "FC Port Number", "Error Detection Timeout Value",
    "Link Timeout", "Resource Allocation Timeout Value", "Basic Link Timeout" };

  // Reads the three tables (progress may be null) and writes them under reports/<address>/, each opened
  // in the browser, or into folder when it is not null. False when a table could not be read or written.
  static boolean generate(SwitchInfo router, ProgressDialog progress, File folder) {
    String deviceType = router.getOid();
    if (deviceType == null) {
      CommunityTarget target = new CommunityTarget();
      SnmpQueries.configureSwitchTarget(target, router);
      deviceType = SnmpQueries.getStringValue(target, SnmpOids.sysObjectID);
    }
    SanRouterInfo info = new SanRouterInfo(router.getAddress(), router.getCommunity(), deviceType);
    info.progressMonitor = progress;
    return info.readSnsTable() && info.readExtendedDevices() && info.readTimeouts()
      && write(info, snsColumns, info.getSnsTable(), "Port WWN", "SNS", folder)
      && write(info, extendedColumns, info.getExtendedRows(), "SCSI WWN", "Extended Devices", folder)
      && write(info, timeoutColumns, info.getTimeoutRows(), "", "FC Timeouts", folder);
  }

  static boolean write(SanRouterInfo info, String[] columns, Vector rows, String sortColumn, String title, File folder) {
    int[] colNums = new int[columns.length];
    for (int i = 0; i < colNums.length; i++) colNums[i] = i;
    String name = title.replace(" ", "");
    return info.writeHtmlReport(colNums, columns, rows, sortColumn, 1, name, title,
      folder == null ? null : new File(folder, name + ".html").getPath());
  }
}
