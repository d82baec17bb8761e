/*
 * Gives tests a real compiled model: compileHistory copies the sample resources into a directory
 * and runs the compiler's main on them, read deserializes the gzip output, and Models wires the
 * view models over it in a fixed order. Tests chain them as read(compileHistory(dir)), optionally
 * followed by new Models(model).
 */
package com.daltevex.application.invest;

import com.daltevex.application.invest.compiler.SimpleCompiler;
import com.daltevex.application.invest.data.v1.InvestModel;
import com.daltevex.application.invest.view.DataControlCoordinator;
import com.daltevex.application.invest.view.InvestView;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.control.SimpleControlModel;
import com.daltevex.application.invest.view.data.ForecastTableModelAdapter;
import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.application.invest.view.data.InvestmentDataModel;
import com.daltevex.application.invest.view.data.YearlyForecastDataModel;
import com.daltevex.application.invest.view.data.YearlyMixDataModel;
import com.daltevex.application.invest.view.offer.SimpleOfferModel;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Test data: the history file compiled by SimpleCompiler from the sample history.txt shipped next to
 * InvestView.
 */
public class InvestFixture {

    /**
     * Writes history.txt, banner.png and the output h.miv into dir; Files.copy refuses a target
     * that already exists, so each directory serves one compile.
     */
    public static File compileHistory(File dir) throws IOException {
        File txt = copy("history.txt", new File(dir, "history.txt"));
        File banner = copy("banner.png", new File(dir, "banner.png"));
        File miv = new File(dir, "h.miv");
        // The compiler takes the text, image and output paths as its three arguments.
        SimpleCompiler.main(new String[]{txt.getPath(), banner.getPath(), miv.getPath()});
        return miv;
    }

    /**
     * Undoes the compiler's output in reverse: gunzip, then one Java-serialized object cast to
     * InvestModel, so any other type fails with ClassCastException.
     */
    public static InvestModel read(File miv) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new FileInputStream(miv)))) {
            return (InvestModel) in.readObject();
        }
    }

    /** The models of one InvestView window, joined as its MainPanel joins them. */
    public static class Models {
        public final ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(InvestView.class, Locale.ENGLISH);
        public final HistoryDataModel historyDataModel;
        public final ControlModel controlModel;
        public final ForecastTableModelAdapter historyTableModelAdapter;
        public final SimpleOfferModel offerModel;

        /**
         * Each model is built after those it takes: the history model hands the control model its
         * end date and yield, the mix model needs both, the table adapter wraps the mix, and the
         * offer model takes all of them.
         */
        public Models(InvestModel investModel) {
            historyDataModel = new HistoryDataModel(100.0, 0.0, 5.0, true, 1.0, 7.6, 20.0, investModel.getHistoryDataModel(), 1, investModel.getCurrencyCount(), 0, resourcesModel);
            controlModel = new SimpleControlModel(historyDataModel, investModel.getHistoryDataModel(), historyDataModel.getDataEndDate(), historyDataModel.getYield(), investModel.getCurrencyCount(), investModel.getCommissions());
            YearlyMixDataModel mixDataModel = new YearlyMixDataModel(historyDataModel, controlModel, resourcesModel);
            YearlyForecastDataModel forecastDataModel = new YearlyForecastDataModel(controlModel, resourcesModel);
            historyTableModelAdapter = new ForecastTableModelAdapter(new InvestmentDataModel(mixDataModel, resourcesModel.getPropertiesModel()), controlModel, controlModel.isShowTaxRepayment(), resourcesModel.getPropertiesModel());
            offerModel = new SimpleOfferModel(controlModel, forecastDataModel, historyTableModelAdapter, historyDataModel, resourcesModel, resourcesModel.getPropertiesModel());
            // The coordinator is built over the four models and not kept; the tests that read a
            // dependent yield rely on it having been built before they change controls.
            new DataControlCoordinator(forecastDataModel, historyDataModel, mixDataModel, controlModel);
        }
    }

    /**
     * Resource names resolve relative to InvestView's package, and the stream is closed after the
     * copy even when it fails.
     */
    private static File copy(String resource, File to) throws IOException {
        try (InputStream in = InvestView.class.getResourceAsStream(resource)) {
            Files.copy(in, to.toPath());
        }
        return to;
    }
}
