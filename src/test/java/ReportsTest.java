import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The local devices report (SanRouterInfo through LocalDevicesReport) against the stand-in router on
// 127.0.0.1, and the event-log decoding (EventLogParser with ErrorCodeDecoder).
public class ReportsTest {
  /**
   * Prefix of the agent lines and of the table prefixes passed to table().
   */
  static final String E = "1.3.6.1.4.1.4369.1.";
  static SanRouterAgent agent;
  static SwitchInfo router;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  // Lines "<prefix>.<column>.<row> <type> <value>" for rows 1, 2, ... from "<column> <type> <v1>|<v2>|...".
  static void table(ArrayList lines, String prefix, String[] columns) {
    for (int c = 0; c < columns.length; c++) {
      String[] parts = columns[c].split(" ", 3), values = parts[2].split("\\|");
      for (int r = 0; r < values.length; r++)
        lines.add(prefix + parts[0] + "." + (r + 1) + " " + parts[1] + " " + values[r]);
    }
  }

  @BeforeClass public static void startAgent() throws Exception {
    ArrayList lines = new ArrayList();
    lines.add("@community public");
    lines.add(E + "8.24.0 int 2");
    // Common leading bytes of the 16-byte address values in columns 8 and 9. Only the last byte
    // differs between rows.
    String v4 = "00:00:00:00:00:00:00:00:00:00:ff:ff:0a:01:01:";
    // Row 1 has Port WWN 50:06:… and row 2 has 10:00:…, so the report's sort on Port WWN puts row
    // 2 first.
    table(lines, E + "8.16.1.", new String[] { "1 hex 50:06:01:60:10:20:30:40|10:00:00:00:c9:12:34:56",
      "2 hex 01:00:e8|01:01:00", "3 int 1|2", "4 str 3|1", "5 hex 50:06:01:60:90:20:30:40|20:00:00:00:c9:12:34:56",
      "6 str CLARiiON SPA0|Emulex host1", "7 hex 10:00:00:60:69:00:11:22|10:00:00:60:69:00:11:22",
      "8 hex " + v4 + "0b|" + v4 + "0c", "9 hex " + v4 + "01|" + v4 + "01", "10 int 8|12",
      "11 hex 00:00:01:00:00:00:00:00:00:00:00:00|00:00:01:20:00:00:00:00:00:00:00:00",
      "13 hex 00:01|00:02", "14 hex 05|02", "15 int 8|8", "16 int 1|2", "17 int 65536|131072",
      "18 hex 20:03:00:60:69:00:11:22|20:01:00:60:69:00:11:22" });
    // Row 1's WWN carries the OUI that the first test puts in ouiHash. Row 2's is not in the map,
    // so its vendor column (DGC) is shown.
    table(lines, E + "8.19.1.", new String[] { "1 hex 21:00:00:20:37:a1:b2:c3|50:06:01:60:10:20:30:40",
      "2 int 1|2", "3 int 2|5", "4 str SEAGATE|DGC", "5 str ST318304FC|RAID 5", "6 str 3EV0KXYZ|APM0001",
      "7 int 1|2", "8 int 1|8", "9 int 1|3", "10 int 66048|131841" });
    table(lines, E + "9.13.2.1.", new String[] { "1 int 1|2", "4 int 2000|2000", "5 int 10000|10000",
      "10 int 100|100", "11 int 1000|1000" });
    lines.add("1.3.6.1.6.0 int 0");
    agent = new SanRouterAgent("127.0.0.1/0", lines);
    router = new SwitchInfo("127.0.0.1:" + agent.start(), "public", "public");
    router.oid = "1.3.6.1.4.1.4369.3.2.2.2";
    SnmpQueries.properties.setProperty("browserPath", "true"); // reports "open" without a browser
  }

  @AfterClass public static void stopAgent() throws Exception { agent.stop(); }

  @Before public void clearEvents() { EventLogParser.events.clear(); EventLogParser.allTimes = false; }

