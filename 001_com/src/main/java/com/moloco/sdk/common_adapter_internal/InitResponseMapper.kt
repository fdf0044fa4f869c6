package com.moloco.sdk.common_adapter_internal

import com.moloco.sdk.Init
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.bidrequest.Geo

/**
 * Geo without any data, used when the init response has no geo.
 */
@JvmField
internal val emptyGeo =
    Geo(
        city = null,
        country = null,
        countryCode2 = null,
        zipCode = null,
        latitude = null,
        longitude = null,
    )

/**
 * Extension function to Init.SDKInitResponse to convert to BidRequestConfig.
 *
 * @param adUnitId id of the adUnit in adUnitsList.
 * @return [BidRequestConfig].
 */
internal fun Init.SDKInitResponse.fromInitResponse(adUnitId: String) = BidRequestConfig(
    geo = geo?.let {
        // country takes the three-letter ISO code and countryCode2 the two-letter one. A missing
        // geo yields emptyGeo, never null, while an adUnitId absent from adUnitsList leaves
        // adUnitName and adUnitBidFloor null.
        Geo(
            city = it.city,
            country = it.countryIso3Code,
            countryCode2 = it.countryIso2Code,
            zipCode = it.zipCode,
            latitude = it.latitude,
            longitude = it.longitude,
        )
    } ?: emptyGeo,
    bidRequestEndpoint = Moloco.getBidRequestEndpoint(),
    appId = appId,
    publisherId = publisherId,
    platformId = platformId,
    adUnitName = adUnitsList?.firstOrNull { it.id == adUnitId }?.name,
    adUnitBidFloor = adUnitsList?.firstOrNull { it.id == adUnitId }?.bidFloor,
)
