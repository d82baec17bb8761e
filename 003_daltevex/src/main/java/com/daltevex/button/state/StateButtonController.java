/*
 * Marker type for state-button controllers, adding no members to Controller.
 */
package com.daltevex.button.state;

import com.daltevex.util.idiom.Controller;

public interface StateButtonController extends Controller {
}
