/*
 * Holds one bid response in public fields and converts it between the alias subclasses through as.
 * The defaults are empty strings, a price of 0 and a null BidMediaBean.
 */
package bidding;

import com.facebook.biddingkit.bidbean.BidMediaBean;

/**
 * S2S 竞价结果（竞价服务的应答）。bid.BidResult、adbid.BidResponse、q1.BidResponse 是它的别名。
 */
public class BidResult {

    public String payLoad = "";
    public double price;
    public String nurl = "";
    public String lurl = "";
    public String bidId = "";
    public String adm = "";
    public BidMediaBean bidMediaBean;

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getBidId() {
        return bidId;
    }

    public String getAdm() {
        return adm;
    }

    public BidMediaBean getBidMediaBean() {
        return bidMediaBean;
    }

    /**
     * 以别名类型复制一份。
     */
    public <T extends BidResult> T as(Class<T> type) {
        // An object that is already of the requested type is returned itself. No copy is made, so
        // changes are shared.
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        try {
            // Otherwise the target type needs a no-argument constructor. Fields are copied
            // shallowly, so bidMediaBean is shared. Any reflection failure becomes
            // IllegalArgumentException naming the type.
            T copy = type.getDeclaredConstructor().newInstance();
            copy.payLoad = payLoad;
            copy.price = price;
            copy.nurl = nurl;
            copy.lurl = lurl;
            copy.bidId = bidId;
            copy.adm = adm;
            copy.bidMediaBean = bidMediaBean;
            return copy;
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
