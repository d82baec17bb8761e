package com.daltevex.data.matrix.transform;

/**
 * Marks a column of values that a Transform can be applied to. It declares no members.
 */
public interface ValueColumn {
}
