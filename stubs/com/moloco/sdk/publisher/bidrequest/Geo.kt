// Stand-in for the Moloco SDK (outside SDK, not usable here): com.moloco.sdk.publisher.bidrequest.Geo,
// the geo part of a bid request.
package com.moloco.sdk.publisher.bidrequest

data class Geo(
    val city: String?,
    val country: String?,
    val countryCode2: String?,
    val zipCode: String?,
    val latitude: Float?,
    val longitude: Float?,
)
