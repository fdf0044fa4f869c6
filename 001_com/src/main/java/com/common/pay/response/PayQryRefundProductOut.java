/*
 * Parsed result of the refund-order query. Each refund is a string map, and the list is null when
 * the response has no data.
 */
package com.common.pay.response;

import com.common.pay.NetResultBean;

import java.util.List;
import java.util.Map;

/**
 * 退款订单查询结果：data 为退款订单（orderNo, prodId, ...）
 */
public class PayQryRefundProductOut extends NetResultBean {

    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
