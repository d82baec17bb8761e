/*
 * Marker type that adds no members to the Controller interface it extends.
 */
package com.daltevex.util.wizard;

import com.daltevex.util.idiom.Controller;

public interface WizardController extends Controller {
}
