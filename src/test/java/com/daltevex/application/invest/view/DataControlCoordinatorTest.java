package com.daltevex.application.invest.view;

import com.daltevex.application.invest.InvestFixture;
import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.application.invest.view.control.SimpleControlView;
import com.daltevex.application.invest.view.data.HistoryDataModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.resources.ResourcesFactory;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataControlCoordinatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** With the forecast on and the yield dependent, the yield follows the other controls. */
    @Test
    public void solvesDependentYield() throws Exception {
        ControlModel c = new InvestFixture.Models(InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot()))).controlModel;
        c.setShowForecast(true);
        c.setDependantVariable(c.getYield());
        c.getCommission().setValue(this, 0);
        c.getPrincipal().setValue(this, 50000);
        c.getInterest().setValue(this, 5);
        c.getTime().setValue(this, 10);
        assertEquals(50000 * Math.pow(1 + 0.05 / 12, 120), c.getYield().getValue(), 5);
    }

    /** The interest that turns a principal into an ending amount: positive, negative for a loss, 0 when none does. */
    @Test
    public void interestForEndingAmount() {
        assertEquals(5, DataControlCoordinator.getInterest(50000, 0, 50000 * Math.pow(1 + 0.05 / 12, 120), 10, 0, 1, 0, false), 0.01);
        assertEquals(-5, DataControlCoordinator.getInterest(50000, 0, 50000 * Math.pow(1 - 0.05 / 12, 120), 10, 0, 1, 0, false), 0.01);
        assertEquals(0, DataControlCoordinator.getInterest(50000, 0, -1, 10, 0, 1, 0, false), 0);
    }

    /** A VAT rate set elsewhere, as an opened offer does, stays; the VAT checkbox does not turn it into 7.6. */
    @Test
    public void keepsVatSetElsewhere() throws Exception {
        InvestFixture.Models m = new InvestFixture.Models(InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot())));
        new SimpleControlView(m.controlModel, m.resourcesModel, m.resourcesModel.getPropertiesModel(), false, new SimpleRenderingHintsModel());
        m.controlModel.getVat().setValue(this, 8.0);
        assertEquals(8.0, m.controlModel.getVat().getValue(), 0);
    }

    /** Commission paid in 12 instalments: by the 12th month of the history it is taken once, not again month by month. */
    @Test
    public void historyTakesInstalmentCommissionOnce() throws Exception {
        HistoryDataModel h = new HistoryDataModel(100000, 0, 5, true, 12, 0, 10, InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot())).getHistoryDataModel(), 0, 2, 0, ResourcesFactory.getResourceModel(InvestView.class, Locale.ENGLISH));
        double withCommission = h.getYield(11, 2, false);
        h.setCommission(this, 0);
        assertEquals(0.95 * h.getYield(11, 2, false), withCommission, 0.01);
    }
}
