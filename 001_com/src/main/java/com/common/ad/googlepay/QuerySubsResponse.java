/*
 * Query result: a list of per-subscription maps, plus the inherited code and message.
 */
package com.common.ad.googlepay;

import java.util.List;
import java.util.Map;

/**
 * v2 订阅状态查询结果（querySubStatus.do）：data 为各订阅的状态
 */
public class QuerySubsResponse extends NetResultBean {

    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }
}
