/*
 * Builds a SASTaskRecipe in a fixed frame: an init task first, then an optional
 * InstallImageMagicTask and login, then the caller's tasks in the given order, and finally logoff
 * when a login was added. The init and ImageMagic models come from the constructor, while the
 * login model and extra tasks come with each call, so one helper can produce several recipes.
 */
package com.garrevex.ziriusasaservice;

import com.garrevex.ziriusasaservice.exceptions.SASRecipeException;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SASTaskRecipe;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.init.InitModel;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.init.InitTask;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.login.LoginModel;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.login.LoginTask;
import com.garrevex.ziriusasaservice.tasks.defaulttasks.logoff.LogoffTask;
import com.garrevex.ziriusasaservice.tasks.imagemagic.ImageMagicModel;
import com.garrevex.ziriusasaservice.tasks.imagemagic.InstallImageMagicTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SasRecipeHelper {

    private final ImageMagicModel imageMagicSettings;
    private final InitModel startupInfo;
    private final File applicationFolder;

    /**
     * Without an ImageMagicModel, no install task is added to the recipes.
     */
    public SasRecipeHelper(InitModel startupInfo) {
        this(startupInfo, null);
    }

    public SasRecipeHelper(InitModel startupInfo, ImageMagicModel imageMagicSettings) {
        this(imageMagicSettings, startupInfo, null);
    }

    public SasRecipeHelper(ImageMagicModel imageMagicSettings, InitModel startupInfo, File applicationFolder) {
        this.imageMagicSettings = imageMagicSettings;
        this.startupInfo = startupInfo;
        this.applicationFolder = applicationFolder;

    }

    /**
     * Uses a fresh timestamp-prefixed temp folder, e.g. "20240101120000-GarrevexSAS" plus a random
     * suffix.
     */
    public SASTaskRecipe createDefaultTaskRecipe(LogLevel logLevel, LoginModel loginInfo, TaskWithModel... taskWithModel) throws IOException, SASRecipeException {
        // Files.createTempDirectory creates the folder under the default temporary directory, so
        // the later mkdir finds it already there.
        Path createTempDirectory = Files.createTempDirectory(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-GarrevexSAS");
        return createDefaultTaskRecipe(logLevel, createTempDirectory.toFile(), loginInfo, taskWithModel);
    }

    public SASTaskRecipe createDefaultTaskRecipe(LogLevel logLevel, File sasAppTempFolder, LoginModel loginInfo, TaskWithModel... tasksWithModel) throws SASRecipeException {
        // mkdir's result is ignored because the isDirectory check below covers both a folder that
        // already existed and one just created; mkdir creates no missing parents, so a deeper path
        // fails the check.
        sasAppTempFolder.mkdir();
        if (!sasAppTempFolder.isDirectory()) {
            throw new SASRecipeException("sasAppTempFolder '" + sasAppTempFolder.getAbsolutePath() + "' does not exist and could not be created!");
        }

        SASTaskRecipe recipe = new SASTaskRecipe(logLevel, sasAppTempFolder);

        /**
         * Init. Kjem fyrst
         */
        recipe.addTask(InitTask.class, startupInfo);
        /**
         * ImageMagic, om innstillingar er gitt
         */
        if (imageMagicSettings != null) {
            recipe.addTask(InstallImageMagicTask.class, imageMagicSettings);
        }
        /**
         * Innlogging mot garrevex serveren.
         */
        if (loginInfo != null) {
            recipe.addTask(LoginTask.class, loginInfo);
        }

        /**
         * Dei tillagte tasksane og modellane
         */
        if (tasksWithModel != null) {
            // The tasks come back as a map keyed by task class, so a class appears at most once in
            // the written recipe, even if it is passed twice.
            for (TaskWithModel t : tasksWithModel) {
                recipe.addTask(t.getTask(), t.getModel());
            }
        }

        // Logoff is added only when login was, and it is added last, after the caller's tasks.
        if (loginInfo != null) {
            recipe.addTask(LogoffTask.class, null);
        }

        return recipe;
    }

    /**
     * Pairs a task class with an optional model of any type for createDefaultTaskRecipe; the
     * one-argument constructor leaves the model null.
     */
    public static class TaskWithModel<M> {

        private final Class<? extends SASTask> task;
        private final M model;

        public TaskWithModel(Class<? extends SASTask> task, M model) {
            this.task = task;
            this.model = model;
        }

        public TaskWithModel(Class<? extends SASTask> task) {
            this(task, null);
        }

        public Class<? extends SASTask> getTask() {
            return task;
        }

        public M getModel() {
            return model;
        }

    }
}
