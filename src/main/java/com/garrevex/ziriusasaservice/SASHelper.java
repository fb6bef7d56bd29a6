/*
 * Writes and reads the plain-text recipe that passes an ordered task list between JVMs, and
 * converts task results to and from XML bytes. writeRecipe fills the application folder with
 * recipe.blob, an input_i.blob for each task that has model bytes, and the output_i.txt path each
 * task must write to; readRecipe parses recipe.blob back into ordered tasks. Files are named only
 * by task position, so the writer, the runner and the result parser must walk the tasks in the
 * same order.
 */
package com.garrevex.ziriusasaservice;

import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.ziriusasaservice.exceptions.SASApplicationException;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASOrderedTask;
import com.garrevex.ziriusasaservice.system.SASOrderedTasks;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SASTaskRecipe;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SAS data model lagres slik:
 *
 * * Linje 1 -> LogLevel. * * Linje 2 -> klassenamnet til fyrste task, ';'
 * pathen til fyrste INPUT-fila om den finnst, ';' pathen til OUTPUT-fila. * *
 * Linje N -> klassenamnet til neste task, ';' pathen til INPUT-fila om den
 * finnst, ';' pathen til OUTPUT-fila.
 *
 */
public class SASHelper {

    private static final String SEPERATOR = ";";

    public static final String ENCODING = "UTF-8";

    /**
     * Skriv ein rekkefølge av tasks til fil-mappa som er satt ved
     * SASTaskRecipe#getApplicationFolder()
     *
     * @param recipe
     * @return recipe-fila
     */
    public static File writeRecipe(SASTaskRecipe recipe) throws SASApplicationException {
        File recipeFile = new File(recipe.getApplicationFolder(), "recipe.blob");

        try (FileOutputStream fos = new FileOutputStream(recipeFile)) {
            Map<Class<? extends SASTask>, byte[]> tasksToRunInOrder = recipe.getTasksToRunInOrder();
            int i = 0;
            // A recipe without a log level is written as IMPORTANT, so the first line is always an
            // enum constant name that readRecipe can parse.
            LogLevel lvl = recipe.getLogLevel() != null ? recipe.getLogLevel() : LogLevel.IMPORTANT;
            fos.write(toBytes(lvl.name()));
            fos.write(toBytes("\n"));

            for (Map.Entry<Class<? extends SASTask>, byte[]> entry : tasksToRunInOrder.entrySet()) {
                Class<? extends SASTask> key = entry.getKey();
                byte[] value = entry.getValue();
                //1 skriv klassen sitt namn og separator
                fos.write(toBytes(key.getName()));
                fos.write(toBytes(SEPERATOR));

                //2 skriv modelData (om det fins) til temp-fil. skriv pathen, separator
                if (value != null) {
                    // Only non-null model bytes reach here; a null model leaves the middle field
                    // empty, e.g. 'pkg.Task;;/app/output_1.txt', which SASMain reads as no model.
                    File file = new File(recipe.getApplicationFolder(), getModelFileName(key, i));
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(value);
                    }
                    fos.write(toBytes(file.getAbsolutePath()));
                }

                //3 generer path til output-fila
                File outputFile = new File(recipe.getApplicationFolder(), getOutputFileName(key, i));
                fos.write(toBytes(SEPERATOR));
                fos.write(toBytes(outputFile.getAbsolutePath()));
                fos.write(toBytes("\n"));
                // i counts every task, with or without a model, so input_i and output_i both carry
                // the task's position, which parseResult relies on.
                i++;
            }
        } catch (IOException ex) {
            throw new SASApplicationException(ex);
        }
        return recipeFile;
    }

    /**
     * Parses a recipe in the layout writeRecipe produces: the first line must be a LogLevel
     * constant name, and each later non-blank line becomes a SASOrderedTask built from its class,
     * input and output fields. The returned tasks point at output.xml inside applicationFolder.
     */
    public static SASOrderedTasks readRecipe(File applicationFolder, InputStream stream) throws IOException, SASApplicationException {
        List<SASOrderedTask> tasksToRun = new ArrayList<>();
        //denne stream må lukkast separat

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, SASHelper.ENCODING));

        String line = reader.readLine();
        LogLevel level = null;
        if (line != null) {
            level = LogLevel.valueOf(line);
            System.err.println("LOGLEVEL: " + level);
            System.err.println("Line: " + line);
        } else {
            throw new SASApplicationException("First line of recipe should indicate loglevel!");
        }

        while ((line = reader.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] split = line.split(SEPERATOR);
            // For 'pkg.Task;;/app/output_0.txt' the fields are class 'pkg.Task', input '' and the
            // output path; a line with fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            tasksToRun.add(new SASOrderedTask(level, split[0], split[1], split[2]));
        }

        return new SASOrderedTasks(level, new File(applicationFolder, "output.xml"), tasksToRun);
    }

    public static byte[] toBytes(String input) {
        try {
            // Every Java platform must support UTF-8, so the checked exception is not expected and
            // is rethrown unchecked.
            return input.getBytes(ENCODING);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The key is not used; the name depends only on position, e.g. the task at position 2 gets
     * input_2.blob.
     */
    private static String getModelFileName(Class<? extends SASTask> key, int i) {
        return "input_" + i + ".blob";
    }

    /**
     * Public so that SASStarter.parseResult can find each result; the task at position 3 writes
     * output_3.txt.
     */
    public static String getOutputFileName(Class<? extends SASTask> key, int i) {
        return "output_" + i + ".txt";
    }

    public static TaskResult taskResultFromBytes(byte[] resultSource) {
        return (TaskResult) XMLSerialization.getObjectFromXML(resultSource);
    }

    public static SASTask taskRecipeFromBytes(byte[] recipeSource) {
        return (SASTask) XMLSerialization.getObjectFromXML(recipeSource);
    }

    public static byte[] taskResultToBytes(TaskResult task) {
        return XMLSerialization.getXMLFromBean(task);
    }

}
