package pipeline;

/**
 * 与 interceptor.Interceptor 是同一类型（game.interceptor 下的拦截器以这个名字引入）。
 */
public interface Interceptor extends interceptor.Interceptor {
}
