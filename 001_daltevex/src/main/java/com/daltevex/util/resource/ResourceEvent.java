/*
 * Carries the object that raised a resource change and the manager whose data changed;
 * LocalizedResourceManager passes itself as both.
 */
package com.daltevex.util.resource;

public class ResourceEvent {

    private final Object source;
    private final ResourceManager resources;

    public ResourceEvent(Object source, ResourceManager resources) {
        this.source = source;
        this.resources = resources;
    }

    public Object getSource() {
        return source;
    }

    public ResourceManager getResources() {
        return resources;
    }

}
