// Stand-in for com.maticoo.sdk.ad.nativead.view.MediaView (Maticoo SDK, outside SDK, not served): shows the media
// content as a plain coloured view with the network name.
package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.nativead.MediaContent;
import com.maticoo.sdk.core.MaticooStandIn;

import standin.AdStandIn;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        removeAllViews();
        if (mediaContent != null) {
            addView(AdStandIn.label(getContext(), MaticooStandIn.NAME, "media", MaticooStandIn.COLOR),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
