/*
 * Writes a component to a PostScript file as a single page. The action looks up a stream print
 * service for printable documents and submits itself as the document. The print job then calls
 * back into print, which scales the component to fit the page's imageable area.
 */
package com.daltevex.geo.map;

import com.daltevex.util.logging.Logging;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Prints a component on one page, scaled to fit, into a PostScript file.
 */
public class PostscriptPrintAction extends AbstractAction implements Printable {
    private final JComponent view;
    private final File file;

    public PostscriptPrintAction(JComponent view, File file) {
        super("Print PostScript");
        this.view = view;
        this.file = file;
    }

    public void actionPerformed(ActionEvent e) {
        final DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // Failures are not rethrown: a missing service, a file that cannot be opened or a print
        // error each goes to Logging.
        final StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, "application/postscript");
        try {
            if (factories.length == 0) {
                throw new PrintException("No PostScript stream print service");
            }
            final OutputStream out = new FileOutputStream(file);
            try {
                // Only the first matching factory is used. The output stream is closed once the
                // job returns.
                factories[0].getPrintService(out).createPrintJob().print(new SimpleDoc(this, flavor, null), new HashPrintRequestAttributeSet());
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            Logging.getInstance().process(ex);
        } catch (PrintException ex) {
            Logging.getInstance().process(ex);
        }
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Every page after the first is refused, so the job prints exactly one page.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        // A view that was never laid out gets the page's size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.setSize((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
        }
        final Graphics2D g2 = (Graphics2D) graphics;
        // Taking the smaller ratio keeps the aspect ratio. A 936x400 view on a 468x648 area scales
        // by min(0.5, 1.62) = 0.5.
        final double scale = Math.min(pageFormat.getImageableWidth() / view.getWidth(), pageFormat.getImageableHeight() / view.getHeight());
        // Translating before scaling keeps the margin offset in page units.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.scale(scale, scale);
        view.printAll(g2);
        return PAGE_EXISTS;
    }
}
