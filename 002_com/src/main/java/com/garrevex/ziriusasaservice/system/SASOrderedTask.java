package com.garrevex.ziriusasaservice.system;

public class SASOrderedTask {
    private String className;
    private String inputFile;
    private LogLevel logLevel;
    private Object outputFile;

    public SASOrderedTask(LogLevel arg0, String arg1, String arg2, String arg3) {
        // TODO-PC ctor
    }

    public String getClassName() {
        return className;
    }

    public String getInputFile() {
        return inputFile;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Object getOutputFile() {
        return outputFile;
    }

}
