// Stand-in for io.oblatec.sdk.callbackData.ImpressionData (oblatec audio-ad SDK, outside SDK, not served): data of an
// impression (no members used).
package io.oblatec.sdk.callbackData;

public class ImpressionData {
}
