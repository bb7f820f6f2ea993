/*
 * Holds one trap's fields and renders them three ways: toXml as one tagged element per line,
 * toText as a framed block, and showDetails as a window with the fields above a table of the
 * bindings. Each instance gets a key from its creation time and a class-wide counter, plus a
 * receive time from markReceived; the setters fill in the rest. appendLine drops null values and
 * turns line breaks into spaces, so each field present takes exactly one line in every output.
 * getName falls back from an explicit name to a generic trap name, then to a fixed label.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

// One received trap, or a session marker ("Opened"/"Closed") when the source is null.
// Kept in the trap history (McDataTraps.map) and written to McDataTraps.xml / saved text files.
public class TrapInfo implements Serializable
{
  private static final long serialVersionUID = 1L;
  private static final String[] genericNames = {"Cold Start", "Warm Start", "Link Down", "Link Up",
    "Authentication Failure", "EGP Neighbor Loss", "Enterprise Specific"};
  /**
   * Shared by all instances and starts at 0 whenever the class is loaded; only the constructor
   * touches it.
   */
  private static int sequence = 0;

  private String key;
  private String date;
  private String name;
  private String source;
  private String enterprise;
  private String severity;
  /**
   * -1 means not set; toXml and toText still write it as "-1", since Integer.toString never yields
   * null.
   */
  private int trapNumber = -1;
  /**
   * -1 means not set; getName then skips the generic names.
   */
  private int genericTrapType = -1;
  private ArrayList bindings;      // String[2] {oid, value}

  public TrapInfo()
  {
    // Locking on the class keeps two threads from reading the same sequence value. Padding to 13
    // and 6 digits makes string order match numeric order: millis 42 with sequence 7 gives
    // "0000000000042-000007".
    synchronized(TrapInfo.class)
    {
      //  creation time plus a sequence number: unique and in time order across sessions.
      key = String.format("%013d-%06d", System.currentTimeMillis(), sequence++);
    }
    // Stamps the local time at creation; setDate can overwrite it, for example when a trap is read
    // back from a file.
    markReceived();
  }
  public TrapInfo(String source)
  {
    // this() runs first, so the key and date are set before the source.
    this();
    this.source = source;
  }

  void markReceived()
  {
    date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
  }

  String getKey() { return key; }
  String getTime() { return date; }
  String getDescription() { return getName(); }
  String getSource() { return source; }
  String getEnterprise() { return enterprise; }
  int getTrapNumber() { return trapNumber; }
  ArrayList getBindings() { return bindings; }
  String getSeverity() { return severity; }

  String getName()
  {
    if(name != null)
      return name;
    // genericTrapType 2 gives "Link Down" and 6 "Enterprise Specific"; 7 or -1 falls through to
    // "SNMP Trap".
    if(genericTrapType >= 0 && genericTrapType < genericNames.length)
      return genericNames[genericTrapType];
    return "SNMP Trap";
  }

  void setDate(String date) { this.date = date; }
  void setName(String name) { this.name = name; }
  void setSource(String source) { this.source = source; }
  void setEnterprise(String enterprise) { this.enterprise = enterprise; }
  void setSeverity(String severity) { this.severity = severity; }
  void setTrapNumber(int trapNumber) { this.trapNumber = trapNumber; }
  void setGenericTrapType(int genericTrapType) { this.genericTrapType = genericTrapType; }
  void setBindings(ArrayList bindings) { this.bindings = bindings; }

  //  One element per line, as TrapViewer.parseTrapLines reads them back.
  StringBuffer toXml()
  {
    StringBuffer xml = new StringBuffer("<Trap>\n");
    appendLine(xml, "<Date>", date, "</Date>");
    appendLine(xml, "<Name>", getName(), "</Name>");
    appendLine(xml, "<Source>", source, "</Source>");
    appendLine(xml, "<Oid>", enterprise, "</Oid>");
    appendLine(xml, "<Number>", Integer.toString(trapNumber), "</Number>");
    appendLine(xml, "<Severity>", severity, "</Severity>");
    // A null bindings list writes no V-Oid/V-Value lines; every element must be a String[] of at
    // least two entries.
    for(int index = 0 ; bindings != null && index < bindings.size() ; index++)
    {
      String[] binding = (String[])bindings.get(index);
      appendLine(xml, "<V-Oid>", binding[0], "</V-Oid>");
      appendLine(xml, "<V-Value>", binding[1], "</V-Value>");
    }
    return xml.append("</Trap>");
  }

  StringBuffer toText()
  {
    StringBuffer text = new StringBuffer("---------- Trap Begin ----------\n");
    appendFields(text);
    for(int index = 0 ; bindings != null && index < bindings.size() ; index++)
    {
      String[] binding = (String[])bindings.get(index);
      appendLine(text, "  " + binding[0] + " = ", binding[1], "");
    }
    return text.append("---------- Trap End ----------");
  }

  private void appendFields(StringBuffer text)
  {
    appendLine(text, "Date       : ", date, "");
    appendLine(text, "Name       : ", getName(), "");
    appendLine(text, "Source     : ", source, "");
    appendLine(text, "Enterprise : ", enterprise, "");
    appendLine(text, "Number     : ", Integer.toString(trapNumber), "");
    appendLine(text, "Severity   : ", severity, "");
  }

  //  Skips absent values; a value never spans lines.
  private static void appendLine(StringBuffer buffer, String start, String value, String end)
  {
    // A null value drops the whole line, tags included, so absent fields leave no empty elements.
    if(value != null)
      buffer.append(start).append(value.replace('\n', ' ').replace('\r', ' ')).append(end).append("\n");
  }

  //  Details window: the trap's fields and its bindings.
  void showDetails(Frame owner, String description)
  {
    JDialog dialog = new JDialog(owner, "Trap Details - " + getName());
    StringBuffer text = new StringBuffer();
    appendFields(text);
    // The caller's description follows the fields after a blank line.
    JTextArea fields = new JTextArea(text.append("\n").append(description).toString());
    fields.setEditable(false);
    fields.setLineWrap(true);
    fields.setWrapStyleWord(true);

    OidValueTableModel bindingModel = new OidValueTableModel();
    // The table gets a copy, so later changes to the model's rows do not alter this trap's list.
    bindingModel.setRows(bindings == null ? new ArrayList() : new ArrayList(bindings));
    JScrollPane fieldsPane = new JScrollPane(fields);
    fieldsPane.setPreferredSize(new Dimension(500, 200));
    dialog.getContentPane().add(fieldsPane, BorderLayout.NORTH);
    dialog.getContentPane().add(new JScrollPane(new JTable(bindingModel)), BorderLayout.CENTER);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.setSize(520, 420);
    Tools.centerOn(dialog, owner);
    dialog.setVisible(true);
  }
}
