// Stand-in for the Moloco SDK internals (outside SDK, not usable here):
// com.moloco.sdk.common_adapter_internal.BidRequestConfig, what fromInitResponse maps the init
// response to. The SDK's init (stand-in) maps through InitResponseMapperKt.fromInitResponse.
package com.moloco.sdk.common_adapter_internal

import com.moloco.sdk.publisher.bidrequest.Geo

data class BidRequestConfig(
    val geo: Geo,
    val bidRequestEndpoint: String,
    val appId: String,
    val publisherId: String,
    val platformId: String,
    val adUnitName: String?,
    val adUnitBidFloor: Float?,
)

