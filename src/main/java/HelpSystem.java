import java.awt.Component;
import java.awt.Frame;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.WindowPresentation;
import javax.swing.ImageIcon;
import javax.swing.JRootPane;

// JavaHelp for the application: one help set; F1 on a root pane or a click on a button or menu item
// opens a topic. Without the help set every call does nothing.
public class HelpSystem {
  static final String defaultHelpSet = "smhelp";
  static HelpSet    helpSet = null;
  static HelpBroker helpBroker = null;

  // Load <name>.hs from the class path.
  static void loadHelpSet(String name) {
    try {
      URL url = HelpSet.findHelpSet(HelpSystem.class.getClassLoader(), name);
      if (url == null) {
        Tools.logDebug("Help set " + name + " not found");
        return;
      }
      helpSet = new HelpSet(HelpSystem.class.getClassLoader(), url);
      helpBroker = helpSet.createHelpBroker();
    }
    catch (Exception e) {
      Tools.logDebug("Cannot load help set " + name + ": " + e);
    }
  }

  static void registerHelpTopic(Component component, String topicId) {
    if (helpBroker == null) loadHelpSet(defaultHelpSet);
    if (helpBroker == null) return;
    try {
      if (component instanceof JRootPane) helpBroker.enableHelpKey(component, topicId, helpSet);
      else helpBroker.enableHelpOnButton(component, topicId, helpSet);
    }
    catch (Exception e) {
      Tools.logDebug("Cannot register help topic " + topicId + ": " + e);
    }
  }

  static void setHelpIcon(ImageIcon icon) {
    if (!(helpBroker instanceof DefaultHelpBroker)) return;
    WindowPresentation window = ((DefaultHelpBroker) helpBroker).getWindowPresentation();
    window.createHelpWindow();
    if (window.getHelpWindow() instanceof Frame) ((Frame) window.getHelpWindow()).setIconImage(icon.getImage());
  }

  void setHelpTitle(String title) {
    if (helpBroker instanceof DefaultHelpBroker) ((DefaultHelpBroker) helpBroker).getWindowPresentation().setTitle(title);
  }
}
