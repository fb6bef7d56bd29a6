/*
 * Fixed id strings for EmailComposerController, which keys template storage and the save dialog's
 * global option by id.
 */
package com.garrevex.olfi.modules.emailcomposer;

public class EmailComposerControllerKnownIds {

    public static final String generalEmail = "generalEmail";
    public static final String report = "report";
    public static final String order = "ordre";
    public static final String payment_reminder = "reminder";
}
