/*
 * Dimension holding a positive pixel count, with value-based equals and hashCode and the raw
 * number as its string form.
 */
package app.dimension;

import dimensions.ActivityViewFinder;

public final class PixelDimension extends ActivityViewFinder {
    public final int px;

    @Override
    public int hashCode() {
        return this.px;
    }

    public PixelDimension(int px) {
        this.px = px;
        // Zero or negative values are rejected, so new PixelDimension(0) throws
        // IllegalArgumentException.
        if (!(px > 0)) {
            throw new IllegalArgumentException("px must be > 0.".toString());
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PixelDimension) && this.px == ((PixelDimension) obj).px;
        }
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(this.px);
    }
}
