package com.daltevex.geo.map;

/**
 * A shape of a map layer: a point or a polygon.
 */
public interface Geometry {
}
