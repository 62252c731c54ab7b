/*
 * Throws away everything written and only tallies how many bytes passed through, in an atomic
 * counter shared by writes and add. Close and flush do nothing, so the count stays readable and
 * growable afterward.
 */
package data.collect;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class CountingOutputStream extends OutputStream {
    private final AtomicLong count = new AtomicLong(0L);

    @Override
    public void close() throws IOException {

    }

    public long getCount() {
        return this.count.get();
    }

    @Override
    public void flush() throws IOException {

    }

    /**
     * Counts bytes that never went through write.
     */
    public void add(long length) {
        this.count.addAndGet(length);
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.count.addAndGet(1);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        this.count.addAndGet(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.count.addAndGet(length);
    }
}
