package p;

/**
 * Same as util.StringReverser (kept under this name for the p. imports).
 */
public class StringReverser extends util.StringReverser {
}
