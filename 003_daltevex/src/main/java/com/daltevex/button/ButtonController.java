/*
 * Ties button controllers to the generic Controller type; it declares nothing.
 */
package com.daltevex.button;

import com.daltevex.util.idiom.Controller;

public interface ButtonController extends Controller {
}
