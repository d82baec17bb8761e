/*
 * Holds a rubberband's start, end, type and enabled flag, and tells registered listeners through a
 * RubberbandEvent whenever setRubberband or setEnabled actually changes that state. Start and end
 * begin at -1, so isEnabledAndValid stays false until both are set to non-negative positions and
 * the model is enabled. Listeners run in registration order on the caller's thread.
 */
package com.daltevex.util.rubberband.v2;

import java.util.Vector;

/**
 * Default implementation of a RubberbandModel.
 */
public class SimpleRubberbandModel implements RubberbandModel {

    /**
     * A value of -1 marks the start as unset, and isEnabledAndValid treats any negative start or
     * end as invalid.
     */
    private int startPosition;
    private int endPosition;
    private int type;
    private boolean enabled;
    /**
     * Raw Vector of RubberbandListener instances, cast back when notifying.
     */
    private final Vector listeners;

    /**
     * Constructs a SimpleRubberbandModel object.
     */
    public SimpleRubberbandModel() {
        startPosition = -1;
        endPosition = -1;
        type = 0;
        
        listeners = new Vector();
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#setRubberband(Object, int, int, int)
     */
    public void setRubberband(Object source, int startPosition, int endPosition, int type) {
        // An event fires only if at least one of the three values differs, so calling
        // setRubberband(src, 5, 9, 0) twice notifies once.
        if (this.startPosition != startPosition ||
        this.endPosition != endPosition ||
        this.type != type) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.type = type;        
            // Fires after all three fields are assigned, so listeners read the new start, end and
            // type together.
            notifyRubberbandChanged(new RubberbandEvent(this, source));
        }
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#getStartPosition()
     */
    public int getStartPosition() {
        return startPosition;
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#getEndPosition()
     */
    public int getEndPosition() {
        return endPosition;
    }

    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#getType()
     */
    public int getType() {
        return type;
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#isEnabledAndValid()
     */
    public boolean isEnabledAndValid() {
        // For example, an enabled model with start 3 and end -1 returns false.
        if (enabled && startPosition >= 0 && endPosition >= 0) return true;
        return false;
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#isEnabled()
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#setEnabled(Object, boolean)
     */
    public void setEnabled(Object source, boolean enabled) {
        if (this.enabled != enabled) {        
            this.enabled = enabled;
            notifyRubberbandChanged(new RubberbandEvent(this, source));
        }
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#addRubberbandListener(RubberbandListener)
     */
    public void addRubberbandListener(RubberbandListener listener) {
        listeners.addElement(listener);
    }
    
    /**
     * @see com.daltevex.util.rubberband.v2.RubberbandModel#removeRubberbandListener(RubberbandListener)
     */
    public void removeRubberbandListener(RubberbandListener listener) {
        // Removes only the first occurrence, so a listener added twice is still notified once.
        listeners.removeElement(listener);
    }

    /**
     * Notifies all listeners of the changed event.
     */
    private void notifyRubberbandChanged(RubberbandEvent event) {
        // Size is read on each pass, so a listener appended during notification is called in the
        // same round.
        for (int i = 0; i < listeners.size(); i++) {
            RubberbandListener listener = (RubberbandListener)listeners.elementAt(i);
            listener.rubberbandChanged(event);
        }
    }

}
