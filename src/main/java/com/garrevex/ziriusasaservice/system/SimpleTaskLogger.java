/*
 * Accumulates log text in memory for one task, filtering by a threshold level and storing each
 * line of multi-line text separately. The success flag is kept apart from the text and starts
 * true; TaskResult reads both.
 */
package com.garrevex.ziriusasaservice.system;

public class SimpleTaskLogger {
    private static final String NEWLINE = "\r\n";
    private final StringBuilder logger = new StringBuilder();
    private boolean success = true;
    private LogLevel levelToLog;

    public SimpleTaskLogger(LogLevel levelToLog) {
        this.levelToLog = levelToLog;
    }

    public LogLevel getLevelToLog() {
        return levelToLog;
    }

    public void setLevelToLog(LogLevel levelToLog) {
        this.levelToLog = levelToLog;
    }

    public void clear() {
        logger.setLength(0);
    }

    /**
     * Drops null or empty text and messages below the threshold. Carriage returns are removed;
     * text with newlines is split and each trimmed piece logged again, so for "a", a blank line
     * and "b" only a and b are stored.
     */
    public synchronized void logMessage(LogLevel level, String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        if (!isLog(levelToLog, level)) {
            return;
        }

        if (message.contains("\r")) {
            message = message.replace("\r", "");
        }
        if (message.contains("\n")) {
            for (String s : message.replace("\r", "").split("[\n]")) {
                logMessage(level, s.trim());
            }

        } else {

            beginLine(level, logger);

            logger.append(message);
        }
    }

    /**
     * The level is checked again because logMessage returns quietly when filtered, and the
     * throwable must be skipped in that same case.
     */
    public synchronized void logError(LogLevel level, String message, Exception e) {
        logMessage(level, message);
        if (!isLog(levelToLog, level)) {
            return;
        }
        logThrowable(level, e);
    }

    public synchronized void logError(LogLevel level, Exception e) {
        if (!isLog(levelToLog, level)) {
            return;
        }
        logThrowable(level, e);
    }

    private void logThrowable(LogLevel level, Throwable exception) {
        logMessage(level, exception.toString());
        for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
            beginLine(level, logger);
            logger.append("\t").append(stackTraceElement.toString());
        }
        Throwable cause = exception.getCause();
        if (cause != null) {
            logThrowable(level, cause);
        }
    }

    /**
     * Writes the separator before each entry, so the text begins with a newline and has none at
     * the end.
     */
    private void beginLine(LogLevel level, StringBuilder logger) {
        logger.append(NEWLINE);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return logger.toString();
    }

    /**
     * True when the message level's id is at least the threshold's: with a threshold id of 2, id 1
     * is skipped and ids 2 and above are kept.
     */
    private boolean isLog(LogLevel levelToLog, LogLevel messageLevel) {
        return levelToLog.getId() <= messageLevel.getId();
    }
}
