/*
 * Runs as a progress task for the existing-client wizard page. It decides whether the configured
 * server is this machine, fetches database names through DbUtil, and reports how many were found.
 * It then loads the names into the page's filter field and checkbox list. Finally it points the
 * wizard's next page at the completion page, so Next leads straight there.
 */
package com.garrevex.db.wizard;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.util.DbUtil;
import com.garrevex.db.wizard.pages.server.type.existing.ExistingClientPage;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.olfi.domain.Constants;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

public class FindDatabasesRunnable extends ProgressRunnable {

    private final ProgressWizardPage page;
    private final QuickListFilterField quickFilter;
    private final CheckBoxList serverList;

    public FindDatabasesRunnable(final ExistingClientPage page, final QuickListFilterField quickFilter, final CheckBoxList serverList) {
        // The page itself is registered as the progress worker that shows this task's text.
        super("Henter databaser", new ProgressWorker[] { page });
        this.page = page;
        this.quickFilter = quickFilter;
        this.serverList = serverList;
    }

    @Override
    public void run() {

        setProgressText("Sjekker databasen...");

        String serveradresse = Constants.currentserver.getServerAddress();
        String localIP = "";

        try {
            final InetAddress localhost = InetAddress.getLocalHost();
            localIP = localhost.getHostAddress();
        } catch (UnknownHostException ex) {
            // A failed lookup is only logged; localIP keeps its initial value and the search still
            // goes ahead.
            Logger.getLogger(FindDatabasesRunnable.class.getName()).log(Level.SEVERE, null, ex);
        }

        List<String> list;

        // Matching is by substring, so an address such as localhost:5432 still counts as local.
        // The local case calls getDatabaser with false and the remote case with true.
        if (serveradresse.contains("localhost") || serveradresse.contains(localIP)) {
            list = DbUtil.getDatabaser(false);
        } else {
            list = DbUtil.getDatabaser(true);
        }

        if (!list.isEmpty()) {
            // Example: one name gives "Fant 1 eksisterende klient", and three give "Fant 3
            // eksisterende klienter".
            setProgressText("Fant " + list.size() + " eksisterende " + (list.size() > 1 ? "klienter" : "klient"));
        } else {
            setProgressText("Fant ingen eksisterende klienter");
        }

        // The anonymous model reads list directly, so list must stay effectively final, assigned
        // exactly once in each branch above.
        ListModel model = new AbstractListModel() {
            public int getSize() {
                return list.size();
            }
            public Object getElementAt(int i) {
                return list.get(i);
            }
        };

        // The filter field wraps the raw model, and the checkbox list shows the filter's display
        // model, so typing in the filter narrows the visible entries. The filter must be given its
        // model before its display model is read.
        quickFilter.setListModel(model);
        serverList.setModel(quickFilter.getDisplayListModel());

        page.getOwner().getPageList().getSize();
        // The target page is looked up by title, so the completion page's title must equal the
        // FINISHED resource string for this jump to find it.
        page.getOwner().setNextPage(page.getOwner().getPageByTitle(ServerSetupDialog.FINISHED));

        serverList.requestFocusInWindow();
    }
}
