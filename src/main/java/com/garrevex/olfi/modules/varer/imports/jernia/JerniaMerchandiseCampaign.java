/*
 * Holds one campaign number and name together with a growing list of lines. JerniaImportDialog
 * creates one per distinct kampanjenr and appends every matching row as a line before passing it
 * on.
 */
package com.garrevex.olfi.modules.varer.imports.jernia;

import java.util.ArrayList;
import java.util.List;

/**
 * A Jernia campaign with its lines.
 */
public class JerniaMerchandiseCampaign {

    private int kampanjeNr;
    private String kampanjeNavn;
    /**
     * Starts empty and is returned live by the getter, which is how the dialog adds lines.
     */
    private List<JerniaMerchandiseCampaignLine> campaignLines = new ArrayList<JerniaMerchandiseCampaignLine>();

    public int getKampanjeNr() {
        return kampanjeNr;
    }

    public void setKampanjeNr(int kampanjeNr) {
        this.kampanjeNr = kampanjeNr;
    }

    public String getKampanjeNavn() {
        return kampanjeNavn;
    }

    public void setKampanjeNavn(String kampanjeNavn) {
        this.kampanjeNavn = kampanjeNavn;
    }

    public List<JerniaMerchandiseCampaignLine> getCampaignLines() {
        return campaignLines;
    }

    public void setCampaignLines(List<JerniaMerchandiseCampaignLine> campaignLines) {
        this.campaignLines = campaignLines;
    }
}
