/*
 * Keeps copies of node content as files named by node id in one local folder, with a size cap.
 * Callers store with setCachedNode and read with getCachedNode, passing the expected length; a
 * stored file of another length is deleted and treated as a miss. Stores and deletes go through
 * storeFile and purgeFile, which keep currentCacheSize up to date, and when a store would pass the
 * cap deleteOldData removes files oldest first. While useCache is false, getCachedNode returns
 * null, setCachedNode returns false and purgeNode does nothing; the constructor sets it false when
 * the access check fails.
 */
package com.garrevex.cms.cache;

import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * The purpose of the cache is to hold on to file content, so the user
 * / program doesnt have to go through the communication / processing
 * delays several times, wile working with the same file.
 * 
 * Each file is saved with its UUID as filename, locally for the user in some folder, 
 * and will stay there until the file is deleted to make space, or the entire folder is manually cleared.
 * 
 * 
 */

public class RepNodeCache {
    
    private final File cacheFolder;
    /**
     * Cap in bytes; zero or less lets setCachedNode store without any size check.
     */
    private final long maxSize;
    /**
     * Only a running estimate: starts from the folder size at construction, drops on each delete,
     * and grows on each store. It is -1 when the cache was off at construction.
     */
    private long currentCacheSize;
    private boolean useCache;

    /**
     * With useCache on, creates the folder, takes its current size as the starting estimate, then
     * runs checkAccess; a failed check or an IOException turns caching off for this instance.
     */
    public RepNodeCache(File cacheFolder, long maxSize, boolean useCache) {
        this.cacheFolder = cacheFolder;
        this.maxSize = maxSize;
        this.useCache = useCache;
        if (useCache) {
            cacheFolder.mkdirs();
            this.currentCacheSize = folderSize(cacheFolder);
        } else {
            currentCacheSize = -1;
        }
        try {
            if (useCache && !checkAccess()) {
                this.useCache = false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            this.useCache = false;
        }
    }

    public long getCurrentCacheSize() {
        return currentCacheSize;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Writes, reads back and deletes a small file under a fresh random UUID name to prove the
     * folder allows all three; each failure throws an IOException naming the missing right, so a
     * normal return is always true. useCache is forced on so the calls below act even when caching
     * is off, and the finally block restores it whatever happens.
     */
    public boolean checkAccess() throws IOException {
        File file = new File(cacheFolder, UUID.randomUUID().toString());
        byte[] temp = "test".getBytes();
        boolean oldUse = useCache;
        try {
            useCache = true;
            if (!setCachedNode(file.getName(), temp)) {
                throw new IOException("Har ikke skriverettigheter til: " + cacheFolder.getAbsolutePath());
            }
            byte[] cachedNode = getCachedNode(file.getName(), temp.length);
            if (cachedNode == null || !Arrays.equals(temp, cachedNode)) {
                throw new IOException("Har ikke leserettigheter til: " + cacheFolder.getAbsolutePath());
            }
            if (!purgeNode(file.getName())) {
                throw new IOException("Har ikke sletterettigheter til: " + cacheFolder.getAbsolutePath());
            }
            return true;
        } finally {
            useCache = oldUse;
        }
    }

    /**
     * Sums file lengths, descending into subfolders recursively; a null or missing directory
     * counts as 0.
     */
    public static long folderSize(File directory) {
        long length = 0;
        if (directory == null || !directory.exists()) {
            return 0;
        }
        for (File file : directory.listFiles()) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }
        return length;
    }

    public boolean purgeNode(String nodeId) {
        if (useCache) {
            return purgeFile(new File(cacheFolder, nodeId));
        } else {
            return true;
        }
    }

    /**
     * Deletes the file and subtracts its length from currentCacheSize; the length is read before
     * the delete because a deleted file reports 0. A missing file counts as success.
     */
    public boolean purgeFile(File file) {
        if (file.exists()) {
            file.deleteOnExit();
            long length = file.length();
            if (file.delete()) {
                currentCacheSize -= length;
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public byte[] getCachedNode(String nodeId, int size) {
        // Only ids in the 8-4-4-4-12 UUID layout are looked up; anything else is a miss.
        if (useCache && nodeId != null && nodeId.length() == 36 && nodeId.matches("\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}")) {
            File file = new File(cacheFolder, nodeId);
            if (file.exists()) {
                // size is the expected byte count; a stored file of another length is deleted and
                // null is returned.
                if (file.length() == size) {
                    return readFile(file);
                } else {
                    purgeFile(file);
                }
            }

        }
        return null;
    }

    public boolean setCachedNode(String nodeId, byte[] cachedData) {
        if (useCache) {
            File file = new File(cacheFolder, nodeId);
            // Removing the old copy first keeps currentCacheSize from counting the same id twice.
            purgeFile(file);
            if (maxSize <= 0) {
                return storeFile(file, cachedData);
            }
            // Example with maxSize 100 MB, 90 MB cached and 20 MB of data: 110 > 100, so
            // deleteOldData(20 MB) frees space, then the store goes ahead only if the cache is now
            // below 80 MB; otherwise false is returned and nothing is written.
            if (cachedData.length + currentCacheSize > maxSize) {
                deleteOldData(cachedData.length);
            }
            if (currentCacheSize < maxSize - cachedData.length) {
                return storeFile(file, cachedData);
            }
        }
        return false;
    }

    /**
     * On a write failure currentCacheSize is left unchanged and false is returned.
     */
    private boolean storeFile(File file, byte[] cachedData) {
        try {
            FileUtil.writeBytes(file, cachedData);
            currentCacheSize += cachedData.length;
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * A read failure deletes the cached file and returns null, so the caller sees a miss.
     */
    private byte[] readFile(File file) {
        try {
            return FileUtil.readBytes(file);
        } catch (IOException ex) {
            System.err.println("Cached file read error: " + file.getAbsolutePath());
            purgeFile(file);
            return null;
        }
    }

    /**
     * Sorts the folder's files by lastModified ascending and deletes oldest first until
     * currentCacheSize is below maxSize minus the target free space. The target is at least a
     * third of the current size, so with 90 MB cached and a 20 MB request it becomes 30 MB and
     * deletion stops below 70 MB of a 100 MB cap.
     */
    private boolean deleteOldData(long minimumBytesRequiredFree) {
        List<File> listFiles = Arrays.asList(cacheFolder.listFiles());
        Collections.sort(listFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.lastModified() > o2.lastModified() ? 1 : (o1.lastModified() == o2.lastModified() ? 0 : -1);
            }
        });
        minimumBytesRequiredFree = Math.max(minimumBytesRequiredFree, currentCacheSize / 3);

        for (File f : listFiles) {
            purgeFile(f);
            if (currentCacheSize < maxSize - minimumBytesRequiredFree) {
                return true;
            }
        }
        return currentCacheSize < maxSize - minimumBytesRequiredFree;
    }

    /**
     * Deletes the whole folder and recreates it empty; currentCacheSize is recomputed from the folder.
     */
    public void clearCache() {
        try {
            FileUtils.deleteDirectory(cacheFolder);
        } catch (IOException ex) {
            Logger.getLogger(RepNodeCache.class.getName()).log(Level.SEVERE, null, ex);
        }
        cacheFolder.mkdirs();
        currentCacheSize = folderSize(cacheFolder);
    }
        
}
