// Stand-in for com.mbridge.msdk.out.MBRewardVideoHandler (Mintegral SDK, outside SDK, not served): the rewarded video handler, type only
// (adhandler.AdHandlerCache keeps them by unit id; no Mintegral adapter in the repo uses them).
package com.mbridge.msdk.out;

public class MBRewardVideoHandler {
}
