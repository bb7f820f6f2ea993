import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The Configuration Archive (ConfigArchiveDialog, ArchiveJob, ArchiveWorker) against the stand-in router on
// 127.0.0.1 with the shipped data, its MainFrame showing the router's fabric and zones.
public class ConfigArchiveTest {
  /**
   * Class-wide, so folders made in one test last until the class ends. Each tftpRoot call takes a
   * new folder instead of reusing one.
   */
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
  static SanRouterAgent agent;
  static String address;
  static MainFrame frame;
  ConfigArchiveDialog dialog;

  @BeforeClass public static void start() throws Exception {
    agent = new SanRouterAgent("127.0.0.1/0", Files.readAllLines(Paths.get("stubs/sanrouter.data"), StandardCharsets.ISO_8859_1));
    address = "127.0.0.1:" + agent.start();
    // A short timeout keeps the tests that use the "nobody" community from waiting long on
    // requests that get no answer.
    SnmpQueries.timeoutMs = 500;
    frame = new MainFrame(router("private"));
    SnmpQueries.mainFrame = frame;
    frame.fabricConfigButton.doClick();
    // Blocks until the configuration window has loaded, so every test starts with the fabric and
    // zones already read.
    frame.refreshed.waitUntilLoaded();
  }

  @AfterClass public static void stop() throws Exception {
    agent.stop();
    frame.dispose();
  }

  /**
   * Runs even when a test fails, so a failed test does not leave its dialog open.
   */
  @After public void close() { if (dialog != null) dialog.dispose(); }

  static SanRouter router(String community) {
    SwitchInfo info = new SwitchInfo(address, community, community);
    info.oid = "1.3.6.1.4.1.4369.3.2.2.2";
    return new SanRouter(info);
  }

  // The dialog as MainFrame opens it, with the target Browse would choose.
  void open(SanRouter router, File target) throws Exception {
    ArrayList switches = new ArrayList();
    switches.add(router.getRouter());
    dialog = new ConfigArchiveDialog(frame, "Configuration Archive", router, switches);
    target(target);
  }

  void target(File target) throws Exception {
    // targetFile is set by reflection, as Browse would set it. Passing null is how
    // startChecksEndInTheDialogsOwnMessages reaches the "valid target file name" message.
    Field field = ConfigArchiveDialog.class.getDeclaredField("targetFile");
    field.setAccessible(true);
    field.set(dialog, target);
  }

  // A TFTP root holding the router's configuration file and event log (null: not there).
  static void tftpRoot(String cfg, String log) throws Exception {
    File root = tmp.newFolder();
    // Files are named after address (host:port). The first test reads the same names back from zip
    // entries under address/.
    if (cfg != null) Files.write(new File(root, address + ".cfg").toPath(), cfg.getBytes());
    if (log != null) Files.write(new File(root, address + ".log").toPath(), log.getBytes());
    // A global property. Each call points the TFTP root at the newest folder and replaces the one
    // set by the earlier call.
    SnmpQueries.properties.setProperty("tftpRootPath", root.getPath());
  }

  void select(JCheckBox... boxes) {
    JCheckBox[] all = { dialog.configBackupBox, dialog.rPortBox, dialog.localDevicesBox, dialog.routerConfigBox,
      dialog.systemLogBox, dialog.allDevicesBox, dialog.lunMappingBox, dialog.msNameServerBox, dialog.zonesBox };
    // All nine boxes are cleared first. So select() with no argument leaves nothing ticked, which
    // the "select one or more files" check needs.
    for (int i = 0; i < all.length; i++) all[i].setSelected(false);
    for (int i = 0; i < boxes.length; i++) boxes[i].setSelected(true);
  }

