/*
 * Keyed store of remembered paths that FilePathManager's dialogs read and update.
 */
package com.garrevex.core;

import java.io.File;

public interface FilePathStore {

    public File getFile(String id, File defaultFolder);

    public File setFile(String id, File file);

}
