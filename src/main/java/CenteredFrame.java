/*
 * A frame that keeps one registered component centred on the frame's own bounds. A listener
 * installed at construction calls recenter whenever the frame is moved or resized, but only while
 * a component is registered.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

public class CenteredFrame extends JFrame
{
    /**
     * Component kept centred, or null when none is registered; while null, move and resize events
     * do nothing.
     */
    Component centeredComponent;

    public CenteredFrame()
    {
        super();
        addComponentListener(new CenteredFrame.ComponentMoveAdapter(this));
    }

    public void setCenteredComponent(Component component)
    {
        centeredComponent = component;
    }

    public void clearCenteredComponent()
    {
        centeredComponent = null;
    }

    /**
     * Must only be called while a component is set. The frame's centre and half the component's
     * size give the new location: a frame at (100, 50) sized 400x300 has its centre at (300, 200),
     * so a 100x40 component goes to (250, 180).
     */
    public void recenter()
    {
        int leftOffset = 0;
        int topOffset = 0;

        Rectangle frameBounds = getBounds();

        Dimension componentDimensions = centeredComponent.getSize();

        int xFrameCenter = frameBounds.x + frameBounds.width / 2;
        int yFrameCenter = frameBounds.y + frameBounds.height / 2;

        leftOffset = xFrameCenter - componentDimensions.width / 2;
        topOffset = yFrameCenter - componentDimensions.height / 2;

        centeredComponent.setLocation(leftOffset, topOffset);
    }

    void onComponentMoved(ComponentEvent e)
    {
        // The null check lets events arrive safely before setCenteredComponent or after
        // clearCenteredComponent.
        if (centeredComponent == null) return;

        recenter();
    }

    static class ComponentMoveAdapter extends ComponentAdapter
    {
        private final CenteredFrame frame;

        ComponentMoveAdapter(CenteredFrame frame)
        {
            this.frame = frame;
        }

        public void componentMoved(ComponentEvent e) {
            Object source = e.getSource();

            // Acts only on events whose source is the frame this adapter was built for.
            if (source == frame)
                frame.onComponentMoved(e);
        }

        /**
         * A resize changes the frame's centre just as a move does, so it takes the same
         * recentering path.
         */
        public void componentResized(ComponentEvent e) {
            componentMoved(e);
        }
    }
}
