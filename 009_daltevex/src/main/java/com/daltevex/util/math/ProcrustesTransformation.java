package com.daltevex.util.math;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

public class ProcrustesTransformation {
    private boolean _debug = false;

    private Matrix _rotation_matrix; /* final return value */
    private double _scaling_factor;  /* final return value */
    private Matrix _translation_vector; /* final return value */


    /**
     * Computes the transformation that best maps the fitee points onto the reference points.
     * Both matrices must have two columns and the same number of rows; otherwise no
     * transformation is computed.
     * <p/>
     * The result is held by this object as rotation matrix R, scaling factor S and translation T.
     *
     * @param reference_points a Matrix of reference points
     * @param fitee_points     Matrix of points to transform to fit the reference points.
     */
    public ProcrustesTransformation(Matrix reference_points, Matrix fitee_points) {
        this(reference_points, fitee_points, false);
    }

    public ProcrustesTransformation(Matrix reference_points, Matrix fitee_points, boolean debug) {
        int n_points;

        if (reference_points.getColumnDimension() != 2 || fitee_points.getColumnDimension() != 2) {
            // not two-dimensional points: nothing is computed
        } else if (reference_points.getRowDimension() != fitee_points.getRowDimension()) {
            // different number of points: nothing is computed
        } else {
            if (debug) {
                _debug = true;
            } else {
                _debug = false;
            }

            n_points = reference_points.getRowDimension();

            // Centering matrix J
            Matrix J = new Matrix(n_points, n_points, 1.0d / (double) (n_points));
            J = Matrix.identity(n_points, n_points).minus(J);
            if (_debug) {
                System.out.println();
                System.out.println("Centering matrix:");
                J.print(5, 2);
            }

            // Calculate  C matrix
            Matrix C = reference_points.transpose().times(J).times(fitee_points);
            if (_debug) {
                System.out.println();
                System.out.println("C matrix:");
                C.print(5, 2);
            }

            // Solve SVD problem
            SingularValueDecomposition svd = C.svd();

            // C = U Th V^T.  We need V and U in order to find the Rotation matrix R
            Matrix P = svd.getU();
            Matrix Th = svd.getS();
            Matrix Q = svd.getV();

            if (_debug) {
                System.out.println();
                System.out.println("P matrix:");
                P.print(5, 2);
            }
            if (_debug) {
                System.out.println();
                System.out.println("Th matrix:");
                Th.print(5, 2);
            }
            if (_debug) {
                System.out.println();
                System.out.println("Q matrix:");
                Q.print(5, 2);
            }


            // Familiar expression of the rotation matrix
            _rotation_matrix = Q.times(P.transpose());
            if (_debug) {
                System.out.println();
                System.out.println("Rotation matrix:");
                _rotation_matrix.print(5, 2);
            }


            double a = reference_points.transpose().times(J).times(fitee_points).times(_rotation_matrix).trace();
            double b = fitee_points.transpose().times(J).times(fitee_points).trace();
            _scaling_factor = a / b;
            if (_debug) {
                System.out.println();
                System.out.println("Scaling factor: " + _scaling_factor);
            }

            // this is the translation vector that maps the center of gravity of the matrix into a (reference) matrix
            Matrix one = new Matrix(n_points, 1, 1.0d);
            _translation_vector = (reference_points.minus(fitee_points.times(_rotation_matrix).times(_scaling_factor))).transpose().times(one).times(1.0d / ((double) (n_points)));
            if (_debug) {
                System.out.println();
                System.out.println("Translation vector:");
                _translation_vector.print(5, 2);
            }

        }
    }


    public Matrix getRotationMatrix() {
        return _rotation_matrix;
    }

    public double getScalingFactor() {
        return _scaling_factor;
    }

    public Matrix getTranslationVector() {
        return _translation_vector;
    }


    public Matrix applyTransformation(Matrix map) {
        if (map.getColumnDimension() > 2) {
            return null;
        }

        Matrix result = map.times(_rotation_matrix).times(_scaling_factor);
        double[][] a = result.getArray();
        for (int i = 0; i < result.getRowDimension(); i++) {
            for (int j = 0; j < result.getColumnDimension(); j++) {
                a[i][j] += _translation_vector.get(j, 0);
            }
        }
        return result;
    }

}
