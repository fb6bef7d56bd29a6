package com.garrevex.ziriusasaservice.system;

/**
 * One line of a recipe: the task class to run, its input file and its output file, run at the
 * recipe's log level.
 */
public class SASOrderedTask {

    /**
     * All fields are final and set only in the constructor, so a task does not change after it is
     * created.
     */
    private final LogLevel logLevel;
    private final String className;
    private final String inputFile;
    private final String outputFile;

    public SASOrderedTask(LogLevel logLevel, String className, String inputFile, String outputFile) {
        this.logLevel = logLevel;
        this.className = className;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getClassName() {
        return className;
    }

    public String getInputFile() {
        return inputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }
}
