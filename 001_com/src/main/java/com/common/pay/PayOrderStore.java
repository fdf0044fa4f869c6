package com.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单数据存储相关类。注：本类为单例
 */
public class PayOrderStore {
    private static volatile PayOrderStore instance;

    private PayOrderStore() {
    }

    /**
     * 功 能 : 获取PayOrderStore。
     *
     * @return PayOrderStore
     */
    public static PayOrderStore getInstance() {
        if (instance == null) {
            synchronized (PayOrderStore.class) {
                if (instance == null) {
                    instance = new PayOrderStore();
                }
            }
        }
        return instance;
    }

    /**
     * 功 能 : 删除指定订单号的退款订单。
     *
     * @param orderno 订单号
     */
    public void deleteRefundOrder(String orderno) {
        PaySqliteHelper.getInstance(UserAppHelper.curApp()).deleteDataByOrderId(orderno);
    }

    /**
     * 功能 : 获取所有失败订单的订单号，以逗号分隔
     *
     * @param context Context
     */
    public String getAllFailedOrderID(Context context) {
        List<PayData> failedAllData = new ArrayList<PayData>();
        failedAllData.addAll(PaySqliteHelper.getInstance(context).queryFailureAllOrderUseToRestoreServer());
        // 从数据库获取所有失败订单
        failedAllData.addAll(PaySqliteHelper.getInstance(context).queryFailureAllOrder());
        StringBuilder failedList = new StringBuilder();
        if (failedAllData.size() > 0) {
            for (int i = 0; i < failedAllData.size(); i++) {
                PayData data = failedAllData.get(i);
                if (!TextUtils.isEmpty(data.orderNum)
                        && !"".equals(data.orderNum)) {
                    failedList.append(data.orderNum);
                    if (i < failedAllData.size() - 1) {
                        failedList.append(",");
                    }
                }
            }
            return failedList.toString();
        } else {
            return "";
        }
    }

    /**
     * 功能 : 数据库初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // 将上次数据库有未处理完成的订单进行初始化
        PaySqliteHelper.getInstance(context).resetVerifyStatus();
    }

    /**
     * 功 能 : 插入点击订单。
     *
     * @param context  Context
     * @param paySign PayData
     */
    public void insertOrderSign(Context context, PayData paySign) {
        PaySqliteHelper.getInstance(context).insertOrderSign(paySign);
    }

    /**
     * 功 能 : 修改订单是否补单成功。
     *
     * @param context    Context
     * @param orderNo    订单号
     * @param payStatus  PayStatus
     * @param platformNo 平台订单号
     */
    public void modifyPayStatus(Context context, String orderNo,
                                PaySqliteHelper.PayStatus payStatus, String platformNo, String receipt, int resCode, String platformDesc) {
        PaySqliteHelper.getInstance(context).modifyPayStatus(orderNo, payStatus, platformNo, receipt, resCode, platformDesc);
    }

    /**
     * 功 能 : 查询包含指定订单的所有订单。
     *
     * @param context Context
     * @param orderNo 订单号
     */
    public List<PayData> queryAll(Context context, String orderNo) {
        return PaySqliteHelper.getInstance(context).queryAll(orderNo);
    }

    public void queryAll(Context context, String orderNo, PaySqliteHelper.QueryCallback queryCallback) {
        PaySqliteHelper.getInstance(context).queryAll(orderNo, queryCallback);
    }

    /**
     * 功 能 : 查询支付失败的所有订单。
     *
     * @param context Context
     */
    public List<PayData> queryFailureAllOrder(Context context) {
        return PaySqliteHelper.getInstance(context).queryFailureAllOrder();
    }

    /**
     * 功 能 : 查询支付失败的订单。
     *
     * @param context    Context
     * @param orderGoods 商品id
     */
    public List<PayData> queryFailureOrder(Context context, String orderGoods) {
        return PaySqliteHelper.getInstance(context).queryFailureOrder(orderGoods);
    }

    /**
     * 功 能 : 重置订单当前补单状态为未补单。
     *
     * @param context Context
     * @param orderNo 订单号
     */
    public void resetPayStatus(Context context, String orderNo) {
        PaySqliteHelper.getInstance(context).resetPayStatus(orderNo);
    }

    /**
     * 功 能 : 修改订单是否补单成功。
     *
     * @param context    Context
     * @param orderNo    订单号
     * @param payStatus  PayStatus
     * @param platformNo 平台订单号
     */
    public void modifyPayStatus(Context context, String orderNo,
                                PaySqliteHelper.PayStatus payStatus, String platformNo) {
        PaySqliteHelper.getInstance(context).modifyPayStatus(orderNo, payStatus, platformNo);
    }
}
