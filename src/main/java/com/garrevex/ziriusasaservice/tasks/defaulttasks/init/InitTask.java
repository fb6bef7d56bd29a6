/*
 * Puts the process in server mode, runs global init and startup, then fetches the license for the
 * model's email and checks it against the required products. Each required number must match some
 * module's product number, ignoring case. The first missing number ends the task with a failed,
 * critical result. An IOException or ExpectedFaultException in any step also yields a critical
 * result built from the exception.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.init;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.models.LicenseProduct;
import com.garrevex.olfi.Init;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.IOException;
import java.util.List;

public class InitTask implements SASTask<InitModel> {

    @Override
    public TaskResult executeTask(InitModel model, LogLevel loglevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(loglevel);
        try {
            // Server mode is set before Init.doInit and StartupLoader.startup run.
            Workbench.setServer(true);
            Init.doInit();
            StartupLoader.startup();
            logger.logMessage(LogLevel.INFO, "Startup OK");
            // The password is hashed with LicenseUtil.hashString before it is sent to the license
            // server.
            GarrevexLicense licenseFromServer = LicenseHTTPClient.getLicenseFromServer(LicenseManager.licenseServer, model.getLicenseEmail(), LicenseUtil.hashString(model.getLicensePassword()));
            List<LicenseProduct> modules = licenseFromServer.getLicenseDetails().getModules();
            if (model.getRequiredProducts() != null && model.getRequiredProducts().length > 0) {
                // Example: required {"A10","b20"} against modules A10 and B20 passes, because
                // matching ignores case. Required {"A10","C30"} stops at C30 with an IMPORTANT
                // message naming the product and the license email.
                for (String requiredProductNumber : model.getRequiredProducts()) {
                    boolean found = false;
                    for (LicenseProduct l : modules) {
                        if (l.getProductNumber().equalsIgnoreCase(requiredProductNumber)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        logger.logMessage(LogLevel.IMPORTANT,"Denne tjenesten krever modul " + requiredProductNumber + " som lisens " + model.getLicenseEmail() + " mangler");
                        TaskResult taskResult = new TaskResult(false, logger.toString());
                        taskResult.setCriticalTask(true);
                        return taskResult;
                    }
                }
            }
            logger.logMessage(LogLevel.INFO, "Lisens OK");
            return new TaskResult(true, logger.toString());
        } catch (IOException | ExpectedFaultException ex) {
            TaskResult taskResult = new TaskResult(ex);
            taskResult.setCriticalTask(true);
            return taskResult;
        }
    }

    /**
     * Returns true, unlike the login, logoff and analytics tasks, which all return false.
     */
    @Override
    public boolean forcedTask() {
        return true;
    }
}
