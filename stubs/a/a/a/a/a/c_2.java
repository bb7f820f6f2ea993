// Stand-in for an obfuscated third-party split pane class that can't be had: a plain JSplitPane
// whose first add() fills the left/top side and the second the right/bottom side.
package a.a.a.a.a;

import javax.swing.JSplitPane;

public class c_2 extends JSplitPane {
  public c_2() { super(HORIZONTAL_SPLIT, null, null); }
}
