/*
 * A progress action whose single background task is started from a progress dialog. The task
 * builds three-character search strings, prints each one and counts them, then prints the count,
 * the hit-list size and the elapsed time. It then calls the NOBB product web service for the
 * merchandise owner id set on the Nobb options page and prints the class of the returned payload.
 */
package com.garrevex.olfi.modules.varer.nobb.commonroutines;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.nobb.NobbSearchResult;
import com.garrevex.nobb.NobbWsUtil;
import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

import no.byggtjeneste.produktinfo.HentProdukterForVareeierResponse;

public class ImportMyNobbMerchandiseAction extends AbstractProgressAction {

    private static final String TITLE = "Importer mine varer";

    private static final String TOOLTIP = null;
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");

    public ImportMyNobbMerchandiseAction() {
        if (TITLE != null)
            putValue(Action.NAME, TITLE);
        if (ICON != null)
            putValue(Action.SMALL_ICON, ICON);
        if (Action.SHORT_DESCRIPTION != null)
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
    }

    @Override
    public Runnable[] getRunnables(ZProgressDialog progressDialog) {
        // One runnable, with the dialog passed in as its progress worker.
        return new Runnable[] {new ImportMyNobbMerchandiseRunnable(progressDialog)};
    }

    private class ImportMyNobbMerchandiseRunnable extends ProgressRunnable {

        public ImportMyNobbMerchandiseRunnable(ProgressWorker... worker) {
            super(TITLE, worker);
        }

        @Override
        public void run() {
            List<NobbSearchResult> result = new ArrayList<>();
            int ant = 0;
            long startMillis = new Date().getTime();
            // Enumerates every three-character combination of lowercase letters and digits (space allowed last)
            for (int i = 0; i < 128; i++) {
                // Only codes 0 to 127 are tried, so the lowercase letters are a to z: 26 letters
                // plus 10 digits give 36 choices here and in the second position.
                if (!(Character.isLetter((char) i) && Character.isLowerCase((char) i)
                        || Character.isDigit((char) i))) {
                    continue;
                }
                char level1 = (char) i;
                for (int j = 0; j < 128; j++) {
                    if (!(Character.isLetter((char) j) && Character.isLowerCase((char) j)
                            || Character.isDigit((char) j))) {
                        continue;
                    }
                    char level2 = (char) j;
                    for (int k = 0; k < 128; k++) {
                        // The third position also accepts space characters; in 0 to 127 that is
                        // only the blank, giving 37 choices, so strings such as "ab " appear.
                        if (!(Character.isLetter((char) k) && Character.isLowerCase((char) k)
                                || Character.isDigit((char) k) || Character.isSpaceChar((char) k))) {
                            continue;
                        }
                        char level3 = (char) k;

                        String search = level1 + "" + level2 + level3;
                        System.out.println(search);
                        // Finishes at 36 × 36 × 37 = 47952.
                        ant = ant + 1;
                    }
                }
            }
            long endMillis = new Date().getTime();
            System.out.println("Antall søk: " + ant);
            System.out.println("Antall treff:" + result.size());
            System.out.println("Det tok: " + (endMillis - startMillis) + " ms");
            HentProdukterForVareeierResponse.HentProdukterForVareeierResult hentProdukterForVareeier =
                    NobbWsUtil.getprodInfo()
                            .hentProdukterForVareeier(NobbOptionsPage.getNobbMerchandiseOwnerId());
            System.out.println("  " + hentProdukterForVareeier.getAny().getClass().getName());
            new Exception("Her kjører vi KES!").printStackTrace();
        }
    }
}
