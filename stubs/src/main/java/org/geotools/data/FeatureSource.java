/*
 * Stand-in for GeoTools' FeatureSource (GeoTools is not served here): the members the project
 * calls. See org.geotools.data.shapefile.ShapefileDataStore.
 */
package org.geotools.data;

import java.io.IOException;

import org.geotools.feature.FeatureCollection;

public interface FeatureSource<T, F> {

    FeatureCollection<T, F> getFeatures() throws IOException;
}
