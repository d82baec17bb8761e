package com.daltevex.data.source;

import java.awt.Component;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Element;

/**
 * A source of tabular data: a file, a URL, a database query or a service. load reads it into a
 * table, save appends a DataSource element describing it, from which DataSourceFactory rebuilds
 * it.
 */
public interface DataSource {

    /**
     * With a null contentPane the source loads without a dialog.
     */
    TableModel load(Component contentPane) throws IOException, SQLException;

    void save(Element root);

    /**
     * The XML document stored with the data, or null when the source has none.
     */
    Document getDocument();
}
