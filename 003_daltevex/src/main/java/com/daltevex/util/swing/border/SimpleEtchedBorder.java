package com.daltevex.util.swing.border;

import javax.swing.border.EtchedBorder;

/**
 * A lowered etched border.
 */
public class SimpleEtchedBorder extends EtchedBorder {
    public SimpleEtchedBorder() {
        super(LOWERED);
    }
}
