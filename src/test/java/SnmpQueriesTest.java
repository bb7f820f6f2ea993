import static org.junit.Assert.*;

import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.VariableBinding;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The SnmpQueries helpers through the netaphor stand-in against the stand-in router on 127.0.0.1.
public class SnmpQueriesTest {
  static final String E = "1.3.6.1.4.1.4369.";
  static SanRouterAgent agent;
  static String address;

  @BeforeClass public static void startAgent() throws Exception {
    agent = new SanRouterAgent("127.0.0.1/0", Arrays.asList(new String[] {
      "@community private",
      "@readonly 1.3.6.1.2.1.1.1",
      "1.3.6.1.2.1.1.1.0 str McDATA, IPS4300, McDATA Corporation, PCA SN 1, Prod SN 2, SW Rev 4.5.1.0",
      E + "1.8.26.0 int 2",
      E + "1.8.27.0 str zone",
      E + "1.8.28.0 int 5",
      E + "1.8.29.0 str zone",
      E + "9.1.1.1.1 int 10", E + "9.1.1.1.2 int 20", E + "9.1.1.1.3 int 30",
      E + "9.1.1.2.1 str a", E + "9.1.1.2.2 str b", E + "9.1.1.2.3 str c" })); // last: ends on noSuchName
    address = "127.0.0.1:" + agent.start();
  }

  @AfterClass public static void stopAgent() throws Exception { agent.stop(); }

  static CommunityTarget target(String community, int timeoutMs) {
    CommunityTarget target = new CommunityTarget();
    SnmpQueries.configureTarget(target, address, community, timeoutMs);
    return target;
  }

  @Test public void getsValuesAndFailsOnMissingOrWrongType() {
    CommunityTarget target = target("private", 2000);
    assertTrue(SnmpQueries.getStringValue(target, "1.3.6.1.2.1.1.1.0").startsWith("McDATA, IPS4300,"));
    assertEquals(2, SnmpQueries.getIntValue(target, E + "1.8.26.0"));
    assertEquals(-1, SnmpQueries.getIntValue(target, E + "1.8.27.0"));
    assertEquals(-1, SnmpQueries.getIntValue(target, E + "1.8.99.0"));
    assertNull(SnmpQueries.getStringValue(target, E + "1.8.99.0"));
  }

  @Test public void setsAndReadsBack() {
    CommunityTarget target = target("private", 2000);
    assertEquals(0, SnmpQueries.setIntValue(target, E + "1.8.28.0", 7));
    assertEquals(7, SnmpQueries.getIntValue(target, E + "1.8.28.0"));
    String name = "Zone \u00e9\u00ff\u0001";
    assertEquals(0, SnmpQueries.setStringValue(target, E + "1.8.29.0", name));
    assertEquals(name, SnmpQueries.getStringValue(target, E + "1.8.29.0"));
    assertEquals(-1, SnmpQueries.setIntValue(target, E + "1.8.29.0", 1));     // wrong type
    assertEquals(-1, SnmpQueries.setIntValue(target, "1.3.6.1.2.1.1.1.0", 1)); // read-only
  }

  @Test public void walksTableToItsEnd() {
    HashMap rows = new HashMap();
    assertEquals(0, SnmpQueries.walkRows(target("private", 2000), new String[] {E + "9.1.1.1", E + "9.1.1.2"}, rows, null));
    assertEquals(6, rows.size());
    assertEquals(E + "9.1.1.1.3", ((VariableBinding) rows.get("2:0")).getOid().toString());
    assertEquals("30", ((VariableBinding) rows.get("2:0")).getVariable().toString());
    assertEquals("b", ((VariableBinding) rows.get("1:1")).getVariable().toString());
  }

  @Test public void writableOnlyWithTheRouterCommunity() {
    assertTrue(SnmpQueries.isWritable(target("private", 2000)));
    long start = System.currentTimeMillis();
    assertFalse(SnmpQueries.isWritable(target("wrong", 300))); // no reply to an unknown community
    assertTrue(System.currentTimeMillis() - start >= 850);     // 3 tries of 300 ms (timeout in 10 ms ticks)
    assertEquals(-1, SnmpQueries.getIntValue(target("wrong", 300), E + "1.8.26.0"));
  }
}
