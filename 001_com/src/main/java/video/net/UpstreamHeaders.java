/*
 * Adds no upstream headers: every source yields an empty, unmodifiable map.
 */
package video.net;

import com.maticoo.sdk.video.exo.upstream.m_2;

import java.util.Collections;
import java.util.Map;

public final class UpstreamHeaders {
    public static Map getHeaders(m_2 source) {
        return Collections.emptyMap();
    }
}
