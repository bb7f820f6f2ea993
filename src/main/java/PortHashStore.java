import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

// Hash of FC ports from mnemonics, read from a serialised HashMap file when there is one.
public class PortHashStore extends HashMap {
  public PortHashStore(String fileName) {
    try (FileInputStream file = new FileInputStream(fileName)) {
      // The map gets entries only after the whole object has been read. A missing or unreadable
      // file leaves the map empty.
      putAll((HashMap) new ObjectInputStream(file).readObject());
    }
    catch (Exception e) {
      Tools.logDebug("No port hash from " + fileName + ": " + e);
    }
  }
}
