/*
 * Copies one stream out of an OLE compound document to a plain file: the first argument names the
 * document, the second the stream entry, the third the output file. The stream is read through the
 * model's stream view and written one byte at a time. Any exception is logged before a usage line
 * is printed.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dump stream.
 *
 */
public class DumpStream {
    public static void main(String args[]) {
        try {
            File file = new File(args[0]);

            FileInputStream is = null;
            BufferedInputStream bis = null;
            try {
                is = new FileInputStream(file);
                bis = new BufferedInputStream(is);
            } catch (FileNotFoundException e) {
                try {
                    if (is != null) is.close();
                    if (bis != null) bis.close();
                } catch (IOException ioException) {
                    throw ioException;
                }
                throw e;
            }
            OleModel oleModel = new SimpleOleModel(bis);

            PpsBlockModel ppsBlockModel = oleModel.getPpsModel().getPps(args[1]);

            InputStream inputStream = oleModel.getStreamModel(ppsBlockModel);

            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(args[2]));
            // The copy length comes from the entry's recorded size rather than from end of stream;
            // read() yields an int and write(int) keeps its low eight bits, so each call copies
            // one byte.
            for (int i = 0; i < ppsBlockModel.getSize(); i++) {
                outputStream.write(inputStream.read());
            }
            try {
                // The output is closed first so its buffer is flushed to the file before the input
                // streams are released.
                outputStream.close();
                is.close();
                bis.close();
            } catch (IOException e) {
                throw e;
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.err.println("Usage: DumpStream inFilename streamname outFilename");
        }
    }

}
