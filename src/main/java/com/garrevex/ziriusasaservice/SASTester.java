/*
 * Builds a default recipe around a single OCRInterpretInvoices task with local settings, runs it,
 * and prints each task's success flag and log to standard error. go either launches a separate JVM
 * through SASStarter or runs SASMain in the current JVM and then parses the result files itself.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SASTester {

    public static void main(String args[]) throws IOException, SASApplicationInteruptedException, SASApplicationException, SASRecipeException {
        /**
         * oppsett
         */
        SASJavaSettings settings = new SASJavaSettings();
        // These paths point at a local java executable and jar; Runtime.exec fails with an
        // IOException if the executable does not exist on the machine.
        settings.setJvmExecutablePath("C:\\Program Files\\Java\\jre1.8.0_121\\bin\\java.exe");
        settings.getJvmParams().add("-Xmx1000m");
        settings.setGarrevexJarPath("C:\\Java\\erp\\Zirius\\dist\\zirius.jar");
        /**
         * oppsett imagemagik lokalt
         */
        SasRecipeHelper sasRecipeHelper = new SasRecipeHelper(new InitModel("test.user@mail.example", "PASSWORD"), new ImageMagicModel("D:\\Image Magic", "convert.exe -density 300 +dither -monochrome -quality 90 -normalize -compress LZW"));

        LoginModel loginModel = new LoginModel("dev-host", "test_db", "testuser", "root", "DB_PASSWORD" ,"DB_PASSWORD");

        // Tasks are added in the order InitTask, InstallImageMagicTask, LoginTask,
        // OCRInterpretInvoices, LogoffTask, so if the map keeps that order, result 3 belongs to
        // OCRInterpretInvoices.
        SASTaskRecipe recipe = sasRecipeHelper.createDefaultTaskRecipe(LogLevel.IMPORTANT, loginModel, new SasRecipeHelper.TaskWithModel(OCRInterpretInvoices.class));

        SASResult result = go(settings, recipe, true);
        System.err.println("started with: " + Arrays.toString(result.getStartCommand()));

        Map<Integer, TaskResult> results = result.getResult();

        // Result keys are task positions, so the n-th element of this key list names the task
        // behind result n, as long as the key set iterates in the order parseResult used.
        List<Class<? extends SASTask>> keySet = new ArrayList<>(recipe.getTasksToRunInOrder().keySet());
        for (Map.Entry<Integer, TaskResult> entry : results.entrySet()) {
            Integer key = entry.getKey();
            TaskResult value = entry.getValue();
            System.err.println("Task " + key + " (" + keySet.get(key).getName() + ") result: " + value.isSuccess());
            System.err.println(value.getLog());
            System.err.println("-------\n");
        }
    }

    /**
     * With startNewProcessJVM false the same steps run in this JVM: writeRecipe, then
     * SASMain.start with the 'console' and folder arguments, then parseResult into a fresh
     * SASResult; the settings are not used on that path.
     */
    private static SASResult go(SASJavaSettings settings, SASTaskRecipe recipe, boolean startNewProcessJVM) throws IOException, SASApplicationInteruptedException, SASApplicationException {

        SASResult sasTaskResult;

        if (startNewProcessJVM) {
            sasTaskResult = SASStarter.startConsoleTask(settings, recipe);
        } else { // køyrer i same JVM
            SASHelper.writeRecipe(recipe);

            SASMain.start(new String[]{"console", recipe.getApplicationFolder().getAbsolutePath()});

            SASResult sasResult = new SASResult();

            SASStarter.parseResult(sasResult, recipe.getApplicationFolder(), recipe);
            sasTaskResult = sasResult;
        }

        Map<Class<? extends SASTask>, byte[]> tasksToRunInOrder = recipe.getTasksToRunInOrder();

        int taskNo = 0;
        for (Map.Entry<Class<? extends SASTask>, byte[]> entry : tasksToRunInOrder.entrySet()) {
            Class<? extends SASTask> key = entry.getKey();
            byte[] value = entry.getValue();
            TaskResult taskResult = sasTaskResult.getResult().get(taskNo);
            taskNo++;
        }
        return sasTaskResult;
    }
}
