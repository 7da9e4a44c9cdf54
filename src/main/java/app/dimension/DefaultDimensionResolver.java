/*
 * Resolver that ignores the given adapter and always returns the shared ResolvedSize.DEFAULT.
 * hashCode delegates to that constant, and equals accepts only other DefaultDimensionResolver
 * instances.
 */
package app.dimension;

import brand.BrandAdapter;

public final class DefaultDimensionResolver implements DimensionResolver {
    @Override // app.dimension.DimensionResolver
    public Object resolve(BrandAdapter brandAdapter) {
        return ResolvedSize.DEFAULT;
    }

    public int hashCode() {
        return ResolvedSize.DEFAULT.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DefaultDimensionResolver) && ResolvedSize.DEFAULT.equals(ResolvedSize.DEFAULT);
    }
}
