/*
 * Reads a BufferedImage for each value, choosing a URL or a local file by prefix, and wraps I/O
 * failures in ValueException.
 */
package com.daltevex.data.parsers;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

/**
 * Load an image from a file or a HTTP URL.
 */
class ImageParser implements ValueParser {

    ImageParser(String pattern) {
    }

    @SneakyThrows
    public Image parse(String s) {
        BufferedImage image = null;
        // A null value yields a null image rather than an error.
        if (s != null) {
            if (s.startsWith("http://")) {
                try {
                    image = ImageIO.read(new URL(s));
                } catch (IOException e) {
                    throw new ValueException("Invalid image value " + s, e);
                }
            } else {
                try {
                    // ImageIO.read returns null when no installed reader recognises the data, so a
                    // null result can also mean an unknown format.
                    image = ImageIO.read(new File(s));
                } catch (IOException e) {
                    throw new ValueException("Invalid image value " + s, e);
                }
            }
        }
        return image;
    }

    public String getName() {
        return "Image";
    }

    public Class getValueClass() {
        return BufferedImage.class;
    }

}
