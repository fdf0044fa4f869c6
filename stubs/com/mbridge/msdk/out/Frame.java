// Stand-in for com.mbridge.msdk.out.Frame (Mintegral SDK, outside SDK, not served): a frame of campaigns (type only).
package com.mbridge.msdk.out;

public class Frame {
}
