/*
 * Has two calls: initGaid starts the work and getGAID returns the id as a String.
 */
package com.common.route.gaid;

// GAID 的路由接口（实现：app.provider.GaidProviderImp）。
public interface GaidProvider {

    String getGAID();

    void initGaid();
}
