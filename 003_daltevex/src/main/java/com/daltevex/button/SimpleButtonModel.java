package com.daltevex.button;

/**
 * The plain button model.
 */
public class SimpleButtonModel extends AbstractButtonModel {
}
