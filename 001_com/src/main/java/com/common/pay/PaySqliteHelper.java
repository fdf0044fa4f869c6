/*
 * Keeps a single-table local order store in SQLite, keyed by order number, through one
 * process-wide instance. Orders are inserted at creation with status CREATED, then moved between
 * PayStatus values by modifyPayStatus or the bulk resets. The query methods select rows by status
 * or order number and share one private reader that maps rows to PayData, oldest first. Every
 * public data method except the callback variant of queryAll is synchronized on the single
 * instance, so reads and writes through it never interleave.
 */
package com.common.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地订单库（SQLite）。值一律以参数传入。
 */
public class PaySqliteHelper extends SQLiteOpenHelper {

    /**
     * Changing DB_NAME or TABLE points the app at a different file or table, and rows in the old
     * one are no longer read.
     */
    private static final String DB_NAME = "pay_order.db";
    /**
     * DB_VERSION is 1 and onUpgrade is empty. Raising the version alone runs no migration and
     * leaves the existing schema as it is.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "pay_order";

    private static final String C_ORDER = "order_num";
    private static final String C_PRODUCT = "product_id";
    private static final String C_DESC = "product_desc";
    private static final String C_PRICE = "product_price";
    private static final String C_STATUS = "pay_status";
    private static final String C_PLAT_NO = "platform_no";
    private static final String C_RECEIPT = "receipt";
    private static final String C_RES_CODE = "res_code";
    private static final String C_RES_DESC = "res_desc";
    /**
     * create_time holds milliseconds and is the sort key for every query.
     */
    private static final String C_TIME = "create_time";

    /**
     * 订单状态
     */
    public enum PayStatus {
        /** 已下单，支付未完成 */
        CREATED(0),
        /** 平台已支付，验单中 */
        VERIFYING(1),
        /** 已支付已验单，未发货（待补单） */
        PAID(2),
        /** 已发货（补单成功） */
        FINISHED(3),
        /** 支付失败 */
        FAILED(4),
        /** 平台已支付，服务端验单未成功（待向服务端恢复） */
        VERIFY_FAILED(5);

        /**
         * This integer, not the ordinal, is what is stored in pay_status. Reordering the constants
         * is harmless, but changing a value makes stored rows read back as a different status.
         */
        public final int value;

        PayStatus(int value) {
            this.value = value;
        }

        /**
         * Scans all constants for a matching value. Any unmatched integer, for example 9 or a NULL
         * column read as 0, comes back as CREATED rather than throwing.
         */
        public static PayStatus of(int value) {
            for (PayStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return CREATED;
        }
    }

    /**
     * Receives query results synchronously on the calling thread; see queryAll(String,
     * QueryCallback).
     */
    public interface QueryCallback {
        void onQuerySuccess(List<PayData> dataList);
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built helper.
     */
    private static volatile PaySqliteHelper instance;

    private PaySqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Only the first call creates the helper, and it keeps the application context rather than the
     * caller's context. Later calls ignore their argument, so any Context works here.
     */
    public static PaySqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PaySqliteHelper.class) {
                if (instance == null) {
                    instance = new PaySqliteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_num is the primary key, so an order number can appear only once. res_code and
        // res_desc are written only by the six-argument modifyPayStatus.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + C_ORDER + " TEXT PRIMARY KEY, " + C_PRODUCT + " TEXT, "
                + C_DESC + " TEXT, " + C_PRICE + " REAL, " + C_STATUS + " INTEGER, " + C_PLAT_NO + " TEXT, "
                + C_RECEIPT + " TEXT, " + C_RES_CODE + " INTEGER, " + C_RES_DESC + " TEXT, " + C_TIME + " INTEGER)");
    }

