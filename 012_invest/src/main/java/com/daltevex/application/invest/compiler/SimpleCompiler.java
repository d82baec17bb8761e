/*
 * Builds a TimvestInvestModel from command-line arguments and writes it to a file as a
 * gzip-compressed Java serialization stream. args[0] is a text file loaded as the history data
 * model, args[1] is an image path for the banner, and args[2] is the output path. The model also
 * gets a fixed currency list, six fixed commission values, a white banner background and an
 * expiration date, while its properties model stays null. Because the model is Externalizable,
 * writeObject hands the encoding to its writeExternal method.
 */
package com.daltevex.application.invest.compiler;

import com.daltevex.application.invest.data.v1.InvestModel;
import com.daltevex.application.invest.data.v1.TimvestInvestModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.util.date.DateHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;

/**
 * Compiles a history data model to an Invest model file.
 */
public class SimpleCompiler {

    /**
     * Runs the compiler.
     *
     * @param args arguments
     */
    public static void main(String[] args) {
        final InvestModel investModel = new TimvestInvestModel();

        // History data model
        DataModel historyDataModel = DataHelper.loadTxt(args[0]);

        // Expiration date
        Date expirationDate = DateHelper.addYears(new Date(), 2.0);
        // The date comes from the clock at run time, so each compiled file expires two years after
        // it was built.
        investModel.setExpirationDate(expirationDate);

        // History data model
        investModel.setHistoryDataModel(historyDataModel);

        // Banner
        final ImageIcon imageIcon = new ImageIcon(args[1]);
        investModel.setBannerImageIcon(imageIcon);
        investModel.setBannerBackground(Color.white);

        // Currencies
        String[] currencies = new String[]{"CHF", "EUR"};
        investModel.setCurrencies(currencies);
        
        // Commissions
        Double[] commissions = new Double[]{new Double(5), new Double(3.5), new Double(5), new Double(4), new Double(2), new Double(4)};
        investModel.setCommissions(commissions);

        // Write the gzipped serialized model
        FileOutputStream f = null;
        try {

            // Any missing argument ends the run with an ArrayIndexOutOfBoundsException at its
            // first use, before any file is opened.
            f = new FileOutputStream(args[2]);
            GZIPOutputStream g = new GZIPOutputStream(new BufferedOutputStream(f));
            ObjectOutputStream s = new ObjectOutputStream(g);
            s.writeObject(investModel);
            s.flush();
            // finish writes the gzip trailer; without it the output would not be a complete gzip
            // stream. flush then pushes the buffered bytes down to the file stream.
            g.finish();
            g.flush();
        } catch (IOException e) {
            // Errors are only logged, so main still returns normally when the file was not written
            // or is incomplete.
            Logging.getInstance().process(e);
        } finally {
            if (f != null) {
                try {
                    // Only the file stream is closed; after finish and flush, no data is left in
                    // the wrapping streams.
                    f.close();
                } catch (IOException e) {
                    Logging.getInstance().process(e);
                }
            }
        }

    }

}
