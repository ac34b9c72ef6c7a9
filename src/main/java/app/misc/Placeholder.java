/*
 * Provides a static init entry point whose body performs no work when called.
 */
package app.misc;

public final class Placeholder {
    public static void init() {
    }
}
