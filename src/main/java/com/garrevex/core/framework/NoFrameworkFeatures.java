/*
 * Default feature set when no host framework is present: full screen and console are unsupported,
 * exit ends the JVM, and start launches a second copy of the program from a prompted jar path.
 */
package com.garrevex.core.framework;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.utilities.InputBox;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NoFrameworkFeatures implements FrameworkFeatures {

    @Override
    public boolean isToggleFullScreenSupported() {
        return false;
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public boolean isShowConsoleSupported() {
        return false;
    }

    @Override
    public void showConsole() {
    }

    @Override
    public boolean isExitSystemSupported() {
        return true;
    }

    @Override
    public void exitSystem() {
        System.exit(0);
    }

    @Override
    public boolean isOverrideVersion() {
        return false;
    }

    @Override
    public String getFrameworkFeatureVerison() {
        return "internal";
    }

    @Override
    public void start(Map<String, String> arguments) {
        // The current stored value becomes the prompt's default text.
        String currentStoredValue = ConfigManager.getPropertyStore().getValueNotNull(false, true, "startcommand", "java", "C:\\Java\\erp\\Zirius\\dist\\Zirius.jar");

        String jarLocation = InputBox.showTextInputBoxSingleLine("Java kommando", "Fyll inn java kommandoen for å starte (fåes ved clean build)", null, currentStoredValue);
        // A null answer skips the launch.
        if (jarLocation != null) {
            // Copies the whole folder holding the chosen jar into a fresh, uniquely named
            // temporary folder, and the new process runs the jar from that copy rather than from
            // the original folder.
            File newZFolder = FileUtil.getTempFile("garrevex-" + UUID.randomUUID().toString());
            newZFolder.mkdirs();
            File runningZJar = new File(jarLocation);
            FileUtil.fastCopyPath(runningZJar.getParentFile(), newZFolder);
            ConfigManager.getPropertyStore().putValue(false, true, "jarLocation", jarLocation, "java");
            StringBuilder startupCommand = new StringBuilder();
            String javaFolder = System.getProperty("java.home");
            // Builds a Windows command line using the java.exe of the running JVM with fixed heap
            // and PermGen limits.
            startupCommand.append("\"").append(javaFolder).append("").append("\\bin\\java.exe\" -Xms32m -Xmx700m -XX:MaxPermSize=128m ");
            for (Map.Entry<String, String> entrySet : arguments.entrySet()) {
                String key = entrySet.getKey();
                String value = entrySet.getValue();
                // Each argument becomes a -D system property with its value in double quotes, e.g.
                // key mode, value test gives -Dmode="test".
                startupCommand.append("-D").append(key).append("=\"").append(value).append("\" ");
            }
            startupCommand.append("-jar \"").append(newZFolder).append("\\").append(runningZJar.getName()).append("\"");
            System.out.println(startupCommand.toString());
            try {
                // cmd /C start opens a separate console window titled garrevex output and returns
                // without waiting for the new process.
                Runtime.getRuntime().exec("cmd /C start \"garrevex output\" " + startupCommand.toString());
            } catch (IOException ex) {
                Logger.getLogger(NoFrameworkFeatures.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }



}
