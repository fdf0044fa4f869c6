/*
 * Response model for the V3 subscription query. It consists of NetResultBean's fields plus a data
 * object that wraps a list of per-order entries. @Keep on each class stops code shrinking from
 * renaming or removing members that are populated by reflection from the server reply. Each entry
 * carries amount, currency, device, order number, product ID, user, purchase token, an expiry flag
 * and the period end as epoch milliseconds. Only the end-time getter transforms its value, turning
 * the stored number into formatted text.
 */
package com.common.ad.googlepay.bean;

import androidx.annotation.Keep;

import com.common.ad.googlepay.NetResultBean;
import com.common.common.utils.ValueUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Keep
public class QuerySubsResponseV3 extends NetResultBean implements Serializable {

    /**
     * Returned exactly as stored; nothing defaults it, so a reply without data leaves getData()
     * null.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {

        /**
         * No empty-list default is created, so readers must handle null as well as an empty list.
         */
        private List<PayOrderDtoListDTO> payOrderDtoList;

        public List<PayOrderDtoListDTO> getPayOrderDtoList() {
            return payOrderDtoList;
        }

        public void setPayOrderDtoList(List<PayOrderDtoListDTO> payOrderDtoList) {
            this.payOrderDtoList = payOrderDtoList;
        }

        @Keep
        public static class PayOrderDtoListDTO {
            private String amount;
            private String currency;
            private String deviceId;
            /**
             * Interpreted as milliseconds since the epoch because getEndTimeOfPeriod passes it to
             * new Date(long).
             */
            private long endTimeOfPeriod;
            private String orderNo;
            private String prodId;
            private String userId;
            private String purchaseToken;
            /**
             * Kept as a raw int; this class does not interpret its values.
             */
            private int isExpired;

            public String getAmount() {
                return amount;
            }

            public String getCurrency() {
                return currency;
            }

            public String getDeviceId() {
                return deviceId;
            }

            /**
             * Converts the stored milliseconds to a Date and returns ValueUtils' string form,
             * never the number itself. For example, 0 becomes the epoch instant, formatted by
             * ValueUtils. The field also has no setter here.
             */
            public String getEndTimeOfPeriod() {
                //需要转选日期
                Date time = new Date(endTimeOfPeriod);
                return ValueUtils.DateFormatter.DateTimeToStr(time);
            }

            public int getIsExpired() {
                return isExpired;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getProdId() {
                return prodId;
            }

            public String getPurchaseToken() {
                return purchaseToken;
            }

            public String getUserId() {
                return userId;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setIsExpired(int isExpired) {
                this.isExpired = isExpired;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Prints endTimeOfPeriod as the raw millisecond count, not the formatted string the
             * getter returns.
             */
            @Override
            public String toString() {
                return "PayOrderDtoListDTO{" +
                        "amount='" + amount + '\'' +
                        ", currency='" + currency + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", endTimeOfPeriod=" + endTimeOfPeriod +
                        ", orderNo='" + orderNo + '\'' +
                        ", prodId='" + prodId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", purchaseToken='" + purchaseToken + '\'' +
                        ", isExpired=" + isExpired +
                        '}';
            }
        }
    }
}
