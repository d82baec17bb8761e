/*
 * Parses an OLE compound document from the file named by the first argument and prints every
 * property-set entry, by index from zero to getPpsCount() - 1, using each entry's toString.
 * Parsing and listing run inside a try whose finally closes the file streams even when parsing
 * fails. Any exception, including a missing argument, is logged and followed by a usage line.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsModel;
import com.daltevex.util.ole.SimpleOleModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lists files contained in an OLE CompoundDocument.
 *
 */
public class DirOle {
    public static void main(String args[]) {
        try {
            File file = new File(args[0]);
            FileInputStream is = null;
            BufferedInputStream bis = null;
            OleModel oleModel = null;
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
            // If closing in the finally fails, that IOException replaces any exception from
            // parsing before it reaches the outer handler.
            try {
                oleModel = new SimpleOleModel(bis);
                PpsModel ppsModel = oleModel.getPpsModel();
                for (int i = 0; i < ppsModel.getPpsCount(); i++) {
                    System.out.println(ppsModel.getPps(i));
                }
            } finally {
                try {
                    is.close();
                    bis.close();
                } catch (IOException e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.err.println("Usage: DirOle filename");
        }
    }

}
