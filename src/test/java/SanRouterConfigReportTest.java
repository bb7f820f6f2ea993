/*
 * Exercises SanRouterConfigReport end to end against a SanRouterAgent listening on a loopback
 * port, fed with stubs/sanrouter.data plus lines each test adds. Each test starts the agent
 * through startRouter, which keeps it in the agent field so that stopRouter can stop it after the
 * test. Reports go to temporary files, or under reports/<address> when run through main. They are
 * checked by searching the HTML for marker text and by comparing the positions of section headers.
 * Refusals are checked through captured System.out, and failed column walks are produced by a
 * subclass that overrides getColumn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.Session;

import org.junit.After;
import org.junit.Test;

// Router configuration report against the stand-in router with the shipped data on 127.0.0.1.
public class SanRouterConfigReportTest {
  /**
   * Stays null in a test that never calls startRouter, which is why stopRouter checks it before
   * stopping.
   */
  private SanRouterAgent agent;

  // Starts the stand-in router with stubs/sanrouter.data plus lines that redefine objects (the last value wins)
  // or, as "<oid> -", leave them out.
  private String startRouter(String... redefined) throws Exception {
    // ISO-8859-1 maps every byte to one char, so the data file reads without any decoding error
    // whatever bytes it holds.
    List lines = Files.readAllLines(Paths.get("stubs/sanrouter.data"), StandardCharsets.ISO_8859_1);
    // The extra lines are appended after the shipped data, so a redefined object comes later than
    // its original line.
    lines.addAll(Arrays.asList(redefined));
    for (int i = 0; i < redefined.length; i++) {
      // For "<oid> -" the trailing "-" is cut but the space is kept, so startsWith matches only
      // that exact OID and not a longer one sharing its digits; e.g. "...1.1.104 -" removes
      // "...1.1.104 int 104" but not "...1.1.1040 ...". The marker line itself also starts with
      // that text, so it is removed too.
      final String gone = redefined[i].endsWith(" -") ? redefined[i].substring(0, redefined[i].length() - 1) : null;
      if (gone != null) lines.removeIf(line -> ((String) line).startsWith(gone));
    }
    agent = new SanRouterAgent("127.0.0.1/0", lines);
    // The port number returned by start() completes the host:port address that each report
    // connects to.
    return "127.0.0.1:" + agent.start();
  }

  @After
  public void stopRouter() throws Exception {
    if (agent != null) agent.stop();
  }

  // Runs the job, returning what it printed.
  private static String printed(Runnable job) {
    // System.out is swapped for a buffer and put back in finally, so a job that throws does not
    // leave later tests printing into the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try { job.run(); }
    finally { System.setOut(out); }
    return buffer.toString();
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
  }

  // The report written into a temporary file.
  private static String report(SanRouterConfigReport report) throws Exception {
    // The file is deleted in finally, even when generateReport returns false and the assertion
    // fails.
    File file = File.createTempFile("config", ".html");
    try {
      assertTrue(report.generateReport(file.getPath()));
      return read(file);
    }
    finally {
      file.delete();
    }
  }

  /**
   * Returns the index of the first occurrence so that callers can check the order of sections. It
   * fails with the missing text named in the message.
   */
  private static int at(String html, String text) {
    int i = html.indexOf(text);
    assertTrue("report lacks " + text, i >= 0);
    return i;
  }

  @Test
  public void commandLineWritesTheFullReportUnderReports() throws Exception {
    final String address = startRouter();
    File dir = new File("reports/" + address);
    try {
      String out = printed(new Runnable() {
        public void run() { SanRouterConfigReport.main(new String[] { address, "public" }); }
      });
      // "Report written to " is 18 characters long, so substring(i + 18) is the printed path, and
      // trim drops the line ending after it.
      int i = out.indexOf("Report written to ");
      assertTrue(out, i >= 0);
      File file = new File(out.substring(i + 18).trim());
      // The report must land directly in reports/<address>, the directory that the finally block
      // removes.
      assertEquals(dir.getAbsoluteFile(), file.getParentFile());
      String html = read(file);
      at(html, "GMT-05:00");                                   // SNTP timezone (newer firmware)
      at(html, "<p>Port 8 Configuration:</p>");
      at(html, "CHAP");                                        // iSCSI port options
      at(html, ">1f<");                                        // R_Port current domain 31, shown in hex
      // MAC addresses follow the ifTable's ifIndex (100 + port number) onto their ports
      int mac = at(html, "00:60:69:00:20:14");
      assertTrue(at(html, "<p>Port 4 Configuration:</p>") < mac && mac < at(html, "<p>Port 5 Configuration:</p>"));
      at(html, "trunk-spare");                                 // a trunk without ports no longer ends the report
      at(html, "10.1.1.30");                                   // RADIUS address from its 4 bytes
      at(html, "<p>iFCP Port Redundancy: </p>");               // the last section
      assertFalse(html.contains("OSPF Configuration"));
    }
    finally {
      // Files are deleted before the directory, because File.delete does not remove a directory
      // that still has entries.
      File[] files = dir.listFiles();
      for (int i = 0; files != null && i < files.length; i++) files[i].delete();
      dir.delete();
      new File("reports").delete(); // only when empty
    }
  }

  @Test
  public void olderFirmwareAndSeries1620ModelGetTheirSections() throws Exception {
    // Redefines the system description and object identifier so that the report meets an IPS1620
    // with firmware 4.0.3.
    String address = startRouter(
      "1.3.6.1.2.1.1.1.0 str McDATA, IPS1620, McDATA Corporation, PCA SN 1, Prod SN 2, SW Rev 4.0.3",
      "1.3.6.1.2.1.1.2.0 oid 1.3.6.1.4.1.4369.3.2.1.4");
    File file = File.createTempFile("config", ".html");
    try {
      assertTrue(new SanRouterConfigReport(address, "public", false, null).generateReport(file.getPath()));
      String html = read(file);
      at(html, "OSPF Configuration");
      at(html, "<p>DVMRP Configuration:");
      at(html, "Telnet (Enabled)");
      assertFalse(html.contains("Jumbo"));
      assertFalse(html.contains("SNTP Configuration"));
      assertFalse(html.contains("Radius Server"));
      assertFalse(html.contains("Spanning Tree"));
      assertFalse(html.contains("iSCSI Authentication"));
    }
    finally {
      file.delete();
    }
  }

  @Test
  public void otherDevicesAndUnreachableRoutersAreRefused() throws Exception {
    // Only the object identifier changes, so the router answers normally but is not a supported
    // model.
    final String other = startRouter("1.3.6.1.2.1.1.2.0 oid 1.3.6.1.4.1.9.1.1");
    // The file's directory is fresh and empty, so file.exists() at the end shows that neither
    // refused run wrote anything.
    final File file = new File(Files.createTempDirectory("config").toFile(), "report.html");
    // An anonymous Runnable cannot assign a local variable, so the results go into the elements of
    // a final array.
    final boolean[] done = new boolean[2];
    String out = printed(new Runnable() {
      public void run() { done[0] = new SanRouterConfigReport(other, "public", false, null).generateReport(file.getPath()); }
    });
    assertFalse(done[0]);
    assertTrue(out, out.contains("only supports IPS 3000, 4000 and 2600"));
    agent.stop();   // nothing answers on that port now
    out = printed(new Runnable() {
      public void run() { done[1] = new SanRouterConfigReport(other, "public", false, null).generateReport(file.getPath()); }
    });
    assertFalse(done[1]);
    assertTrue(out, out.contains("not responding or cannot be reached"));
    assertFalse(file.exists());
    // Deleting the directory succeeds only while it is empty, which holds when neither run created
    // the report.
    file.getParentFile().delete();
  }

  // An older router that lacks some values: their parts are left out or noted, the rest is written.
  @Test
  public void valuesTheRouterLacksLeaveTheirPartsOut() throws Exception {
    String address = startRouter(
      "1.3.6.1.2.1.1.1.0 str McDATA, IPS4300, McDATA Corporation, PCA SN 1, Prod SN 2, SW Rev 4.0.3",
      "1.3.6.1.4.1.4369.2.1.1.4.0 -",                          // a system property
      "1.3.6.1.4.1.4369.1.10.6.0 -", "1.3.6.1.4.1.4369.8.1.1.1.5.0 -", // link aggregation and DVMRP status
      "1.3.6.1.2.1.2.2.1.1.104 -", "1.3.6.1.2.1.2.2.1.6.104 -"); // port 4's interface entry
    String html = report(new SanRouterConfigReport(address, "public", false, null));
    assertFalse(html.contains("<p>System Properties:") || html.contains("<p>Link Aggregation:")
      || html.contains("<p>DVMRP Configuration:"));
    // Port 4 lost its interface entry, so this note takes the place of its MAC address inside port
    // 4's section.
    int mac = at(html, "Available after reset");
    assertTrue(at(html, "<p>Port 4 Configuration:</p>") < mac && mac < at(html, "<p>Port 5 Configuration:</p>"));
    at(html, "OSPF Configuration");
    at(html, "<p>iFCP Port Redundancy: </p>");
  }

  // A column walk that fails (no answer in time): the enabled ports and VLAN ports, then the port numbers.
  @Test
  public void failedColumnWalksLeaveTheirPartsOut() throws Exception {
    String address = startRouter();
    // Both walks fail together; every port section and the VLAN and link aggregation headers must
    // still appear.
    String html = report(failing(address, "1.3.6.1.4.1.4369.1.9.13.1.1.11", "1.3.6.1.2.1.17.2.15.1.1"));
    at(html, "<p>Port 8 Configuration:</p>");
    at(html, "<p>Static VLAN Configuration:</p>");
    at(html, "<p>Link Aggregation:</p>");
    // Without the port-number column no port sections are written, but the report still reaches
    // its last section.
    html = report(failing(address, "1.3.6.1.4.1.4369.1.9.13.1.1.1"));
    assertFalse(html.contains("<p>Port 1 Configuration:</p>"));
    at(html, "<p>iFCP Port Redundancy: </p>");
  }

  private static SanRouterConfigReport failing(String address, final String... columns) {
    return new SanRouterConfigReport(address, "public", false, null) {
      // Package-private getColumn is overridden so that listed column OIDs give null, as a walk
      // with no answer does; every other column goes to the real walk.
      Vector getColumn(CommunityTarget target, Session session, String column, Vector indices) {
        return Arrays.asList(columns).contains(column) ? null : super.getColumn(target, session, column, indices);
      }
    };
  }
}
