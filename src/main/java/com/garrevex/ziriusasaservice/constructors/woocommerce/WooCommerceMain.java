/*
 * Imports WooCommerce orders by running the default task recipe plus one order-import task, then
 * writes the outcome to a file. start maps positional arguments to init, login and optional image
 * models, and go writes the recipe, runs SASMain in console mode on its application folder and
 * parses the task results back. The file's first line is the overall success flag, followed by the
 * non-empty task logs that the log level selects.
 */
package com.garrevex.ziriusasaservice.constructors.woocommerce;

import com.garrevex.ziriusasaservice.SASHelper;
import com.garrevex.ziriusasaservice.SASMain;
import com.garrevex.ziriusasaservice.SASStarter;
import com.garrevex.ziriusasaservice.SasRecipeHelper;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationException;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationInteruptedException;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASResult;
import com.garrevex.ziriusasaservice.system.SASTaskRecipe;
import com.garrevex.ziriusasaservice.system.TaskResult;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.init.InitModel;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.login.LoginModel;
import com.garrevex.ziriusasaservice.tasks.imagemagic.ImageMagicModel;
import com.garrevex.ziriusasaservice.tasks.woocommerce.ImportWooCommerceOrders;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class WooCommerceMain {

    public static void start(String[] args) throws Exception {
        File outputFile = new File(args[1]);
        LogLevel logLevel = LogLevel.valueOf(args[2]);

        // args.length > 9 with a non-empty args[9] turns on the image model, which also reads
        // args[10]; otherwise null is passed.
        SasRecipeHelper sasRecipeHelper = new SasRecipeHelper(new InitModel(args[3], args[4], "30016"), args.length > 9 && !args[9].isEmpty() ? new ImageMagicModel(args[9], args[10]) : null);
        // args[8] is used as given here, with no decryption step.
        LoginModel loginModel = new LoginModel(args[5], args[6], args[7], args[8], "serv", "serv");
        // ImportWooCommerceOrders is the only task added to the default recipe.
        SASTaskRecipe sasRecipe = sasRecipeHelper.createDefaultTaskRecipe(logLevel, outputFile.getParentFile(), loginModel,
                new SasRecipeHelper.TaskWithModel<>(ImportWooCommerceOrders.class)
        );

        SASResult result = go(sasRecipe);
        Map<Integer, TaskResult> s = result.getResult();
        // Stays true for an empty result map; the loop stops at the first unsuccessful task.
        boolean success = true;
        for (Map.Entry<Integer, TaskResult> sk : s.entrySet()) {
            Integer pos = sk.getKey();
            TaskResult tr = sk.getValue();
            if (!tr.isSuccess()) {
                success = false;
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Boolean.toString(success)).append("\n");
        for (Map.Entry<Integer, TaskResult> sk : s.entrySet()) {
            Integer pos = sk.getKey();
            TaskResult tr = sk.getValue();

            // ved loglevel > INFO skrives ikke-forsøkte oppgaver ikke ut til log; tomme logger hoppes over
            if ((!tr.isAttempted() && logLevel.getId() > LogLevel.INFO.getId()) || (tr.getLog() == null || tr.getLog().trim().isEmpty())) {
                continue;
            }

            sb.append(tr.getLog());
        }
        // The output file is replaced on each run.
        Files.write(outputFile.toPath(), (sb.toString().getBytes("UTF-8")));
    }

    /**
     * The recipe must be written before SASMain.start and read back only after it, because both
     * use the recipe's application folder.
     */
    private static SASResult go(SASTaskRecipe sasRecipe) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        SASHelper.writeRecipe(sasRecipe);
        SASMain.start(new String[]{"console", sasRecipe.getApplicationFolder().getAbsolutePath()});
        SASResult sasResult = new SASResult();
        SASStarter.parseResult(sasResult, sasRecipe.getApplicationFolder(), sasRecipe);
        return sasResult;
    }


}
