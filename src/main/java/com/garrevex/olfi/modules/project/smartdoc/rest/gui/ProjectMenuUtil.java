/*
 * Builds collapsible menus on a ProjectTable's right-hand menu. Their actions push local projects
 * and reference data to external time-tracking services and pull hours, goods usage and mass
 * transport back. Each public add...Menu method is gated by a license check and creates one menu.
 * Each action first checks credentials and opens the options page when any are missing; otherwise
 * it runs its work as a task in a progress dialog that ends with a text report or an error
 * message. Imports that fail with a MissingDataException for an unknown project go to
 * missingProjectLogic, which links an existing local project or lets the user create one through
 * createProject, and the import is then retried. The class has no fields; credentials and filters
 * are locals read either when a menu is built or when an action fires.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.gui;

import com.ixviria.IxviriaErrorMessages;
import com.ixviria.IxviriaOptionPage;
import com.ixviria.IxviriaProjectExportService;
import com.tidsbanken.TidsbankenOptionPage;
import com.tidsbanken.TidsbankenUtil;
import com.tidsbanken.importer.TidsbankenImporter;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SmartdokExporter;
import com.garrevex.olfi.modules.project.smartdoc.rest.SmartdokUserService;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSyncer;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokGoodsImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokHoursImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokTransportImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.smartdok.invoker.ApiException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class ProjectMenuUtil
{

    /**
     * Creates the menu with id "projIxviriaMenu". The settings entry is added whenever the gate
     * passes, but the export action only in developer mode, so a licensed user outside developer
     * mode sees only the settings entry.
     */
    public static void addIxviriaMenu(ProjectTable jt)
    {
        // Either the product code on the current license or developer mode alone is enough to show
        // the menu.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30065") || Workbench.isDeveloperMode())
        {
            CollapsibleMenu ixviriaMenu = jt.getMenuRoot().getRightMenu().createCollapsibleMenu("projIxviriaMenu", "Ixviria API", IxviriaOptionPage.IXVIRIA_28x28_ICON);
            if (Workbench.isDeveloperMode())
            {
                AbstractAction exportAction = new AbstractAction("Eksporter prosjekter", GarrevexIcons.getIcon("images/16/transform.png"))
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // Credentials are read each time the action fires, so values saved in the
                        // options page count on the next click without rebuilding the menu.
                        String clientId = IxviriaOptionPage.getClientId();
                        String clientSecret = IxviriaOptionPage.getClientSecret();
                        String personalAccessToken = IxviriaOptionPage.getPersonalAccessToken();
                        boolean usePersonalAccessToken = IxviriaOptionPage.isUsePersonalAccessToken();
                        // The token mode decides what is required. With a personal access token
                        // only that token must be non-blank; otherwise both client id and secret
                        // must be. A value that is empty after trim counts as missing, so a token
                        // of only spaces fails the check.
                        boolean missingCredentials = usePersonalAccessToken
                                ? personalAccessToken == null || personalAccessToken.trim().isEmpty()
                                : clientId == null || clientId.trim().isEmpty() || clientSecret == null || clientSecret.trim().isEmpty();
                        if (missingCredentials)
                        {
                            MessageBox.createMessageBox("Mangler tilgang", usePersonalAccessToken
                                    ? "Legg inn Personal Access Token for valgt miljø."
                                    : "Legg inn OAuth client_id og client_secret for valgt miljø.").showDialog();
                            // After the message, the options page opens on the HOURS category for
                            // this integration so the user can enter the values, and the return
                            // stops the export from starting.
                            new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Ixviria", false).actionPerformed(e);
                            return;
                        }

                        ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer prosjekter til Ixviria");
                        dialog.setDialogIcon(IxviriaOptionPage.IXVIRIA_28x28_ICON);
                        dialog.setBannerIcon(IxviriaOptionPage.IXVIRIA_28x28_ICON);
                        // The work runs inside a ProgressRunnable bound to this dialog, so its
                        // completion or error text is reported through the dialog rather than
                        // returned to the menu handler.
                        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // exportAll is called with null and its returned text becomes
                                    // the completion report; any exception is turned into a
                                    // user-facing text by IxviriaErrorMessages.forUser instead of
                                    // showing the raw exception.
                                    addCompletionMessage(IxviriaProjectExportService.exportAll(null));
                                }
                                catch (Exception e)
                                {
                                    addErrorMessage(IxviriaErrorMessages.forUser(e));
                                }
                            }
                        });
                        dialog.showDialog();
                    }
                };
                ixviriaMenu.addMenuAction(exportAction);
            }
            // The settings entry has no credential check, so it stays reachable when credentials
            // are missing and is where the check above sends the user.
            ixviriaMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Ixviria", false));
        }
    }

    /**
     * Builds the menu with id "projTidsbankenMenu" holding a project export action, an hours
     * import action and a settings entry, behind the same license-or-developer-mode gate as
     * addIxviriaMenu.
     */
    public static void addTidsbankenMenu(ProjectTable jt)
    {
        if (LicenseManager.isProductBoughtWithCurrentLicense("30064") || Workbench.isDeveloperMode())
        {
            // These three values are read once, when the menu is built, and captured by both
            // actions below; settings changed later are not seen by these actions until the menu
            // is built again.
            String tbKey = TidsbankenOptionPage.getTbKey();
            String subscriptionKey = TidsbankenOptionPage.getSubscriptionKey();
            String filter = TidsbankenOptionPage.getTimeFilter();
            CollapsibleMenu tidsbankenMenu = jt.getMenuRoot().getRightMenu().createCollapsibleMenu("projTidsbankenMenu", "Tidsbanken API", TidsbankenOptionPage.TIDSBANKEN_28x28_ICON);
            AbstractAction eksportProsjekter = new AbstractAction("Eksporterer prosjekter", GarrevexIcons.getIcon("images/16/transform.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Both keys must be non-null and non-empty; unlike the check in addIxviriaMenu
                    // there is no trim, so only null or an empty string counts as missing.
                    if (tbKey == null || tbKey.isEmpty() || subscriptionKey == null || subscriptionKey.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        // The third argument is true only when the client options page type equals
                        // the user options page type.
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Tidsbanken", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }
                    ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer grunndata med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder report = new StringBuilder();
                                setProgressText("Eksporterer prosjekter : ");
                                // The persistent where below restricts the query to projects whose
                                // synkes column equals 1, and getResult returns that filtered
                                // list.
                                DBService<prosjektObject> svcf = new DBService<>(prosjektObject.class);
                                boolean allProjects = true;
                                List<prosjektObject> aktProject = null;
                                if (!allProjects)
                                {
                                    svcf.addPersistentWhere("synkes", "1", "=");
                                    svcf.addPersistentWhere("synket", "0", "=");
                                }
                                else
                                {
                                    svcf.addPersistentWhere("synkes", "1", "=");
                                    System.out.println("Er her.... skal hente alle prosjekter");

                                }
                                aktProject = svcf.getResult();
                                // Projects are sent one at a time through insertUpdateProsjekt and
                                // listed in the report as "id: name". An exception from any
                                // project stops the loop: projects already sent stay sent, and
                                // only the error message is shown.
                                for (prosjektObject project : aktProject)
                                {
                                    TidsbankenUtil.insertUpdateProsjekt(project);
                                    report.append(project.getProsjektid() + ": " + project.getNavn() + "\n");
                                }
                                // Elapsed time uses integer division, so 2750 ms is reported as 2
                                // sekunder and any run under 1000 ms as 0.
                                report.append("\nTotal eksporttid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");
                                addCompletionMessage(report.toString());
                            }
                            catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            tidsbankenMenu.addMenuAction(eksportProsjekter);

            // Imports hours using the keys and time filter captured when the menu was built; the
            // count in the report is the size of the list runImport returns.
            AbstractAction hentTimer = new AbstractAction("Hent timer", GarrevexIcons.getIcon("images/16/clock.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (tbKey == null || tbKey.isEmpty() || subscriptionKey == null || subscriptionKey.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Tidsbanken", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder myBuf = new StringBuilder();

                                myBuf.append("\n\nImportrapport\n\n");
                                setProgressText("Henter timer");
                                int totalEntries = 0;
                                boolean done = true;
                                while (done)
                                {
                                    OffsetDateTime start = OffsetDateTime.now().minusDays(93);
                                    OffsetDateTime end = OffsetDateTime.now();
                                    // runImport receives both keys, the time filter, the logging
                                    // flag and the report buffer; the size of the returned hour
                                    // list is added to totalEntries.
                                    List<timerObject> importHours = TidsbankenImporter.runImport(subscriptionKey, tbKey, filter, TidsbankenOptionPage.isUseLogging(), myBuf, false, false);
                                    totalEntries += importHours.size();
                                    // Setting done to false ends the loop after this single import
                                    // call.
                                    done = false;
                                    myBuf.append("Timeføringer: " + totalEntries + "\n");
                                }
                                myBuf.append("\n\nTotal importtid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");
                                addCompletionMessage(myBuf.toString());
                            }
                            catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            tidsbankenMenu.addMenuAction(hentTimer);

            tidsbankenMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Tidsbanken", false));
        }

    }

    /**
     * Builds the menu with id "projSmartdokNew" only when the product code is licensed and the
     * new-API option is on; developer mode does not bypass the license here. It gets five actions
     * and a settings entry.
     */
    public static void addSmartDokMenu(ProjectTable jt)
    {
        if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && SmartdokWSOptionsPage.isNewSmartdokAPI())
        {
            // User, password and token are read once at menu build time and captured by every
            // action below, so later changes in the options page need a rebuilt menu.
            String user = SmartdokWSOptionsPage.getUser();
            String password = SmartdokWSOptionsPage.getPassword();
            String token = SmartdokWSOptionsPage.getToken();
            CollapsibleMenu smartdokNewAPI = jt.getMenuRoot().getRightMenu().createCollapsibleMenu("projSmartdokNew", "Smartdok API", com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/smartdok.png"));
            // Runs only the export half of the full sync: exportAll followed by a per-syncer
            // change report.
            AbstractAction eksportGrunnData = new AbstractAction("Eksporterer grunndata(nytt API)", GarrevexIcons.getIcon("images/16/transform.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // All three of token, user and password must be non-null and non-empty, even
                    // though only user and password are passed on to exportAll.
                    if (token == null || token.isEmpty() || user == null || user.isEmpty() || password == null || password.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer grunndata med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder myBuf = new StringBuilder();
                                setProgressText("Eksporterer grunndata");
                                // exportAll returns a count per syncer. The loop below prints each
                                // entry as "name: count", so a syncer whose getName is A with
                                // value 3 adds the line "A: 3".
                                Map<SmartdokSyncer, Integer> exportAll = SmartdokExporter.exportAll(this, user, password);

                                myBuf.append("Eksportrapport (endringer)\n\n");
                                // The goods-module note is written from the option alone; nothing
                                // in this method skips any part of the export.
                                if (!SmartdokWSOptionsPage.isUseGoodsModule())
                                {
                                    myBuf.append("Varemodul deaktivert: varer og varegrupper hoppet over.\n");
                                }

                                // Lines appear in the iteration order of the map returned by
                                // exportAll.
                                for (Map.Entry<SmartdokSyncer, Integer> entry : exportAll.entrySet())
                                {
                                    SmartdokSyncer key = entry.getKey();
                                    Integer value = entry.getValue();
                                    myBuf.append(key.getName() + ": " + value + "\n");
                                }
                                myBuf.append("\nTotal eksporttid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");

                                addCompletionMessage(myBuf.toString());
                            }
                            catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            smartdokNewAPI.addMenuAction(eksportGrunnData);

            // Runs the full export as above, then imports in a fixed order: hours, then goods and
            // mass transport when the goods module is on. The import phase is timed separately
            // from the export phase.
            AbstractAction syncAllNewAPI = new AbstractAction("Synkroniser alt (nytt API)", GarrevexIcons.getIcon("images/16/transform.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (token == null || token.isEmpty() || user == null || user.isEmpty() || password == null || password.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder myBuf = new StringBuilder();
                                setProgressText("Eksporterer grunndata");
                                Map<SmartdokSyncer, Integer> exportAll = SmartdokExporter.exportAll(this, user, password);

                                myBuf.append("Eksportrapport (endringer)\n\n");
                                if (!SmartdokWSOptionsPage.isUseGoodsModule())
                                {
                                    myBuf.append("Varemodul deaktivert: varer og varegrupper hoppet over.\n");
                                }

                                for (Map.Entry<SmartdokSyncer, Integer> entry : exportAll.entrySet())
                                {
                                    SmartdokSyncer key = entry.getKey();
                                    Integer value = entry.getValue();
                                    myBuf.append(key.getName() + ": " + value + "\n");
                                }
                                myBuf.append("\nTotal eksporttid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");

                                // Restarting startTime makes "Total importtid" cover only the
                                // import phase, since the export phase already has its own time
                                // line.
                                startTime = System.currentTimeMillis();
                                myBuf.append("\n\nImportrapport\n\n");
                                setProgressText("Henter timer");
                                int totalEntries = 0;
                                boolean done = true;
                                // Retry loop: done stays true while missingProjectLogic resolves
                                // each MissingDataException, so importHours runs again over the
                                // whole window after every project link or creation. An unhandled
                                // case is rethrown and reaches the outer catch.
                                while (done)
                                {
                                    try
                                    {
                                        // The window is the 93 days ending now, recomputed on each
                                        // retry.
                                        OffsetDateTime start = OffsetDateTime.now().minusDays(93);
                                        OffsetDateTime end = OffsetDateTime.now();
                                        // Only a successful call adds to totalEntries, so failed
                                        // attempts add nothing and the "Timeføringer" line is
                                        // written once.
                                        totalEntries += SmartdokHoursImportV2.importHours(start, end);
                                        done = false;
                                        myBuf.append("Timeføringer: " + totalEntries + "\n");
                                    }
                                    catch (MissingDataException ex)
                                    {
                                        ex.printStackTrace();
                                        // missingProjectLogic may open a project dialog on the
                                        // progress dialog's frame and wait for the user before the
                                        // loop retries.
                                        boolean handled = missingProjectLogic(ex, dialog);
                                        if (!handled)
                                        {
                                            throw ex;
                                        }
                                        else
                                        {
                                            System.out.println("ok den er oppretta loop igjen");
                                        }
                                    }
                                    catch (ApiException ex)
                                    {
                                        ex.printStackTrace();

                                        // An API error ends the whole sync; the response body
                                        // becomes the SyncV2Exception message so the server's text
                                        // appears in the error report.
                                        throw new SyncV2Exception(ex.getResponseBody(), ex);
                                    }
                                }
                                if (SmartdokWSOptionsPage.isUseGoodsModule())
                                {
                                    setProgressText("Henter varerforbruk nytt API");
                                    int totalGoods = 0;
                                    done = true;
                                    while (done)
                                    {
                                        try
                                        {
                                            totalGoods += SmartdokGoodsImportV2.importGoods();
                                            done = false;
                                        }
                                        catch (ApiException ex)
                                        {
                                            // Unlike the hours step, an ApiException during goods
                                            // import is only written into the report and ends this
                                            // loop, so the transport import still runs and the
                                            // action can finish with a completion message.
                                            myBuf.append("VareImport ApiException: " + ex.getMessage() + "\n");
                                            done = false;
                                        }
                                        catch (MissingDataException ex)
                                        {
                                            // A handled MissingDataException retries importGoods;
                                            // an unhandled one is rethrown to the outer catch,
                                            // which skips the transport import and the rest of the
                                            // report.
                                            boolean handled = missingProjectLogic(ex, dialog);
                                            if (!handled)
                                            {
                                                throw ex;
                                            }
                                        }
                                    }
                                    // Written even after a goods ApiException; since only
                                    // successful calls add to totalGoods, that case reports 0.
                                    myBuf.append("Varelinjer: " + totalGoods + "\n");

                                    done = true;
                                    int totalTransFers = 0;
                                    while (done)
                                    {
                                        try
                                        {
                                            // This loop has no ApiException handler, so such an
                                            // error goes straight to the outer catch and the
                                            // report built so far is not shown.
                                            totalTransFers += SmartdokTransportImportV2.importTransport();
                                            done = false;
                                        }
                                        catch (MissingDataException ex)
                                        {
                                            boolean handled = missingProjectLogic(ex, dialog);
                                            if (!handled)
                                            {
                                                throw ex;
                                            }
                                        }
                                    }
                                    myBuf.append("Massetransport: " + totalTransFers + "\n");
                                }
                                else
                                {
                                    myBuf.append("Varemodul deaktivert: vareforbruk og massetransport hoppet over.\n");
                                }
                                myBuf.append("\n\nTotal importtid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");
                                addCompletionMessage(myBuf.toString());
                            }
                            catch (Exception e)
                            {
                                // Every failure that escapes the steps above ends here; the
                                // message and exception are shown, and the partial report in myBuf
                                // is dropped.
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            smartdokNewAPI.addMenuAction(syncAllNewAPI);

            // Imports only goods usage and mass transport, with the same retry loops as the full
            // sync but without the export and hours steps. Neither loop has an ApiException
            // handler here, so any API error aborts the action through the outer catch.
            AbstractAction hentVareForbruk = new AbstractAction("Hent vareforbruk (nytt API)", GarrevexIcons.getIcon("images/16/package.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (token == null || token.isEmpty() || user == null || user.isEmpty() || password == null || password.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder myBuf = new StringBuilder();

                                myBuf.append("\n\nImportrapport\n\n");

                                setProgressText("Henter timer");
                                boolean done = true;

                                // With the goods module off, no import runs and the report only
                                // says that both steps were skipped.
                                if (SmartdokWSOptionsPage.isUseGoodsModule())
                                {
                                    setProgressText("Henter varerforbruk nytt API");
                                    int totalGoods = 0;
                                    done = true;

                                    while (done)
                                    {
                                        try
                                        {
                                            totalGoods += SmartdokGoodsImportV2.importGoods();
                                            done = false;
                                        }
                                        catch (MissingDataException ex)
                                        {
                                            boolean handled = missingProjectLogic(ex, dialog);
                                            if (!handled)
                                            {
                                                throw ex;
                                            }
                                        }
                                    }
                                    myBuf.append("Varelinjer: " + totalGoods + "\n");

                                    done = true;
                                    int totalTransFers = 0;
                                    while (done)
                                    {
                                        try
                                        {
                                            totalTransFers += SmartdokTransportImportV2.importTransport();
                                            done = false;
                                        }
                                        catch (MissingDataException ex)
                                        {
                                            boolean handled = missingProjectLogic(ex, dialog);
                                            if (!handled)
                                            {
                                                throw ex;
                                            }

                                        }
                                    }
                                    myBuf.append("Massetransport: " + totalTransFers + "\n");
                                }
                                else
                                {
                                    myBuf.append("Varemodul deaktivert: vareforbruk og massetransport hoppet over.\n");
                                }
                                myBuf.append("\n\nTotal importtid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");
                                addCompletionMessage(myBuf.toString());
                            }
                            catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            smartdokNewAPI.addMenuAction(hentVareForbruk);

            // Imports hours alone, with the same 93-day window and retry loop as the full sync.
            AbstractAction hentTimer = new AbstractAction("Hent timer (nytt API)", GarrevexIcons.getIcon("images/16/clock.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (token == null || token.isEmpty() || user == null || user.isEmpty() || password == null || password.isEmpty())
                    {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                long startTime = System.currentTimeMillis();
                                StringBuilder myBuf = new StringBuilder();

                                myBuf.append("\n\nImportrapport\n\n");

                                setProgressText("Henter timer");
                                int totalEntries = 0;
                                boolean done = true;
                                while (done)
                                {
                                    try
                                    {
                                        OffsetDateTime start = OffsetDateTime.now().minusDays(93);
                                        OffsetDateTime end = OffsetDateTime.now();
                                        totalEntries += SmartdokHoursImportV2.importHours(start, end);
                                        done = false;
                                        myBuf.append("Timeføringer: " + totalEntries + "\n");
                                    }
                                    catch (MissingDataException ex)
                                    {
                                        ex.printStackTrace();
                                        boolean handled = missingProjectLogic(ex, dialog);
                                        if (!handled)
                                        {
                                            throw ex;
                                        }
                                        else
                                        {
                                            System.out.println("ok den er oppretta loop igjen");
                                        }
                                    }
                                    catch (ApiException ex)
                                    {
                                        ex.printStackTrace();
                                        throw new SyncV2Exception(ex.getResponseBody(), ex);
                                    }
                                }
                                myBuf.append("\n\nTotal importtid: " + ((System.currentTimeMillis() - startTime) / 1000) + " sekunder");
                                addCompletionMessage(myBuf.toString());
                            }
                            catch (Exception e)
                            {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + e.getMessage(), e);
                            }
                        }
                    });
                    dialog.showDialog();
                }
            };
            smartdokNewAPI.addMenuAction(hentTimer);

            // Invites a chosen seller as a user. It picks a seller, keeps or clears an existing
            // link, makes sure a mobile number exists as the user name, creates the user with a
            // generated password and opens a prefilled e-mail with the credentials.
            AbstractAction opprettBruker = new AbstractAction("Opprett bruker Ny", GarrevexIcons.getIcon("images/16/user1.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The combo lists sellers by selgerid and navn; a null result means the input
                    // box was closed, and nothing else happens.
                    IdNameJDataComboTable inputCombo = InputBox.showInputBoxForComponent(smartdokNewAPI, "Ny Smartdok bruker", "Velg selger å invitere i listen under", new IdNameJDataComboTable("selgerid", "navn", "selger"));
                    if (inputCombo != null)
                    {

                        try
                        {
                            String id = inputCombo.getSelectedId();
                            selgerObject selgerObject = EntityService.get(selgerObject.class, id);
                            // A non-null external key means the seller is already linked.
                            // Confirming clears the key to null so createUser sends the user
                            // again; answering no leaves the link untouched and stops.
                            String externalKey = SmartdokAPIHelper.getExternalKey(SmartdokUserService.class, selgerObject.getSelgerid());
                            if (externalKey != null)
                            {
                                boolean ok = QuestionDialogHelper.showQuestionMessageBox(jt, "Allerede synket", "Brukeren er allerede synket, ønsker du å oppheve kobling å sende ut bruker på nytt?");
                                if (ok)
                                {
                                    SmartdokAPIHelper.setExternalKey(SmartdokUserService.class, selgerObject.getSelgerid(), null);
                                }
                                else
                                {
                                    return;
                                }
                            }

                            // The mobile number serves as the user name. When it is empty the user
                            // is asked for one, and an entered number is saved on the seller so
                            // later invitations reuse it. If the prompt is cancelled, userName
                            // stays null or empty when passed to createUser.
                            String userName = selgerObject.getMobil();
                            if (userName == null || userName.isEmpty())
                            {
                                String mobilnr = InputBox.showTextInputBoxSingleLine(jt, "Mobilnr (brukernavn)", "Fyll inn mobilnr (brukernavn) for brukeren", null, null);
                                if (mobilnr != null && !mobilnr.isEmpty())
                                {
                                    selgerObject.setMobil(mobilnr);
                                    userName = mobilnr;
                                    EntityService.save(selgerObject);
                                }
                            }

                            // In this method the generated password goes only to createUser and
                            // the e-mail text below.
                            String password = PasswordGenerator.generateHumanPassword(10, 20, true, true);
                            SmartdokWSOptionsPage.getUser();
                            SmartdokWSOptionsPage.getPassword();
                            SmartdokUserService.createUser(selgerObject, userName, password);

                            // The e-mail step has its own catch, so a failure there is only logged
                            // and does not affect the user already created above.
                            try
                            {
                                String testTmpl = "Hei\r\n"
                                        + "\r\n"
                                        + "Du er opprettet som bruker på http://www.smartdok.no\r\n"
                                        + "\r\n"
                                        + "Brukernavn: " + userName + "\r\n"
                                        + "Passord: " + password + "\r\n";

                                EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                                emailComposerController.addDNDFileDrop();
                                emailComposerController.addDefaultAttachmentAdders();
                                emailComposerController.getEmailMessageController().setMessage(testTmpl);
                                emailComposerController.getEmailMessageController().setSubject("Smartdok bruker");
                                // The message is addressed to the seller's stored e-mail and shown
                                // in the composer for review; this method does not send it.
                                emailComposerController.getEmailMessageController().addToAddress(selgerObject.getEmail());
                                emailComposerController.showComposer(jt);

                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                                Logger.getLogger(ProjectMenuUtil.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        catch (ApiException ex)
                        {
                            // API errors show the response body, while SyncV2Exception and
                            // NotFoundException show their message, each in an error box over the
                            // table.
                            MessageBox.createErrorMessageBox(jt, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getResponseBody(), ex, true).showDialog();
                        }
                        catch (SyncV2Exception ex)
                        {
                            MessageBox.createErrorMessageBox(jt, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, true).showDialog();
                        }
                        catch (NotFoundException ex)
                        {
                            MessageBox.createErrorMessageBox(jt, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, true).showDialog();
                        }
                    }

                }
            };
            smartdokNewAPI.addMenuAction(opprettBruker);

            smartdokNewAPI.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Smartdok", false));
        }
    }

    /**
     * Opens the new-project dialog prefilled with the suggested id and name, and returns the
     * project stored under that id, or null. With a parent id, the new project is attached to that
     * parent, and data from the parent is copied into the new project's order header and saved.
     */
    private static prosjektObject createProject(Component f, String suggestedItemId, String suggestedItemName, String parentProjectId)
    {
        prosjektObject parentProj = null;
        if (parentProjectId != null)
        {
            parentProj = EntityService.get(prosjektObject.class, parentProjectId);
            // A parent id that matches no project returns null before the dialog opens, so the
            // caller treats the missing data as unhandled.
            if (parentProj == null)
            {
                return null;
            }
        }
        NewProjectDialog newProjectDialog = new NewProjectDialog(f);
        newProjectDialog.init();
        newProjectDialog.getProjectId().setValue(suggestedItemId);
        newProjectDialog.getProjectName().setValue(suggestedItemName);
        // Keep the project id locked to the suggested id
        newProjectDialog.getProjectId().addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Any edit is undone: typing "P2" when the suggested id is "P1" fires this
                // listener, which sets "P1" back. That second change carries the suggested id, so
                // the check stops the loop. The lock matters because the project is read back by
                // suggestedItemId after the dialog closes, and suggestedItemId must not be null
                // here.
                if (!suggestedItemId.equals(evt.getNewValue()))
                {
                    newProjectDialog.getProjectId().setValue(suggestedItemId);
                }
            }
        });
        newProjectDialog.showDialog();
        // The result is read back by the suggested id rather than taken from the dialog, so if
        // nothing was saved under that id, newProj is null and nothing else runs.
        prosjektObject newProj = EntityService.get(prosjektObject.class, suggestedItemId);
        if (newProj != null)
        {
            if (parentProj != null)
            {
                // The parent link is saved first; the order header copy and lagre that follow work
                // on a separately loaded OrdreDAO for the new project.
                newProj.setParentprosjektid(parentProjectId);
                EntityService.save(newProj);
                OrdreDAO orderDataApply = ProjectUtil.getOrderObjectForProject(newProj);
                try
                {
                    ProjectUtil.copyDataFromMainProjectToSubProject(parentProj, orderDataApply.getHodeModel());
                    orderDataApply.lagre(orderDataApply.getHodeModel());
                }
                catch (IllegalAccessException ex)
                {
                    // Reflection errors from the copy are only logged, so the project is still
                    // returned, and the caller links it, even when the parent's data was not
                    // copied.
                    Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (InvocationTargetException ex)
                {
                    Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return newProj;
    }

    // Links an existing project or creates a new one so the failed import can be retried
    private static boolean missingProjectLogic(MissingDataException ex, ZProgressDialog dialog)
    {
        // handled becomes true only when a local project id gets linked to the exception's
        // external id. Any other service, a null suggested or external id, or a project the user
        // did not create leaves it false, and the caller then rethrows.
        boolean handled = false;
        if (SmartdokProjectsServiceV2.class.equals(ex.getService()))
        {
            if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null)
            {
                // An existing local project is linked without asking: if suggested id "1001"
                // already exists, the external id is stored against "1001" and the import can be
                // retried at once.
                boolean project = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                if (project)
                {
                    SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    handled = true;
                }
                else
                {
                    // Projects for this service are created with no parent.
                    prosjektObject createProject = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), null);
                    if (createProject != null)
                    {
                        SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, createProject.getProsjektid(), ex.getSmartdokId());
                        handled = true;
                    }

                }
            }
        }
        else if (SmartdokSubProjectsServiceV2.class.equals(ex.getService()))
        {
            if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null)
            {
                boolean project = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                if (project)
                {
                    SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    handled = true;
                }
                else
                {
                    // For sub-projects the extra data carries the parent project id, so it must be
                    // a String or null. Null creates the project without a parent, and an unknown
                    // parent makes createProject return null, which leaves the case unhandled.
                    prosjektObject createProject = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), (String) ex.getExtraData());
                    if (createProject != null)
                    {
                        SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, createProject.getProsjektid(), ex.getSmartdokId());
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

}
