// A line of the archive dialog's status list: a MessageType.
public class StatusEntry extends MessageType {
  public StatusEntry(String text, int style) { super(text, style); }
}
