import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.Variable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

// Static utilities. Byte strings are Strings holding one char (0..255) per byte.
public class Tools {
  /**
   * Once opened, the writer is kept for the whole run.
   */
  static PrintWriter logWriter = null; // sm.log, opened on the first line

  //------------------------------------------------------------------------------------------------------------------
  // Append one line to the log file.
  static synchronized void log(String text) {
    if (logWriter == null) {
      try {
        // Appends to the existing file, and autoflush writes each line out at once.
        logWriter = new PrintWriter(new FileWriter(SnmpQueries.logFileName, true), true);
      }
      catch (IOException e) {
        // If the file cannot be opened, every later line goes to stderr. The file is not tried
        // again.
        logWriter = new PrintWriter(System.err, true);
      }
    }
    logWriter.println(new Date() + " " + text);
  }

  static void logDebug(Object message) { log("DEBUG " + message); }

  //------------------------------------------------------------------------------------------------------------------
  // Byte strings.
  static String charsToHex(String chars) {
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < chars.length(); i++) {
      // Only the low 8 bits are kept, so char 0x1A gives "1A". Higher bits are dropped.
      int b = chars.charAt(i) & 0xFF;
      hex.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
      hex.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
    }
    return hex.toString();
  }

  // "200000010F021A81" -> "20:00:00:01:0F:02:1A:81"
  static String insertColons(String hex) {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < hex.length(); i += 2) {
      if (i > 0) text.append(':');
      // With an odd length the last group has one digit: "ABC" gives "AB:C".
      text.append(hex.substring(i, Math.min(i + 2, hex.length())));
    }
    return text.toString();
  }

  // ".32.0.0.1" : the decimal byte values, each after a dot (an OID index suffix).
  static String toDottedChars(String chars) {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < chars.length(); i++)
      text.append('.').append(chars.charAt(i) & 0xFF);
    return text.toString();
  }

  static String octetStringToString(OctetString octets) {
    // ISO-8859-1 maps each byte to the char of the same value. This keeps the one-char-per-byte
    // rule that charsToHex and charsToBytes rely on.
    return new String(octets.getValue(), StandardCharsets.ISO_8859_1);
  }

  static byte[] charsToBytes(char[] chars) {
    byte[] bytes = new byte[chars.length];
    // The cast keeps only the low 8 bits of each char.
    for (int i = 0; i < chars.length; i++) bytes[i] = (byte) chars[i];
    return bytes;
  }

  static String stripNonPrintable(String text) {
    StringBuffer printable = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
      if (!Character.isISOControl(text.charAt(i))) printable.append(text.charAt(i));
    return printable.toString();
  }

  //------------------------------------------------------------------------------------------------------------------
  // Addresses. A raw 4-byte or IPv4-mapped 16-byte address gives dotted IPv4, other 16-byte addresses IPv6 text.
  static String ipv6ToIpv4Mapped(String rawAddress) {
    try {
      // getByAddress accepts only 4 or 16 bytes. An IPv4-mapped 16-byte address comes back as an
      // Inet4Address, so it prints in dotted form.
      return InetAddress.getByAddress(charsToBytes(rawAddress.toCharArray())).getHostAddress();
    }
    catch (Exception e) {
      return rawAddress; // not 4 or 16 bytes
    }
  }

  // (InetAddressType, InetAddress) -> text: types 1 (ipv4) and 2 (ipv6) hold raw bytes, others text.
  static String variableToAddress(Variable type, Variable address) {
    // OctetStrings are read byte by byte. Other variables use their toString.
    String text = address instanceof OctetString ? octetStringToString((OctetString) address) : String.valueOf(address);
    String typeText = String.valueOf(type);
    return typeText.equals("1") || typeText.equals("2") ? ipv6ToIpv4Mapped(text) : text;
  }

  static boolean isValidIpv4(String address) {
    String part = "(25[0-5]|2[0-4][0-9]|1?[0-9]?[0-9])";
    return address != null && address.matches(part + "(\\." + part + "){3}");
  }

  //------------------------------------------------------------------------------------------------------------------
  static boolean isWindows() { return System.getProperty("os.name").toLowerCase().startsWith("windows"); }

  // For file and directory names: no ':' or '/'.
  static String currentTimestamp() { return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()); }

  static void beep() { Toolkit.getDefaultToolkit().beep(); }

  static void sleep(int ms) {
    try {
      // An interrupt ends the sleep early and is not passed on.
      Thread.sleep(ms);
    }
    catch (InterruptedException e) { }
  }

  //------------------------------------------------------------------------------------------------------------------
  // Windows and cursors. centerOn puts child in the middle of parent (of the screen when parent is null).
  static void centerOn(Window child, Component parent) { child.setLocationRelativeTo(parent); }

  static void setBusy(Component component) { component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }

  static void clearBusy(Component component) { component.setCursor(Cursor.getDefaultCursor()); }

  // A visible glass pane with a mouse listener takes every mouse event of the window.
  static void setGlassPaneBlocking(Component window, boolean block) {
    // Windows without a root pane are left unchanged.
    if (!(window instanceof RootPaneContainer)) return;
    Component glassPane = ((RootPaneContainer) window).getGlassPane();
    // The listener is added only once, so repeated calls do not pile up listeners.
    if (glassPane.getMouseListeners().length == 0) glassPane.addMouseListener(new MouseAdapter() { });
    glassPane.setCursor(Cursor.getPredefinedCursor(block ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    glassPane.setVisible(block);
  }

  static void showSnsWarning(SanRouter router, MainFrame frame) {
    JOptionPane.showMessageDialog(frame, "SAN Router " + router.getAddress() + " is unreachable or mSNS may be busy.",
      "Warning", JOptionPane.WARNING_MESSAGE);
  }

  //------------------------------------------------------------------------------------------------------------------
  // Open an HTML report in the browser of property browserPath, else ldb.exe on Windows, else netscape.
  static void openReport(MainFrame frame, String path) {
    File file = new File(path);
    String browser = SnmpQueries.properties.getProperty("browserPath");
    try {
      // A non-empty browserPath is used first. Passing an array keeps a path with spaces as one
      // argument.
      if (browser != null && browser.length() > 0)
        Runtime.getRuntime().exec(new String[] { browser, file.getAbsolutePath() });
      else if (isWindows())
        Runtime.getRuntime().exec(new String[] { "ldb.exe", file.getAbsolutePath() });
      else
        Runtime.getRuntime().exec(new String[] { "netscape", "file://" + file.getAbsolutePath() });
    }
    catch (IOException e) {
      logDebug("Cannot start the browser: " + e);
      JOptionPane.showMessageDialog(frame, "The browser could not be started (set browserPath in "
        + SnmpQueries.propertiesFileName + ").\nThe report is in " + file.getAbsolutePath(),
        "Information", JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
