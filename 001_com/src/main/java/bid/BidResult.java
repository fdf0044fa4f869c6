package bid;

/**
 * S2S 竞价结果（同一角色的另一个名字，见 bidding.BidResult）。
 */
public class BidResult extends bidding.BidResult {
}
