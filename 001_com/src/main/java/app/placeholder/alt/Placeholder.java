/*
 * Declares an empty final class with no fields or methods, separate from the same-named class in
 * the parent package.
 */
package app.placeholder.alt;

public final class Placeholder {
}
