package com.daltevex.util.file;

import com.daltevex.util.idiom.Controller;

/**
 * This class defines the controller of a file selection model.
 *
 */
public interface FileSelectionController extends Controller {
}
