/*
 * Opens an OLE compound document, finds the stream named "Workbook" (or the name given as the
 * second argument), and prints each BIFF record in it. The stream is handed to a SimpleBiffModel,
 * which reads one record per call while the loop checks how many bytes remain, so the model and
 * the loop share one stream position. Any failure, including a missing first argument, is logged
 * and answered with a usage line.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.biff.BiffModel;
import com.daltevex.util.ole.biff.SimpleBiffModel;
import com.daltevex.util.ole.biff.record.ContinueRecordModel;
import com.daltevex.util.ole.biff.record.RecordModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lists Biff records within an OLE Compound Document.
 *
 */
public class DirBiff {
    public static void main(String args[]) {
        try {
            // OLE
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
            oleModel = new SimpleOleModel(bis);

            // OLE: get the pps for Workbook
            String workbookName = "Workbook";
            if (args.length > 1) {
                workbookName = args[1];
            }
            final PpsBlockModel workbookPpsBlockModel = oleModel.getPpsModel().getPps(workbookName);
            final OleInputStream oleInputStream = oleModel.getStreamModel(workbookPpsBlockModel);

            // Biff: biff record model
            final BiffModel biffModel = new SimpleBiffModel(oleInputStream);
            // The loop ends once the stream reports no bytes left, so each getNextBiffRecordModel
            // call has to leave the position at the start of the next record header.
            while (oleInputStream.available() > 0) {
                RecordModel recordModel = biffModel.getNextBiffRecordModel();
                System.out.println(recordModel);
                // A CONTINUE record leaves its data in the stream for the record it continues.
                if (recordModel instanceof ContinueRecordModel) {
                    // Discarding the continuation data byte by byte moves the shared position past
                    // it, so the next call reads a record header rather than payload; for a record
                    // with data length 8, eight bytes are skipped.
                    for (int i = 0; i < recordModel.getDataLength(); i++) {
                        oleInputStream.getByte();
                    }
                }
            }
            try {
                is.close();
                bis.close();
            } catch (IOException e) {
                throw e;
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.err.println("Usage: DirBiff filename [Workbook]");
        }
    }
}
