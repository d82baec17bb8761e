/*
 * putObject serializes the object into a byte array, removes chunk keys left by an earlier, longer
 * value, writes the new chunks and writes the count last. getObject reads the count, joins the
 * chunks in index order and deserializes the result.
 */
package com.daltevex.util.preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stores serializable objects in a preferences node. A value has a maximum length, so the
 * serialized bytes are split into chunks under "key.0", "key.1", ...; the key itself holds the
 * number of chunks.
 */
public final class PreferencesHelper {

    /**
     * putByteArray stores Base64 text, which is 4/3 the byte length, so 3/4 of the limit keeps
     * each encoded chunk within MAX_VALUE_LENGTH: 8192 gives 6144 bytes.
     */
    private static final int CHUNK = Preferences.MAX_VALUE_LENGTH * 3 / 4;

    private PreferencesHelper() {
    }

    public static void putObject(Preferences preferences, String key, Object object)
            throws IOException, BackingStoreException, ClassNotFoundException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        final byte[] data = bytes.toByteArray();

        // Rounds up: 13000 bytes give (13000 + 6143) / 6144 = 3 chunks of 6144, 6144 and 712
        // bytes.
        final int count = (data.length + CHUNK - 1) / CHUNK;
        // Starts at the first index past the new count and stops at the first missing key, so
        // chunks of a longer earlier value do not stay behind.
        for (int i = count; preferences.get(key + "." + i, null) != null; i++) {
            preferences.remove(key + "." + i);
        }
        for (int i = 0; i < count; i++) {
            final int length = Math.min(CHUNK, data.length - i * CHUNK);
            final byte[] chunk = new byte[length];
            System.arraycopy(data, i * CHUNK, chunk, 0, length);
            preferences.putByteArray(key + "." + i, chunk);
        }
        // Written after all chunks, because getObject relies on this count to know how many chunks
        // to join.
        preferences.putInt(key, count);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static Object getObject(Preferences preferences, String key)
            throws IOException, ClassNotFoundException, BackingStoreException {
        // -1 is the default for an absent key, which is how an unset key is told apart from a
        // stored one.
        final int count = preferences.getInt(key, -1);
        if (count < 0) {
            return null;
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            final byte[] chunk = preferences.getByteArray(key + "." + i, null);
            // A count that names a chunk no longer present means the parts do not match, so
            // reading stops with IOException instead of deserializing partial bytes.
            if (chunk == null) {
                throw new IOException("Missing part " + i + " of preference " + key);
            }
            bytes.write(chunk);
        }
        final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
