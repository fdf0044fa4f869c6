package bid;

/**
 * S2S 竞价请求（同一角色的另一个名字，见 bidding.BidRequestBase）。
 */
public class BidRequest extends bidding.BidRequestBase<BidRequest> {
}
