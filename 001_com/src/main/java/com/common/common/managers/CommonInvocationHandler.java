/*
 * Dynamic-proxy handler that calls the same Method reflectively on one fixed target object.
 */
package com.common.common.managers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ManagerClient 注册的代理把每个接口方法调用转给目标实现对象；实现抛出的异常原样抛给调用方。
 */
public class CommonInvocationHandler implements InvocationHandler {

    private final Object target;

    public CommonInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the implementation's own exception.
            // Other reflection errors, such as IllegalAccessException, pass through unchanged.
            throw e.getCause();
        }
    }
}
