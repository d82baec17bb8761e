/*
 * Immutable pair of an event source and the resources model it concerns;
 * ResourceBundleResourcesModel passes itself as both when it notifies listeners.
 */
package com.daltevex.util.resources;

import com.daltevex.util.idiom.Event;

/**
 * Resources event.
 *
 */
public class ResourcesEvent implements Event {
	private final Object source;
	private final ResourcesModel resourcesModel;

	public ResourcesEvent(Object source, ResourcesModel resourcesModel) {
		this.source = source;
		this.resourcesModel = resourcesModel;
	}

	public Object getSource() {
		return source;
	}

	public ResourcesModel getResourcesModel() {
		return resourcesModel;
	}

}
