/*
 * Empty final class with no fields or methods.
 */
package androidx.webkit.internal;

public final class VJefl_2 {}
