// Stand-in for the SAN router device: a small SNMP v1 agent (snmp4j) serving an OID -> value table
// read from a text data file (see sanrouter.data for the format).
//   java -cp <classes>:snmp4j.jar SanRouterAgent <ip>/<port> <data file>
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SanRouterAgent implements CommandResponder {
  private UdpAddress address;
  private TreeMap table = new TreeMap();         // OID -> Variable, in lexicographic order
  private ArrayList communities = new ArrayList(); // community names answered; others get no reply
  private ArrayList readOnly = new ArrayList();    // OID prefixes refusing a SET
  private ArrayList rowStatus = new ArrayList();   // row-status columns: destroy(6) removes the row
  private Snmp snmp;
  private static final Pattern linePattern = Pattern.compile("(\\S+)\\s+(\\S+) ?(.*)"); // <oid> <type> <value>

  // address is "ip/port" (port 0 = any free port); lines are the data file lines.
  public SanRouterAgent(String address, List lines) {
    this.address = new UdpAddress(address);
    for (int i = 0; i < lines.size(); i++) {
      try { parseLine((String) lines.get(i)); }
      catch (RuntimeException e) { throw new IllegalArgumentException("line " + (i + 1) + ": " + lines.get(i) + ": " + e, e); }
    }
  }

  private void parseLine(String line) {
    if (line.trim().length() == 0 || line.trim().startsWith("#")) return;
    Matcher m = linePattern.matcher(line.replaceFirst("^\\s+", "").replaceFirst("\r$", ""));
    if (!m.matches()) throw new IllegalArgumentException("expected <oid> <type> <value>");
    String key = m.group(1);
    if (key.equals("@community")) communities.add(m.group(2));
    else if (key.equals("@readonly")) readOnly.add(new OID(m.group(2)));
    else if (key.equals("@rowstatus")) rowStatus.add(new OID(m.group(2)));
    else // str keeps the rest of the line as it is, trailing blanks included
      table.put(new OID(key), parseValue(m.group(2), m.group(2).equals("str") ? m.group(3) : m.group(3).trim()));
  }

  private static Variable parseValue(String type, String value) {
    if (type.equals("int")) return new Integer32(Integer.parseInt(value));
    if (type.equals("str")) return new OctetString(unescape(value).getBytes(StandardCharsets.ISO_8859_1));
    if (type.equals("hex")) {
      String[] parts = value.length() == 0 ? new String[0] : value.split(":");
      byte[] bytes = new byte[parts.length];
      for (int i = 0; i < parts.length; i++) bytes[i] = (byte) Integer.parseInt(parts[i], 16);
      return new OctetString(bytes);
    }
    if (type.equals("oid")) return new OID(value);
    if (type.equals("ip")) return new IpAddress(value);
    if (type.equals("gauge")) return new Gauge32(Long.parseLong(value));
    if (type.equals("counter")) return new Counter32(Long.parseLong(value));
    if (type.equals("ticks")) return new TimeTicks(Long.parseLong(value));
    throw new IllegalArgumentException("unknown type " + type);
  }

  // \xNN -> the char NN (hex)
  private static String unescape(String s) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      if (s.startsWith("\\x", i) && i + 4 <= s.length()) {
        out.append((char) Integer.parseInt(s.substring(i + 2, i + 4), 16));
        i += 3;
      }
      else out.append(s.charAt(i));
    }
    return out.toString();
  }

  // Start answering; returns the bound port.
  public int start() throws IOException {
    DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(address);
    snmp = new Snmp(transport);
    snmp.addCommandResponder(this);
    snmp.listen();
    return ((UdpAddress) transport.getListenAddress()).getPort();
  }

  public void stop() throws IOException {
    if (snmp != null) snmp.close();
    snmp = null;
  }

  public synchronized void processPdu(CommandResponderEvent event) {
    PDU request = event.getPDU();
    if (request == null || !communities.contains(new String(event.getSecurityName(), StandardCharsets.ISO_8859_1))) return;
    int type = request.getType();
    if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET) return;
    event.setProcessed(true);
    PDU response = (PDU) request.clone(); // varbinds echoed unless a GET/GETNEXT succeeds
    response.setType(PDU.RESPONSE);
    int status = type == PDU.SET ? set(request) : 0;
    for (int i = 0; type != PDU.SET && i < request.size(); i++) {
      OID oid = request.get(i).getOid();
      OID found = type == PDU.GET ? (table.containsKey(oid) ? oid : null) : (OID) table.higherKey(oid);
      if (found == null) {
        status = (i + 1) << 8 | PDU.noSuchName;
        response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        break;
      }
      response.set(i, new VariableBinding(found, (Variable) table.get(found)));
    }
    response.setErrorStatus(status & 0xFF);
    response.setErrorIndex(status >> 8);
    try {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
        event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
        event.getStateReference(), new StatusInformation());
    }
    catch (Exception e) {
      System.err.println("SanRouterAgent: no reply sent: " + e);
    }
  }

  // Check every binding, then store them all. Returns 0 or (errorIndex << 8 | errorStatus), as GET/GETNEXT.
  private int set(PDU request) {
    for (int i = 0; i < request.size(); i++) {
      VariableBinding vb = request.get(i);
      Variable old = (Variable) table.get(vb.getOid());
      for (int j = 0; j < readOnly.size(); j++)
        if (vb.getOid().startsWith((OID) readOnly.get(j))) return (i + 1) << 8 | PDU.readOnly;
      if (old != null && old.getSyntax() != vb.getVariable().getSyntax()) return (i + 1) << 8 | PDU.badValue;
    }
    // Every binding that passed the checks is stored, so a SET to an OID missing from the table
    // adds it, whereas an SNMPv1 agent answers noSuchName for an object it lacks; a value is
    // checked only for syntax, and only against an existing entry.
    for (int i = 0; i < request.size(); i++) {
      VariableBinding vb = request.get(i);
      OID column = statusColumn(vb.getOid());
      int value = column != null && vb.getVariable() instanceof Integer32 ? vb.getVariable().toInt() : 0;
      if (value == 6) removeRow(column, vb.getOid());                    // destroy
      else if (value == 4) table.put(vb.getOid(), new Integer32(1));    // createAndGo -> active
      else table.put(vb.getOid(), vb.getVariable());
    }
    return 0;
  }

  private OID statusColumn(OID oid) {
    for (int j = 0; j < rowStatus.size(); j++) {
      OID column = (OID) rowStatus.get(j);
      if (oid.size() > column.size() && oid.startsWith(column)) return column;
    }
    return null;
  }

  // Remove every column of the table entry holding oid's row index.
  private void removeRow(OID column, OID oid) {
    OID entry = new OID(column.getValue(), 0, column.size() - 1);
    OID rowIndex = new OID(oid.getValue(), column.size(), oid.size() - column.size());
    for (Iterator it = table.keySet().iterator(); it.hasNext(); ) {
      OID key = (OID) it.next();
      if (key.size() == oid.size() && key.startsWith(entry)
          && new OID(key.getValue(), column.size(), key.size() - column.size()).equals(rowIndex)) it.remove();
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: java SanRouterAgent <ip>/<port> <data file>");
      System.exit(1);
    }
    List lines = Files.readAllLines(Paths.get(args[1]), StandardCharsets.ISO_8859_1);
    SanRouterAgent agent = new SanRouterAgent(args[0], lines);
    System.out.println("SanRouterAgent listening on " + args[0].replaceFirst("/\\d+$", "/") + agent.start());
    Thread.currentThread().join();
  }
}
