// A port of the router in the fabric tree, e.g. an R_Port with its WWN: the node Active Zone Set reads.
public class PortEntry extends BaseNode {
  public PortEntry(SanRouter router, String name) { super(router, name); }
}
