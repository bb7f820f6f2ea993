// Stand-in for the product's licence check, which can't be had: it always refuses.
// There is no key, no setting and no way around it.

import java.awt.Component;

import javax.swing.JOptionPane;

public class LicenseChecker {
  static void initialize() { }

  static boolean isLicensed() { return false; }

  static void showLicenseError(Component parent, int code) {
    JOptionPane.showMessageDialog(parent, "No valid licence was found for this product (code " + code + ").",
      "Licence", JOptionPane.ERROR_MESSAGE);
  }
}
