/*
 * Shows the model's image centred in the view; the constructor blocks until a MediaTracker reports
 * the image loaded, so its size is known when painting.
 */
package com.daltevex.util.awt;

import java.awt.Graphics;
import java.awt.MediaTracker;

public class CenteredImageView extends ImageView {
    private ImageModel imageModel;

    public CenteredImageView(ImageModel imageModel) {
        this.imageModel = imageModel;
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(imageModel.getImage(), 0);
        try {
            tracker.waitForAll();
        }
        catch (InterruptedException ie) {}
    }

    public void paint(Graphics g) {
        super.paint(g);
        int w = imageModel.getImage().getWidth(this);
        int h = imageModel.getImage().getHeight(this);
        // The spare space is split evenly: a 200 by 100 view with a 50 by 20 image draws at 75,
        // 40, and a larger image gets negative offsets.
        int x = (getSize().width - w) / 2;
        int y = (getSize().height - h) / 2;
        g.drawImage(imageModel.getImage(), x, y, w, h, this);
    }
}
