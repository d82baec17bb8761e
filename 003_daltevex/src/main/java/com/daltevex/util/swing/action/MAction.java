package com.daltevex.util.swing.action;

import javax.swing.Action;

/**
 * A Daltevex action.
 */
public interface MAction extends Action {
}
