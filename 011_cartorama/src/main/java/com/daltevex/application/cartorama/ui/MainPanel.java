/*
 * Holds the map, its data table and the controls that choose the inputs of a cartogram run.
 * setMapModel and setDataModel store the models and fill the combo boxes with column names in
 * column order, so each getter turns a selected index back into the column at that index of the
 * same model, and each setter selects by name. Until a model is set, its boxes are empty, the
 * selected index is -1 and the getters return null. getMin and getMax scan the chosen colour
 * column.
 */
package com.daltevex.application.cartorama.ui;

import com.daltevex.application.cartorama.action.CartoramaActionsModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.LinearColormapModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.TableModelDataModelAdapter;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerView;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;

/**
 * The main window's content: the map tabs above the data table, and beside them the choice of the
 * map and data key columns, the size and colour columns, sigma, the colour legend and the Generate
 * button.
 */
public class MainPanel extends JPanel {
    private final RenderingHintsModel renderingHintsModel;
    private final JTabbedPane mapsTabbedPane = new JTabbedPane();
    private final JTable dataTable = new JTable();
    private final JComboBox geoKeyComboBox = new JComboBox();
    private final JComboBox dataKeyComboBox = new JComboBox();
    private final JComboBox sizeComboBox = new JComboBox();
    private final JComboBox colorComboBox = new JComboBox();
    /**
     * Sigma starts at 0.1 and stays between 0.01 and 10, in steps of 0.01.
     */
    private final JSpinner sigmaSpinner = new JSpinner(new SpinnerNumberModel(0.1, 0.01, 10.0, 0.01));
    private final ColormapModel colormapModel = new LinearColormapModel(new Color(255, 255, 204), new Color(189, 0, 38), 63);
    /**
     * One column of rows that grows with each add, so the Generate button can be appended later.
     */
    private final JPanel controls = new JPanel(new GridLayout(0, 1, 4, 4));
    private final JToolBar toolBar = new JToolBar();
    /**
     * Set by setMapModel and setDataModel and null before that; the getters read them only after
     * the matching combo box was filled.
     */
    private LayerModel map;
    private LayerView mapView;
    private DataModel data;
    private MatrixModel matrix;

    public MainPanel(RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
        super(new BorderLayout());
        this.renderingHintsModel = renderingHintsModel;

        controls.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        controls.add(new JLabel("Map key"));
        controls.add(geoKeyComboBox);
        controls.add(new JLabel("Data key"));
        controls.add(dataKeyComboBox);
        controls.add(new JLabel("Size"));
        controls.add(sizeComboBox);
        controls.add(new JLabel("Color"));
        controls.add(colorComboBox);
        controls.add(new JLabel("Sigma"));
        controls.add(sigmaSpinner);
        final ColormapView legend = new ColormapView();
        legend.setColormap(colormapModel);
        legend.setPreferredSize(new Dimension(150, 20));
        controls.add(legend);
        final JPanel east = new JPanel(new BorderLayout());
        east.add(controls, BorderLayout.NORTH);

        final JScrollPane tableScrollPane = new JScrollPane(dataTable);
        mapsTabbedPane.setPreferredSize(new Dimension(600, 450));
        tableScrollPane.setPreferredSize(new Dimension(600, 150));
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mapsTabbedPane, tableScrollPane);
        // The maps get three quarters of any extra height, in line with the 450 to 150 preferred
        // sizes.
        splitPane.setResizeWeight(0.75);
        add(toolBar, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    /**
     * Puts the open actions into the tool bar.
     */
    public void setActionsModel(CartoramaActionsModel actionsModel) {
        // Cleared first, so a second call replaces the three buttons instead of adding more.
        toolBar.removeAll();
        toolBar.add(actionsModel.getOpenMapAction());
        toolBar.add(actionsModel.getOpenDataAction());
        toolBar.add(actionsModel.getBatchAction());
    }

    public void setGenerateAction(GenerateAction generateAction) {
        // Adds a row below the legend; each call adds one more button.
        controls.add(new JButton(generateAction));
    }

    /**
     * Shows the map in the first tab, in place of all earlier tabs, and offers its columns as map
     * keys.
     */
    public void setMapModel(LayerModel map) {
        this.map = map;
        mapView = LayerFactory.createLayerView(map, renderingHintsModel);
        mapView.setBackground(Color.white);
        // Drops every earlier tab, result maps included, so the new map is alone at index 0.
        mapsTabbedPane.removeAll();
        mapsTabbedPane.add("Input map", mapView);
        // This fill sets the column order that getGeoColumnModel indexes into.
        fill(geoKeyComboBox, map.getDataModel());
    }

    public LayerModel getMap() {
        return map;
    }

    public LayerView getMapView() {
        return mapView;
    }

    /**
     * Shows the data in the table and offers its columns as data key and colour, and its numeric
     * columns as size.
     */
    public void setDataModel(DataModel data) {
        this.data = data;
        // The size box lists the columns of this matrix, so size indices refer to matrix columns,
        // not data columns.
        this.matrix = new SimpleMatrixModel(data);
        dataTable.setModel(new TableModelDataModelAdapter(data));
        fill(dataKeyComboBox, data);
        fill(colorComboBox, data);
        fill(sizeComboBox, matrix);
        // With at least one size column, the last one is chosen for size, and the colour box is
        // then set to the same name.
        if (sizeComboBox.getItemCount() > 0) {
            sizeComboBox.setSelectedIndex(sizeComboBox.getItemCount() - 1);
            colorComboBox.setSelectedItem(sizeComboBox.getSelectedItem());
        }
    }

    /**
     * Clears the box and adds the column names in index order; a model with no columns leaves it
     * empty.
     */
    private static void fill(JComboBox comboBox, DataModel dataModel) {
        comboBox.removeAllItems();
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            comboBox.addItem(dataModel.getColumnName(column));
        }
    }

