// Stand-in for com.moloco.sdk.adapter.mediation.MediationType (Moloco SDK, outside SDK, not served): the mediation
// that loads the ad.
package com.moloco.sdk.adapter.mediation;

public enum MediationType {
    CUSTOM_ADMOB
}
