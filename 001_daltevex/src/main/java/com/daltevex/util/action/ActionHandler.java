package com.daltevex.util.action;

/**
 * The handler a plug-in carries for its actions. Plugin only stores and returns it, so it
 * declares no members.
 */
public interface ActionHandler {
}