  static String read(File file) throws Exception { return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1); }

  /**
   * Report cells start with this font tag and end with &nbsp;. Matching both ends keeps a value
   * from matching inside a longer cell.
   */
  static String cell(String text) { return "<Font Size=-1>" + text + "&nbsp;"; }

  @Test public void localDevicesReportWritesSnsExtendedDevicesAndTimeouts() throws Exception {
    File folder = tmp.newFolder();
    // A one-entry OUI map for this test. It is set back to null in finally, so the second generate
    // below runs without a map.
    SnmpQueries.ouiHash = new HashMap();
    SnmpQueries.ouiHash.put("002037", "Seagate Technology");
    try { assertTrue(LocalDevicesReport.generate(router, null, folder)); }
    finally { SnmpQueries.ouiHash = null; }

    String sns = read(new File(folder, "SNS.html"));
    assertTrue(sns.contains("<TITLE>SNS Report for SAN Router " + router.getAddress() + "</TITLE>"));
    assertTrue(sns.indexOf("10:00:00:00:C9:12:34:56") < sns.indexOf("50:06:01:60:10:20:30:40")); // sorted on Port WWN
    assertTrue(sns.contains(cell("10.1.1.11")));
    assertTrue(sns.contains(cell("NL_Port")) && sns.contains(cell("N_Port")));
    assertTrue(sns.contains(cell("ISO/IEC 8802-2 LLC/SNAP,  SCSI-FCP")));
    assertTrue(sns.contains(cell("Class -3")) && sns.contains(cell("Class -2-3")));
    assertTrue(sns.contains(cell("1,3")));                 // port characteristics bitmap 05
    assertTrue(sns.contains(cell("Local")) && sns.contains(cell("Remote")));
    assertTrue(sns.contains(cell("65536: Target")) && sns.contains(cell("131072: Initiator")));

    String devices = read(new File(folder, "ExtendedDevices.html"));
    assertTrue(devices.contains(cell("Seagate Technology"))); // OUI 00:20:37 from ouiHash.map
    assertTrue(devices.contains(cell("DGC")));                // OUI not in the map: the router's vendor
    assertTrue(devices.contains(cell("Removable")) && devices.contains(cell("Fixed")));
    assertTrue(devices.contains(cell("SCSI-2")) && devices.contains(cell("Unknown(5)")));
    assertTrue(devices.contains(cell("Direct-access device")) && devices.contains(cell("Sequential-access device")));
    assertTrue(devices.contains(cell("Public")) && devices.contains(cell("Target"))
      && devices.contains(cell("Alien")) && devices.contains(cell("Initiator")));

    String timeouts = read(new File(folder, "FCTimeouts.html"));
    assertTrue(timeouts.contains(cell("10000")) && timeouts.contains(cell("1000")));

    assertTrue(LocalDevicesReport.generate(router, null, folder)); // ouiHash.map not loaded
    assertTrue(read(new File(folder, "ExtendedDevices.html")).contains(cell("SEAGATE")));
  }

  @Test public void routerInfoReadsAndReportsItsOwnRouterAfterAnotherIsMade() throws Exception {
    SanRouterInfo info = new SanRouterInfo(router.getAddress(), "public", router.oid);
    new SanRouterInfo("127.0.0.2:1", "public", null);      // another router's
    // Reads the timeout rows for info's own router. getTimeoutRows then supplies them to write.
    assertTrue(info.readTimeouts());
    File folder = tmp.newFolder();
    assertTrue(LocalDevicesReport.write(info, LocalDevicesReport.timeoutColumns, info.getTimeoutRows(), "", "FC Timeouts", folder));
    assertTrue(read(new File(folder, "FCTimeouts.html")).contains("Report - For " + router.getAddress() + " at "));
  }

  static void logEntry(String time, String date, String code, String p1, String p2, String p3, String p4) {
    // The row built from these eight fields has more slots. The asserts find the code as
    // module:event at index 3, the module name at 4 and the last parameter at 14.
    new EventLogParser(new String[] { time, date, "Event", code, p1, p2, p3, p4 });
  }

  @Test public void eventLogDecodedAndFilteredByTimeOverMonthEnd() throws Exception {
    EventLogParser.loadBuiltInEventDefinitions();
    // This time field carries a year before the clock time, and the report is still expected to
    // show 10:15:00.
    logEntry("2004 10:15:00", "01/31/2004", "02001001", "00000003", "0000000a", "00000020", "00000001");
    logEntry("11:30:00", "02/01/2004", "200020FF", "00000001", "00000002", "00000003", "00000004");
    logEntry("12:00:00", "02/01/2004", "77771234", "a", "b", "c", "d");
    EventLogParser.resolveEventNames();
    // Module 7777 has no definition, so the name falls back to "Module Not Defined".
    String[] unknown = (String[]) EventLogParser.events.get(2);
    assertEquals("7777:1234", unknown[3]);
    assertEquals("Module Not Defined", unknown[4]);
    assertEquals("d", unknown[14]);

    // Each time is year, month, day and hour. The window runs from 31 Jan 09:00 to 1 Feb 12:00,
    // across the month end.
    EventLogParser.startTime = new int[] { 2004, 1, 31, 9 };
    EventLogParser.endTime = new int[] { 2004, 2, 1, 12 };
    File log = new File(tmp.newFolder("router1"), "syslog.txt");
    EventLogParser.writeHtmlReport(log.getPath(), "0");
    String html = read(new File(log.getPath() + ".html"));
    assertTrue(html.contains("All Events - For router1"));
    assertTrue(html.contains(">10:15:00<") && html.contains(">ERR_FCDRV_FCINIT<"));
    assertTrue(html.contains(">Port Number 3<") && html.contains(">FC Port Mode modeFPort<"));
    assertTrue(html.contains(">ERR_FCCTRL_VL_ETC<"));
    assertFalse(html.contains("7777:1234")); // 12:00 is not before the end of the window
  }

  @Test public void exportedDefinitionsLoadBackAndCriticalFilterKeepsTheirEvents() throws Exception {
    EventLogParser.loadBuiltInEventDefinitions();
    // Size before export, compared after reloading to show that loading back adds no duplicates.
    int count = EventLogParser.eventDefinitions.size();
    File csv = tmp.newFile("events.csv");
    EventLogParser.exportCsv(csv.getPath());
    // Changes one definition's exported third field from null to 1, marking it for the critical
    // filter below.
    String text = read(csv).replace("ERR_FCDRV_FCINIT,FC Initializing,null", "ERR_FCDRV_FCINIT,FC Initializing,1");
    Files.write(csv.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    EventLogParser.loadEventDefinitions(csv.getPath());
    assertEquals(count, EventLogParser.eventDefinitions.size());

    logEntry("10:15:00", "01/31/2004", "02001001", "00000003", "0000000a", "00000020", "00000001");
    logEntry("10:16:00", "01/31/2004", "02001002", "00000003", "0000000a", "00000020", "00000001");
    EventLogParser.resolveEventNames();
    EventLogParser.allTimes = true;
    File log = new File(tmp.newFolder("router1"), "syslog.txt");
    // Filter "1" keeps critical events only. 02001002's definition is unmarked, so MasterLoopInit
    // must be missing.
    EventLogParser.writeHtmlReport(log.getPath(), "1");
    String html = read(new File(log.getPath() + ".html"));
    assertTrue(html.contains("Critical Events") && html.contains(">ERR_FCDRV_FCINIT<"));
    assertFalse(html.contains("MasterLoopInit"));
  }

  @Test public void definitionLinesWithAnEmptyFieldOrNoExtraLoad() throws Exception {
    File csv = tmp.newFile("events.csv");
    // A header line, one line with an empty module name and one line with no Extra field. Both
    // definition lines must load, and the header must not count.
    Files.write(csv.toPath(), ("Module,Module Name,Event,Mnemonic,Description,Extra\n"
      + "0x0200,,0x1002,ERR_FCDRV_MasterLoopInitComplete,Master Loop Init Complete,0\n"
      + "0x0200,Fibre Channel Device Driver,0x1003,ERR_FCDRV_FanLilpComplete,Fan Lilp Complete\n").getBytes(StandardCharsets.ISO_8859_1));
    EventLogParser.loadEventDefinitions(csv.getPath());
    assertEquals(2, EventLogParser.eventDefinitions.size());
    // Keys are module:event without the 0x, so "0x0200" and "0x1002" give "0200:1002".
    assertEquals("ERR_FCDRV_MasterLoopInitComplete", ((ErrorCodeDecoder) EventLogParser.eventDefinitions.get("0200:1002")).mnemonic);
  }

  @Test public void describeDecodesParameterWords() {
    ErrorCodeDecoder role = new ErrorCodeDecoder("4000:0008", "Fibre Channel Name Server", "SNS_ROLE_ERR", "Invalid Role");
    // Leading zeros are dropped from the parameter word: "00000012" appears as 12 after the
    // description.
    assertEquals("Invalid Role 12", role.describe("00000012", "0", "0", "0")[0]);
    ErrorCodeDecoder echo = new ErrorCodeDecoder("ff00:0091", "Application", "AR_RECV_ECHO_IN", "Echo In");
    // An all-zero fourth word gives "N/A". In the next check, 00000004 gives "Error Type:
    // 00000004".
    assertEquals("N/A", echo.describe("00000001", "00000002", "00000003", "00000000")[3]);
    assertEquals("Error Type: 00000004", echo.describe("00000001", "00000000", "00000003", "00000004")[3]);
  }
}
