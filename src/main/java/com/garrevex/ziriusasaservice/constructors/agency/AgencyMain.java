/*
 * Runs a configured batch of agency tasks through the task engine, then writes one result file.
 * start decodes positional arguments into init, login and optional image models and builds the
 * default recipe plus analytics and invoice tasks. go writes that recipe, runs SASMain in console
 * mode on the recipe's application folder, and parses the task results back from it. start then
 * reduces those results to one success flag followed by the selected task logs.
 */
package com.garrevex.ziriusasaservice.constructors.agency;

import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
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
import com.garrevex.ziriusasaservice.tasks.googlelogger.AnalyticsModel;
import com.garrevex.ziriusasaservice.tasks.googlelogger.LogToAnalytics;
import com.garrevex.ziriusasaservice.tasks.imagemagic.ImageMagicModel;
import com.garrevex.ziriusasaservice.tasks.importehfinvoice.ImportEHFInvoice;
import com.garrevex.ziriusasaservice.tasks.invoiceworkflowemail.InvoiceWorkflowEmailTask;
import com.garrevex.ziriusasaservice.tasks.ocrinterpretinvoices.OCRInterpretInvoices;
import com.garrevex.ziriusasaservice.tasks.serverimportjobs.ImportServerImportJobs;
import com.garrevex.ziriusasaservice.tasks.syncportal.SyncPortalTask;
import com.garrevex.ziriusasaservice.tasks.updateinvoicestoaccounting.UpdateInvoicesToAccounting;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class AgencyMain {

    public static void start(String[] args) throws Exception {
        // args[1] is the result file. Its parent directory is passed to the recipe below, and a
        // bare file name has no parent, so null would be passed there.
        File outputFile = new File(args[1]);
        // valueOf needs the exact enum constant name, such as IMPORTANT, and throws
        // IllegalArgumentException otherwise.
        LogLevel logLevel = LogLevel.valueOf(args[2]);

        // The image model is built only when args[9] exists and is non-empty, and then args[10] is
        // read too; otherwise null is passed.
        SasRecipeHelper sasRecipeHelper = new SasRecipeHelper(new InitModel(args[3], args[4], "35000"), args.length > 9 && !args[9].isEmpty() ? new ImageMagicModel(args[9], args[10]) : null);
        // args[8] arrives encrypted and is decrypted before it reaches LoginModel.
        LoginModel loginModel = new LoginModel(args[5], args[6], args[7], AgencyPasswordService.decryptPassword(args[8]), "serv", "serv");
        // The analytics label joins args[5] and args[6] with a slash, giving for example
        // test-host/angular_hk; the extra tasks are passed in the order listed.
        SASTaskRecipe sasRecipe = sasRecipeHelper.createDefaultTaskRecipe(logLevel, outputFile.getParentFile(), loginModel,
                new SasRecipeHelper.TaskWithModel<AnalyticsModel>(LogToAnalytics.class, new AnalyticsModel("AgencyMain", "UA-XXXXXXXX-X", args[5] + "/" + args[6])),
                new SasRecipeHelper.TaskWithModel<>(InvoiceWorkflowEmailTask.class),
                new SasRecipeHelper.TaskWithModel<>(ImportEHFInvoice.class),
                new SasRecipeHelper.TaskWithModel<>(ImportServerImportJobs.class),
                new SasRecipeHelper.TaskWithModel<>(UpdateInvoicesToAccounting.class),
                new SasRecipeHelper.TaskWithModel<>(SyncPortalTask.class),
                new SasRecipeHelper.TaskWithModel<>(OCRInterpretInvoices.class)
        );

        SASResult result = go(sasRecipe);
        Map<Integer, TaskResult> s = result.getResult();
        // Starting at true makes an empty result map count as success; the first failed task sets
        // it false and ends the scan.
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
        // With no open options, Files.write creates the file or truncates an existing one, so each
        // run replaces the previous result.
        Files.write(outputFile.toPath(), (sb.toString().getBytes("UTF-8")));
    }

    /**
     * The recipe is written before SASMain.start gets its application folder, and parseResult
     * reads that folder only after the run returns.
     */
    private static SASResult go(SASTaskRecipe sasRecipe) throws IOException, SASApplicationInteruptedException, SASApplicationException {
        SASHelper.writeRecipe(sasRecipe);
        SASMain.start(new String[]{"console", sasRecipe.getApplicationFolder().getAbsolutePath()});
        SASResult sasResult = new SASResult();
        SASStarter.parseResult(sasResult, sasRecipe.getApplicationFolder(), sasRecipe);
        return sasResult;
    }

}
