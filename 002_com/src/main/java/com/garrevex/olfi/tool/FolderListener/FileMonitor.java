package com.garrevex.olfi.tool.FolderListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * FileMonitor checks a folder each time it runs and tells its listeners which files (with the
 * given extension) were added, modified (newer last-modified time) or deleted since the last run.
 * Files already in the folder at the first run count as added.
 * 
 */
public class FileMonitor implements Runnable {

    private final File folder;
    private final String extension;

    /**
     * Each file's last-modified time at the last run.
     */
    private final Map<File, Long> known = new HashMap<File, Long>();

    private final List<FileAddedListener> addedListeners = new CopyOnWriteArrayList<FileAddedListener>();
    private final List<FileModifiedListener> modifiedListeners = new CopyOnWriteArrayList<FileModifiedListener>();
    private final List<FileDeletedListener> deletedListeners = new CopyOnWriteArrayList<FileDeletedListener>();

    /**
     * @param absolutePath the folder to check
     * @param extension the extension (without dot) files must have; null or empty for all files
     */
    public FileMonitor(String absolutePath, String extension) {
        this.folder = new File(absolutePath);
        this.extension = extension;
    }

    public void addFileAddedListener(FileAddedListener l) {
        addedListeners.add(l);
    }

    public void addFileModifiedListener(FileModifiedListener l) {
        modifiedListeners.add(l);
    }

    public void addFileDeletedListener(FileDeletedListener l) {
        deletedListeners.add(l);
    }

    @Override
    public void run() {
        try {
            Map<File, Long> current = new HashMap<File, Long>();
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && hasExtension(file)) {
                        current.put(file, file.lastModified());
                    }
                }
            }
            for (Map.Entry<File, Long> entry : current.entrySet()) {
                Long before = known.get(entry.getKey());
                if (before == null) {
                    for (FileAddedListener l : addedListeners) {
                        l.fileAdded(new FileEvent(entry.getKey()));
                    }
                } else if (before.longValue() != entry.getValue().longValue()) {
                    for (FileModifiedListener l : modifiedListeners) {
                        l.fileModified(new FileEvent(entry.getKey()));
                    }
                }
            }
            for (File file : known.keySet()) {
                if (!current.containsKey(file)) {
                    for (FileDeletedListener l : deletedListeners) {
                        l.fileDeleted(new FileEvent(file));
                    }
                }
            }
            known.clear();
            known.putAll(current);
        } catch (RuntimeException e) {
            // A scheduled task that throws is never run again, so the failure is only printed.
            e.printStackTrace();
        }
        runComplete();
    }

    private boolean hasExtension(File file) {
        return extension == null || extension.isEmpty() || file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    /**
     * Called at the end of every run; override to be told.
     */
    public void runComplete() {
    }
}
