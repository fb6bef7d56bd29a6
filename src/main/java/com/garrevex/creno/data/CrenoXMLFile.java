/*
 * Pairs a file UID with its execution time; CrenoEntity records keep lists of these.
 */
package com.garrevex.creno.data;

import java.util.Date;

public class CrenoXMLFile {
  private String fileUID = null;
  private Date fileExecutionTime = null;

  public Date getFileExecutionTime() {
    return fileExecutionTime;
  }

  public void setFileExecutionTime(Date fileExecutionTime) {
    this.fileExecutionTime = fileExecutionTime;
  }

  public String getFileUID() {
    return fileUID;
  }

  public void setFileUID(String fileUID) {
    this.fileUID = fileUID;
  }
}
