/*
 * Runs a recipe in a separate JVM and collects its results. startConsoleTask writes the recipe
 * files, launches the configured java executable on the jar with the 'console' argument and the
 * application folder, and waits for it to exit. It then calls parseResult, which reads each task's
 * output_i.txt back into the SASResult under that task's position.
 */
package com.garrevex.ziriusasaservice;

import com.garrevex.core.util.streams.StreamPiper;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationException;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationInteruptedException;
import com.garrevex.ziriusasaservice.system.SASResult;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SASTaskRecipe;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SASStarter {

    public static SASResult startConsoleTask(SASJavaSettings settings, SASTaskRecipe recipe) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        //put temp-filer i rett folder
        File writeRecipe = SASHelper.writeRecipe(recipe);

        List<String> commands = new ArrayList<>();
        commands.add(settings.getJvmExecutablePath());
        // JVM-parametrar må stå før -jar
        if (settings.getJvmParams() != null && !settings.getJvmParams().isEmpty()) {
            commands.addAll(settings.getJvmParams());
        }
        // With one JVM parameter the command becomes e.g. [java, -Xmx1000m, -jar, app.jar,
        // console, /tmp/folder].
        commands.add("-jar");
        commands.add(settings.getGarrevexJarPath());
        commands.add("console");
        // SASMain takes the application folder and reads recipe.blob in it
        commands.add(writeRecipe.getParentFile().getAbsolutePath());
        SASResult consoleResult = new SASResult();
        String[] toArray = commands.toArray(new String[commands.size()]);
        // The command is recorded before launching, so it is present in the SASResult carried by
        // an interrupted-run exception.
        consoleResult.setStartCommand(toArray);
        Process p = Runtime.getRuntime().exec(toArray);

        // Both child streams are drained on their own threads; a child process that fills an
        // undrained pipe buffer can block, and waitFor would then not return.
        StreamPiper errorGobbler = new StreamPiper(p.getErrorStream(), System.err);
        StreamPiper outputGobbler = new StreamPiper(p.getInputStream(), System.out);

        new Thread(errorGobbler).start();
        new Thread(outputGobbler).start();
        try {
            p.waitFor();
            parseResult(consoleResult, writeRecipe.getParentFile(), recipe);
        } catch (InterruptedException ex) {
            throw new SASApplicationInteruptedException(consoleResult, ex);
        }

        return consoleResult;
    }

    /**
     * Reads output_0.txt, output_1.txt and so on from tempFolder in the recipe's task order, and
     * stores each TaskResult under its position; a missing result file throws
     * FileNotFoundException. It must walk the tasks in the order writeRecipe did, or results land
     * under the wrong index.
     */
    public static void parseResult(SASResult consoleResult, File tempFolder, SASTaskRecipe recipe) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        Map<Class<? extends SASTask>, byte[]> tasksToRunInOrder = recipe.getTasksToRunInOrder();
        int i = 0;
        for (Map.Entry<Class<? extends SASTask>, byte[]> entry : tasksToRunInOrder.entrySet()) {
            Class<? extends SASTask> key = entry.getKey();
            File resultFile = new File(tempFolder, SASHelper.getOutputFileName(key, i));
            byte[] resultSource = new byte[(int) resultFile.length()];
            try (FileInputStream fileInputStream = new FileInputStream(resultFile)) {
                fileInputStream.read(resultSource);
            }
            TaskResult taskResultFromBytes = SASHelper.taskResultFromBytes(resultSource);
            consoleResult.setTaskResult(i, taskResultFromBytes);
            i++;
        }
    }
}
