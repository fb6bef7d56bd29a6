/*
 * A background task that lists the databases on the current server and loads them into a
 * filterable checkbox list on a wizard page. run chooses a local or remote lookup from the server
 * address and wraps the returned names in a list model for the quick filter field. The list then
 * shows the filter's display model, so typing in the filter narrows the visible entries. Progress
 * and errors are reported through the owning page, and at the end the wizard may be rerouted
 * straight to its finish page.
 */
package com.garrevex.db.wizard.pages.server.type;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.util.DbUtil;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.olfi.domain.Constants;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

public class FindDatabasesRunnable extends ProgressRunnable
{
    private ProgressWizardPage dialog;
    private final QuickListFilterField quickFilter;
    private final CheckBoxList serverList;

    public FindDatabasesRunnable(ProgressWizardPage dialog, QuickListFilterField quickFilter, CheckBoxList serverList)
    {
        // The page is both where progress is reported and the only progress worker handed to the
        // base class.
        super("Henter databaser", new ProgressWorker[]{dialog});
        this.dialog = dialog;
        this.quickFilter = quickFilter;
        this.serverList = serverList;
    }

    public void run()
    {
        dialog.setProgressText("Sjekker databasen...");

        final String serverAddress = Constants.currentserver.getServerAddress();

        try
        {
            final List<String> list;
            // Example: an address containing "localhost", or this machine's IP, selects the local
            // lookup with false. getLocalHost is only called when "localhost" is absent, and if it
            // throws UnknownHostException the list is not updated.
            if (serverAddress.contains("localhost") || serverAddress.contains(InetAddress.getLocalHost().getHostAddress()))
                list = DbUtil.getDatabaser(false);
            else
                list = DbUtil.getDatabaser(true);


            if (list != null && !list.isEmpty())
            {
                dialog.setProgressText("Fant " + list.size() + " eksisterende " + (list.size() > 1 ? "klienter" : "klient"));
                // A read-only view over the returned list that fires no change events.
                ListModel model = new AbstractListModel()
                {
                    public int getSize()
                    {
                        return list.size();
                    }

                    public Object getElementAt(int index)
                    {
                        return list.get(index);
                    }
                };

                quickFilter.setListModel(model);
                // The list shows the filter's display model rather than the raw model, so
                // filtering applies to what the user sees.
                serverList.setModel(quickFilter.getDisplayListModel());
                serverList.requestFocusInWindow();
            }
            else
            {
                dialog.setProgressText("Fant ingen eksisterende klienter");
            }
        }
        catch (UnknownHostException e1)
        {
            dialog.addErrorMessage("klarte ikke å finne server...");
        }

        // With 13 pages in the wizard, the next page is the finish page
        int size = dialog.getOwner().getPageList().getSize();
        // This runs after a successful lookup and also after a caught host error.
        if (size == 13)
        {
            dialog.getOwner().setNextPage(dialog.getOwner().getPageByTitle(ServerSetupDialog.FINISHED));
        }
    }
}
