/*
 * Supplies GetCachedAsset on demand: each time it is invoked it looks up the cache repository and
 * the Android Context in the services registry and passes both in.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

internal class GetCachedAssetProvider(
    private val registry: ServicesRegistry,
) : () -> GetCachedAsset {

    override fun invoke(): GetCachedAsset {
        return GetCachedAsset(
            registry.resolveService(ServiceKey("", CacheRepository::class)),
            registry.resolveService(ServiceKey("", Context::class))
        )
    }
}
