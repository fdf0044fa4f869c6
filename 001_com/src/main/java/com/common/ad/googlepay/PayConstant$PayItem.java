/*
 * Catalog of purchasable store items, one enum constant per item, each holding a type code, the ID
 * used to buy it, a title, a description, a display price and the SKU. The three subscription
 * items share type 3, the video-picture unlock uses 1 and the ad removal uses 2. In every constant
 * the payId and sku strings are identical. Both lookups scan values() in declaration order: one
 * maps a payId to its constant, the other maps a sku back to its payId.
 */
package com.common.ad.googlepay;

    // 每一个商品需要填入6个参数，
    //    1.商品种类标记，type
    //    2.商品序列号，ProductID
    //    3.商品标题，title
    //    4. 商品描述，describe.
    //    5.商品价格，price
    //    6.发布到后台的商品ID，sku
    public enum PayConstant$PayItem {
        // 新增 周 订阅
        a_weeksub(3,"happy.pixel.coloring.art.color.games.weeksub",
                "Weekly card- 7days",
                "Get 20 diamonds five props remove interstitial ads remove image watermark","1.99",
                "happy.pixel.coloring.art.color.games.weeksub"),
        // 新增 年 订阅
        a_yearsub(3,"happy.pixel.coloring.art.color.games.yearsub",
                "Yearly card- 1year",
                "Get 20 diamonds five props remove interstitial ads remove image watermark","59.99",
                "happy.pixel.coloring.art.color.games.yearsub"),
        // 新增 月 订阅
        a_monthsub(3,"happy.pixel.coloring.art.color.games.monthsub",
                "Monthly card- 30days",
                "Get 20 diamonds five props remove interstitial ads remove image watermark","5.99",
                "happy.pixel.coloring.art.color.games.monthsub"),
        //解锁视频图片
        a_getallvideopic(1,"happy.pixel.coloring.art.color.games.getallvideopic",
                "Get All Video-Pic",
                "Unlock all pictures that require a rewarded video unlock","6.99",
                "happy.pixel.coloring.art.color.games.getallvideopic"),
        //去广告
        a_removeads(2,"happy.pixel.coloring.art.color.games.removeads",
                "Remove ads",
                "Remove all the ads in the game.","1.99",
                "happy.pixel.coloring.art.color.games.removeads");

        /**
         * Arguments follow the order used by the constants above: type, purchase ID, title,
         * description, price, SKU.
         */
        PayConstant$PayItem(int type, String payId, String title, String des, String price,String sku) {
            this.type = type;
            this.payId = payId;
            this.title = title;
            this.des = des;
            this.price = price;
            this.sku = sku;
        }
        public final String title;//商品名称
        public final String des;  //商品描述
        /**
         * Held as display text such as "1.99"; nothing here parses it, so it carries no currency
         * or numeric meaning.
         */
        public final String price; // 商品价格
        public final String payId;//商品ID--用于购买
        public final String sku;//商品sku--用于发布到后台的购买
        public final int type;//购买类型

        /**
         * Uses item.payId.equals(payId), so a null argument matches nothing and yields null rather
         * than throwing. An unknown ID also yields null, which callers must check before reading
         * fields.
         */
        public static PayConstant$PayItem getItemByPayId(String payId) {
            for (PayConstant$PayItem item : PayConstant$PayItem.values()) {
                if (item.payId.equals(payId)) {
                    return item;
                }
            }
            return null;
        }

        //根据sku获取商品所在类枚举ID
        public static String getProductIdBySku(String sku){
            // Returns the payId of the first constant whose sku matches. Because every sku equals
            // its payId, a known sku comes back unchanged: "…removeads" returns "…removeads".
            for (PayConstant$PayItem item : PayConstant$PayItem.values()) {
                if (item.sku.equals(sku)) {
                    return item.payId;
                }
            }
            // An unknown or null sku gives an empty string, not null, unlike getItemByPayId.
            return "";
        }
    }
