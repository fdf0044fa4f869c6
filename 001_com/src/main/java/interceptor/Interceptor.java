/*
 * Later interceptors run only if intercept calls chain.process(); skipping that call stops the
 * chain.
 */
package interceptor;

/**
 * 拦截器：处理完自己的一步后调用 chain.process() 交给下一个（task.InterceptorChain 依次执行）。
 */
public interface Interceptor {

    void intercept(Chain chain);

    interface Chain {
        void process();
    }
}
