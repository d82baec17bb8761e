/*
 * Loads image resources found next to a class through the AWT toolkit. The first loadGif returns
 * null when the resource is absent and logs any exception. The second also blocks on a
 * MediaTracker until the image has loaded.
 */
package com.daltevex.util.image;

import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

public class ImageHelper {
	public static Image loadGif(Class clazz, String filename) {
		Image image = null;
		try {
			InputStream is = clazz.getResourceAsStream(filename);
			if (is != null){
				URL url = clazz.getResource(filename);
				image = Toolkit.getDefaultToolkit().getImage(url);
				is.close();
			}
		} catch(Exception e) {
			System.err.println("Image " + filename + " not found.");
			Logging.getInstance().process(e);
		}
		return image;
	}

  public static Image loadGif(Class clazz, Component component, String filename) {
		Image image = loadGif (clazz, filename);
    MediaTracker tracker = new MediaTracker(component);
    tracker.addImage(image,0);
	  try{
		  // Interruption or any other failure while waiting is ignored, and the image is returned
		  // anyway.
		  tracker.waitForAll();
	  }
	  catch(Exception e){}
    return image;
  }
}
