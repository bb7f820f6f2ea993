import java.io.Serializable;

// Definition of one McDATA enterprise-specific trap, a value of the map read from TrapDefns.map
// (key: the specific trap number as decimal text).
public class TrapDefn implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String trapName;
  private String trapSeverity;     // "Critical", "Warning" or "Normal"
  private String trapDesc;

  public TrapDefn(String trapName, String trapSeverity, String trapDesc)
  {
    this.trapName = trapName;
    this.trapSeverity = trapSeverity;
    this.trapDesc = trapDesc;
  }

  String getTrapName() { return trapName; }
  String getTrapSeverity() { return trapSeverity; }
  String getTrapDesc() { return trapDesc; }
}
