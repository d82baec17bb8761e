package com.daltevex.util.idiom;

    /**
        The Coordinator's primary responsibility is to coordinate the objects in the layout so they work together.
        Because a coordinator is a middleman, all of the objects that work together don't need to know anything about each other's presence.
        They need to have a reference to the Coordinator, and the coordinator does the work of coordinating the behavior of objects working in the layout.

        A Coordinator is responsible for passing data between objects, setting up any dependencies between objects that are needed, adding and removing the objects from the layout as necessary, and instantiating any new view objects needed that weren't known heretofore.
    */
    public interface Coordinator {

    /**
     * Returns the coordinator that collaborating objects should work through; AbstractCoordinator
     * answers with itself, so callers need not know the concrete class.
     */
    Coordinator getSelf();
}
