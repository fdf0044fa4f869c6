/*
 * Never intercepts touches: returns false for every callback and event.
 */
package touch.events;

import android.view.MotionEvent;

import io.oblatec.internal.s0.j_2;

public final class TouchInterceptor {
    public static boolean shouldInterceptTouch(j_2.a_2 callback, MotionEvent e) {
        return false;
    }
}
