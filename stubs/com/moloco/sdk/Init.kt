// Stand-in for the Moloco SDK internals (outside SDK, not usable here): com.moloco.sdk.Init, the
// protobuf-lite messages of the SDK init response (fields the init mapper reads).
package com.moloco.sdk

class Init private constructor() {
    /**
     * Response of the SDK init call: app, publisher and platform ids, the user's geo (null when
     * the server sent none) and the ad units of the app.
     */
    class SDKInitResponse(
        val appId: String,
        val publisherId: String,
        val platformId: String,
        val geo: Geo?,
        val adUnitsList: List<AdUnit>?,
    )

    class Geo(
        val city: String?,
        val countryIso3Code: String?,
        val countryIso2Code: String?,
        val zipCode: String?,
        val latitude: Float?,
        val longitude: Float?,
    )

    class AdUnit(
        val id: String,
        val name: String?,
        val bidFloor: Float?,
    )
}
