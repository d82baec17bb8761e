/*
 * Runs one cartogram generation when the action fires. It relates the selected data and geo
 * columns, colours the preview map by the selected colour column and opens a status tab. It then
 * runs an Engine on the main panel's map with the size vector and sigma, and swaps the status tab
 * for a view of the engine's output map. With createThread set, the engine runs inside a
 * SwingWorker and the view is installed in finished; otherwise every step happens on the calling
 * thread before actionPerformed returns.
 */
package com.daltevex.application.cartorama.ui;

import com.daltevex.application.cartorama.gram.Engine;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.ColumnVectorModel;
import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.geo.map.CategoricalPolygonRenderer;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.geo.map.LayerView;
import com.daltevex.geo.map.NumericalPolygonRenderer;
import com.daltevex.geo.map.SimpleRelationModel;
import com.daltevex.util.swing.SwingWorker;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GenerateAction extends AbstractAction {
    private MainPanel mainPanel;
    /**
     * Defaults to true; when false, actionPerformed blocks until the engine has run and the output
     * view is installed.
     */
    private boolean createThread = true;
    /**
     * Null until the first run completes; each later run replaces it.
     */
    private LayerView outputLayerView;


    public GenerateAction(MainPanel mainPanel) {
        super("Generate");
        this.mainPanel = mainPanel;
    }

    public void setCreateThread(boolean createThread) {
        this.createThread = createThread;
    }

    public LayerView getOutputMapView() {
        return outputLayerView;
    }


    public void actionPerformed(ActionEvent e) {
        final ColumnModel dataColumnModel = mainPanel.getDataColumnModel();
        final ColumnModel geoColumnModel = mainPanel.getGeoColumnModel();

        // Nothing happens unless both columns are selected.
        if ((dataColumnModel == null) || (geoColumnModel == null)) return;

        final SimpleRelationModel relation = new SimpleRelationModel(dataColumnModel, geoColumnModel, mainPanel.getData());

        // Determine the color column model and whether it is numerical or categorical
        final ColumnModel selectedColorColumnModel = mainPanel.getColorColumnModel();
        // Looks the selected colour column up by name in the relation, so the renderers use the
        // relation's column rather than the panel's.
        ColumnModel colorColumnModel = relation.getColumnModel(relation.getColumnIndex(selectedColorColumnModel.getName()));

        // Add polygon renderer to the preview map
        if (Number.class.isAssignableFrom(colorColumnModel.getMembership())) {
            mainPanel.getMapView().setPolygonRenderer(new NumericalPolygonRenderer(new ColumnVectorModel(colorColumnModel),
                    mainPanel.getColormapModel(), mainPanel.getMin(), mainPanel.getMax()));
        } else {
            mainPanel.getMapView().setPolygonRenderer(new CategoricalPolygonRenderer(relation));
        }

        // Size relation
        final VectorModel sizeVectorModel = mainPanel.getSizeVectorModel();
        // The engine is given this area for its status output, and the tab holding it is later
        // replaced by the output map view.
        JTextArea statusArea = new JTextArea();
        final JScrollPane statusPane = new JScrollPane(statusArea);
        // The tab is added before the run starts, so the status area is visible while the engine
        // works.
        mainPanel.getMapsTabbedPane().add("Output cartogram", statusPane);
        if (createThread) {
            SwingWorker worker = new SwingWorker() {
                // Shared between construct, which creates and runs the engine, and finished, which
                // reads its output map.
                Engine engine;

                public Object construct() {
                    engine = new Engine(mainPanel.getMap(), relation, sizeVectorModel, statusArea, statusArea);
                    engine.setSigma(mainPanel.getSigma());
                    engine.run();
                    return engine;
                }
                
                public void finished() {
                    outputLayerView = LayerFactory.createLayerView(engine.getOutputMap(), mainPanel.getRenderingHintsModel());
                    outputLayerView.setBackground(Color.white);

                    if (Number.class.isAssignableFrom(colorColumnModel.getMembership())) {
                        outputLayerView.setPolygonRenderer(new NumericalPolygonRenderer(new ColumnVectorModel(colorColumnModel),
                                mainPanel.getColormapModel(), mainPanel.getMin(), mainPanel.getMax()));
                    } else {
                        outputLayerView.setPolygonRenderer(new CategoricalPolygonRenderer(relation));
                    }
                    // Replaces the status tab that was created for this run.
                    int statusIndex = mainPanel.getMapsTabbedPane().indexOfComponent(statusPane);
                    mainPanel.getMapsTabbedPane().setComponentAt(statusIndex, outputLayerView);
                    mainPanel.getMapsTabbedPane().setSelectedIndex(statusIndex);
                }
            };
            // Starts the worker at the lowest thread priority.
            worker.start(Thread.MIN_PRIORITY);
        } else {
            // Same steps as the worker, run on the calling thread.
            Engine engine = new Engine(mainPanel.getMap(), relation, sizeVectorModel, statusArea, statusArea);
            engine.setSigma(mainPanel.getSigma());
            engine.run();

            outputLayerView = LayerFactory.createLayerView(engine.getOutputMap(), mainPanel.getRenderingHintsModel());
            outputLayerView.setBackground(Color.white);
            if (Number.class.isAssignableFrom(colorColumnModel.getMembership())) {
                outputLayerView.setPolygonRenderer(new NumericalPolygonRenderer(new ColumnVectorModel(colorColumnModel),
                        mainPanel.getColormapModel(), mainPanel.getMin(), mainPanel.getMax()));
            } else {
                outputLayerView.setPolygonRenderer(new CategoricalPolygonRenderer(relation));
            }
            // The status tab added above is still the last tab here, because nothing else runs
            // between adding it and this line.
            mainPanel.getMapsTabbedPane().setComponentAt(mainPanel.getMapsTabbedPane().getTabCount() - 1, outputLayerView);
            mainPanel.getMapsTabbedPane().setSelectedIndex(mainPanel.getMapsTabbedPane().getTabCount() - 1);
        }
    }
}
