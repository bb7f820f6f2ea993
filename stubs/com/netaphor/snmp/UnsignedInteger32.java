// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public class UnsignedInteger32 extends Variable {
  private long value;

  UnsignedInteger32(long value) { this.value = value; }

  public long getValue() { return value; }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.UnsignedInteger32(value); }
}