  /**
   * Returns the first showing JDialog whose content pane starts with a JOptionPane, or null. Other
   * windows are skipped.
   */
  static JOptionPane pane() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      if (windows[i].isShowing() && windows[i] instanceof JDialog
          && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane)
        return (JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0);
    return null;
  }

  // Presses Start; the option panes get the answer (0 OK/Yes, 1 No). Returns their texts and the status lines.
  String start(int answer) throws Exception {
    // invokeLater, not invokeAndWait. Start may open a modal pane that keeps doClick from
    // returning until it is answered, and finish() must be free to answer it from this thread.
    SwingUtilities.invokeLater(() -> dialog.startButton.doClick());
    return finish(answer);
  }

  // Waits until the dialog is idle (no pane, no run: Start enabled), answering the panes on the way.
  String finish(final int answer) throws Exception {
    String text = "";
    final boolean[] idle = new boolean[1];
    // At most 900 × 100 ms, about 90 s. The loop ends early once idle is true.
    for (int i = 0; i < 900 && !idle[0]; i++) {
      Tools.sleep(100);
      final JOptionPane pane = pane();
      if (pane != null) {
        text += pane.getMessage() + "\n";
        // setValue closes the pane's dialog with that answer. Each pane found adds its message to
        // text first.
        SwingUtilities.invokeAndWait(() -> pane.setValue(new Integer(answer)));
      }
      // Checked on the event thread. A run counts as over only when no pane shows and Start is
      // enabled again.
      SwingUtilities.invokeAndWait(() -> idle[0] = pane() == null && dialog.startButton.isEnabled());
    }
    ListModel lines = dialog.statusList.getModel();
    for (int i = 0; i < lines.getSize(); i++) text += lines.getElementAt(i) + "\n";
    return text;
  }

  static String read(ZipFile zip, String name) throws Exception {
    ZipEntry entry = zip.getEntry(address + "/" + name);
    assertNotNull(name, entry);
    // The \A delimiter makes next() return the whole entry as one string. An empty entry would
    // throw, which is why the empty log of the second run is never read.
    return new Scanner(zip.getInputStream(entry), "ISO-8859-1").useDelimiter("\\A").next();
  }

  // The HTML tables hold each of the values in a cell.
  static boolean has(String html, String... values) {
    // Each value must fill a whole cell, ">" + value + "&nbsp;<", so a value does not match inside
    // a longer cell text.
    for (int i = 0; i < values.length; i++) if (!html.contains(">" + values[i] + "&nbsp;<")) return false;
    return true;
  }

  @Test public void archivesEveryItemIntoTheZipAndReplacesAnExistingOne() throws Exception {
    // Two event lines. The first has a known code, which the report names ERR_FCDRV_FCINIT. The
    // second has an unknown module, which shows as "Module Not Defined".
    tftpRoot("config v1", "--- event log ---\n10:15:00,01/31/2004,FC,02001001,00000003,0000000a,00000020,00000001\n"
      + "0001 11:30:00,02/01/2004,FC,77771234,00000001,00000002,00000003,00000004\n");
    File target = new File(tmp.getRoot(), "san.zip");
    open(frame.router, target);
    String status = start(0);
    // Twelve files from nine items: some items give more than one file, such as the event log,
    // which gives .log and .log.html.
    assertTrue(status, status.endsWith("12 file(s) archived into " + target + "\nArchive process completed.\n"));
    assertFalse(status, status.contains("failed"));
    assertTrue(frame.getMessagePanel().model.toString().contains("Archive process completed."));
    ZipFile zip = new ZipFile(target);
    assertEquals("config v1", read(zip, address + ".cfg"));
    assertTrue(read(zip, address + ".log").startsWith("--- event log ---"));
    String log = read(zip, address + ".log.html");
    assertTrue(log.contains("For " + address) && log.contains(">ERR_FCDRV_FCINIT<") && log.contains(">11:30:00<")
      && log.contains(">Module Not Defined<"));
    assertTrue(read(zip, "RouterConfiguration.html").contains("Configuration Report for SAN Router - " + address));
    assertTrue(has(read(zip, "SNS.html"), "Host-A") && has(read(zip, "ExtendedDevices.html"), "SEAGATE"));
    assertTrue(has(read(zip, "R_Port.html"), "R_Port 3", "20:00:00:01:0F:00:4E:8D"));
    assertTrue(has(read(zip, "AllDevices.html"), "Disk-B", "fcswitch2", "Remote-Tape-R1", "Remote Devices"));
    String lunMapping = read(zip, "LUNMapping.html");            // the remote devices, by their SCSI ID/LUN
    // Only remote devices are listed. The local Host-A, which SNS.html does show, must be absent.
    assertTrue(has(lunMapping, "Remote-Tape-R1", "BackupZone", "0") && !has(lunMapping, "Host-A"));
    assertTrue(has(read(zip, "mStorageNameServer.html"), "fcswitch2", "Tape-C", "R_Port 3", "Remote Peers"));
    assertTrue(has(read(zip, "Zones.html"), "BackupZone", "Zones", "Disk-B"));
    zip.close();

    // Second run to the same target with new backup text. The replace question it raises is
    // answered Yes by start(0).
    tftpRoot("config v2", "");
    status = start(0);
    // Pane texts come before the status lines in finish's result, so the replace question starts
    // the text.
    assertTrue(status, status.startsWith("The target archive file already exists."));
    assertTrue(status, status.endsWith("Archive process completed.\n"));
    zip = new ZipFile(target);
    assertEquals("config v2", read(zip, address + ".cfg"));
    zip.close();
  }

  @Test public void itemsThatCannotBeMadeAreReportedAndTheRestGoesOn() throws Exception {
    tftpRoot("config", null);
    File target = new File(tmp.getRoot(), "partial.zip");
    open(router("nobody"), target);                   // the router does not answer this community
    // Three items whose sources fail in different ways. The log file is missing from the TFTP
    // root, and the router does not answer the community.
    select(dialog.configBackupBox, dialog.systemLogBox, dialog.routerConfigBox);
    String status = start(0);
    assertTrue(status, status.contains("System Log of " + address + " failed: " + address + ".log is not in the TFTP root"));
    assertTrue(status, status.contains("Router Configuration Report of " + address + " failed: the SAN Router is unreachable"));
    // The one archived file is the configuration backup, the only item whose source is in the TFTP
    // root.
    assertTrue(status, status.endsWith("1 file(s) archived into " + target + "\nArchive process completed.\n"));

    File none = new File(tmp.getRoot(), "none.zip");
    // Same dialog with a new target that does not exist, so no replace question comes up.
    target(none);
    select(dialog.systemLogBox);
    assertTrue(start(0).endsWith("No file could be archived.\n"));
    // A run that makes nothing leaves no zip behind.
    assertFalse(none.exists());
  }

  @Test public void startChecksEndInTheDialogsOwnMessages() throws Exception {
    tftpRoot(null, null);
    open(frame.router, null);
    select();
    assertEquals("Please select one or more files to archive.\n", start(0));
    select(dialog.routerConfigBox);
    assertEquals("Please enter a valid target file name.\n", start(0));
    File target = tmp.newFile("existing.zip");
    target(target);
    // Answer 1 is No, so the existing file stays. The pane text holds the blank line between its
    // two sentences.
    assertEquals("The target archive file already exists.\n\nWould you like to replace it?\n", start(1));
    assertTrue(target.exists());
    select(dialog.systemLogBox);
    // Points the TFTP root at a folder that does not exist, which the system log item refuses.
    SnmpQueries.properties.setProperty("tftpRootPath", new File(tmp.getRoot(), "none").getPath());
    assertTrue(start(0).startsWith("The TFTP root path must be configured"));
    dialog.dispose();

    // A new SanRouter is not the one frame was opened for, so it has no configuration window.
    open(router("private"), target);                  // a SAN whose configuration window is not open
    select(dialog.zonesBox);
    assertTrue(start(0).startsWith("Please open the mSAN Configuration windows"));
    dialog.dispose();
    dialog = new ConfigArchiveDialog();               // main's preview: no SAN at all
    target(target);
    select(dialog.routerConfigBox);
    assertTrue(start(0).startsWith("Please open the mSAN Configuration windows"));
  }

  @Test public void stopAsksThenAbortsAndLeavesNoTarget() throws Exception {
    File target = new File(tmp.getRoot(), "stopped.zip");
    open(router("nobody"), target);
    select(dialog.routerConfigBox, dialog.localDevicesBox);
    // Start is clicked, then the test waits up to 5 s for Stop to be enabled, so Stop is pressed
    // during the run.
    SwingUtilities.invokeLater(() -> dialog.startButton.doClick());
    for (int i = 0; i < 50 && !dialog.stopButton.isEnabled(); i++) Tools.sleep(100);
    SwingUtilities.invokeLater(() -> dialog.stopButton.doClick());
    // finish(0) answers Yes to the "still in process" question that Stop raises.
    String status = finish(0);
    assertTrue(status, status.startsWith("The archival is still in process."));
    assertTrue(status, status.contains("Stopping archive process..."));
    assertTrue(status, status.endsWith("Archive process aborted: no archive file was created.\n"));
    assertFalse(target.exists());
  }
}
