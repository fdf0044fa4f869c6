/*
 * Parsed result of the v3 pending list. Map values are Object, so numeric fields arrive as Double
 * and string fields as String.
 */
package com.common.pay.bean;

import com.common.pay.NetResultBean;

import java.util.List;
import java.util.Map;

/**
 * v3 list/pending 结果：data 为已支付未发货的订单
 */
public class PayQryPendingOrderOutV3 extends NetResultBean {

    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }
}
