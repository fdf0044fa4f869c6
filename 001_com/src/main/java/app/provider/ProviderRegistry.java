/*
 * Keeps one process-wide map from an interface class to the implementations registered for it, in
 * registration order. All three methods synchronize on the singleton, so registration and lookup
 * can run from different threads.
 */
package app.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由接口（com.common.route.*）到实现对象的注册表。
 * 启动时 registerProvider(接口, 实现) 登记；门面类用 getSingleProvider 取一个实现（最先登记的），
 * 用 getMultiplyProviders 取该接口的全部实现。未登记时分别得到 null 和空列表。
 * d4 / registry / provider 包下的同名类是本类的别名。
 */
public class ProviderRegistry {

    private static final ProviderRegistry instance = new ProviderRegistry();

    private final Map<Class<?>, List<Object>> providers = new HashMap<>();

    public static ProviderRegistry getInstance() {
        return instance;
    }

    public synchronized <T> void registerProvider(Class<T> clazz, T provider) {
        List<Object> list = providers.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            providers.put(clazz, list);
        }
        // Duplicates are detected with equals and skipped, so registering the same object twice
        // keeps its first position.
        if (!list.contains(provider)) {
            list.add(provider);
        }
    }

    public synchronized <T> T getSingleProvider(Class<T> clazz) {
        List<Object> list = providers.get(clazz);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return clazz.cast(list.get(0));
    }

    public synchronized <T> List<T> getMultiplyProviders(Class<T> clazz) {
        // A new list is built on every call, so callers can change it without touching the
        // registry.
        List<T> result = new ArrayList<>();
        List<Object> list = providers.get(clazz);
        if (list != null) {
            for (Object provider : list) {
                result.add(clazz.cast(provider));
            }
        }
        return result;
    }
}
