/*
 * Runs a free-text 1880 search with the query string exactly as given and keeps the ResultHeader
 * for getResult. A failure is reported through addErrorMessage and leaves the result null.
 */
package com.garrevex.olfi.services.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.eniro.ResultHeader;

public class EniroSearchRunnable extends ProgressRunnable {

    private ResultHeader result = null;
    private String query = null;

    public EniroSearchRunnable(String query, ZProgressDialog... dialog) {
        super("Eniro 1880 oppslag", dialog);
        this.query = query;
    }

    @Override
    public void run() {

        // Progress display is set up only when not running in server mode.
        if (!Workbench.isServer()) {
            setIndeterminate(true);
            setProgressText(ResourceManager.getString("tk1880.progresstxt"));
        }

        try {
            result = EniroUtil.getSearchResult(query);
        } catch (Exception ex) {
            addErrorMessage(ResourceManager.getString("tk1880.feilmelding"), ex);

        }

    }

    public ResultHeader getResult() {
        return result;
    }

}
