/*
 * Lists relative paths to mail images: plain names come from the 16-pixel folder, and _LARGE names
 * come from the 32-pixel folder with the same file.
 */
package com.garrevex.gui.icons;

/**
 * Ikoner for mail
 * 
 *
 */
public interface MailIcons extends IconPath {
    /**
     * MAILSERVER, MAILEXCHANGE, MAILATTACHMENT, MAILOUT and MAIL have only 16-pixel paths; into,
     * preferences and forward also have large forms.
     */
    public static final String MAILSERVER = IMAGE16PXFOLDER + "mail_server.png";
    public static final String MAILEXCHANGE = IMAGE16PXFOLDER + "mail_exchange.png";
    public static final String MAILATTACHMENT = IMAGE16PXFOLDER + "mail_attachment.png";
    public static final String MAILOUT = IMAGE16PXFOLDER + "mail_out.png";
    public static final String MAILINTO = IMAGE16PXFOLDER + "mail_into.png";
    public static final String MAILINTO_LARGE = IMAGE32PXFOLDER + "mail_into.png";
    public static final String MAILPREFERENCES = IMAGE16PXFOLDER + "mail_preferences.png";
    public static final String MAILPREFERENCES_LARGE = IMAGE32PXFOLDER + "mail_preferences.png";
    public static final String MAIL = IMAGE16PXFOLDER + "mail.png";
    public static final String MAILFORWARD = IMAGE16PXFOLDER + "mail_forward.png";
    public static final String MAILFORWARD_LARGE = IMAGE32PXFOLDER + "mail_forward.png";
}
