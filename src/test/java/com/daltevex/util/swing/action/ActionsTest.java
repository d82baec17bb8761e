/*
 * Checks Swing actions and widgets. A language action changes the locale of a resources model, and
 * toggle widgets stay in step with a shared toggle action. Actions take labels from a properties
 * model, and a combined action runs all the actions it holds. A component prints scaled onto one
 * A4 page.
 */
package com.daltevex.util.swing.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.application.cartorama.CartoramaResource;
import com.daltevex.data.properties.HashtablePropertiesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.checkbox.ToggleJCheckBox;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.menu.ToggleJRadioButtonMenuItem;
import com.daltevex.util.swing.print.A4PortraitPaper;
import com.daltevex.util.swing.print.JComponentPrintable;
import com.daltevex.util.swing.radio.ToggleJRadioButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;

import org.junit.Test;

public class ActionsTest {

    @Test
    public void languageActionSwitchesTheLocaleOfTheResources() {
        // Starts from US English with an empty key list.
        ResourcesModel resourcesModel = ResourcesFactory.getResourceModel(CartoramaResource.class, CartoramaResource.class, Locale.US, new String[0]);
        new LanguageAction("Deutsch", "de", resourcesModel, resourcesModel.getPropertiesModel()).actionPerformed(new ActionEvent(this, 0, null));
        // Only the language changes: de with US keeps the country of the starting locale.
        assertEquals(new Locale("de", "US"), resourcesModel.getLocale());
    }

    @Test
    public void toggleWidgetsFollowAndDriveTheirAction() {
        ToggleAction toggle = new ToggleAction("Grid");
        AbstractButton[] widgets = {new ToggleJCheckBoxMenuItem(toggle), new ToggleJRadioButtonMenuItem(toggle), new ToggleJCheckBox(toggle), new ToggleJRadioButton(toggle)};
        // Setting the action selects all four widget kinds.
        toggle.setSelected(true);
        for (AbstractButton widget : widgets) {
            assertTrue(widget.getClass().getSimpleName(), widget.isSelected());
        }
        // A click on one widget flips the action, and the other widgets follow the action.
        widgets[0].doClick();
        assertFalse(toggle.isSelected());
        for (AbstractButton widget : widgets) {
            assertFalse(widget.getClass().getSimpleName(), widget.isSelected());
        }
    }

    @Test
    public void labelledActionsTakeTheirNamesAndCombinedRunsAll() {
        PropertiesModel properties = new HashtablePropertiesModel();
        properties.setValue("menu.file.label", "File");
        assertEquals("File", new JMenu(new NoAction("menu.file.label", properties)).getText());
        // A key missing from the properties gives the name Unknown.
        assertEquals("Unknown", new NoAction("menu.missing.label", properties).getValue(Action.NAME));
        final AtomicInteger runs = new AtomicInteger();
        CombinedAction combined = new CombinedAction("menu.file.label", properties);
        for (int i = 0; i < 2; i++) {
            combined.addAction(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    runs.incrementAndGet();
                }
            });
        }
        combined.actionPerformed(new ActionEvent(this, 0, null));
        // Each of the two added actions runs once per call.
        assertEquals(2, runs.get());
    }

    @Test
    public void componentPrintsScaledOnOneA4Page() throws Exception {
        JPanel panel = new JPanel();
        panel.setBackground(Color.red);
        // At 1046 wide the panel is wider than the page, so the printable must scale it down.
        panel.setSize(1046, 200);
        PageFormat pageFormat = new PageFormat();
        pageFormat.setPaper(new A4PortraitPaper());
        // The page is drawn into an image of about A4 size in points, which starts out black.
        BufferedImage page = new BufferedImage(596, 842, BufferedImage.TYPE_INT_RGB);
        Printable printable = new JComponentPrintable(panel, true);
        assertEquals(Printable.PAGE_EXISTS, printable.print(page.createGraphics(), pageFormat, 0));
        assertEquals(Color.red.getRGB(), page.getRGB(40, 40));
        // Red at x 40 and 555 means the scaled panel is at least 515 wide, a scale of about one
        // half. Its 200-pixel height therefore shrinks to about 100, so row 130 is red and row 140
        // below it stays black.
        assertEquals(Color.red.getRGB(), page.getRGB(555, 130));
        // Masked to the colour bits since an RGB image reports full alpha; 20,20 lies in the
        // margin.
        assertEquals(0, page.getRGB(20, 20) & 0xffffff);
        assertEquals(0, page.getRGB(300, 140) & 0xffffff);
        // The whole component fits on page 0, so page 1 does not exist.
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(page.createGraphics(), pageFormat, 1));
    }
}
