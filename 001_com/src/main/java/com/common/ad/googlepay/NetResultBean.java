package com.common.ad.googlepay;

/**
 * 即 com.common.pay.NetResultBean {code, msg}
 */
public class NetResultBean extends com.common.pay.NetResultBean {
}
