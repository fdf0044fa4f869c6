// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.upstream.m_2, called members only.
package com.maticoo.sdk.video.exo.upstream;

import java.util.Map;

import video.net.UpstreamHeaders;

/** DataSource: getResponseHeaders defaults to the SDK's helper (video.net.UpstreamHeaders). */
public interface m_2 {
    default Map getResponseHeaders() {
        return UpstreamHeaders.getHeaders(this);
    }
}
