package com.garrevex.olfi.modules.imports;

import java.io.File;

/**
 * A file or folder to import together with the name it is shown and imported under (a client
 * number, or a file name without its extension that names the table to read).
 */
public class myFile {

  private File file;

  private String name;

  public myFile(File file, String name) {
    this.file = file;
    this.name = name;
  }

  public File getFile() {
    return file;
  }

  public String getName() {
    return name;
  }

  /**
   * Lists and combo boxes show the name rather than the file path.
   */
  @Override
  public String toString() {
    return name;
  }
}
