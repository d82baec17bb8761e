/*
 * Describes the Image value kind with BufferedImage as its class and creates an ImageParser for
 * each pattern.
 */
package com.daltevex.data.parsers;

import java.awt.image.BufferedImage;

class ImageType implements ValueType {

    public ValueParser createParser(String pattern) {
        return new ImageParser(pattern);
    }

    public String getName() {
        return "Image";
    }

    public Class getValueClass() {
        return BufferedImage.class;
    }
}
