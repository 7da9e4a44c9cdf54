package app.image.codec;

import java.io.File;

/**
 * An interface for writing data to a File.
 */
public interface FileEncoder {
    /**
     * Writes the given data to the given file.
     *
     * @param data The data to write.
     * @param file The file to write the data to.
     * @param options The set of options to apply to the encoder.
     */
    boolean encode(Object data, File file, Options options);
}
