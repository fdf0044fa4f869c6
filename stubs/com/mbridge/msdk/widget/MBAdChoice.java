// Stand-in for com.mbridge.msdk.widget.MBAdChoice (Mintegral SDK, outside SDK, not served): the small "AdChoices"
// mark shown on a native ad; here a plain "Ad" label.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {

    public MBAdChoice(Context context) {
        super(context);
        setText("Ad");
    }

    /**
     * Ignores the campaign, unlike Mintegral's widget.
     */
    public void setCampaign(Campaign campaign) {
    }
}
