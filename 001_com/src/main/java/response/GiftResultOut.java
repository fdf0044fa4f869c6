package response;

/**
 * /PayServer/givenGift/upSendGivenGiftResult 的应答：{code, msg}。
 */
public class GiftResultOut extends BaseResponse {
}
