// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public abstract class Variable implements Cloneable {
  abstract org.snmp4j.smi.Variable toS4j();

  // Map an snmp4j value to its stand-in class; Gauge32, Counter32 and TimeTicks all become UnsignedInteger32.
  static Variable fromS4j(org.snmp4j.smi.Variable v) {
    if (v == null || v instanceof org.snmp4j.smi.Null) return new Null();
    if (v instanceof org.snmp4j.smi.Integer32) return new Integer32(((org.snmp4j.smi.Integer32) v).getValue());
    if (v instanceof org.snmp4j.smi.OctetString) {
      OctetString s = new OctetString();
      s.setValue(((org.snmp4j.smi.OctetString) v).getValue());
      return s;
    }
    if (v instanceof org.snmp4j.smi.OID) return new OID(((org.snmp4j.smi.OID) v).getValue());
    if (v instanceof org.snmp4j.smi.IpAddress) return new IpAddress(v.toString());
    if (v instanceof org.snmp4j.smi.UnsignedInteger32) return new UnsignedInteger32(v.toLong());
    return new OctetString(v.toString()); // Counter64 (never sent in SNMP v1): decimal text
  }

  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && toS4j().equals(((Variable) o).toS4j());
  }

  public int hashCode() { return toS4j().hashCode(); }

  public String toString() { return toS4j().toString(); }

  public Object clone() { return fromS4j(toS4j()); }
}
