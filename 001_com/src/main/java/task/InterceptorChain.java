/*
 * Runs a list of interceptors one at a time. Each interceptor gets the chain and must call process
 * itself to move on. The chain finishes on the process call made after the last interceptor, and
 * then clears its list. Builder gathers the list and passes it straight into the constructor.
 */
package task;

import com.common.common.utils.LogUtils;
import interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序执行拦截器的任务链
 */
public class InterceptorChain implements Interceptor.Chain {
    private String tag = "GameTask-FirstSceneChain";
    /**
     * Position of the next interceptor to run; it only grows, so a chain is run once.
     */
    private int index = 0;

    private List<Interceptor> interceptors;

    public InterceptorChain(List<Interceptor> interceptors) {
        this.interceptors = interceptors;

    }

    private void finish() {
        LogUtils.LogD(tag, "所有任务执行完毕");
        // The list is the one passed in (the Builder's own list when built that way), so it is
        // emptied too. After this, process and addInterceptor do nothing.
        interceptors.clear();
        interceptors = null;
    }

    public void addInterceptor(Interceptor interceptor) {
        if (interceptors != null)
            interceptors.add(interceptor);
    }

    /**
     * 执行下一个任务，全部执行完后清空任务链
     */
    @Override
    public void process() {
        // An empty or already finished chain returns at once and never logs completion.
        if (interceptors == null || interceptors.isEmpty()) return;
        if (index < interceptors.size()) {
            Interceptor interceptor = interceptors.get(index);
            // Advanced before intercept, so a process call from inside intercept moves to the next
            // entry. Example with A and B: process runs A (index 1), A's process runs B (index 2),
            // B's process finds 2 == size and finishes.
            index++;
            interceptor.intercept(this);
        } else {
            finish();
        }

    }


    public static class Builder {
        private List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public InterceptorChain build() {
            return new InterceptorChain(interceptors);
        }
    }

}
