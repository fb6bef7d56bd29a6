/*
 * Runs one recipe end to end from a main method: it builds JVM settings, a recipe helper with an
 * image tool, init credentials and a log folder, a login model and a recipe holding the OCR
 * invoice task, then hands them to go. go writes the recipe, starts SASMain in the current JVM in
 * console mode on the recipe's application folder, and parses the results back from that folder
 * into a SASResult. main then prints the start command and, for each result entry, the task name,
 * success flag and log.
 */
package com.garrevex.ziriusasaservice;

import com.garrevex.ziriusasaservice.exceptions.SASApplicationException;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationInteruptedException;
import com.garrevex.ziriusasaservice.exceptions.SASRecipeException;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASResult;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SASTaskRecipe;
import com.garrevex.ziriusasaservice.system.TaskResult;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.init.InitModel;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.login.LoginModel;
import com.garrevex.ziriusasaservice.tasks.imagemagic.ImageMagicModel;
import com.garrevex.ziriusasaservice.tasks.ocrinterpretinvoices.OCRInterpretInvoices;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SASTester {

    public static void main(String[] args) throws IOException, SASApplicationInteruptedException, SASApplicationException, SASRecipeException {
        SASJavaSettings settings = new SASJavaSettings();
        settings.setJvmExecutablePath("C:\\ziriusbyra\\jdk1.8.0_131\\bin\\java.exe");
        settings.getJvmParams().add("-Xmx1000m");
        settings.setGarrevexJarPath("C:\\GarrevexCloud\\GarrevexCloud4.0\\dist\\GarrevexCloud4.0.jar");

        SasRecipeHelper sasRecipeHelper = new SasRecipeHelper(
                new ImageMagicModel("D:\\Image Magic", "convert.exe -density 300 +dither -monochrome -quality 90 -normalize -compress LZW"), 
                new InitModel("test.user@mail.example","<password>"),
                new File("C:\\ziriusbyra\\log\\")
        );
        LoginModel loginModel = new LoginModel("localhost:3308", "demo_db", "root","<db-password>", "serv", "<password>");
        // The recipe logs at INFO level into the same folder given to the helper.
        SASTaskRecipe recipe = sasRecipeHelper.createDefaultTaskRecipe(LogLevel.INFO,new File("C:\\ziriusbyra\\log\\"), loginModel, new SasRecipeHelper.TaskWithModel(OCRInterpretInvoices.class));

        SASResult result = go(settings, recipe, true);
        System.err.println("started with: " + Arrays.toString(result.getStartCommand()));

        Map<Integer, TaskResult> result1 = result.getResult();

        // Copies the recipe's task classes into a list so that a numeric result key can be turned
        // back into a class; this relies on the map iterating in the order the tasks run.
        List<Class<? extends SASTask>> keySet = new ArrayList(recipe.getTasksToRunInOrder().keySet());
        for (Map.Entry<Integer, TaskResult> entry : result1.entrySet()) {
            Integer key = entry.getKey();
            TaskResult value = entry.getValue();
            // A key that is null, negative or past the end falls back to the first task's name;
            // for example with two tasks, key 1 gives the second class and key 5 gives the first.
            // An empty recipe would make get(0) throw.
            String taskName = key != null && key >= 0 && key < keySet.size() ? keySet.get(key).getName() : keySet.get(0).getName();
            System.err.println("Task " + key + " (" + taskName + ") result: " + value.isSuccess());
            System.err.println(value.getLog());
            System.err.println("-------\n");
        }
    }

    private static SASResult go(SASJavaSettings settings, SASTaskRecipe recipe, boolean startNewProcessJVM) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        // Written first so that the application folder passed to SASMain already holds the recipe.
        SASHelper.writeRecipe(recipe);

        //Start new SAS inside JVM
        SASMain.start(new String[]{"console", recipe.getApplicationFolder().getAbsolutePath()});
        SASResult sasResult = new SASResult();
        // Results are read from the application folder only after start has returned.
        SASStarter.parseResult(sasResult, recipe.getApplicationFolder(), recipe);

        //Parse recipe
        SASResult sasTaskResult = sasResult;
        Map<Class<? extends SASTask>, byte[]> tasksToRunInOrder = recipe.getTasksToRunInOrder();

        int taskNo = 0;
        for (Map.Entry<Class<? extends SASTask>, byte[]> entry : tasksToRunInOrder.entrySet()) {
            Class<? extends SASTask> key = entry.getKey();
            byte[] value = entry.getValue();

            // Result entries are looked up by zero-based position in the recipe's task order, the
            // same keys main maps back to class names.
            TaskResult get = sasTaskResult.getResult().get(taskNo++);

        }
        return sasTaskResult;
    }
}
