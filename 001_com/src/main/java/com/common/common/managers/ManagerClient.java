/*
 * Maps interface types to implementations through a shared cache guarded by its own lock.
 * registerManager instantiates a named class by reflection and caches a proxy that routes every
 * call through CommonInvocationHandler. getManager returns the cached object or, when none was
 * registered, falls back to a class named after the interface with a Test suffix; a later
 * registerManager replaces that cached fallback.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import com.common.common.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Description 管理者注册客户端
 */
@Keep
public class ManagerClient {
    public static final String TAG = "COM-Client";

    private final static Map<Class<?>, Object> managerCache = new HashMap<>();

    public static <T> T getManager(Class<T> clazz) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        T manager;

        synchronized (managerCache) {
            manager = (T) managerCache.get(clazz);
            if (manager == null) {
                // For example, for com.x.IPay the fallback class is com.x.IPayTest, created
                // through its public no-arg constructor and cached without a proxy.
                manager = (T) newInstance(clazz.getName() + "Test");
                LogUtils.LogD(TAG,clazz.getName() + "的实现类还未注册或者没有被打入");
                if(manager == null) {
                    throw new IllegalArgumentException(clazz.getName()+" miss Test class");
                }
                managerCache.put(clazz, manager);
            }
        }

        return manager;
    }

    private static Object newInstance(String className) {
        Object instance = null;
        Class<?> cls;
        Constructor<?> ctor;
        try {
            cls = Class.forName(className);
            ctor = cls.getConstructor();
            // Any failure, such as a missing class, no public no-arg constructor or a throwing
            // constructor, is logged and yields null.
            instance = ctor.newInstance();
        } catch (Exception e) {
            LogUtils.LogD(TAG,className+"没有配置 newInstance");
        }
        return instance;
    }

    public static <T> void registerManager(Class<T> clazz,String className){
        LogUtils.LogD(className+"正在注册");
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        T manager;

        synchronized (managerCache) {
            manager = (T) newInstance(className);
            if (null != manager){
                manager = (T)Proxy.newProxyInstance(clazz	// 目标对象的类加载器的classloader
                        .getClassLoader(), new Class[]{clazz},	 // 代理对象需要实现的接口列表
                        new CommonInvocationHandler(manager)); 	// 方法调用的实际处理者，代理对象的方法调用都会转发到这里
                // An existing entry, including a Test fallback, is replaced.
                managerCache.put(clazz, manager);
                LogUtils.LogD(TAG,className+"注册成功");
            }else{
                LogUtils.LogD(TAG,className+"没有配置");
            }
        }
    }

    public static <T> void unregisterManager(Class<T> clazz) {
        managerCache.remove(clazz);
    }
}
