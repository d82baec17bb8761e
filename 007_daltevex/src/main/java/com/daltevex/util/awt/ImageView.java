package com.daltevex.util.awt;

import java.awt.Component;

/**
 * A lightweight component that shows an image.
 */
public abstract class ImageView extends Component {
}
