/*
 * A cleanup helper for finally blocks, where a failure in close must not replace the real result
 * or exception.
 */
package app.net.io;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes the given object, if any, and ignores what closing throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed. A RuntimeException thrown by close still
                // propagates.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