    public DataModel getData() {
        return data;
    }

    public MatrixModel getMatrix() {
        return matrix;
    }

    public ColumnModel getGeoColumnModel() {
        // Index -1 means nothing is chosen; any other index implies map is set, since only
        // setMapModel fills this box.
        final int column = geoKeyComboBox.getSelectedIndex();
        return column < 0 ? null : map.getDataModel().getColumnModel(column);
    }

    public void setGeoColumnModel(ColumnModel columnModel) {
        // Selects by name, so when two columns share a name the first one is chosen; a null column
        // model throws NullPointerException.
        geoKeyComboBox.setSelectedItem(columnModel.getName());
    }

    public ColumnModel getDataColumnModel() {
        final int column = dataKeyComboBox.getSelectedIndex();
        return column < 0 ? null : data.getColumnModel(column);
    }

    public void setDataColumnModel(ColumnModel columnModel) {
        dataKeyComboBox.setSelectedItem(columnModel.getName());
    }

    public ColumnModel getColorColumnModel() {
        final int column = colorComboBox.getSelectedIndex();
        return column < 0 ? null : data.getColumnModel(column);
    }

    public void setColorColumnModel(ColumnModel columnModel) {
        colorComboBox.setSelectedItem(columnModel.getName());
    }

    public VectorModel getSizeVectorModel() {
        final int column = sizeComboBox.getSelectedIndex();
        // The index is a matrix column, because setDataModel filled this box from the matrix.
        return column < 0 ? null : matrix.getColumnVectorModel(column);
    }

    public void setSizeVectorModel(VectorModel vectorModel) {
        sizeComboBox.setSelectedItem(vectorModel.getName());
    }

    public double getSigma() {
        // SpinnerNumberModel yields a Number, which is read as a double whatever its boxed type.
        return ((Number) sigmaSpinner.getValue()).doubleValue();
    }

    public void setSigma(double sigma) {
        sigmaSpinner.setValue(Double.valueOf(sigma));
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    /**
     * The smallest value of the colour column.
     */
    public double getMin() {
        return bound(-1);
    }

    /**
     * The largest value of the colour column.
     */
    public double getMax() {
        return bound(1);
    }

    /**
     * sign -1 gives the minimum and +1 the maximum, because multiplying both sides by sign
     * reverses the comparison. For 3, 7, 5 with sign -1, -7 > -3 and -5 > -3 both fail, so 3
     * stays.
     */
    private double bound(int sign) {
        final ColumnModel column = getColorColumnModel();
        double bound = Double.NaN;
        // A null colour column ends the loop at once; rows that are unavailable or hold no Number
        // are skipped.
        for (int row = 0; column != null && row < column.getRowCount(); row++) {
            if (column.isAvailable(row) && column.getObject(row) instanceof Number) {
                final double value = ((Number) column.getObject(row)).doubleValue();
                // NaN means no value has been seen yet, so the first number always becomes the
                // bound.
                if (Double.isNaN(bound) || value * sign > bound * sign) {
                    bound = value;
                }
            }
        }
        // Still NaN when no colour column is chosen or the column has no numeric value.
        return bound;
    }

    public JTabbedPane getMapsTabbedPane() {
        return mapsTabbedPane;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }
}
