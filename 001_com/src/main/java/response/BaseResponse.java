package response;

/**
 * 服务端应答 {code, msg}，即 app.response.ApiResponse（NetHelper.requestData 的应答类型上界）
 */
public class BaseResponse extends app.response.ApiResponse {
}
