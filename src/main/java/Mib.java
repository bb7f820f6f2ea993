// The MessageType severities under the name the iSNS loaders use.
public class Mib extends MessageType {
  private Mib() { super(null, INFO); }
}
