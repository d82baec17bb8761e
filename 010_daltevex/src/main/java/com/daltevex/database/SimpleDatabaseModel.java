/*
 * Keeps data models in insertion order under unique names, with a hash map for lookup by name and
 * two parallel lists for lookup by index. It serializes them as a version marker followed by a
 * count and the list of name and model pairs.
 */
package com.daltevex.database;

import com.daltevex.data.DataModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDatabaseModel extends AbstractDatabaseModel implements Externalizable {

    static final long serialVersionUID = 4863824556529176169L;

    /**
     * All three collections stay in step: every name in map appears once in names, at the same
     * position as its model in dataModels.
     */
    private Map<Object, DataModel> map = new HashMap<Object, DataModel>();
    private List<DataModel> dataModels = new ArrayList<DataModel>();
    private List<Object> names = new ArrayList<Object>();

    /**
     * Exact map lookup, so unlike the inherited version no ".txt" suffix is stripped; names need
     * consistent equals and hashCode.
     */
    @Override
    public DataModel getDataModel(Object name) {
        return map.get(name);
    }

    public DataModel getDataModel(int index) {
        return dataModels.get(index);
    }

    public Object getDataModelName(int index) {
        return names.get(index);
    }

    public int getDataModelCount() {
        return dataModels.size();
    }

    public void addDataModel(Object name, DataModel dataModel) {
        // Removing first keeps names unique: re-adding "a" moves it to the end, and a null model
        // only removes the old entry.
        removeDataModel(name);

        if (dataModel != null) {
            map.put(name, dataModel);
            dataModels.add(dataModel);
            names.add(name);
        }
    }

    public void removeDataModel(Object name) {
        if (map.containsKey(name)) {
            int index = names.indexOf(name);
            dataModels.remove(index);
            names.remove(index);
            map.remove(name);
        }
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Leading format marker; readExternal reads the rest only when it finds this same value.
        out.writeInt(10000);
        out.writeInt(dataModels.size());
        for (int i=0; i<dataModels.size(); i++) {
            out.writeObject(names.get(i));
            out.writeObject(dataModels.get(i));
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        if (version == 10000) {
            int size = in.readInt();
            map = new HashMap<Object, DataModel>(size);
            names = new ArrayList<Object>(size);
            dataModels = new ArrayList<DataModel>(size);
            for (int i=0; i<size; i++) {
                // Goes through addDataModel, so a name repeated in the stream keeps only its last
                // model.
                addDataModel(in.readObject(), (DataModel) in.readObject());
            }
        }
    }
    
}
