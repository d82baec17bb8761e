package com.daltevex.util.rubberband.v1;

import com.daltevex.util.idiom.Model;

/**
 * A rubberband: a start and an end position of some type, which can be enabled and disabled.
 */
public interface RubberbandModel extends Model {

    /**
     * Sets the positions and the type; listeners are told only if one of them changes.
     */
    public void setRubberband(Object source, int startPosition, int endPosition, int type);

    public int getStartPosition();

    public int getEndPosition();

    public int getType();

    /**
     * @return true if enabled and both positions are set (not negative)
     */
    public boolean isValid();

    public boolean isEnabled();

    public void setEnabled(Object source, boolean enabled);

    public void addRubberbandListener(RubberbandListener listener);

    public void removeRubberbandListener(RubberbandListener listener);
}
