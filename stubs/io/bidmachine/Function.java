// Stand-in for io.bidmachine.Function (BidMachine SDK, outside, not served): a mapping that may fail.
package io.bidmachine;

public interface Function<T, R> {
    R apply(T value) throws Exception;
}
