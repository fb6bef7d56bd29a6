/*
 * Lists dialog kinds, each pairing a title text with a minimum size value; the values in use are
 * 0, 410 and 512.
 */
package com.garrevex.core.alerter;

public enum DialogCategory {

    NONE("Exampleapp", 0),
    MESSAGE("Informasjon...", 410),    
    QUESTION("Vil du - vi kan!", 410),
    HELP("Hjelp", 410),
    WARNING("Advarsel!", 410),
    ERROR("Feilmelding!", 512),
    PROGRESS("Arbeidsoppgave...", 512),
    PROGRESSBAR("Vennligst vent...", 410),
    PROGRESSBARCANCEL("Vennligst vent...", 410),
    PRINTBOX("Utskrivbar rapport", 512),
    /**
     * CUSTOM has no title text, so getHelpTitleText returns null for it.
     */
    CUSTOM(null, 0),
    FEEDBACK("Hjelp oss gjøre Exampleapp bedre", 512),
    FEEDBACKOCR("Send inn dokument", 512),
    FEEDBACKERROR("Send inn feilmelding", 410),
    INPUT("Fyll inn...", 0),
    DEBUG("Debug", 0);

    private String subTitle;
    private int minimumSize;

    DialogCategory(String subTitle, int minimumSize) {
        this.subTitle = subTitle;
        this.minimumSize = minimumSize;
    }

    public int getMinimumSize() {
        return minimumSize;
    }

    /**
     * Returns the first constructor argument, the title text, for every constant.
     */
    public String getHelpTitleText() {
        return subTitle;
    }
}
