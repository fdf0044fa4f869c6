package com.jh.bean;

/**
 * MAX 填充后的比价结果：胜出的平台、第二高价与备份价、第二高价所属平台。
 */
public class MaxPriceBean {

    private int maxPriceSuccessPlat;
    private double secondBidPrice;
    private double secondBidPriceBackUp;
    private int priceAdzPlat;

    public MaxPriceBean(int maxPriceSuccessPlat, double secondBidPrice, double secondBidPriceBackUp, int priceAdzPlat) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
        this.secondBidPrice = secondBidPrice;
        this.secondBidPriceBackUp = secondBidPriceBackUp;
        this.priceAdzPlat = priceAdzPlat;
    }

    public int getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }
}
