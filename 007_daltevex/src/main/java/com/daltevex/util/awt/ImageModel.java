/*
 * Holds one AWT image, which is either taken as given, read in full from a URL, or loaded through
 * ImageHelper by file name. If the URL cannot be opened or read, the error is printed and logged,
 * and getImage may return null.
 */
package com.daltevex.util.awt;

import com.daltevex.util.image.ImageHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class ImageModel {
	private Image image = null;

	public ImageModel( final Image image ) {
		this.image = image;
	}

	public ImageModel( final URL url ) {
		InputStream iStream = null;

		try {

			final InputStream inputStream = url.openStream();

			iStream = new BufferedInputStream( inputStream );
		} catch ( final Exception e ) {
			System.err.println( "Error opening URL " + url );
            Logging.getInstance().process(e);
			// No stream was opened, so this return skips the close below and leaves image null.
			return;
		}


		try {
			// Read the whole stream, available() may report only part of it
			final ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			int count;
			while ( ( count = iStream.read( buffer ) ) != -1 ) {
				imageBytes.write( buffer, 0, count );
			}
			// Toolkit images may finish decoding later, so width and height can read -1 until
			// loading completes.
			image = Toolkit.getDefaultToolkit().createImage( imageBytes.toByteArray() );
		} catch ( final Exception e ) {
			System.err.println( "Unable to create image " + url );
            Logging.getInstance().process(e);
		} finally {
			try {
				iStream.close();
			} catch ( final Exception e ) {
				Logging.getInstance().process(e);
			}
		}

	}

	public ImageModel( final String fileName ) {
		image = ImageHelper.loadGif(getClass(), fileName);
	}

	public Image getImage() {
		return image;
	}
}
