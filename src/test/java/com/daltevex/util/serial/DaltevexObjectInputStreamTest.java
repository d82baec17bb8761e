/*
 * Serializes an icon followed by a string, then overwrites the icon's serialVersionUID in the
 * bytes. A plain object stream must reject the result, while the custom stream reads both objects
 * in order.
 */
package com.daltevex.util.serial;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.ByteBuffer;

import javax.swing.ImageIcon;

import org.junit.Test;

public class DaltevexObjectInputStreamTest {

    /**
     * An icon written by another JDK carries another serialVersionUID: the stream of this JDK is
     * patched to a made-up one.
     */
    @Test
    public void readsAnImageIconOfAnotherSerialVersion() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ImageIcon(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB)));
            // A second object after the icon shows later whether the reader stays aligned in the
            // stream.
            out.writeObject("after");
        }
        byte[] stream = bytes.toByteArray();
        byte[] uid = ByteBuffer.allocate(8).putLong(ObjectStreamClass.lookup(ImageIcon.class).getSerialVersionUID()).array();
        byte[] old = ByteBuffer.allocate(8).putLong(42L).array();
        // In a class descriptor the 8-byte serialVersionUID directly follows the class name. The
        // name is ASCII, so its character count equals its byte count.
        int at = indexOf(stream, "javax.swing.ImageIcon".getBytes("UTF-8")) + "javax.swing.ImageIcon".length();
        // ByteBuffer writes longs big-endian, matching the stream's encoding, so this confirms the
        // offset before patching.
        assertEquals(ByteBuffer.wrap(uid).getLong(), ByteBuffer.wrap(stream, at, 8).getLong());
        System.arraycopy(old, 0, stream, at, 8);

        try {
            new ObjectInputStream(new ByteArrayInputStream(stream)).readObject();
            throw new AssertionError("a plain stream refuses the old UID");
        } catch (InvalidClassException expected) {
        }
        ObjectInputStream in = new DaltevexObjectInputStream(new ByteArrayInputStream(stream));
        ImageIcon icon = (ImageIcon) in.readObject();
        assertEquals(3, icon.getIconWidth());
        // Reading the string after the icon shows the custom stream consumed exactly the icon's
        // bytes.
        assertEquals("after", in.readObject());
    }

    /**
     * Plain byte search for the first occurrence of the pattern, returning -1 when absent. The
     * loop bound keeps data[i + j] in range.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
