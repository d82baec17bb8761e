package com.daltevex.util.awt;

import java.awt.Container;
import java.awt.Frame;

/**
 * Creates the top-level and inner containers of one kind of toolkit.
 */
public interface ComponentFactory {

    public Frame createFrame();

    public Container createContainer();
}
