// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

// SNMP requests (answer or null, never an exception) and trap reception.
public class Session {
  private static Snmp client;               // shared by every Session; thread safe
  private HashMap receivers = new HashMap(); // trap address text -> Snmp

  private static synchronized Snmp client() throws Exception {
    if (client == null) {
      client = new Snmp(new DefaultUdpTransportMapping());
      client.listen();
    }
    return client;
  }

  public PDU get(PDU request, CommunityTarget target) { return send(request, target, org.snmp4j.PDU.GET); }

  public PDU getNext(PDU request, CommunityTarget target) { return send(request, target, org.snmp4j.PDU.GETNEXT); }

  public PDU set(PDU request, CommunityTarget target) { return send(request, target, org.snmp4j.PDU.SET); }

  private PDU send(PDU request, CommunityTarget target, int type) {
    try {
      org.snmp4j.PDU pdu = request.toS4j(type);
      org.snmp4j.CommunityTarget t = target.toS4j();
      if (pdu == null || t == null) return null;
      ResponseEvent e = client().send(pdu, t);
      if (e == null || e.getResponse() == null) return null;
      return PDU.fromS4j(e.getResponse(), e.getPeerAddress());
    }
    catch (Exception e) {
      return null;
    }
  }

  // Every instance under the column, in order; null on failure.
  public VariableBinding[] getColumn(OID column, CommunityTarget target) {
    try {
      org.snmp4j.CommunityTarget t = target.toS4j();
      if (t == null || !column.isValid()) return null;
      List events = new TreeUtils(client(), new DefaultPDUFactory()).getSubtree(t, (org.snmp4j.smi.OID) column.toS4j());
      ArrayList list = new ArrayList();
      for (int i = 0; i < events.size(); i++) {
        TreeEvent event = (TreeEvent) events.get(i);
        if (event == null || event.isError() && event.getStatus() != org.snmp4j.PDU.noSuchName) return null; // v1 end of MIB
        org.snmp4j.smi.VariableBinding[] vbs = event.getVariableBindings();
        for (int j = 0; vbs != null && j < vbs.length; j++) {
          if (vbs[j] == null || vbs[j].isException()) continue;
          list.add(new VariableBinding(new OID(vbs[j].getOid().getValue()), Variable.fromS4j(vbs[j].getVariable())));
        }
      }
      return (VariableBinding[]) list.toArray(new VariableBinding[list.size()]);
    }
    catch (Exception e) {
      return null;
    }
  }

  // Listen for traps on address; false when the port can't be bound.
  public synchronized boolean enableTrapReception(GenericAddress address, final TrapListener listener) {
    try {
      Snmp snmp = new Snmp(new DefaultUdpTransportMapping(address.toS4j()));
      snmp.addCommandResponder(new CommandResponder() {
        public void processPdu(CommandResponderEvent event) {
          org.snmp4j.PDU pdu = event.getPDU();
          if (pdu == null || (pdu.getType() != org.snmp4j.PDU.V1TRAP && pdu.getType() != org.snmp4j.PDU.TRAP
              && pdu.getType() != org.snmp4j.PDU.INFORM)) return;
          event.setProcessed(true);
          listener.onTrap(new TrapEvent(Session.this, PDU.fromS4j(pdu, event.getPeerAddress())));
        }
      });
      snmp.listen();
      receivers.put(address.toString(), snmp);
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  // Stop listening on address; does nothing when it isn't listening.
  public synchronized boolean disableTrapReception(GenericAddress address, TrapListener listener) {
    Snmp snmp = (Snmp) receivers.remove(address.toString());
    if (snmp == null) return false;
    try { snmp.close(); }
    catch (Exception e) { }
    return true;
  }
}
