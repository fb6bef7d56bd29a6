/*
 * Runs only the default task recipe, to check that init and login work, and writes the outcome to
 * a file. start builds the models from positional arguments and hands the recipe to go, which
 * writes it, runs SASMain in console mode and parses results from the application folder. The
 * first line of the output file is true or false, followed by the selected task logs.
 */
package com.garrevex.ziriusasaservice.constructors.testlogin;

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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class TestLoginMain {

    public static void start(String[] args) throws Exception {
        File outputFile = new File(args[1]);
        LogLevel logLevel = LogLevel.valueOf(args[2]);

        // The image model is built only when args[9] exists and is non-empty; in that case
        // args[10] is read as well.
        SasRecipeHelper sasRecipeHelper = new SasRecipeHelper(new InitModel(args[3], args[4], "30016"), args.length > 9 && !args[9].isEmpty() ? new ImageMagicModel(args[9], args[10]) : null);
        // Unlike AgencyMain, this passes args[8] to LoginModel as given, with no decryption.
        LoginModel loginModel = new LoginModel(args[5], args[6], args[7], args[8], "serv", "serv");
        // No extra tasks are added, so the run covers only what createDefaultTaskRecipe includes.
        SASTaskRecipe sasRecipe = sasRecipeHelper.createDefaultTaskRecipe(logLevel, outputFile.getParentFile(), loginModel);

        SASResult result = go(sasRecipe);
        Map<Integer, TaskResult> s = result.getResult();
        // An empty result map leaves this true; any task that did not succeed makes it false.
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
        // The file is created or overwritten as UTF-8 text.
        Files.write(outputFile.toPath(), (sb.toString().getBytes("UTF-8")));
    }

    /**
     * parseResult must come after SASMain.start returns, since it reads results from the same
     * application folder.
     */
    private static SASResult go(SASTaskRecipe sasRecipe) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        SASHelper.writeRecipe(sasRecipe);
        SASMain.start(new String[]{"console", sasRecipe.getApplicationFolder().getAbsolutePath()});
        SASResult sasResult = new SASResult();
        SASStarter.parseResult(sasResult, sasRecipe.getApplicationFolder(), sasRecipe);
        return sasResult;
    }


}
