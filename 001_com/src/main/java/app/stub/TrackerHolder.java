/*
 * Empty final class; it declares no members, so it holds nothing.
 */
package app.stub;

public final class TrackerHolder {

}
