/*
 * Contract for turning a BrandAdapter into a size result, returned as Object.
 */
package app.dimension;

import brand.BrandAdapter;

public interface DimensionResolver {
    Object resolve(BrandAdapter brandAdapter);
}
