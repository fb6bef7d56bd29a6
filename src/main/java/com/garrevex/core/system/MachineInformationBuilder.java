/*
 * Collects operating system, JVM, application build, database build, clock and network details
 * into a MachineInformation bean, either a new one or one the caller passes in.
 */
package com.garrevex.core.system;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.MachineInformation;
import com.garrevex.db.metaData.dbMeta;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class MachineInformationBuilder {

    public static MachineInformation getMachineInformation() {
        return fillMachineInformation(new MachineInformation());
    }

    /**
     * Mutates and returns the same instance, so a caller may pass a partly filled bean; every
     * field set here is overwritten.
     */
    public static MachineInformation fillMachineInformation(MachineInformation machineInformation) {

        machineInformation.setOsName(System.getProperty("os.name"));
        machineInformation.setOsVersion(System.getProperty("os.version"));
        machineInformation.setJavaVendor(System.getProperty("java.vm.vendor"));
        machineInformation.setJavaVersion(System.getProperty("java.vm.version"));
        machineInformation.setGarrevexVersion(Workbench.version);
        machineInformation.setMainGarrevexVersion(Workbench.version);
        machineInformation.setDbBuild(dbMeta.version());
        machineInformation.setGarrevexBuild(Workbench.getBuildNumber());
        machineInformation.setGarrevexBuildDate(Workbench.getBuilddate());
        machineInformation.setMachineTime(new Date());
        // Address and host name are looked up in separate try blocks, so a failed lookup skips
        // only that field, which keeps whatever value it already held.
        try {
            machineInformation.setLocalIp(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException ex) {
        }
        try {
            machineInformation.setComputerName(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException ex) {
        }

        return machineInformation;
    }

}
