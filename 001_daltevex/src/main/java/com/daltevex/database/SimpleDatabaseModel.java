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

/**
 * A particularly simple database model for storing multiple <code>DataModel</code>.
 */
public class SimpleDatabaseModel extends AbstractNameIndexedModel implements Externalizable {
    static final long serialVersionUID = 4863824556529176169L;
    /**
     * index maps key to model. keys and values are parallel lists whose position i belong
     * together, and all three hold the same entries.
     */
    private Map index;
    private List values;
    private List keys;

    public SimpleDatabaseModel() {
        this.index = new HashMap();
        this.values = new ArrayList();
        this.keys = new ArrayList();
    }

    /**
     * Returns the model with the given <code>key</code>.
     * @param key Key of the model to retrieve.
     * @return DataModel behind <code>key</code> (or <code>null</code> if the <code>key</code> does
     * not exist in the database model).
     */
    public DataModel getModel(Object key) {
        // Exact lookup through the map. Unlike the inherited lookup, no ".txt" suffix is stripped
        // and keys need not be strings.
        return (DataModel) index.get(key);
    }

    /**
     * Returns the model at the given index. The index must be between
     * zero and <code>size() - 1</code>.
     * @param i Index of the model to retrieve.
     * @return DataModel at position <code>i</code>.
     */
    public DataModel getModelAt(int i) {
        return (DataModel) values.get(i);
    }

    /**
     * Returns the key at the given index. The index must be between
     * zero and <code>size() - 1</code>.
     * @param i Index of the key.
     * @return Key.
     */
    public Object getKeyAt(int i) {
        return keys.get(i);
    }

    /**
     * Returns the number of models in this database model.
     * @return Number of models.
     */
    public int size() {
        return values.size();
    }

    /**
     * Inserts a <code>DataModel</code>-instance <code>model</code> with
     * given <code>key</code>. If a certain <code>key</code> was already present
     * in this database model, the previous data model is removed first.
     * @param key Key of the data model.
     * @param model <code>DataModel</code>.
     */
    public void put(Object key, DataModel model) {
        // Removing first keeps each key only once, so putting an existing key again moves it to
        // the end of the order. A null model only removes.
        remove(key);

        if (model != null) {
            index.put(key, model);
            values.add(model);
            keys.add(key);
        }
    }

    /**
     * Removes the model <code>key</code>.
     * @param key Key of the model to remove from this <code>DatabaseModel</code>.
     */
    public void remove(Object key) {
        if (index.containsKey(key)) {
            int position = keys.indexOf(key);
            values.remove(position);
            keys.remove(position);
            index.remove(key);
        }
    }

    /**
     * Writes this <code>SimpleDatabaseModel</code> to <code>out</code>.
     * @param out Output stream to write to.
     * @exception IOException If an error occurs.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // This marker is checked by readExternal, so both must change together. Entries follow as
        // key then model, in insertion order.
        out.writeInt(10000);
        out.writeInt(values.size());

        for (int i = 0; i < values.size(); i++) {
            out.writeObject(keys.get(i));
            out.writeObject(values.get(i));
        }
    }

    /**
     * Reads this <code>SimpleDatabaseModel</code> from <code>in</code>.
     * @param in Input stream to read from.
     * @exception IOException If an error occurs.
     * @exception ClassNotFoundException If the class could not be found.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // On a mismatched marker nothing more is read, and the current contents stay as they were.
        if (in.readInt() != 10000) {
            return;
        }

        int size = in.readInt();

        // Fresh containers make the put calls below start from empty instead of adding to earlier
        // contents.
        this.index = new HashMap(size);
        this.keys = new ArrayList(size);
        this.values = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            put(in.readObject(), (DataModel) in.readObject());
        }
    }
}
