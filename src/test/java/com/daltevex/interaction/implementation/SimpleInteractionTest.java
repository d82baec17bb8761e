/*
 * Checks how SimpleInteraction combines four inputs into one State and one ExtendedState per
 * element, and that changes reach its InteractionListener. The inputs are a single selection used
 * for probing, a multiple selection, a filter and a caller-supplied coloring. The test sets
 * selection, probe, color and filter on element "a" in turn and checks the states after each step,
 * while "b" is never touched and stays Normal.
 */
package com.daltevex.interaction.implementation;

import static org.junit.Assert.assertEquals;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.InteractionListener;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SimpleInteractionTest {

    /** The coloring is handed in by the caller of the library. */
    static class MapColoring implements MutableColoring<String> {
        /**
         * The coloring is backed by a HashMap, so an element counts as colored only once a color
         * has been stored for it.
         */
        final Map<String, Color> colors = new HashMap<>();

        public boolean isColored(String element) {
            return colors.containsKey(element);
        }

        public void setColor(String element, Color color) {
            colors.put(element, color);
        }
    }

    @Test
    public void statesFollowPrecedenceAndEveryChangeIsReported() {
        SimpleInteraction<String> interaction = new SimpleInteraction<>(new SimpleSingleSelection<String>(),
                new SimpleSelection<String>(), new SimpleFilter<String>(), new MapColoring());
        // A one-element array lets the anonymous listener increment a counter owned by the
        // enclosing method.
        final int[] changes = {0};
        interaction.addInteractionListener(new InteractionListener<String>() {
            public void interactionChanged() {
                changes[0]++;
            }
        });

        interaction.setSelected("a", true);
        interaction.setProbed("a");
        // The plain state stays Selected while the element is probed; only the extended state
        // records both, as SelectedProbed.
        assertEquals(Interaction.State.Selected, interaction.getState("a"));
        assertEquals(Interaction.ExtendedState.SelectedProbed, interaction.getExtendedState("a"));
        assertEquals(Interaction.State.Normal, interaction.getState("b"));

        interaction.setColoring("a", Color.red);
        // Once colored, the probed element reports ColoredProbed, so coloring wins over selection
        // in the extended state.
        assertEquals(Interaction.ExtendedState.ColoredProbed, interaction.getExtendedState("a"));
        interaction.setFiltered("a", true, this);
        // Filtering overrides selection in the plain state.
        assertEquals(Interaction.State.Filtered, interaction.getState("a"));
        // Four calls changed the interaction (select, probe, color, filter), and four events
        // arrived.
        assertEquals(4, changes[0]);
    }
}
