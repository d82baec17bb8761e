/*
 * Stand-in for GeoTools' FeatureCollection (GeoTools is not served here): a schema and the
 * features read for it.
 */
package org.geotools.feature;

import java.util.Iterator;
import java.util.List;

public class FeatureCollection<T, F> {

    private final T schema;
    private final List<F> features;

    public FeatureCollection(T schema, List<F> features) {
        this.schema = schema;
        this.features = features;
    }

    public T getSchema() {
        return schema;
    }

    public FeatureIterator<F> features() {
        final Iterator<F> iterator = features.iterator();
        return new FeatureIterator<F>() {
            public boolean hasNext() {
                return iterator.hasNext();
            }

            public F next() {
                return iterator.next();
            }

            public void close() {
            }
        };
    }
}
