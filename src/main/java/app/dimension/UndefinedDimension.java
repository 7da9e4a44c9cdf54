/*
 * Shared singleton for an unspecified dimension, printed as "Dimension.Undefined".
 */
package app.dimension;

import dimensions.ActivityViewFinder;

public final class UndefinedDimension extends ActivityViewFinder {
    public static final UndefinedDimension INSTANCE = new UndefinedDimension();

    @Override
    public String toString() {
        return "Dimension.Undefined";
    }
}
