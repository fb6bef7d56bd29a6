/*
 * Holds the process-wide FrameworkFeatures implementation, starting with NoFrameworkFeatures until
 * setFrameworkFeatures replaces it for later callers.
 */
package com.garrevex.core.framework;

public class FrameworkFeatureManager {
    private static FrameworkFeatures featuresProvider;

    static {
        featuresProvider = new NoFrameworkFeatures();
    }

    public static FrameworkFeatures getFrameworkFeatures() {
        return featuresProvider;
    }

    public static void setFrameworkFeatures(FrameworkFeatures frameworkFeatures) {
        featuresProvider = frameworkFeatures;
    }
}
