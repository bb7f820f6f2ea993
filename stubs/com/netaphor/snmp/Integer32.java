// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public class Integer32 extends Variable {
  private int value;

  public Integer32(int value) { this.value = value; }

  public int getValue() { return value; }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.Integer32(value); }
}
