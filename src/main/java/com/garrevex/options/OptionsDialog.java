/*
 * Multi-page settings dialog for one scope, either per-user or shared client options, chosen at
 * construction. It has one MainPage for each visible category that has pages in that scope. OK
 * runs a Saver over every category under a progress dialog and disposes. It then starts a company
 * resync to the portal if needed and reports any required restart or re-login. Every way of
 * closing disposes the window, and the window listener then destroys each MainPage's pages. Pages
 * must be registered in the categories before construction to appear.
 */
package com.garrevex.options;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.options.pages.MainPage;
import com.garrevex.options.pages.security.action.SecurityAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 *
 * <p>Title: com.garrevex.options.OptionsDialog.java</p>
 *
 * <p>Description: Innstillingsvinduet for Ziriusklienten</p>
 */
public class OptionsDialog extends MultiplePageDialog {

    private Frame owner;
    /**
     * Fixed for the dialog's lifetime. It selects the page lists shown, the list saved and whether
     * OK is wrapped in SecurityAction.
     */
    private boolean userOptions = false;
    /**
     * Kept so windowClosed can destroy exactly the pages this dialog created.
     */
    private final ArrayList<MainPage> mainPages = new ArrayList<MainPage>();

    public OptionsDialog(Frame owner, String title, boolean userOptions) throws HeadlessException {
        // The window title comes only from userOptions.
        super(owner, (userOptions ? "Innstillinger for meg og min maskin" : "Delte innstillinger for klienten"));
        this.owner = owner;
        this.userOptions = userOptions;
        setIconImage((userOptions ? GarrevexIcons.getIcon("images/32/user1_preferences.png") : GarrevexIcons.getIcon("images/32/preferences.png")).getImage());

        setSize(new Dimension(900, 800));

        setStyle(MultiplePageDialog.ICON_STYLE);
        PageList model = new PageList();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // A category is skipped when hidden or when it has no pages in this scope. Saving later
        // still visits every category.
        for (GarrevexOptionsCategory garrevexOptionCategory : GarrevexOptionsCategory.values()) {
            if (garrevexOptionCategory.isVisible() && !garrevexOptionCategory.getPages(userOptions).isEmpty()) {
                MainPage page = new MainPage(garrevexOptionCategory, userOptions);
                model.append(page);
                mainPages.add(page);
            }
        }
        setPageList(model);

        // windowClosed fires after dispose. OK, cancel and the close button all dispose, so page
        // cleanup runs on each path.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                for (MainPage page : mainPages) {
                    page.destroyPages();
                }
            }

        });

        //Unregister enter keyboard action
        getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        // Centred after setSize so the final size is used.
        JideSwingUtilities.centerWindow(this);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Called after super.initComponents, which is expected to have built the content, index
        // and button panels styled here.
        getContentPanel().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                getIndexPanel().setBackground(Color.white);
        getButtonPanel().setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    }

    @Override
    public ButtonPanel createButtonPanel() {
        ZButtonPanel buttonPanel = new ZButtonPanel();

        // The Saver's flags are read after the progress dialog's showDialog returns. The dialog is
        // disposed before any resync or message.
        AbstractAction okAction = new AbstractSaveAndCloseAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                GarrevexOptionsCategory[] categories = GarrevexOptionsCategory.values();
                ZProgressDialog dialog = MessageBox.createProgressBar(owner, "Lagrer");
                // Progress is sized to all categories, 21 here. Hidden ones are skipped inside the
                // Saver.
                Saver run = new Saver(dialog, "lagrer", categories.length, categories);
                dialog.addTask(run);
                dialog.showDialog();
                setDialogResult(StandardDialog.RESULT_AFFIRMED);
                dispose();

                // Resync happens only when a portal company id is set. The company's change time
                // is set to now and saved before the sync action runs.
                if (run.isResync() && FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
                    Workbench.getFirma().setEndretdato(new Timestamp(System.currentTimeMillis()));
                    EntityService.save(Workbench.getFirma());
                    new SyncRegisterAction(FirmaSyncHandlerProvider.getInstance(), null).actionPerformed(e);
                }

                // Only one message is shown. When both flags are set, restart wins over relog.
                if (run.isRestart()) {
                    MessageBox.createMessageBox("Lagring av innstillinger", "Noen av innstillingene krever restart av din Garrevex klient før de tar effekt").showDialog();
                } else if (run.isRelog()) {
                    MessageBox.createMessageBox("Lagring av innstillinger", "Noen av innstillingene krever at du logger inn på nytt før de tar effekt").showDialog();
                }
            }
        };
        // Cancel saves nothing. Pages are still destroyed through windowClosed after dispose.
        AbstractAction cancelAction = new AbstractAction() {

            {
                putValue(NAME, "Avbryt");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            public void actionPerformed(ActionEvent e) {
                setDialogResult(StandardDialog.RESULT_CANCELLED);
                setVisible(false);
                dispose();
            }
        };

        // Shared client settings go through SecurityAction wrapping the OK action, while user
        // settings use it directly.
        buttonPanel.addAffirmativeButton(userOptions ? okAction : new SecurityAction(okAction));
        buttonPanel.addCancelButton(cancelAction);
        setDefaultCancelAction(cancelAction);
        return buttonPanel;
    }

    /**
     * The scope is fixed by the constructor; this always throws.
     */
    public void setUserOptions(boolean userOptions) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Saves every category for the dialog's scope under a progress worker and records which
     * follow-up steps are needed.
     */
    private class Saver extends ProgressRunnable {

        private boolean restart = false;
        private boolean relog = false;
        private boolean resync = false;
        private GarrevexOptionsCategory[] categories;

        public Saver(ProgressWorker dialog, String name, int numberOfTasks, GarrevexOptionsCategory[] categories) {
            super(name, numberOfTasks, dialog);
            this.categories = categories;
        }

        /**
         * isStop is checked before each category, so a stop skips the rest. A SaveException is
         * recorded and the loop continues. RELOG and RESTART also set resync. Example: one
         * category returning RELOG and another OK_PORTAL_RESYNC_COMPANY leaves relog and resync
         * true and restart false.
         */
        @Override
        public void run() {
            System.out.println("saver...,.");
            setProgressText("Lagrer...");
            for (GarrevexOptionsCategory cat : categories) {
                if (!isStop()) {
                    SaveResult save = SaveResult.OK;
                    if (cat.isVisible()) {
                        try {
                            setProgressText("Lagrer " + cat.getTitle() + "...");
                            save = cat.save(userOptions);
                            if (save == SaveResult.RELOG) {
                                System.out.println("må relogge pga: " + cat.getTitle());
                                relog = true;

                                resync = true;
                            } else if (save == SaveResult.RESTART) {
                                restart = true;

                                resync = true;
                            } else if (save == SaveResult.OK_PORTAL_RESYNC_COMPANY) {
                                resync = true;
                            }
                        } catch (SaveException ex) {
                            addErrorMessage("Det oppstod et problem ved lagring av innstillinger i" + cat.getTitle(), ex);
                        }

                    }
                }
            }
            // Runs after the loop even after errors or a stop, reloading the company into the
            // workbench so later reads see saved changes.
            Workbench.setFirma(FirmaUtil.getFirma());
        }

        public boolean isResync() {
            return resync;
        }

        public boolean isRelog() {
            return relog;
        }

        public boolean isRestart() {
            return restart;
        }
    }
}
