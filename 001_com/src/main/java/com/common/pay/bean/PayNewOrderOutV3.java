package com.common.pay.bean;

import com.common.pay.PayNewOrderOut;

/**
 * v3 preOrder 结果 {code, msg, data{orderNo, orderSign}}
 */
public class PayNewOrderOutV3 extends PayNewOrderOut {
}
