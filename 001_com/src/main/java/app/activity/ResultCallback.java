/*
 * Deferred value supplier: onCall takes no arguments and returns a T.
 */
package app.activity;

public interface ResultCallback<T> {
    T onCall();
}
