/*
 * Implements the core framework features for the NetBeans platform. It forwards full screen,
 * console and exit to NetbeansFeatures, and every isX query here returns true. It also launches a
 * further application instance. First it picks the first launcher found in the platform's bin
 * folder for the current bitness. Then it claims one of ten user-folder slots by copying the
 * current user directory into it. Finally it starts the launcher with that folder, the given
 * arguments as system properties, and a temp folder named after the slot.
 */
package com.garrevex.netbeans.link;

import com.garrevex.core.framework.FrameworkFeatures;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.netbeans.link.menus.StaticMenuMaintainer;
import com.garrevex.netbeans.ui.menufeatures.api.NetbeansFeatures;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * forwarder til NetbeansFeatures.java...
 */
public class NetbeansFeaturesProvider implements FrameworkFeatures {

    @Override
    public boolean isToggleFullScreenSupported() {
        return true;
    }

    @Override
    public void toggleFullScreen() {
        NetbeansFeatures.toggleFullScreen();
    }

    @Override
    public boolean isShowConsoleSupported() {
        return true;
    }

    @Override
    public void showConsole() {
        NetbeansFeatures.showConsole();
    }

    @Override
    public boolean isExitSystemSupported() {
        return true;
    }

    @Override
    public void exitSystem() {
        NetbeansFeatures.exitSystem();
    }

    @Override
    public boolean isOverrideVersion() {
        return true;
    }

    /**
     * Reports this module's own version, looked up by its code name.
     */
    @Override
    public String getFrameworkFeatureVerison() {
        return VersionUtil.getVersion("com.garrevex.netbeans.link");
    }

    /**
     * Names are tried in array order, so earlier entries win; the first existing file stops the
     * search.
     */
    private static final String[] executableFileNames = new String[]{
        "ziriuserp37",
        "ziriuserp37beta",
        "ziriuserp37ent",
        "ziriuserp37wood",
        "ziriuserp36",
        "ziriuserp36beta",
        "ziriuserp36ent",
        "ziriuserp36wood",
        "ziriuserp35",
        "ziriuserp35beta",
        "ziriuserp35ent",
        "ziriuserp35wood",
        "ziriuserp34",
        "ziriuserp34beta",
        "ziriuserp34ent",
        "ziriuserp34wood"
    };

    @Override
    public void start(Map<String, String> arguments) {
        //fra netbeansen som kjører
        String property = System.getProperty("netbeans.home");
        // Without netbeans.home no paths can be derived, so only an error box is shown.
        if (property != null) {
            File platformDir = new File(property);
            //garrevex
            File netbeansDir = platformDir.getParentFile();
            //binfiler
            File binDir = new File(netbeansDir, "bin");
            //finn ut om systemet er x32 eller x64
            String processorArchitecture = System.getProperty("sun.arch.data.model");
            // A 64-bit VM looks for names ending in 64.exe, for example ziriuserp3764.exe; a
            // 32-bit VM looks for ziriuserp37.exe.
            boolean is64bit = processorArchitecture.equals("64");
            //kjørbar
            File executable = new File("meh.meh.meh");
            // After the loop, executable is the first existing candidate, or the last name tried
            // if none exists. The two checks below then fall back to older names.
            for (String name : executableFileNames) {
                if (is64bit) {
                    executable = new File(binDir, name + "64.exe");
                } else {
                    executable = new File(binDir, name + ".exe");
                }
                if (executable.exists()) {
                    break;
                }
            }
            if (!executable.exists()) {
                if (is64bit) {
                    executable = new File(binDir, "ziriuserp3364.exe");
                } else {
                    executable = new File(binDir, "ziriuserp33.exe");
                }
            }
            // If this last fallback is missing too, starting the process below throws and the
            // error box reports the command.
            if (!executable.exists()) {
                if (is64bit) {
                    executable = new File(binDir, "ziriuserp3264.exe");
                } else {
                    executable = new File(binDir, "ziriuserp32.exe");
                }
            }
            // netbeans.user must be set, since new File(null) throws.
            File userDir = new File(System.getProperty("netbeans.user"));
            //finn en ledig brukermappe, en lock-fil yngre enn ett døgn betyr opptatt
            File parentUserDir = userDir.getParentFile().getParentFile();
            File newUserDir = null;
            int folderId = 0;
            for (int i = 0; i < 10; i++) {
                File folder = new File(parentUserDir, ".ziriuserp33-" + i + "/dev");
                Logger.getLogger(StaticMenuMaintainer.class.getName()).log(Level.INFO, "sjekker: {0}", folder.getAbsolutePath());
                File lockFile = new File(folder, "lock");
                // A slot is free when it has no lock file or its lock is older than a day
                // (1000*60*60*24 = 86,400,000 ms). A free slot is wiped, recreated and filled with
                // a copy of the current user directory. Its lock file is then deleted, so the slot
                // starts without one.
                if (!lockFile.exists() || lockFile.lastModified() < System.currentTimeMillis() - 1000L * 60L * 60L * 24L) {
                    FileUtil.deleteAllSubFilesAndFolders(folder);
                    newUserDir = folder;
                    folder.mkdirs();
                    FileUtil.fastCopyPath(userDir, new File[]{newUserDir});
                    lockFile.delete();
                    // The slot index also names the temp folder passed to the new instance.
                    folderId = i;
                    break;
                } else {
                    System.out.println("\tmappen er opptatt");
                }
            }
            if (newUserDir != null) {
                executable.getAbsolutePath();
                File currentTemp = new File(System.getProperty("java.io.tmpdir"));
                // Keeps temp folders from nesting, e.g. tmp/garrevex0/garrevex1, when launched from an
                // instance already using a garrevex temp folder.
                if (currentTemp.getName().startsWith("garrevex")) {
                    //unngå nestede temp-mapper
                    currentTemp = currentTemp.getParentFile();
                }
                List<String> commands = new ArrayList<>();
                commands.add(executable.getAbsolutePath());
                commands.add("--userdir");
                commands.add(newUserDir.getAbsolutePath());
                // Each entry becomes a JVM system property through the launcher's -J prefix; for
                // example, key a with value b gives -J-Da=b. A null map adds none.
                if (arguments != null) {
                    for (Map.Entry<String, String> entrySet : arguments.entrySet()) {
                        String key = entrySet.getKey();
                        String value = entrySet.getValue();
                        commands.add("-J-D" + key + "=" + value + "");
                    }
                }
                // The temp folder is named after the slot, e.g. slot 3 gives tmp/garrevex3.
                commands.add("-J-Djava.io.tmpdir=" + currentTemp.getAbsolutePath() + File.separatorChar + "garrevex" + folderId + "");
                Logger.getLogger(StaticMenuMaintainer.class.getName()).log(Level.INFO, "exec: {0}", Arrays.toString(commands.toArray()));
                try {
                    // The launched process is not waited for, and its three streams are closed
                    // right away.
                    Process start = new ProcessBuilder().command(commands).start();
                    start.getErrorStream().close();
                    start.getInputStream().close();
                    start.getOutputStream().close();
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, kunne ikke starte: " + Arrays.toString(commands.toArray()), ex).showDialog();
                }
            } else {
                // Reached when all ten slots hold a lock younger than a day.
                MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, ifølge .lock filer i %appdata% er det 10 garrevex i gang!").showDialog();
            }
        } else {
            MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, fant ikke egenskapen \"netbeans.home\"").showDialog();
        }
    }
}
