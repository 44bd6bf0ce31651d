/*
 * Holds one mutable static int, starting at 0 and shared across the process.
 */
package app.net.util;

public class Constants {
    // Not final, so that reading it initialises this class.
    public static int id = 0;
}
