// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public class OID extends Variable {
  private int[] value; // null when the text was not an OID: requests carrying it get no answer (null)

  // Plain dotted decimal, a leading dot allowed.
  public OID(String text) {
    try {
      String s = text.startsWith(".") ? text.substring(1) : text;
      String[] parts = s.split("\\.", -1);
      int[] v = new int[parts.length];
      for (int i = 0; i < parts.length; i++) {
        long l = Long.parseLong(parts[i]);
        if (l < 0 || l > 0xFFFFFFFFL) return;
        v[i] = (int) l;
      }
      value = v;
    }
    catch (NumberFormatException e) { }
  }

  OID(int[] value) { this.value = value.clone(); }

  boolean isValid() { return value != null; }

  public int length() { return value == null ? 0 : value.length; }

  public int getAt(int i) { return value[i]; }

  public String toString() { return value == null ? "" : new org.snmp4j.smi.OID(value).toDottedString(); }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.OID(value == null ? new int[0] : value); }
}
