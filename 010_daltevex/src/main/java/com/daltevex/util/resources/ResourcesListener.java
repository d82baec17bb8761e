package com.daltevex.util.resources;

import com.daltevex.util.idiom.Listener;

/**
 * Listener to listen to changes of the resource model
 */
public interface ResourcesListener extends Listener {

    /**
     * Notifies this listener that the resources has changed because the
     * locale changed.
     * @param re the event that caused this notification
     */
    public void resourcesLocaleChanged(ResourcesEvent re);

}
