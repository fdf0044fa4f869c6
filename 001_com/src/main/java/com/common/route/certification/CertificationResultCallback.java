/*
 * The two flags arrive together, and this declaration does not make either one imply the other.
 */
package com.common.route.certification;

// 实名认证结果：是否已认证，流程是否成功。
public interface CertificationResultCallback {

    void onResult(boolean hasCert, boolean isSuccess);
}
