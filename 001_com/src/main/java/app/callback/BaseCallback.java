/*
 * Empty marker interface that ResponseCallback extends, giving callbacks a shared type.
 */
package app.callback;

public interface BaseCallback {
}
