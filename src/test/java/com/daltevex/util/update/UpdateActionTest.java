package com.daltevex.util.update;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class UpdateActionTest {

    /** Without an update service set, the check reports that none can be reached. */
    @Test
    public void noServiceSet() {
        System.clearProperty(UpdateAction.URL_PROPERTY);
        try {
            new UpdateAction("96").getNewestVersion();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains(UpdateAction.URL_PROPERTY));
        }
    }
}
