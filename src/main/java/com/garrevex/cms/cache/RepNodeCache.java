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

 Denne klassen legges mellom fildlageret som rep_nodens og brukeren for å frede

 datamaskinen for unødig mye prosessering ved gjentakende henting av samme fil.

 Filene blir lagret individuelt i cache-mappa, med node-id som filnavn.

 */

public class RepNodeCache {

    /**
     * Each cached node is a file named by its node id directly inside this folder.
     */
    private final File cacheFolder;

    private final long maxSize;

    /**
     * Running byte total of the cache folder, kept in step by storeFile and purgeFile; -1 when the
     * cache was disabled at construction.
     */
    private long currentCacheSize;

    private boolean useCache;

    /**
     * With useCache the folder is created and measured, then a write/read/delete probe runs; any
     * failure turns the cache off instead of throwing.
     */
    public RepNodeCache(File cacheFolder, long maxSize, boolean useCache) {

        this.cacheFolder = cacheFolder;

        this.maxSize = maxSize;

        this.useCache = useCache;

        if (useCache) {

            cacheFolder.mkdirs();

            currentCacheSize = RepNodeCache.folderSize(cacheFolder);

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
     * Temporarily forces useCache on so the probe reaches the file system, and restores the old
     * value in finally even when a step throws.
     */
    public boolean checkAccess() throws IOException {

        File file = new File(cacheFolder, UUID.randomUUID().toString());

        byte[] temp = "test".getBytes();

        boolean oldUse = useCache;

        try {

            useCache = true;

            // A random UUID name is used so the probe cannot clash with a real node file and
            // passes the 36-character id check in getCachedNode.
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

        } finally {

            useCache = oldUse;

        }

        return true;

    }



    /**
     * Sums file lengths recursively; a missing or null directory counts as 0.
     */
    public static long folderSize(File directory) {

        long length = 0;

        if (directory != null && directory.exists()) {

            for (File file : directory.listFiles()) {

                if (file.isFile()) {

                    length += file.length();

                } else {

                    length += folderSize(file);

                }

            }

        } else {

            return 0;

        }

        return length;

    }



    public boolean purgeNode(String nodeId) {

        if (useCache) {

            return purgeFile(new File(cacheFolder, nodeId));

        }

        return true;

    }



    /**
     * A missing file counts as success; the size total drops only after a successful delete.
     */
    public boolean purgeFile(File file) {

        if (file.exists()) {

            file.deleteOnExit();

            // Length is read before deleting, since a deleted file reports length 0.
            long length = file.length();

            if (file.delete()) {

                currentCacheSize -= length;

                return true;

            } else {

                return false;

            }

        }

        return true;

    }



    public byte[] getCachedNode(String nodeId, int size) {

        // Only ids shaped like a UUID are looked up; anything else is treated as a miss.
        if (useCache && nodeId != null && nodeId.length() == 36 && nodeId.matches("\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}")) {

            File file = new File(cacheFolder, nodeId);

            if (file.exists()) {

                // A size of 0 skips the length check; a mismatching file is stale, so it is
                // removed and null is returned.
                if (size == 0 || file.length() == size) {

                    return readFile(file);

                } else {

                    purgeFile(file);

                }

            }

        }

        return null;

    }



    public boolean setCachedNode(String nodeId, byte[] cachedData) {

        if (!useCache) {

            return false;

        }

        // Any old copy is removed first, so its bytes are not counted twice.
        File file = new File(cacheFolder, nodeId);

        purgeFile(file);

        // A maxSize of 0 or less means no limit.
        if (maxSize <= 0) {

            return storeFile(file, cachedData);

        } else {

            if (cachedData.length + currentCacheSize > maxSize) {

                deleteOldData(cachedData.length);

            }

            // Example: maxSize 100, data 30 stores only while the current size is below 70; data
            // as large as maxSize is never stored.
            if (currentCacheSize < (maxSize - cachedData.length)) {

                return storeFile(file, cachedData);

            }

        }

        return false;

    }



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



    private byte[] readFile(File file) {

        try {

            return FileUtil.readBytes(file);

        } catch (IOException ex) {

            // An unreadable file is purged so the next lookup falls back to the source.
            System.err.println("Cached file read error: " + file.getAbsolutePath());

            purgeFile(file);

            return null;

        }

    }



    /**

     * Sletter de eldste filene i cache-mappa til det er nok ledig plass.

     * Det frigjøres minst én tredjedel av nåværende cache-størrelse, slik at

     * ikke hver ny fil fører til en ny runde med sletting.

     *

     * @param minimumBytesRequiredFree minste antall bytes som må bli ledig

     *

     * @return om sletting har gjort at ny informasjon får plass

     */

    private boolean deleteOldData(long minimumBytesRequiredFree) {

        List<File> listFiles = Arrays.asList(cacheFolder.listFiles());

        Collections.sort(listFiles, new Comparator<File>() {



            @Override

            public int compare(File o1, File o2) {

                return o1.lastModified() > o2.lastModified() ? 1 : (o1.lastModified() == o2.lastModified() ? 0 : -1);

            }

        }); //De eldste havner forrest

        // Example: with 900 bytes cached and 50 needed, at least 300 bytes must be freed.
        minimumBytesRequiredFree = Math.max(minimumBytesRequiredFree, currentCacheSize / 3); //Frigjør minst en tredjedel av cachen

        for (File f : listFiles) {

            purgeFile(f);

            // Stops as soon as enough is free, so the newest files survive.
            if (currentCacheSize < (maxSize - minimumBytesRequiredFree)) {

                return true;

            }

        }

        return currentCacheSize < (maxSize - minimumBytesRequiredFree);

    }



    public void clearCache() {

        try {

            FileUtils.deleteDirectory(cacheFolder);

        } catch (IOException ex) {

            Logger.getLogger(RepNodeCache.class.getName()).log(Level.SEVERE, null, ex);

        }

        // The folder is recreated so later writes still have a target; the size total is measured
        // again.
        cacheFolder.mkdirs();

        currentCacheSize = RepNodeCache.folderSize(cacheFolder);

    }







}
