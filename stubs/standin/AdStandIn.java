// Shared helper of the ad-network SDK stand-ins in stubs/ (own code, stands for no SDK class): posts callbacks to the
// main looper and builds the plain views a stand-in "loads" (a solid colour and the network name). Tests find a
// shown ad with findViewWithTag(adTag(network)) and its close button with findViewWithTag(closeTag(network)).
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {

    private AdStandIn() {
    }

    /** Runs r later on the main looper, as the SDKs deliver their callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String adTag(String network) {
        return network + ":ad";
    }

    public static String closeTag(String network) {
        return network + ":close";
    }

    /** A plain ad view: the network name and format on a solid colour, tagged adTag(network). */
    public static TextView label(Context ctx, String network, String format, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(network + " " + format);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setTag(adTag(network));
        tv.setContentDescription(network + " " + format);
        return tv;
    }

    /** Runs r (posted) once, when v is first attached to a window; at once (posted) if it already is. */
    public static void onFirstAttach(View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Shows a full-screen ad over the activity's content: a click on the ad runs onClick, a click on the close
     * button removes the ad and runs onClose.
     */
    public static void showFullScreen(Activity activity, String network, String format, int color,
                                      final Runnable onClick, final Runnable onClose) {
        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(color);
        TextView ad = label(activity, network, format, color);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setTag(closeTag(network));
        close.setContentDescription(network + " close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }
                onClose.run();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
