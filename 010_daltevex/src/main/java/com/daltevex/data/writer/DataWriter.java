package com.daltevex.data.writer;

import com.daltevex.data.export.Exporter;

/**
 * Writes a whole DataModel to the target it was made for.
 */
public interface DataWriter extends Exporter {
}
