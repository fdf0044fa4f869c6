/*
 * AgeShowTask implements this and calls notifyWaitFinish from ageFinish to end its wait.
 */
package com.common.route.age;

// 年龄弹窗结束：所选年龄值（"1" 13 岁以上，"2" 以下，其他为关闭）与是否由用户选择。
public interface ShowAgeCallBack {

    void ageFinish(String age, Boolean result);
}
