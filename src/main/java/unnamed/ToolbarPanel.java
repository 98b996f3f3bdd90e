package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Vertical black-to-white gradient bar. FlowLayout with zero gaps places children side by side at
 * their preferred widths.
 */
public final class ToolbarPanel extends GradientPanel {
    private static final long serialVersionUID = 1L;
    final RemotePanel pms;

    public ToolbarPanel(JFrame frame, boolean showOptions) {
        setColoreIniziale(Color.BLACK);
        setColoreFinale(Color.WHITE);
        setVerticale(true);
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jp = new JPanel();
        jp.setOpaque(false);
        // A 3-pixel transparent spacer on the left edge.
        jp.setPreferredSize(new Dimension(3, 10));
        add(jp);

        // Without options, the divider comes right after the spacer.
        if (showOptions) {
            add(new OptionsPanel(frame));
        }

        Divider d = new Divider();
        d.setPreferredSize(new Dimension(2, 84));
        add(d);
        pms = new RemotePanel(frame);
        add(pms);
    }

    final class Divider extends JPanel {
        private static final long serialVersionUID = -8596976531079751331L;

        public Divider() {
            setOpaque(false);
            setBorder(new EmptyBorder(0, 0, 0, 0));
        }

        @Override
        public final void paintComponent(Graphics g) {
            Color color = g.getColor();
            // Painting uses a copy, so the antialiasing hint and paint do not leak into the shared
            // Graphics. The copy is disposed afterwards.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Paint gp1 = TrayController.setGradientPaint(g2d, new Rectangle(0, 0, getWidth(), getHeight()), Color.BLACK, Color.GRAY);
            Paint gp2 = TrayController.setGradientPaint(g2d, new Rectangle(0, 0, getWidth(), getHeight()), Color.GRAY, Color.WHITE);
            g2d.setPaint(gp1);
            // Two 1-pixel lines from the bottom up to y 20 give a dark-then-light edge. Together
            // they fill the divider's 2-pixel width.
            g2d.drawLine(0, getHeight(), 0, 20);
            g2d.setPaint(gp2);
            g2d.drawLine(1, getHeight(), 1, 20);
            g2d.dispose();
            g.setColor(color);
        }
    }
}
