/*
 * Immutable holder for a single KeyDigestable value, set once in the constructor.
 */
package app.config;

public final class ConfigHolder {
    public final KeyDigestable config;

    public ConfigHolder(KeyDigestable keyDigestable) {
        this.config = keyDigestable;
    }
}
