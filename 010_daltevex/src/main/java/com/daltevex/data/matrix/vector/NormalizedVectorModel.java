package com.daltevex.data.matrix.vector;

/**
 * Normalizes a vector so that the sum of the squares of all values is normalized. This is also called the "Euclidean
 * normalization".
 */
public class NormalizedVectorModel extends AbstractVectorModel {
    private final VectorModel vectorModel;
    private final double norm;

    public NormalizedVectorModel(VectorModel vectorModel) {
        this.vectorModel = vectorModel;
        // The norm is taken once at construction, so later changes to the source keep the old
        // divisor.
        this.norm = VectorHelper.getEuclideanNorm(vectorModel);
    }

    @Override
    public boolean isAvailable(int row) {
        return vectorModel.isAvailable(row);
    }

    public double getDouble(int row) {
        // Each value is divided by that norm, e.g. with a norm of 5 the value 3 becomes 0.6.
        return vectorModel.getDouble(row) / norm;
    }

    public Object getName() {
        return vectorModel.getName(); 
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }
    
    @Override
    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
