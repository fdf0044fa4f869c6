package q1;

/**
 * S2S 竞价请求（同一角色的另一个名字，见 bidding.BidRequestBase）。
 */
public class S2SBidRequest extends bidding.BidRequestBase<S2SBidRequest> {
}
