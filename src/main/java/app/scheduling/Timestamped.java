/*
 * Immutable pairing of a value with a millisecond timestamp, where equality and hashing use both
 * parts.
 */
package app.scheduling;

public final class Timestamped<T> {

    private final T value;
    private final long timestampMillis;

    public Timestamped(long timestampMillis, T data) {
        this.value = data;
        this.timestampMillis =  timestampMillis;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) {
            return false;
        }
        if (!(o instanceof Timestamped)) {
            return false;
        }
        final var timestamped = (Timestamped) o;
        // Equal when the timestamps match and the values are both null or equal; the instanceof
        // check ignores the type argument, so two Timestamped objects with different type
        // arguments can still compare equal.
        return timestampMillis == timestamped.timestampMillis && (value == timestamped.value || (value != null && value.equals(timestamped.value)));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XORing its two halves, then mixes in the
        // value's hash with factor 31, consistent with equals.
        int result = 31 + (int)(timestampMillis ^ (timestampMillis >>> 32));
        result = 31 * result + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, String.valueOf(value));
    }
}
