/*
 * Builds one text record for the label printer: a start marker and a type line, then one line for
 * each added value with null written as blank, closed by an end marker that getPrintString appends
 * once.
 */
package com.garrevex.olfi.modules.report.lexonline;

public class LexOnlinePrintJob {

    private static String initText = "#START";
    private static String endText = "#SLUTT";
    private String separator = "\r\n";

    private final StringBuilder builder = new StringBuilder();
    private boolean finalized = false;

    public LexOnlinePrintJob(String type) {
        builder.append(initText).append(separator);
        builder.append(type).append(separator);
    }

    public void addData(Object data) {
        // Reopen a finished job by dropping its end marker
        if (finalized) {
            // Removes exactly the end marker and separator that getPrintString appended, which is
            // 6 + 2 = 8 characters.
            builder.setLength(builder.length() - endText.length() - separator.length());
            finalized = false;
        }
        builder.append(data == null ? "" : data).append(separator);
    }

    public String getPrintString() {
        if (!finalized) {
            builder.append("#SLUTT").append(separator);
            finalized = true;
        }
        return builder.toString();
    }
}
