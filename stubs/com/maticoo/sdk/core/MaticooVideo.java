// Stand-in for the Maticoo SDK's video player of a native ad's media (outside SDK, not served; its ExoPlayer copy
// is in stubs/com/maticoo/sdk/video/exo): load takes the media's extractors from the progressive media source with
// the data source's response headers, and prepares the DRM session manager, pre-acquiring the format's session; play
// swaps in the DRM session, gives the media DRM the player id and sends the video event; release releases them.
// Each step goes through the SDK's pieces of the first commit (extractor factories, DRM defaults, upstream headers,
// video event helper); nothing is fetched or decoded.
package com.maticoo.sdk.core;

import android.net.Uri;

import com.maticoo.sdk.video.exo.A0;
import com.maticoo.sdk.video.exo.M_2;
import com.maticoo.sdk.video.exo.analytics.l_2;
import com.maticoo.sdk.video.exo.drm.H_2;
import com.maticoo.sdk.video.exo.drm.s_2;
import com.maticoo.sdk.video.exo.drm.u_2;
import com.maticoo.sdk.video.exo.drm.x_2;
import com.maticoo.sdk.video.exo.drm.y_2;
import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.source.ProgressiveMediaSource;
import com.maticoo.sdk.video.exo.upstream.m_2;

import media.drm.DrmUtil;

public final class MaticooVideo {

    static final Uri MEDIA = Uri.parse("https://cdn.maticoo.example/ad.mp4");

    private final y_2 drmSessionManager = new y_2() {
    };
    private final H_2 mediaDrm = new H_2() {
    };
    private final A0 videoListener = new A0() {
    };
    private final u_2 dispatcher = new u_2();
    private final s_2 drmSession = new s_2() {
        @Override
        public void b(u_2 eventDispatcher) {
        }

        @Override
        public void a(u_2 eventDispatcher) {
        }
    };
    private q_2[] extractors;
    private x_2 sessionReference;

    @SuppressWarnings("unchecked")
    public void load() {
        m_2 dataSource = new m_2() {
        };
        extractors = new ProgressiveMediaSource().createExtractors(MEDIA, dataSource.getResponseHeaders());
        DrmUtil.initialize();
        drmSessionManager.prepare();
        sessionReference = drmSessionManager.preacquireSession(dispatcher, new M_2());
    }

    public void play() {
        s_2.replaceSession(null, drmSession);
        mediaDrm.setPlayerIdForSession(new byte[0], new l_2());
        videoListener.onVideoEvent();
    }

    public void release() {
        s_2.replaceSession(drmSession, null);
        if (sessionReference != null) {
            sessionReference.release();
        }
        drmSessionManager.release();
    }

    /** The extractors the media source made for the ad's media (null before load) */
    public q_2[] extractors() {
        return extractors;
    }
}
