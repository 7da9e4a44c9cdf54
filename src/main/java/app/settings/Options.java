/*
 * Immutable holder of a size, an enabled flag and a limit, set once in the constructor.
 */
package app.settings;

public final class Options {
	public final int size;
	public final boolean enabled;
	public final int limit;

	public Options(int size, boolean enabled, int limit) {
		this.size = size;
		this.enabled = enabled;
		this.limit = limit;
	}
}
