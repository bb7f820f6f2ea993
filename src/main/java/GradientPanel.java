import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

// A panel painted with a linear gradient between two colours (the pane headers of the iSNS viewer).
public class GradientPanel extends JPanel {
  GradientPaint gradient;

  public void setGradient(int x1, int y1, Color color1, int x2, int y2, Color color2) {
    gradient = new GradientPaint(x1, y1, color1, x2, y2, color2);
    repaint();
  }

  protected void paintComponent(Graphics g) {
    if (gradient == null) {
      super.paintComponent(g);
      return;
    }
    ((Graphics2D) g).setPaint(gradient);
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
