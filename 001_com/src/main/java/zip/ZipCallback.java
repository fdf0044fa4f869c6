/*
 * Called once per unZipFile call, on the pool thread that ran the unzip.
 */
package zip;

/**
 * 解压结果。code 为调用方传入的标记（mark），msg 为结果说明：成功时是输出目录，失败时是错误信息。
 */
public interface ZipCallback {
    void onFailure(String code, String msg);

    void onSuccess(String code, String msg);
}
