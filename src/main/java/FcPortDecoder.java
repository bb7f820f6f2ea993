// Decodes a bitmap octet string (one char per byte): bit n (1-based) is bit (n-1)%8, counted from
// the least significant, of byte (n-1)/8.
public class FcPortDecoder {
  String bytes;

  public FcPortDecoder(String rawBytes) { bytes = rawBytes; }

  public boolean containsZone(int n) {
    return n >= 1 && n <= bytes.length() * 8 && ((bytes.charAt((n - 1) / 8) & 0xFF) & (1 << ((n - 1) % 8))) != 0;
  }

  // Comma list of the set bit numbers.
  public String decode() {
    String list = getCharacteristics().toString();
    return list.substring(1, list.length() - 1).replace(", ", ",");
  }

  // SNS port characteristics: the set bit numbers as a list, and as one display string.
  public java.util.ArrayList getCharacteristics() {
    java.util.ArrayList list = new java.util.ArrayList();
    for (int n = 1; n <= bytes.length() * 8; n++)
      if (containsZone(n)) list.add(String.valueOf(n));
    return list;
  }

  public String getDescription() { return decode(); }
}
