package com.daltevex.data;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Command line tool for converting a tabular text data file to a gzipped serialized data model file.
 */
public class Txt2Mdm {
    /**
     * Entry point.
     *
     * @param args args[0]=txt file, args[1]=mdm file
     */
    public static void main(String[] args) {
        DataModel dataModel = DataHelper.loadTxt(args[0]);

        FileOutputStream fout = null;
        try {
            ObjectOutputStream oout = null;
            fout = new FileOutputStream(args[1]);
            OutputStream out = new BufferedOutputStream(new GZIPOutputStream(fout));
            oout = new ObjectOutputStream(out);
            oout.writeObject(dataModel);
            oout.close();
        } catch (IOException e) {
            com.daltevex.util.logging.Logging.getInstance().process(e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    com.daltevex.util.logging.Logging.getInstance().process(e);
                }
            }
        }
    }
}
