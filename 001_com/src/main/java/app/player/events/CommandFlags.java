/*
 * Masks one int into its type bits (values 0 to 7), its shuffle bit (32) and its repeat bits (8
 * and 16), and combines parts back with a bitwise OR.
 */
package app.player.events;

import android.annotation.SuppressLint;

public final class CommandFlags {

    @SuppressLint("WrongConstant")
    public static int maskRepeatBits(int flags) {
        // Example: flags 59 (binary 111011) gives 24 here, 32 from maskShuffleBits and 3 from
        // maskTypeBits.
        return flags & 24;
    }

    @SuppressLint("WrongConstant")
    public static int maskShuffleBits(int flags) {
        return flags & 32;
    }

    @SuppressLint("WrongConstant")
    public static int maskTypeBits(int flags) {
        return flags & 7;
    }

    public static int normalizeFlags(int flags) {
        // ORing with two zeros returns flags unchanged.
        return combineFlags(flags, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int typeFlag, int shuffleFlag, int repeatFlag) {
        return typeFlag | shuffleFlag | repeatFlag;
    }
}