    /**
     * Empty upgrade: with DB_VERSION fixed at 1, no migration runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes one row with CONFLICT_REPLACE, so inserting an existing order number replaces the
     * whole row. That replacement also resets res_code and res_desc to NULL. A null payStatus is
     * stored as CREATED (0), and a createTime of 0 is replaced by the current time in
     * milliseconds.
     */
    public synchronized void insertOrderSign(PayData data) {
        ContentValues values = new ContentValues();
        values.put(C_ORDER, data.orderNum);
        values.put(C_PRODUCT, data.productId);
        values.put(C_DESC, data.productDesc);
        values.put(C_PRICE, data.productPrice);
        values.put(C_STATUS, (data.payStatus == null ? PayStatus.CREATED : data.payStatus).value);
        values.put(C_PLAT_NO, data.platformNo);
        values.put(C_RECEIPT, data.receipt);
        values.put(C_TIME, data.createTime == 0 ? System.currentTimeMillis() : data.createTime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        PayLogger.LogD("PayModule-PaySqliteHelper", "insertOrderSign " + data);
    }

    /**
     * Updates only the row matching orderNo, and an unknown order number changes nothing and
     * inserts nothing. An empty or null platformNo or receipt keeps the stored value. Status,
     * res_code and res_desc are always overwritten, so passing a null platformDesc clears
     * res_desc.
     */
    public synchronized void modifyPayStatus(String orderNo, PayStatus payStatus, String platformNo, String receipt, int resCode, String platformDesc) {
        ContentValues values = new ContentValues();
        values.put(C_STATUS, payStatus.value);
        if (!TextUtils.isEmpty(platformNo)) {
            values.put(C_PLAT_NO, platformNo);
        }
        if (!TextUtils.isEmpty(receipt)) {
            values.put(C_RECEIPT, receipt);
        }
        values.put(C_RES_CODE, resCode);
        values.put(C_RES_DESC, platformDesc);
        getWritableDatabase().update(TABLE, values, C_ORDER + " = ?", new String[]{orderNo});
        PayLogger.LogD("PayModule-PaySqliteHelper", "modifyPayStatus " + orderNo + " -> " + payStatus);
    }

    /**
     * Unlike the six-argument overload, this one leaves receipt, res_code and res_desc untouched.
     * It changes only the status and, when platformNo is non-empty, the platform number.
     */
    public synchronized void modifyPayStatus(String orderNo, PayStatus payStatus, String platformNo) {
        ContentValues values = new ContentValues();
        values.put(C_STATUS, payStatus.value);
        if (!TextUtils.isEmpty(platformNo)) {
            values.put(C_PLAT_NO, platformNo);
        }
        getWritableDatabase().update(TABLE, values, C_ORDER + " = ?", new String[]{orderNo});
        PayLogger.LogD("PayModule-PaySqliteHelper", "modifyPayStatus " + orderNo + " -> " + payStatus);
    }

    /**
     * Removes at most one row, because order_num is the primary key, and an unknown number deletes
     * nothing.
     */
    public synchronized void deleteDataByOrderId(String orderNo) {
        getWritableDatabase().delete(TABLE, C_ORDER + " = ?", new String[]{orderNo});
    }

    /** 订单号为空时返回全部订单 */
    public synchronized List<PayData> queryAll(String orderNo) {
        // TextUtils.isEmpty treats null and "" alike, so both return every row. A non-empty number
        // returns an empty list or one row.
        if (TextUtils.isEmpty(orderNo)) {
            return query(null, null);
        }
        return query(C_ORDER + " = ?", new String[]{orderNo});
    }

    /**
     * Not synchronized itself, although the inner queryAll is. The callback runs on the caller's
     * thread after the read completes, and a null callback simply discards the result.
     */
    public void queryAll(String orderNo, QueryCallback callback) {
        List<PayData> list = queryAll(orderNo);
        if (callback != null) {
            callback.onQuerySuccess(list);
        }
    }

    /** 已支付未发货的订单 */
    public synchronized List<PayData> queryFailureAllOrder() {
        // Selects rows whose status is PAID (2), oldest first.
        return query(C_STATUS + " = ?", new String[]{String.valueOf(PayStatus.PAID.value)});
    }

    /** 指定商品已支付未发货的订单 */
    public synchronized List<PayData> queryFailureOrder(String productId) {
        // Both conditions must hold, so a row for the same product in any other status is
        // excluded.
        return query(C_STATUS + " = ? AND " + C_PRODUCT + " = ?", new String[]{String.valueOf(PayStatus.PAID.value), productId});
    }

    /** 平台已支付、服务端未验单成功的订单 */
    public synchronized List<PayData> queryFailureAllOrderUseToRestoreServer() {
        // Returns only VERIFY_FAILED (5) rows. It picks up rows moved there by resetVerifyStatus
        // as well as those set directly.
        return query(C_STATUS + " = ?", new String[]{String.valueOf(PayStatus.VERIFY_FAILED.value)});
    }

    /** 上次退出时仍在验单中的订单改为待恢复 */
    public synchronized void resetVerifyStatus() {
        // Moves every VERIFYING (1) row to VERIFY_FAILED (5) in one update, so
        // queryFailureAllOrderUseToRestoreServer will return those rows afterwards.
        ContentValues values = new ContentValues();
        values.put(C_STATUS, PayStatus.VERIFY_FAILED.value);
        getWritableDatabase().update(TABLE, values, C_STATUS + " = ?", new String[]{String.valueOf(PayStatus.VERIFYING.value)});
    }

    /** 订单改回未补单 */
    public synchronized void resetPayStatus(String orderNo) {
        // Sets status to PAID whatever the current status is, including FINISHED or FAILED, and
        // leaves other columns as they are.
        ContentValues values = new ContentValues();
        values.put(C_STATUS, PayStatus.PAID.value);
        getWritableDatabase().update(TABLE, values, C_ORDER + " = ?", new String[]{orderNo});
    }

    /**
     * A null selection with null args reads the whole table. Rows come back in ascending
     * create_time order, and the cursor is closed in finally even if a column lookup throws.
     */
    private List<PayData> query(String selection, String[] args) {
        List<PayData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, C_TIME + " ASC");
        try {
            while (cursor.moveToNext()) {
                PayData data = new PayData();
                data.orderNum = cursor.getString(cursor.getColumnIndexOrThrow(C_ORDER));
                data.productId = cursor.getString(cursor.getColumnIndexOrThrow(C_PRODUCT));
                data.productDesc = cursor.getString(cursor.getColumnIndexOrThrow(C_DESC));
                // product_price is REAL and read back as float, so only float precision is kept in
                // PayData.
                data.productPrice = cursor.getFloat(cursor.getColumnIndexOrThrow(C_PRICE));
                // res_code and res_desc are not copied into PayData, so values written by
                // modifyPayStatus are never visible through these queries.
                data.payStatus = PayStatus.of(cursor.getInt(cursor.getColumnIndexOrThrow(C_STATUS)));
                data.platformNo = cursor.getString(cursor.getColumnIndexOrThrow(C_PLAT_NO));
                data.receipt = cursor.getString(cursor.getColumnIndexOrThrow(C_RECEIPT));
                data.createTime = cursor.getLong(cursor.getColumnIndexOrThrow(C_TIME));
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
