/*
 * Generic single-method source of a value of type T.
 */
package app.util2;

public interface Supplier<T> {
    T get();
}
