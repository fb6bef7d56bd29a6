/*
 * Runs a recipe inside the current JVM: reads recipe.blob from the application folder, executes
 * each task in order, and writes one XML-serialized TaskResult per task to that task's output
 * file. Each task gets a result file even when its class cannot be loaded, when it throws, or when
 * it is skipped. After a critical failure, later tasks are skipped unless they report themselves
 * as forced.
 */
package com.garrevex.ziriusasaservice;

import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationException;
import com.garrevex.ziriusasaservice.system.SASOrderedTask;
import com.garrevex.ziriusasaservice.system.SASOrderedTasks;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.TaskHelper;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SASMain {

    public static void start(String[] args) throws SASApplicationException {
        // Expects args[0] to be 'console' and args[1] to be the application folder, the same
        // arguments SASStarter passes to the child process.
        if (!"console".equals(args[0])) {
            throw new IllegalArgumentException("argument[0] should be 'console'");
        }
        File applicationPath = new File(args[1]);
        File recipeFile = new File(applicationPath, "recipe.blob");

        try {
            SASOrderedTasks readRecipe;
            try (FileInputStream fileInputStream = new FileInputStream(recipeFile)) {
                readRecipe = SASHelper.readRecipe(applicationPath, fileInputStream);
            }
            try (FileOutputStream applicationOutputStream = new FileOutputStream(new File(applicationPath, "output.txt"))) {
                applicationOutputStream.write(SASHelper.toBytes("Recipe read"));
                List<String> criticalFailures = new ArrayList<>();

                int i = 0;
                for (SASOrderedTask c : readRecipe.getTasks()) {
                    File file = new File(c.getOutputFile());
                    // The output file is opened before the task is built, so any failure below
                    // still ends in a result file for parseResult to read.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        TaskResult exeuteTask;
                        try {
                            // Requires a public no-argument constructor; load or instantiation
                            // failures become a failed result in the catch below.
                            SASTask newInstance = (SASTask) Class.forName(c.getClassName()).newInstance();
                            String inputFile = c.getInputFile();
                            Object model = null;
                            if (inputFile != null && !inputFile.trim().isEmpty()) {
                                byte[] readFile = TaskHelper.readFile(new File(inputFile));
                                model = XMLSerialization.getObjectFromXML(readFile);
                            }

                            // Once a critical failure is recorded, non-forced tasks are not
                            // executed; e.g. if task 1 returned an unsuccessful critical result,
                            // task 2 gets 'Critical earlier error(s): [1 - some.Task]'.
                            if (!criticalFailures.isEmpty() && !newInstance.forcedTask()) {
                                exeuteTask = new TaskResult(false, "Critical earlier error(s): " + Arrays.toString(criticalFailures.toArray()), false);
                            } else {
                                try {
                                    exeuteTask = newInstance.executeTask(model, c.getLogLevel());
                                    // Only a returned result that is both unsuccessful and
                                    // critical is recorded; an exception thrown by executeTask
                                    // gives a failed result without being recorded.
                                    if (!exeuteTask.isSuccess() && exeuteTask.isCriticalTask()) {
                                        criticalFailures.add(i + " - " + c.getClassName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    exeuteTask = new TaskResult(false, StringUtils.throwableToString(e));
                                }
                            }
                        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                            String throwableToString = StringUtils.throwableToString(ex);
                            exeuteTask = new TaskResult(false, throwableToString);

                        }
                        fileOutputStream.write(SASHelper.taskResultToBytes(exeuteTask));
                    }
                    i++;
                }
            }
        } catch (IOException ex) {
            throw new SASApplicationException("Recipe file " + recipeFile + " could noe be read", ex);
        }
    }

}
