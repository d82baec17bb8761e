/*
 * Presents a linear transform of another vector, computed on each read as (x - substract) * factor
 * + add. Availability, name and length come unchanged from the wrapped vector.
 */
package com.daltevex.data.matrix.vector;

public class ScaledVectorModel extends AbstractVectorModel {
    private final VectorModel vectorModel;
    private final double factor;
    private final double substract;
    private final double add;

    public ScaledVectorModel(VectorModel vectorModel, double factor) {
        // Passing 0 as the subtrahend makes this a pure multiplication by factor.
        this(vectorModel, 0, factor);
    }

    public ScaledVectorModel(VectorModel vectorModel, double substract, double factor) {
        this.vectorModel = vectorModel;
        this.substract = substract;
        this.factor = factor;
        this.add = 0;
    }

    public ScaledVectorModel(VectorModel vectorModel) {
        this.vectorModel = vectorModel;
        double min =  VectorHelper.getMimimum(vectorModel);
        double max = VectorHelper.getMaximum(vectorModel);

        substract = min;
        // This maps the vector's minimum to 0 and its maximum to 1.
        factor = 1/(max-min);
        this.add = 0;

    }

    public ScaledVectorModel(VectorModel vectorModel, double min, double max, double targetMin, double targetMax) {
        this.vectorModel = vectorModel;
        substract = min;
        // Example: min 0, max 10, target 100..200 give a factor of 10, so the value 5 reads as
        // 5*10 + 100 = 150.
        factor = (targetMax-targetMin)/(max-min);
        add = targetMin;
    }

    public boolean isAvailable(int column) {
        return vectorModel.isAvailable(column);
    }

    public double getDouble(int index) {
        return ((vectorModel.getDouble(index)-substract)*factor)+add;
    }

    public Object getName() {
        return vectorModel.getName();
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
