/*
 * Serializes work on one SKU across processes by taking an exclusive file lock on a per-SKU file
 * in the temp directory. acquire polls tryLock every 50 ms until it succeeds or the timeout
 * passes. It returns the lock, channel and file wrapped in HeldLock, which the caller must close
 * to release them, for example with try-with-resources.
 */
package com.garrevex.shopify.service.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class ShopifySkuProcessLock {

    private static final long DEFAULT_TIMEOUT_MS = 15_000L;
    private static final long RETRY_SLEEP_MS = 50L;

    private ShopifySkuProcessLock() {}

    public static HeldLock acquire(String sku) throws IOException {
        return acquire(sku, DEFAULT_TIMEOUT_MS);
    }

    public static HeldLock acquire(String sku, long timeoutMs) throws IOException {
        if (sku == null || sku.trim().isEmpty()) {
            throw new IllegalArgumentException("sku is required");
        }

        File dir = new File(System.getProperty("java.io.tmpdir"), "shopify-sku-locks");
        // The second exists check covers another thread or process creating the directory between
        // the first check and mkdirs.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("Failed to create lock directory: " + dir.getAbsolutePath());
        }

        // Example: " A/B 1" becomes "A_B_1", so SKUs that differ only in replaced characters share
        // one lock file.
        String safeSku = sanitizeSku(sku);
        File lockFile = new File(dir, safeSku + ".lck");

        // Opening in "rw" mode creates the lock file if it is absent.
        RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
        FileChannel channel = raf.getChannel();

        // Math.max makes a zero or negative timeout still allow one tryLock before the deadline
        // check.
        long deadline = System.currentTimeMillis() + Math.max(1, timeoutMs);

        while (true) {
            try {
                // tryLock returns null when another process holds the lock. It throws
                // OverlappingFileLockException when this JVM already holds it through another
                // channel, for example from a second acquire for the same SKU. The loop retries in
                // both cases.
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    return new HeldLock(lock, channel, raf);
                }
            } catch (OverlappingFileLockException ignored) {
                // treat as contention -> retry
            } catch (IOException e) {
                // On any other I/O failure, and on timeout below, the channel and file are closed
                // before throwing, because no HeldLock exists yet to close them.
                closeQuietly(channel);
                closeQuietly(raf);
                throw e;
            }

            if (System.currentTimeMillis() >= deadline) {
                closeQuietly(channel);
                closeQuietly(raf);
                throw new IOException("Timeout acquiring SKU process lock for sku=" + sku);
            }

            sleep(RETRY_SLEEP_MS);
        }
    }

    private static String sanitizeSku(String sku) {
        // keep it filesystem-safe
        return sku.trim().replaceAll("[^a-zA-Z0-9._-]", "_");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            // Restoring the interrupt flag makes later sleeps throw at once, so the loop keeps
            // retrying without pausing until it gets the lock or reaches the deadline.
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(AutoCloseable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {}
    }

    public static final class HeldLock implements AutoCloseable {
        private final FileLock lock;
        private final FileChannel channel;
        private final RandomAccessFile raf;

        HeldLock(FileLock lock, FileChannel channel, RandomAccessFile raf) {
            this.lock = lock;
            this.channel = channel;
            this.raf = raf;
        }

        @Override
        public void close() {
            // The lock is released before its channel and file are closed, and each close ignores
            // its own failure so the remaining closes still run.
            closeQuietly(lock);
            closeQuietly(channel);
            closeQuietly(raf);
        }
    }
}
