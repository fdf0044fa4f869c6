/*
 * Declares an empty final class with no constants or members.
 */
package app.info;

public final class AppConstants {
}
