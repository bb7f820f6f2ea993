import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

// Carries out an ArchiveJob: makes every chosen item of every router in <temp folder>/<router>/, zips the
// temp folder into the temp file and moves it to the target. Reports through the dialog's logStatus codes:
// 1 step, 8 item failed (the rest goes on), 9 zip written, 3 done, 2 zip failed, 6 failed, 7 aborted.
public class ArchiveWorker extends Thread {
  static final String[] itemNames = { "Configuration Backup", "R_Port", "Local Devices Report",
    "Router Configuration Report", "System Log", "All Devices", "LUN Mapping", "m-Storage Name Server", "Zones" };
  // Columns of the mSAN reports (rows from treeRows).
  static final String[] treeColumns = { "Name", "Zone / Group", "WWN / Address", "Logged In", "SCSI ID", "LUN" };

  private ConfigArchiveDialog dialog;
  private ArchiveJob job;
  private volatile boolean stopRequested = false;

  public ArchiveWorker(ConfigArchiveDialog dialog, ArchiveJob job) {
    super("ArchiveWorker");
    this.dialog = dialog;
    this.job = job;
  }

  public void setStopRequested(boolean stopRequested) { this.stopRequested = stopRequested; }

  public void run() {
    File folder = job.tempFile.getParentFile();
    for (int r = 0; r < job.routers.size() && !stopRequested; r++) {
      String address = (String) job.routers.elementAt(r);
      File routerFolder = new File(folder, address);
      routerFolder.mkdirs();
      for (int item = 0; item < job.flags.length && !stopRequested; item++) {
        if (job.flags[item] != 1) continue;
        report("Archiving " + itemNames[item] + " of " + address + " ...", 1);
        String error;
        try {
          error = archiveItem(item, address, routerFolder);
        }
        catch (Exception e) {
          Tools.logDebug(e);
          error = e.toString();
        }
        if (error != null) report(itemNames[item] + " of " + address + " failed: " + error, 8);
      }
    }

    if (stopRequested) {
      abort();
      return;
    }
    ArrayList files = new ArrayList();
    listFiles(folder, files);
    if (files.isEmpty()) {
      finish("No file could be archived.", 6);
      return;
    }
    report("Creating the archive file " + job.targetFile.getPath() + " ...", 1);
    try {
      ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job.tempFile));
      try {
        for (int i = 0; i < files.size() && !stopRequested; i++) {
          File file = (File) files.get(i);
          zip.putNextEntry(new ZipEntry(file.getPath().substring(folder.getPath().length() + 1).replace(File.separatorChar, '/')));
          Files.copy(file.toPath(), zip);
          zip.closeEntry();
        }
      }
      finally {
        zip.close();
      }
      if (!stopRequested) {
        Files.move(job.tempFile.toPath(), job.targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        report(files.size() + " file(s) archived into " + job.targetFile.getPath(), 9);
        finish("Archive process completed.", 3);
        return;
      }
    }
    catch (IOException e) {
      Tools.logDebug(e);
      if (!stopRequested) {
        report("Cannot create the archive file " + job.targetFile.getPath() + ": " + e, 2);
        finish("Archive process failed.", 6);
        return;
      }
    }
    abort();
  }

  private void abort() { finish("Archive process aborted: no archive file was created.", 7); }

  // The last report of a run, once the temp folder is gone: a run started in the same second must not find its files.
  private void finish(String message, int code) {
    delete(job.tempFile.getParentFile());
    report(message, code);
  }

  // logStatus on the event thread.
  private void report(final String message, final int code) {
    Tools.logDebug("Archive: " + message);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { dialog.logStatus(message, code); }
    });
  }

  // The files under dir, the temp file left out.
  private void listFiles(File dir, ArrayList files) {
    File[] entries = dir.listFiles();
    for (int i = 0; entries != null && i < entries.length; i++) {
      if (entries[i].isDirectory()) listFiles(entries[i], files);
      else if (!entries[i].equals(job.tempFile)) files.add(entries[i]);
    }
  }

  private void delete(File file) {
    File[] entries = file.listFiles();
    for (int i = 0; entries != null && i < entries.length; i++) delete(entries[i]);
    file.delete();
  }

  // Makes one item of a router in folder; null when done, else why not.
  private String archiveItem(int item, String address, File folder) throws IOException {
    String community = job.sanRouter.getRouter().getCommunity();
    switch (item) {
      case 0:
        return copyFromTftpRoot(address + ".cfg", folder) == null ? address + ".cfg is not in the TFTP root" : null;
      case 2:
        return LocalDevicesReport.generate(new SwitchInfo(address, community, community), null, folder)
          ? null : "the device tables could not be read";
      case 3:
        return new SanRouterConfigReport(address, community, false, null).generateReport(
          new File(folder, "RouterConfiguration.html").getPath()) ? null : "the SAN Router is unreachable or not supported";
      case 4:
        return systemLog(address, folder);
      default:
        return mSanReport(item, address, folder);
    }
  }

  // The copy in folder of a file the router left in the TFTP root, null when it is not there.
  private File copyFromTftpRoot(String name, File folder) throws IOException {
    File file = new File(SnmpQueries.properties.getProperty("tftpRootPath", ""), name);
    if (!file.isFile()) return null;
    File copy = new File(folder, name);
    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return copy;
  }

  // The router's event log <address>.log, one event a line of 8 comma-separated fields (time, date MM/DD/YYYY,
  // event, code PPPPSSSS, 4 parameter words; other lines are skipped), decoded into <address>.log.html.
  private String systemLog(String address, File folder) throws IOException {
    File log = copyFromTftpRoot(address + ".log", folder);
    if (log == null) return address + ".log is not in the TFTP root";
    EventLogParser.events.clear();
    BufferedReader reader = new BufferedReader(new FileReader(log));
    try {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        String[] fields = line.split(",");
        if (fields.length != 8) continue;
        for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
        new EventLogParser(fields);
      }
    }
    finally {
      reader.close();
    }
    if (EventLogParser.eventDefinitions == null) EventLogParser.loadBuiltInEventDefinitions();
    EventLogParser.resolveEventNames();
    boolean allTimes = EventLogParser.allTimes;       // every event, whatever time filter is set
    EventLogParser.allTimes = true;
    EventLogParser.writeHtmlReport(log.getPath(), "0");
    EventLogParser.allTimes = allTimes;
    return null;
  }

  // An mSAN report from the mSAN Configuration window: R_Port, All Devices and m-Storage Name Server from its
  // fabric tree, LUN Mapping and Zones from its zone tree.
  private String mSanReport(int item, String address, File folder) {
    Window window = job.sanRouter.getConfigWindow();
    if (window == null) return "the mSAN Configuration window is not open";
    MainFrame frame = (MainFrame) window;
    Vector rows;
    int[] columns = { 0, 1, 2, 3 };
    switch (item) {
      case 1:  rows = treeRows(frame.getFabricTree(), PortEntry.class, false); break;
      case 5:  rows = treeRows(frame.getFabricTree(), DeviceEntry.class, false); break;
      case 6:  rows = treeRows(frame.getZoneTree(), DeviceEntry.class, true); columns = new int[] { 0, 1, 2, 4, 5 }; break;
      case 7:  rows = treeRows(frame.getFabricTree(), BaseNode.class, false); break;
      default: rows = treeRows(frame.getZoneTree(), BaseNode.class, false); columns = new int[] { 0, 1, 2 }; break;
    }
    String name = itemNames[item].replace(" ", "").replace("-", "");
    String community = job.sanRouter.getRouter().getCommunity();
    return new SanRouterInfo(address, community, null).writeHtmlReport(columns, treeColumns, rows, "", 1, name,
      itemNames[item], new File(folder, name + ".html").getPath()) ? null : "the report could not be written";
  }

  // A row per node of the kind under the tree's root: label, parent's label, key (WWN or address), logged in
  // (not for zones and groups), SCSI ID, LUN. mappedOnly keeps the devices that have a SCSI ID/LUN pair.
  private Vector treeRows(FabricTreeView tree, Class kind, boolean mappedOnly) {
    Vector rows = new Vector();
    for (Enumeration e = ((BaseNode) tree.getModel().getRoot()).preorderEnumeration(); e.hasMoreElements();) {
      BaseNode node = (BaseNode) e.nextElement();
      if (node.isRoot() || !kind.isInstance(node)) continue;
      int scsiId = node instanceof DeviceEntry ? ((DeviceEntry) node).getScsiId() : -1;
      if (mappedOnly && scsiId < 0) continue;
      rows.add(new String[] { node.getName(), node.getParent().toString(), node.getKey() == null ? "" : node.getKey(),
        node instanceof GroupNode ? "" : FabricTree.isNotLoggedIn(node.getLoginState()) ? "No" : "Yes",
        scsiId < 0 ? "" : "" + scsiId, scsiId < 0 ? "" : "" + ((DeviceEntry) node).getLun() });
    }
    return rows;
  }
}
