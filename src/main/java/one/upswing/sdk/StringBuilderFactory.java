/*
 * Returns a new StringBuilder holding the given text; a null argument is appended as "null".
 */
package one.upswing.sdk;

public final class StringBuilderFactory {

    public static StringBuilder newBuilder(String initialString) {
        return new StringBuilder().append(initialString);
    }
}
