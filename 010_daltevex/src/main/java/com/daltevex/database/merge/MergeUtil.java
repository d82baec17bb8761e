/*
 * Joins columns from several named tables onto a master table, driven by a schema table whose rows
 * name each foreign table and the key columns that link it to the master. The command-line entry
 * loads the schema and the master from the first two arguments and every other accepted
 * tab-delimited file in the working directory as a named table. It then merges them and saves the
 * result to the third argument.
 */
package com.daltevex.database.merge;

import com.daltevex.data.ColumnMajorDataModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.column.MergeColumnModel;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;

import java.io.File;

public class MergeUtil {

    public static DataModel merge(DataModel schema, DataModel master, DatabaseModel databaseModel) {
        ColumnMajorDataModel merge = new ColumnMajorDataModel(master);

        for (int row=0; row<schema.getRowCount(); row++) {
            // Each schema row needs the columns "Foreign data model", "Primary key" and "Foreign
            // key"; a name with no table yields null, and the calls below then throw
            // NullPointerException.
            Object name = schema.getObject(row, schema.getColumnIndex("Foreign data model"));
            System.out.println("Merging " + name);
            DataModel slave = databaseModel.getDataModel(name);

            Object primary = schema.getObject(row, schema.getColumnIndex("Primary key"));
            Object foreign = schema.getObject(row, schema.getColumnIndex("Foreign key"));

            ColumnModel primaryColumnModel = master.getColumnModel(master.getColumnIndex(primary));
            ColumnModel foreignColumnModel = slave.getColumnModel(slave.getColumnIndex(foreign));

            for (int column=0; column<slave.getColumnCount(); column++) {
                ColumnModel data = slave.getColumnModel(column);
                // The foreign key column is skipped by name; e.g. a slave with columns id, price
                // and stock and the foreign key id adds two merged columns, for price and stock.
                if (foreignColumnModel.getName().equals(data.getName())) {
                    continue;
                }
                ColumnModel mergedColumn = new MergeColumnModel(primaryColumnModel, foreignColumnModel, data);
                merge.addColumnModel(mergedColumn);
            }
        }

        return merge;
    }

    public static void main(String[] args) {
        DataModel schema = DataHelper.loadTxt(args[0]);
        DataModel master = DataHelper.loadTxt(args[1]);

        SimpleDatabaseModel database = new SimpleDatabaseModel();
        File directory = new File(System.getProperty("user.dir"));
        final DaltevexTabDelimitedFileFilter filter = new DaltevexTabDelimitedFileFilter() {

            @Override
            public boolean accept(File f) {
                if (super.accept(f)) {
                    // Compares bare file names, so the two input files are excluded only when they
                    // are given without a directory part.
                    if (f.isDirectory() || f.getName().equals(args[0]) || f.getName().equals(args[1]) || f.getName().equals("sources.txt")) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }

        };
        File[] files = directory.listFiles(filter);
        for (int i=0; i<files.length; i++) {
            File file = files[i];
            System.out.println("Processing " + file.getName());
            // Each table is registered under its file name minus the filter's extension, which
            // merge then looks up by the schema's foreign model names.
            database.addDataModel(FileHelper.removeSuffix(file, filter.getExtension()), DataHelper.loadTxt(file));
        }

        DataModel merge = merge(schema, master, database);
        DataHelper.saveTxt(merge, args[2]);
    }

}
