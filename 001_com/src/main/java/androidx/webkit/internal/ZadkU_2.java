/*
 * Empty final class with no fields or methods.
 */
package androidx.webkit.internal;

public final class ZadkU_2 {}
