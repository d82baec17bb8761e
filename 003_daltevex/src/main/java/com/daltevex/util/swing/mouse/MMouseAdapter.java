package com.daltevex.util.swing.mouse;

import java.awt.event.MouseAdapter;

/**
 * Mouse adapter that callers subclass for press, release and drag.
 */
public class MMouseAdapter extends MouseAdapter {
}
