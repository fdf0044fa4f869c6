// Stand-in for com.android.volley.toolbox.RequestFuture of the app's in-house Volley fork (outside code, not
// served): a Future that is the request's listener and error listener. Results arrive on the main looper, so get()
// must be called off the main thread.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {
    private boolean mResultReceived;
    private T mResult;
    private VolleyError mException;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    private RequestFuture() {
    }

    /**
     * This stub always returns false and cancels nothing, unlike Volley's RequestFuture, which
     * cancels the request given to setRequest and returns true if that request was not yet done.
     */
    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (mResultReceived) {
            return mResult;
        }
        if (timeoutMs == null) {
            while (!isDone()) {
                wait(0);
            }
        } else if (timeoutMs > 0) {
            long end = System.currentTimeMillis() + timeoutMs;
            long now;
            while (!isDone() && (now = System.currentTimeMillis()) < end) {
                wait(end - now);
            }
        }
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (!mResultReceived) {
            throw new TimeoutException();
        }
        return mResult;
    }

    /**
     * This is always false in the stub, while in Volley it reports whether the request given to
     * setRequest was cancelled.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return mResultReceived || mException != null;
    }

    @Override
    public synchronized void onResponse(T response) {
        mResultReceived = true;
        mResult = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        mException = error;
        notifyAll();
    }
}
