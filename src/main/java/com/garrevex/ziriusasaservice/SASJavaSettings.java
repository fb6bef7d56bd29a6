/*
 * Carries the settings for launching a separate JVM: the executable path, extra JVM arguments, and
 * the jar to run with -jar.
 */
package com.garrevex.ziriusasaservice;

import java.util.ArrayList;
import java.util.List;

public class SASJavaSettings {

    private String jvmExecutablePath;
    /**
     * Starts as an empty mutable list, so callers can add arguments through getJvmParams without
     * the setter; the constructor and setter replace it with the given list, which may be null.
     */
    private List<String> jvmParams = new ArrayList<>();
    private String garrevexJarPath;

    public SASJavaSettings() {
    }

    public SASJavaSettings(String jvmExecutablePath, List<String> jvmParams, String garrevexJarPath) {
        this.jvmExecutablePath = jvmExecutablePath;
        this.jvmParams = jvmParams;
        this.garrevexJarPath = garrevexJarPath;
    }

    public String getGarrevexJarPath() {
        return garrevexJarPath;
    }

    public void setGarrevexJarPath(String garrevexJarPath) {
        this.garrevexJarPath = garrevexJarPath;
    }

    public String getJvmExecutablePath() {
        return jvmExecutablePath;
    }

    public void setJvmExecutablePath(String jvmExecutablePath) {
        this.jvmExecutablePath = jvmExecutablePath;
    }

    public List<String> getJvmParams() {
        return jvmParams;
    }

    public void setJvmParams(List<String> jvmParams) {
        this.jvmParams = jvmParams;
    }

}
