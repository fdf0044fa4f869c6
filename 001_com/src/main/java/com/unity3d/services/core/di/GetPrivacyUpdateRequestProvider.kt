/*
 * Supplies GetPrivacyUpdateRequest when invoked. It resolves the GetUniversalRequestForPayLoad use
 * case from the registry and passes it in as the only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetPrivacyUpdateRequestProvider(
    private val registry: ServicesRegistry,
) : () -> GetPrivacyUpdateRequest {

    override fun invoke(): GetPrivacyUpdateRequest {
        return GetPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class))
        )
    }
}
