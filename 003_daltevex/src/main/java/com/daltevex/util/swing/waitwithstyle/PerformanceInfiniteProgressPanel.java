package com.daltevex.util.swing.waitwithstyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Busy pane: a translucent veil with a turning ring of bars, which also swallows mouse input
 * while it runs.
 */
public class PerformanceInfiniteProgressPanel extends JComponent {
    private static final int BARS = 12;
    private final boolean antialiasing;
    private final Timer timer;
    private int step;

    public PerformanceInfiniteProgressPanel(boolean antialiasing) {
        this.antialiasing = antialiasing;
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
        });
        timer = new Timer(80, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step = (step + 1) % BARS;
                repaint();
            }
        });
    }

    public void start() {
        setVisible(true);
        timer.start();
    }

    public void stop() {
        timer.stop();
        setVisible(false);
    }

    public boolean isRunning() {
        return timer.isRunning();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        if (antialiasing) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2.setColor(new Color(255, 255, 255, 100));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.translate(getWidth() / 2, getHeight() / 2);
        for (int i = 0; i < BARS; i++) {
            int shade = 255 * ((i - step + BARS) % BARS) / BARS;
            g2.setColor(new Color(shade, shade, shade, 200));
            g2.fillRoundRect(12, -3, 18, 6, 6, 6);
            g2.rotate(2 * Math.PI / BARS);
        }
        g2.dispose();
    }
}
