package app.image.codec;

/**
 * A {@link FileEncoder} that also reports an encode strategy.
 */
public interface StrategyEncoder extends FileEncoder {

    /** Returns the encode strategy to use for this encoder. */
    int getEncodeStrategy(Options options);

}
