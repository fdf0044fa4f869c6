/*
 * Supplies AndroidHandleGatewayUniversalResponse as HandleGatewayUniversalResponse, passing the
 * session repository and then the device info repository, both resolved from the registry on each
 * invoke. The two arguments are positional and must follow the constructor's parameter order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

internal class HandleGatewayUniversalResponseProvider(
    private val registry: ServicesRegistry,
) : () -> HandleGatewayUniversalResponse {

    override fun invoke(): HandleGatewayUniversalResponse {
        return AndroidHandleGatewayUniversalResponse(
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class))
        )
    }
}
