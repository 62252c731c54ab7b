/*
 * A one-value callback whose body may throw any exception, which is left to the caller to handle.
 */
package functions;

/**
 * A callback that takes one value and may throw; SPAXDevice runs one after it has found the GATT
 * characteristic a queued task needs.
 */
public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
