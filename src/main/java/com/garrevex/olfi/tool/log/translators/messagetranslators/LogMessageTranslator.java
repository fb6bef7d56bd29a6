/*
 * Message rewriters: shouldTranslate picks entries by table, type and code; translateMessage
 * rewrites them.
 */
package com.garrevex.olfi.tool.log.translators.messagetranslators;

public interface LogMessageTranslator {

    public boolean shouldTranslate(String targetTable, String type, String code);

    public String translateMessage(String targetTable, String type, String code, String message);
}
