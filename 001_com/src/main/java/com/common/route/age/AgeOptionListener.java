/*
 * The Boolean is boxed, so a caller may pass null as well as true or false.
 */
package com.common.route.age;

// 年龄弹窗选择结束时的通知。
public interface AgeOptionListener {

    void onResult(Boolean result);
}
