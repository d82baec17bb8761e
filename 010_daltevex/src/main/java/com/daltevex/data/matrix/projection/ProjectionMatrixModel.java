package com.daltevex.data.matrix.projection;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Common interface for ProjectionMatrixModels.
 */
public interface ProjectionMatrixModel extends MatrixModel {

    
}
