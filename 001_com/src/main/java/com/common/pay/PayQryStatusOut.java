/*
 * Parsed order-status response: each list entry is one order as a string-to-string map, and the
 * list is null when data is absent.
 */
package com.common.pay;

import java.util.List;
import java.util.Map;

/**
 * 订单状态查询结果（v2 qryOrderStatus.do）：data 为订单列表（orderNo, payStatus, ...）
 */
public class PayQryStatusOut extends NetResultBean {

    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
