package com.common.common.givengift.net;

// com.common.common.net.NetCallback 的别名。
public interface NetCallback<T> extends com.common.common.net.NetCallback<T> {
}
