/*
 * Checks whether the model's path exists on disk and publishes the outcome as JVM-wide system
 * properties, so any later code can read useImageMagic, imageMagicPath and imageMagicParams.
 */
package com.garrevex.ziriusasaservice.tasks.imagemagic;

import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.File;

/**
 * Looks for ImageMagic and sets the path and parameters if found
 */
public class InstallImageMagicTask implements SASTask<ImageMagicModel> {
    @Override
    public boolean forcedTask() {
        return false;
    }

    @Override
    public TaskResult executeTask(ImageMagicModel model, LogLevel level) {
        String path = model.getPath();
        // A null path makes the File constructor throw NullPointerException. The found branch
        // writes all three properties, but a miss writes only useImageMagic, so imageMagicPath and
        // imageMagicParams keep any values set by an earlier run.
        if(new File(path).exists()) {
            System.getProperties().put("useImageMagic", "true");
            System.getProperties().put("imageMagicPath", path);
            System.getProperties().put("imageMagicParams", model.getExecution());
            return new TaskResult(true);
        } else {
            System.getProperties().put("useImageMagic", "false");
            return new TaskResult(false, "ImageMagic Not found on " + path);
        }
    }
}
