// The MessageType severities under the name the router reports use.
public class MessageLevel extends MessageType {
  private MessageLevel() { super(null, INFO); }
}
