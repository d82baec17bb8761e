/*
 * Command-line converter that reads the tab-delimited table named by the first argument through
 * DataModels.load. It writes the table as a gzip-compressed, Java-serialized object to the path
 * given in the second argument. Since load yields a SimpleDataModel, the object stream stores it
 * through that class's writeExternal format.
 */
package com.daltevex.data;

import com.daltevex.util.logging.ExceptionLogger;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Converts a tab delimited text file into a gzip-compressed serialized data model.
 */
public class Txt2Mdm {

    public static void main(final String args[]) {
        DataModel table = DataModels.load(args[0]);

        FileOutputStream fileOutputStream = null;
        try {
            Object object = null;
            fileOutputStream = new FileOutputStream(args[1]);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new GZIPOutputStream(fileOutputStream));
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bufferedOutputStream);
            objectOutputStream.writeObject(table);
            // Closing the object stream flushes the buffer and finishes the gzip data; without
            // this the output file would be incomplete.
            objectOutputStream.close();
        } catch (IOException iOException) {
            // Write errors are only logged, so main still returns normally.
            ExceptionLogger.getInstance().log(iOException);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException iOException) {
                    ExceptionLogger.getInstance().log(iOException);
                }
            }
        }
    }
}
