/*
 * Carries settings prepared by AgencyLoginUtil before it switches to an agency client and applies
 * them once, after the next login to that client. It is a lazily created singleton that registers
 * itself as a log listener on construction, so the setters must be called before the login they
 * are meant for. loggedIn copies and clears the pending values. If the current server equals the
 * stored client, a background thread waits briefly and, when the client has no company id yet,
 * stores the credentials and beta flag on the Swing thread. It then either creates and activates
 * the company automatically or opens the manual module activation action.
 */
package com.garrevex.olfi.modules.agency.login;

import com.garrevex.client.UsersClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.basis.BasisModule;
import com.garrevex.olfi.modules.fakturaweb.ui.activator.FakturawebModuleActivatorComponent;
import com.garrevex.olfi.modules.fakturaweb.ui.user.UserConnectorDialog;
import com.garrevex.olfi.services.fakturaweb.CompanyService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class AgencyClientLoginFWInstaller implements LogListener {

    /**
     * Registration happens once, when SingletonHolder is first initialised, so login events raised
     * before the first getInstance call are not seen.
     */
    private AgencyClientLoginFWInstaller() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    /**
     * The JVM initialises this holder only on first access, which gives lazy, thread-safe creation
     * of the single instance.
     */
    private static class SingletonHolder {

        private static final AgencyClientLoginFWInstaller INSTANCE = new AgencyClientLoginFWInstaller();
    }

    public static AgencyClientLoginFWInstaller getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * These pending values are consumed by the next loggedIn call, and each except the two
     * booleans is reset to null there.
     */
    private String fwUser;
    private String fwPassword;
    private Server client;
    private Long accountingOfficeId;
    private boolean betaFw;
    /**
     * Unlike the other pending values, template is not reset in loggedIn and keeps its value until
     * setTemplate is called again.
     */
    private boolean template;

    public String getFwUser() {
        return fwUser;
    }

    public void setFwUser(String fwUser) {
        this.fwUser = fwUser;
    }

    public String getFwPassword() {
        return fwPassword;
    }

    public void setFwPassword(String fwPassword) {
        this.fwPassword = fwPassword;
    }

    public Server getClient() {
        return client;
    }

    public void setClient(Server client) {
        this.client = client;
    }

    public Long getAccountingOfficeId() {
        return accountingOfficeId;
    }

    public void setAccountingOfficeId(Long accountingOfficeId) {
        this.accountingOfficeId = accountingOfficeId;
    }

    public boolean isBetaFw() {
        return betaFw;
    }

    public void setBetaFw(boolean betaFw) {
        this.betaFw = betaFw;
    }

    @Override
    public void loginStarted(LogEvent LogEvent, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent LogEvent) {
        // Take the pending FW settings so they are only used for this login
        final String user = fwUser, pass = fwPassword;
        // Local copies let the background thread use this login's values even if the setters are
        // called again before it runs.
        final Server client = this.client;
        final Long accountingOfficeId = this.accountingOfficeId;
        final boolean betaFw = this.betaFw;
        fwUser = null;
        fwPassword = null;
        this.client = null;
        this.accountingOfficeId = null;
        // Setup only proceeds when the server just logged into equals the one given to setClient.
        // Any other login just discards the cleared settings.
        if (Constants.currentserver.equals(client)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The company id check runs 100 ms after the login event, on this separate
                        // thread rather than the event thread.
                        Thread.sleep(100L);
                        // A company id of zero counts as no company set up on this client yet. Any
                        // other value skips all the setup below.
                        if (FakturaWebOptions.getGarrevexWsCompanyId() == 0L) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    FakturaWebOptions.setBetaClient(betaFw);
                                    FakturaWebOptions.setGarrevexWsUserName(user);
                                    FakturaWebOptions.setGarrevexWsPassword(pass);
                                    // For a template client the credentials and beta flag are
                                    // stored, but no company is created and no module is
                                    // activated.
                                    if (isTemplate()) {
                                        return;
                                    }

                                    // Automatic creation goes ahead only if validateCompany and
                                    // then testUser both return true. A false from either falls
                                    // through to manual activation.
                                    boolean automaticCompanyCreation = FakturawebModuleActivatorComponent.validateCompany();
                                    if (automaticCompanyCreation) {
                                        automaticCompanyCreation = UserConnectorDialog.testUser(user, pass);
                                    }
                                    if (automaticCompanyCreation) {
                                        try {
                                            FakturaWebOptions.setAccountingOffice(accountingOfficeId);
                                            UsersClient c = new UsersClient(SyncConUtils.getConnection());
                                            // The company is created from the local company
                                            // information, and the returned long id is narrowed to
                                            // int with intValue before it is stored.
                                            long createCompany = c.createCompany(CompanyService.getCompanyInformation());
                                            FakturaWebOptions.setGarrevexWsCompanyId(Long.valueOf(createCompany).intValue());
                                            FakturawebModuleManager.activateModule(BasisModule.getInstance(), true);

                                        } catch (Exception ex) {
                                            Logger.getLogger(AgencyClientLoginFWInstaller.class.getName()).log(Level.SEVERE, null, ex);
                                            // Any failure while creating or activating turns the
                                            // flow into the manual activation path below.
                                            automaticCompanyCreation = false;
                                        }
                                    }
                                    if (!automaticCompanyCreation) {
                                        // The fallback runs the module activation action directly,
                                        // with a null second constructor argument and a null
                                        // event.
                                        FakturawebModuleActivatorComponent.ActivateModuleAction activateModuleAction = new FakturawebModuleActivatorComponent.ActivateModuleAction(BasisModule.getInstance(), null);
                                        activateModuleAction.actionPerformed(null);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // This catches exceptions from the sleep or the company id check only.
                        // Code in the posted runnable runs later on the event thread and is not
                        // covered here.
                        Logger.getLogger(AgencyClientLoginFWInstaller.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            ).start();
        }

    }

    @Override
    public void logOffStarted(LogEvent logEvent) {
    }

    @Override
    public void loggedOff(LogEvent LogEvent) {
    }


    /**
     * @return the template
     */
    public boolean isTemplate() {
        return template;
    }

    /**
     * @param template the template to set
     */
    public void setTemplate(boolean template) {
        this.template = template;
    }

}
