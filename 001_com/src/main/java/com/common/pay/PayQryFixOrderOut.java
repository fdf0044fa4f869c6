/*
 * Parsed response of the fix-order query. Each entry is a string map, and the list stays null when
 * the response has no data field.
 */
package com.common.pay;

import java.util.List;
import java.util.Map;

/**
 * 补单查询结果：data 为待补发的订单（orderNo, prodId, ...）
 */
public class PayQryFixOrderOut extends NetResultBean {

    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
