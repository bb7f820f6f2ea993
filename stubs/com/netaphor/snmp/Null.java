// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

// Every NULL flavour (noSuchObject, noSuchInstance, endOfMibView) arrives as this class.
public class Null extends Variable {
  public Null() { }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.Null(); }
}
