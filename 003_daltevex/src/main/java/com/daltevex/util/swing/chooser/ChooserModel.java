/*
 * Empty interface: it declares no methods or constants for implementers.
 */
package com.daltevex.util.swing.chooser;

public interface ChooserModel {
}
