// One line of a message log (text and severity) and the one set of severities used by every log.
public class MessageType {
  static final int NORMAL      = 0;
  static final int INFO        = 0;
  static final int SUCCESS     = 1;
  static final int INFORMATION = 1;
  static final int warning     = 2;
  static final int ERROR       = 3;

  String text;
  int    style; // one of the severities above

  public MessageType(String text, int style) {
    this.text = text;
    this.style = style;
  }

  public String toString() { return text; }
}
