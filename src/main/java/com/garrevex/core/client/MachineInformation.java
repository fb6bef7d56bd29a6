/*
 * Serializable bean holding a description of one machine: operating system, Java runtime,
 * application version and build strings, database build number, local and external addresses, host
 * name, memory size, CPU count and the machine's clock reading. Each field starts as null or zero
 * and changes only through its setter. Nothing is computed or validated here, so a reader must
 * treat any field as possibly unset.
 */
package com.garrevex.core.client;

import java.io.Serializable;
import java.util.Date;

public class MachineInformation implements Serializable {
  /**
   * The fixed id ties the serialized form to this class. Adding or removing fields keeps older
   * streams readable, with missing fields loading as defaults. Changing the id makes instances
   * serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  
  private String osName = null;
  private String osVersion = null;
  private String javaVendor = null;
  private String javaVersion = null;
  private String garrevexVersion = null;
  /**
   * java.util.Date is mutable, and the getter and setter pass the same instance through. Changing
   * a returned Date therefore changes this object too.
   */
  private Date machineTime = null;
  /**
   * Primitive fields such as this one, memorySize and cpuCount default to 0 rather than null, so a
   * caller cannot tell an unset value from a real zero.
   */
  private int dbBuild = 0;
  private String mainGarrevexVersion = null;
  private String garrevexBuild = null;
  private String garrevexBuildDate = null;
  private String localIp = null;
  private String externalIp = null;
  private String computerName = null;
  private long memorySize = 0;
  private int cpuCount = 0;
  
  public String getExternalIp() {
    return externalIp;
  }
  
  public void setExternalIp(String externalIp) {
    this.externalIp = externalIp;
  }
  
  public String getLocalIp() {
    return localIp;
  }
  
  public void setLocalIp(String localIp) {
    this.localIp = localIp;
  }
  
  public String getJavaVendor() {
    return javaVendor;
  }
  
  public void setJavaVendor(String javaVendor) {
    this.javaVendor = javaVendor;
  }
  
  public String getJavaVersion() {
    return javaVersion;
  }
  
  public void setJavaVersion(String javaVersion) {
    this.javaVersion = javaVersion;
  }
  
  public String getOsName() {
    return osName;
  }
  
  public void setOsName(String osName) {
    this.osName = osName;
  }
  
  public String getOsVersion() {
    return osVersion;
  }
  
  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }
  
  public String getGarrevexVersion() {
    return garrevexVersion;
  }
  
  public void setGarrevexVersion(String garrevexVersion) {
    this.garrevexVersion = garrevexVersion;
  }
  
  public String getGarrevexBuild() {
    return garrevexBuild;
  }
  
  public void setGarrevexBuild(String garrevexBuild) {
    this.garrevexBuild = garrevexBuild;
  }
  
  public String getGarrevexBuildDate() {
    return garrevexBuildDate;
  }
  
  public void setGarrevexBuildDate(String garrevexBuildDate) {
    this.garrevexBuildDate = garrevexBuildDate;
  }
  
  public Date getMachineTime() {
    return machineTime;
  }
  
  public void setMachineTime(Date machineTime) {
    this.machineTime = machineTime;
  }
  
  public String getComputerName() {
    return computerName;
  }
  
  public void setComputerName(String computerName) {
    this.computerName = computerName;
  }
  
  public int getDbBuild() {
    return dbBuild;
  }
  
  public void setDbBuild(int dbBuild) {
    this.dbBuild = dbBuild;
  }
  
  public long getMemorySize() {
    return memorySize;
  }
  
  public void setMemorySize(long memorySize) {
    this.memorySize = memorySize;
  }
  
  public int getCpuCount() {
    return cpuCount;
  }
  
  public void setCpuCount(int cpuCount) {
    this.cpuCount = cpuCount;
  }
  
  public String getMainGarrevexVersion() {
    return mainGarrevexVersion;
  }
  
  public void setMainGarrevexVersion(String mainGarrevexVersion) {
    this.mainGarrevexVersion = mainGarrevexVersion;
  }
}
