/*
 * Parsed result of the v3 order-info list. Values are typed as Object, so Gson's default parsing
 * turns JSON numbers into Double, for example 2 into 2.0, and callers must convert them.
 */
package com.common.pay.bean;

import com.common.pay.NetResultBean;

import java.util.List;
import java.util.Map;

/**
 * v3 queryOrderInfoListByOrderNos 结果：data 为订单列表（orderNo, payStatus, shipStatus, prodId, ...）
 */
public class PayOrderInfoListOutV3 extends NetResultBean {

    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }
}
