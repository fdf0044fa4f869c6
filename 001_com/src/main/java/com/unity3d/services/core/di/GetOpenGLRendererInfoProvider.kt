/*
 * Supplies GetOpenGLRendererInfo through its Android implementation. It passes in the session
 * repository, which is resolved from the registry each time invoke is called rather than when the
 * provider is built.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

internal class GetOpenGLRendererInfoProvider(
    private val registry: ServicesRegistry,
) : () -> GetOpenGLRendererInfo {

    override fun invoke(): GetOpenGLRendererInfo {
        return AndroidGetOpenGLRendererInfo(
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
