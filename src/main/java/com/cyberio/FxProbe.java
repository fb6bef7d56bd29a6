/*
 * Decides once per JVM whether JavaFX can be used, by checking the environment and then trying to
 * start a real JavaFX Swing panel. isJavaFxAvailable first rules out server mode and Java 8 update
 * 451 and above, and accepts one exact version string without probing. Otherwise it checks that
 * the JavaFX classes are on the classpath and constructs a JFXPanel. The probed result is stored
 * in the shared cached field. getJava8Update parses the version, and main prints that parse for a
 * quick command-line check.
 */
package com.cyberio;

import com.garrevex.core.Workbench;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.embed.swing.JFXPanel;

public final class FxProbe {

    /**
     * Three states: null until a probe finishes, then the stored TRUE or FALSE; volatile so a
     * result written by one thread is seen by others.
     */
    private static volatile Boolean cached = null;   // null = unknown

    /** True only if JavaFX is present *and* safely initializable on this JVM. */
    public static boolean isJavaFxAvailable() {
        // Read once into a local so the null check and the returned value come from the same read.
        Boolean c = cached;
        if (c != null) return c;

        String version = System.getProperty("java.version");
        System.err.println("### isJavaFxAvailable START");
        System.err.println("Full Java version: " + version);

        if (Workbench.isServer()) {
            System.err.println("Is servermode JavaFx should not be avialable/used");
            return false;
        }

        if (version.equalsIgnoreCase("1.8.0_232")) {
            System.err.println("Is bundeled java version so supports JavaFx");
            return true;
        }
        
        // For example "1.8.0_452" parses to 452, which is at least 451, so false is returned; a
        // non-Java-8 string such as "11.0.2" gives -1 and continues to the probe.
        int update = getJava8Update(version);
        if (update >=  451) {
            System.err.println(version +" --> Java version dosent support JavaFx by default");
            return false;
        } 

        boolean available = false ;
        
        try {
            // Try to get the major version
        	javaMajor();

            // getResource only looks up the class files and does not load or initialize them, so a
            // missing JavaFX yields false here instead of a linkage error.
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            boolean classesPresent =
                      // JavaFX API on classpath
                      (cl.getResource("javafx/application/Application.class") != null) &&
                      // JavaFX Swing bridge on classpath
                      (cl.getResource("javafx/embed/swing/JFXPanel.class") != null);

            if (classesPresent) {
                available = probeJfxPanel();     // still guard actual UI init
            } else {
            	available = false;
            }
        } catch (Exception t) {
            t.printStackTrace();
        	available = false;
        }
        System.err.println("### isJavaFxAvailable END  : " + available);
        // Stores the probe result and returns it in one expression, so later calls take the early
        // return above.
        return (cached = available);
    }

    private static int javaMajor() {
        String v = System.getProperty("java.specification.version", "8");
        System.err.println("javaMajor : " +v);
        if(v.contains(".")) {
        	// Keeps the part after the first dot, so "1.8" becomes 8 while a value without a dot
        	// such as "17" is parsed directly.
        	v = v.substring(v.indexOf('.')+1);
            return Integer.parseInt(v);
        } else {
            return Integer.parseInt(v);
        }
    }

    private static boolean hasModule(String name) {
        try {
            Class<?> layerCls = Class.forName("java.lang.ModuleLayer");
            Object boot = layerCls.getMethod("boot").invoke(null);
            Object opt = boot.getClass().getMethod("findModule", String.class).invoke(boot, name);
            return (Boolean) opt.getClass().getMethod("isPresent").invoke(opt);
        } catch (Throwable e) { return false; }
    }
	
	/**
	 * Any Throwable from constructing the panel, including UnsatisfiedLinkError or
	 * NoClassDefFoundError when native libraries or classes are missing, produces false rather
	 * than propagating.
	 */
	private static boolean probeJfxPanel() {
	    try {
	        System.err.println("- probeJfxPanel START");
	        AtomicBoolean ok = new AtomicBoolean(false);
	        try {
	            // Create *directly* on the calling thread
	            new JFXPanel();     // may bootstrap JavaFX toolkit
	            ok.set(true);
	        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            	e.printStackTrace();
                ok.set(false);
            } catch (Throwable t) {
                // Anything else at init -> treat as unavailable
            	t.printStackTrace();
                ok.set(false);
            }
	        return ok.get();
	    } catch (Throwable t) {
	    	t.printStackTrace();
	        return false; // e.g., headless/linkage errors
	    }
	}
	
	public static void main(String[] args) {
	    String version = System.getProperty("java.version");
	    System.out.println("Full Java version: " + version);

	    int update = getJava8Update(version);
	    System.out.println("Update number: " + update);

	    if (update >= 451) {
	        System.out.println("Java 8 update is higher than 451");
	    } else {
	        System.out.println("Java 8 update is NOT higher than 451");
	    }
	}

	private static int getJava8Update(String version) {
	    if (version != null && version.startsWith("1.8.0_")) {
	        try {
	            // Only a purely numeric suffix parses; "1.8.0_232" gives 232, but a suffix such as
	            // "232-b09" makes parseInt throw and yields -1.
	            return Integer.parseInt(version.substring("1.8.0_".length()));
	        } catch (NumberFormatException e) {
	            return -1; // Parsing failed
	        }
	    }
	    return -1; // Not Java 8 or unknown format
	}
	
}
