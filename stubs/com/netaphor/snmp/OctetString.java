// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.nio.charset.StandardCharsets;

// Text goes both ways as ISO-8859-1, one char per byte (never hex).
public class OctetString extends Variable {
  private org.snmp4j.smi.OctetString value = new org.snmp4j.smi.OctetString();

  public OctetString() { }

  public OctetString(String text) { setValue(text.getBytes(StandardCharsets.ISO_8859_1)); }

  public void setValue(byte[] bytes) { value.setValue(bytes); }

  public byte[] getValue() { return value.getValue(); }

  public void append(byte b) { value.append(b); }

  public String toHexString() { return value.toHexString(); }

  public String toString() { return new String(value.getValue(), StandardCharsets.ISO_8859_1); }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.OctetString(value.getValue()); }
}
