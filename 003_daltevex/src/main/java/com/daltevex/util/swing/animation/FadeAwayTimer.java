package com.daltevex.util.swing.animation;

import com.daltevex.util.swing.Translucent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Waits the initial delay, then lowers the alpha of a translucent component to 0 over the
 * duration, hides the component and stops.
 */
public class FadeAwayTimer extends Timer {
    private static final int STEP = 40;

    public FadeAwayTimer(int delay, final long duration, final Translucent translucent) {
        super(STEP, null);
        setInitialDelay(delay);
        addActionListener(new ActionListener() {
            private long start = -1;

            public void actionPerformed(ActionEvent e) {
                long now = System.currentTimeMillis();
                if (start < 0) {
                    start = now;
                }
                float alpha = duration <= 0 ? 0f : 1f - (float) (now - start) / duration;
                if (alpha <= 0f) {
                    translucent.setAlpha(0f);
                    translucent.getComponent().setVisible(false);
                    stop();
                } else {
                    translucent.setAlpha(alpha);
                }
            }
        });
    }
}
