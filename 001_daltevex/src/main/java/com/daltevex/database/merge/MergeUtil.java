package com.daltevex.database.merge;

import com.daltevex.data.ColumnDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;
import com.daltevex.data.column.Column;
import com.daltevex.data.column.MappedColumn;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.file.FileKeyExtractor;

import java.io.File;

/**
 * MergeUtil merges data models together that share a join column.
 */
public class MergeUtil {
    /**
     * Merges the columns of the foreign data models described by <code>links</code>
     * into a model based on <code>primary</code>.
     * @param links Links where each row names a <code>Foreign data model</code>, a
     * <code>Primary key</code> and a <code>Foreign key</code>.
     * @param primary Primary data model which is the table that is the foundation of all joins.
     * @param database Database model containing the foreign data models.
     * @return Merged <code>DataModel</code>.
     */
    public static DataModel merge(DataModel links, DataModel primary, DatabaseModel database) {
        // The merged model starts from the primary model's columns, and each link row appends
        // foreign columns to it.
        ColumnDataModel merged = new ColumnDataModel(primary);

        for (int i = 0; i < links.getRowCount(); i++) {
            Object modelBName = links.getValueAt(i, links.indexOf("Foreign data model"));
            System.out.println("Merging " + modelBName);

            // The name must equal a database key exactly. With SimpleDatabaseModel no ".txt" is
            // stripped, and a missing model fails at the getColumn call below.
            DataModel foreignDataModel = database.getModel(modelBName);

            Object primaryKeyName = links.getValueAt(i, links.indexOf("Primary key"));
            Object foreignKeyName = links.getValueAt(i, links.indexOf("Foreign key"));

            Column primaryKey = primary.getColumn(primary.indexOf(primaryKeyName));
            Column foreignKey = foreignDataModel.getColumn(foreignDataModel.indexOf(foreignKeyName));

            for (int j = 0; j < foreignDataModel.getColumnCount(); j++) {
                Column column = foreignDataModel.getColumn(j);

                // Skips the foreign key column itself, compared by default value, so the join
                // column is not added again.
                if (!foreignKey.getDefaultValue().equals(column.getDefaultValue())) {
                    // Each added column maps primary rows to foreign rows by matching primaryKey
                    // values against foreignKey.
                    merged.addColumn(new MappedColumn(primaryKey, foreignKey, column));
                }
            }
        }

        return merged;
    }

    /**
     * The main method. All other files of the working directory form the database.
     * @param args The links file, the primary file and the output file.
     */
    public static void main(String[] args) {
        // read links file
        DataModel links = DataModels.load(args[0]);

        // read main file
        DataModel primary = DataModels.load(args[1]);

        // make database of all files
        SimpleDatabaseModel database = new SimpleDatabaseModel();
        // Every remaining file in the working directory becomes a database entry, keyed by
        // FileKeyExtractor with the filter's delimiter.
        File current = new File(System.getProperty("user.dir"));
        MergeFileFilter fileFilter = new MergeFileFilter(args);

        File[] files = current.listFiles(fileFilter);

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            System.out.println("Processing " + file.getName());
            database.put(FileKeyExtractor.extractKey(file, fileFilter.getDelimiter()), DataModels.load(file));
        }

        // merge
        DataModel merged =  merge(links, primary, database);

        // save
        DataModels.save(merged, args[2]);


    }
}
