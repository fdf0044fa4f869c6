// Stand-in for com.moloco.sdk.publisher.AdFormatType (Moloco SDK, outside SDK, not served): the ad format.
package com.moloco.sdk.publisher;

public enum AdFormatType {
    REWARDED
}
