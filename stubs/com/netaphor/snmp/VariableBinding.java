// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public class VariableBinding implements Cloneable {
  private OID oid;
  private Variable variable; // null is sent as NULL

  public VariableBinding() { }

  VariableBinding(OID oid, Variable variable) {
    this.oid = oid;
    this.variable = variable;
  }

  public void setOid(OID oid) { this.oid = oid; }

  public OID getOid() { return oid; }

  public void setVariable(Variable variable) { this.variable = variable; }

  public Variable getVariable() { return variable; }

  public Object clone() { return new VariableBinding(oid, variable == null ? null : (Variable) variable.clone()); }
}
