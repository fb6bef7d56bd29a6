/*
 * Holds the application's single client-side license: it picks which license file to use at
 * startup, loads and decrypts it, fetches replacements from the license server, judges validity
 * and tells listeners about changes. The constructor settles licenseFileToUse and
 * initializeLicense then loads from it. Each later update goes through setAndvalidateLicense,
 * which stores the license, writes it back to the same file and fires the change event. Shared
 * state is currentLicense plus the two listener lists, mostly reached through synchronized methods
 * on the one instance. In server mode the constructor, initializeLicense and the download methods
 * return early, and the validity and product checks answer true.
 */
package com.garrevex.core.license;

import com.garrevex.core.Workbench;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.license.ui.demo.DemoCompanyDialog;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.exceptions.InvalidLicenseException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.license.models.LicenseDetails;
import com.garrevex.license.models.LicenseProduct;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class LicenseManager {

    /**
     * Default company license file, relative to the working directory; the constructor may replace
     * it with a redirect target.
     */
    private static File companyLicenseFile = new File("garrevex.license");
    /**
     * Fallback in the user's home directory, chosen when no redirect applies and the company file
     * is absent.
     */
    private static File usersLicenseFile = new File(System.getProperty("user.home"), "garrevex.license");
    private File licenseFileToUse;
    /**
     * Base address passed on every download; it is public and read on each call, so a change
     * affects later downloads.
     */
    public static String licenseServer = "http://licensing.example/LicenseServer/";

    /**
     * Static fields initialize in textual order, so the file and server fields above are already
     * set when this constructor runs; placing this line above them would leave them null inside
     * the constructor.
     */
    private static final LicenseManager instance = new LicenseManager();
    private GarrevexLicense currentLicense;
    /**
     * 30 days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, which is above the int
     * range; the long suffix on 1000 makes the final multiplication long-valued.
     */
    public static final long maximumOfflineValidity = 30 * 24 * 3600 * 1000l; // 30 dager

    public static LicenseManager getInstance() {
        return instance;
    }

    /**
     * Overrides the constructor's choice; it affects loading only if called before
     * initializeLicense, and it also changes where later saves go and what hasOfflineLicense
     * checks.
     */
    public void setLicenseFileToUse(File licenseFileToUse) {
        this.licenseFileToUse = licenseFileToUse;
    }

    /**
     * Loads the license from licenseFileToUse into currentLicense and installs it without firing a
     * change event. A missing or unreadable file leaves currentLicense null, which
     * isCurrentLicenseValid then reports as invalid.
     */
    public void initializeLicense() {
        if(Workbench.isServer()){
            return;
        }
        System.err.println("Using license file: " + licenseFileToUse);
        try {
            currentLicense = getOfflineLicense();

            installLicense();

        } catch (InvalidLicenseException ex) {
            removeAllRights();

            System.err.println("Ugyldig lisens!");
            ex.printStackTrace();
        }
    }

    /**
     * Chooses licenseFileToUse. A redirect target comes from the system property
     * garrevex.licenseredirect or, failing that, from the text of a garrevex.licenseredirect file
     * in the working directory. When the target is missing its parent folders are created, and the
     * target replaces companyLicenseFile only if its folder exists afterwards.
     */
    private LicenseManager() {
        if(Workbench.isServer()){
            licenseFileToUse = null;
            return;
        }
        System.err.println("lisensserver: " + licenseServer);
        System.err.println("Company license file: " + companyLicenseFile.getAbsolutePath());
        System.err.println("User license file: " + usersLicenseFile.getAbsolutePath());

        boolean redirected = false;
        File redirectFile = null;

        String property = System.getProperty("garrevex.licenseredirect");
        System.err.println("Checking for license redirect from garrevexBoot (garrevex.licenseredirect)");
        if (property != null && !property.isEmpty()) {
            System.err.println("Parameter garrevex.licenseredirect found = " + property);
            redirectFile = new File(property);
        } else {

            File file = new File("garrevex.licenseredirect");
            System.err.println("Checking for license redirect at '" + file.getAbsolutePath() + "'");

            if (file.exists()) {
                System.err.println("Redirect file exists");

                try {
                    //Find redirected location
                    String readFileText = FileUtil.readFileText(file, "UTF-8");
                    System.err.println("content: " + readFileText);
                    redirectFile = new File(readFileText);

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (redirectFile != null) {//Try to create directory for file if not exists
            if (!redirectFile.exists()) {
                System.err.println("redirected file does not exist, attempting to create");
                if (redirectFile.getParentFile().mkdirs()) {
                    System.err.println("mkdirs true");
                } else {
                    System.err.println("mkdirs false");
                }
            }

            if (redirectFile.getParentFile().exists()) {
                System.err.println("Redirect found");
                companyLicenseFile = redirectFile;
                redirected = true;
            } else {
                System.err.println("Redirect of license leads to a non existant folder: '" + redirectFile.getParentFile().getAbsolutePath() + "' defaulting company license file to: " + companyLicenseFile.getAbsolutePath());
            }
        }

        // Order of choice: a redirect whose folder exists wins even when the file itself is
        // absent; otherwise an existing company file; otherwise the home-directory file. E.g. no
        // redirect and no garrevex.license in the working directory selects the one under
        // user.home.
        if (redirected && companyLicenseFile.getParentFile().exists()) {
            licenseFileToUse = companyLicenseFile;
        } else if (companyLicenseFile.exists()) {
            licenseFileToUse = companyLicenseFile;
        } else {
            licenseFileToUse = usersLicenseFile;
        }
    }

    /**
     * Reads the organization number of the current license holder's company and the workbench
     * company's number, strips every non-digit from each and compares them. E.g. "987 654 321" and
     * "987654321" match; two nulls also match.
     */
    public boolean isCompanyLicenseHolderOwner(GarrevexLicense license, firmaObject company) {
        String organization_number = LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany().getOrganization_number();

        if (organization_number != null) {
            organization_number = organization_number.replaceAll("[^0-9]", "");
        }

        String orgnr = Workbench.getFirma().getOrgnr();
        if (orgnr != null) {
            orgnr = orgnr.replaceAll("[^0-9]", "");
        }
        return Objects.equals(organization_number, orgnr);
    }

    /**
     * Static shortcut that checks the singleton's current license.
     */
    public synchronized static boolean isProductBoughtWithCurrentLicense(String productNumber) {
        return isProductBought(getInstance().getCurrentLicense(), productNumber);
    }

    /**
     * Linear scan of the license's modules for an exact product number match. A null license, null
     * details or a null module list each give false.
     */
    public synchronized static boolean isProductBought(GarrevexLicense license, String productNumber) {
        if(Workbench.isServer()){
            return true;
        }
        if (license != null) {
            LicenseDetails licenseDetails = license.getLicenseDetails();
            if (licenseDetails != null) {
                List<LicenseProduct> modules = licenseDetails.getModules();
                if (modules != null) {
                    for (LicenseProduct p : modules) {
                        if (p.getProductNumber().equals(productNumber)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public synchronized boolean isProductBought(String productNumber) {
        if(Workbench.isServer()){
            return true;
        }
        return isProductBought(getInstance().getCurrentLicense(), productNumber);
    }

    /**
     * True when the selected file exists on disk, whether or not it holds a valid license.
     */
    public synchronized boolean hasOfflineLicense() {
        return licenseFileToUse.exists();
    }

    /**
     * Checks run in order and the first failing one decides: no license, no details, no issue
     * time, an issue time at or before now minus maximumOfflineValidity, details not valid, then
     * an expiry date not after now. E.g. a license issued 31 days ago fails the offline-age check
     * even with valid_to a year ahead. Any exception during the checks counts as invalid.
     */
    public synchronized boolean isCurrentLicenseValid() {
        
        if(Workbench.isServer()){
            //Return true, notthing to validate i ziriuscore when running as a server
            return true;
        }
        
        try {
            if (currentLicense == null) {
                return false;
            } else if (currentLicense.getLicenseDetails() == null) {
                return false;
            } else if (currentLicense.getLicenseDetails().getIssueTime() == null) {
                return false;
            } else if (currentLicense.getLicenseDetails().getIssueTime().getTime() <= System.currentTimeMillis() - maximumOfflineValidity) {
                return false;
            } else if (!currentLicense.getLicenseDetails().isValid()) {
                return false;
            } else if (currentLicense.getLicenseDetails() == null) {
                return false;
            } else if (currentLicense.getLicenseDetails().getValid_to() != null) {
                return currentLicense.getLicenseDetails().getValid_to().after(new Date());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Refreshes the license from the server by its license number. Returns false without
     * contacting the server when there is no license or no details. A server fault becomes
     * InvalidLicenseException and an IOException propagates; in both cases the current license,
     * the file and the listeners are left as they were, since setAndvalidateLicense runs only
     * after a successful download.
     */
    public synchronized boolean updateCurrentLicense() throws IOException, InvalidLicenseException {
        if(Workbench.isServer()){
            //no online licensing when running as a server
            return true;
        }
        // fetches the current license from server, then verifies/sets it.
        if (currentLicense == null || currentLicense.getLicenseDetails() == null) {
            return false;
        }
        try {
            GarrevexLicense downloadNewLicense = downloadNewLicense(currentLicense.getLicenseDetails().getLicenseNumber());
            setAndvalidateLicense(downloadNewLicense);
        } catch (ExpectedFaultException ex) {
            throw new InvalidLicenseException(ex.getLocalizedMessage(), ex);
        }
        return true;
    }

    /**
     * Downloads a license for the given credentials and makes it current. Error code 1 from the
     * server becomes InvalidUserException; any other server fault becomes InvalidLicenseException.
     */
    public synchronized void getNewLicense(String userName, String password) throws IOException, InvalidLicenseException, InvalidUserException {
        if(Workbench.isServer()){
            return;
        }
        try {
            GarrevexLicense downloadNewLicense = downloadNewLicense(userName, password);
            setAndvalidateLicense(downloadNewLicense);
        } catch (ExpectedFaultException ex) {
            if (ex.getErrorCode() == 1) {
                throw new InvalidUserException("Ugyldig brukernavn eller passord", ex);
            } else {
                throw new InvalidLicenseException(ex.getLocalizedMessage(), ex);

            }
        }
    }

    public synchronized GarrevexLicense getCurrentLicense() {
        return currentLicense;
    }

    /**
     * currentLicense is set first so the file write, installLicense and the listeners all see the
     * new license, and the event comes last so listeners are told only after it is stored and
     * installed. Always returns true.
     */
    private synchronized boolean setAndvalidateLicense(GarrevexLicense license) {
        currentLicense = license;
        saveLicenseFile(license);
        installLicense();
        fireLicenseChangedEvent();
        return true;
    }

    /**
     * Returns null both when the file is absent and when reading or decoding fails; failures are
     * logged, not thrown.
     */
    private synchronized GarrevexLicense getOfflineLicense() throws InvalidLicenseException {
        System.err.println("getOfflineLicense(): "+ licenseFileToUse.getAbsolutePath());
        if (licenseFileToUse.exists()) {
            System.err.println("file exists!");
            try {
                byte[] readBytes = FileUtil.readBytes(licenseFileToUse);
                return createLicense(readBytes);
            } catch (Exception ex) {
                Logger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return null;
    }

    private GarrevexLicense downloadNewLicense(String username, String password) throws IOException, ExpectedFaultException {
        // Only the hash from LicenseUtil.hashString goes to the server, never the plain password.
        return LicenseHTTPClient.getLicenseFromServer(licenseServer, username, LicenseUtil.hashString(password));
    }

    private GarrevexLicense downloadNewLicense(String licenseCode) throws IOException, ExpectedFaultException {
        return LicenseHTTPClient.getLicenseFromServer(licenseServer, licenseCode);
    }

    /*
     * used to store the license
     */
    public synchronized void saveLicenseFile(GarrevexLicense license) {
        try {
            FileUtil.writeBytes(licenseFileToUse, LicenseUtil.encrypt(LicenseUtil.getXMLFromBean(license), LicenseUtil.getSecretKey()));
        } catch (Exception ex) {
            System.err.println("Kunne ikke lagre lisens til fil: " + licenseFileToUse.getAbsolutePath());
            Logger.getLogger(LicenseManager.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    private synchronized void installLicense() {
        removeAllRights();


        GarrevexLicense license = currentLicense;
        removeAllLicenseRights();
        if (license != null) {
            license.getLicenseDetails().getModules();
        }

    }

    private void removeAllRights() {
        removeAllLicenseRights();
    }

    /**
     * Reverse of saveLicenseFile: decrypts with the same key, then deserializes and casts.
     * Decryption errors propagate as thrown; a conversion or cast failure prints the decrypted
     * text and ends in InvalidLicenseException.
     */
    public GarrevexLicense createLicense(byte[] readBytes) throws InvalidLicenseException {
        byte[] decrypt = LicenseUtil.decrypt(readBytes, LicenseUtil.getSecretKey());
        try {
            Object objectFromBytes = LicenseUtil.getObjectFromBytes(decrypt);
            return (GarrevexLicense) objectFromBytes;
        } catch (Exception e) {
            System.err.println("failed to convert: \n" + new String(decrypt) + "\n to a license!");
            e.printStackTrace();
        }
        throw new InvalidLicenseException();
    }

    /**
     * Builds the first-run dialog. Window close and Escape are disabled, so it ends either through
     * the exit button or through a registration that leaves a valid license, which disposes it. It
     * is shown via invokeLater, so this method returns before the dialog appears.
     */
    public static void showNoLicenseDialog() {
        final StandardDialog standardDialog = new StandardDialog("Velkommen til Garrevex", "Vi trenger lisensinformasjon fra deg", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        final JCheckBox showLicenseInformation = new JCheckBox("Vis lisensinformasjon");
        final Action existingLicense = new AbstractAction("Registrer eksisterende lisens") {

            @Override
            public void actionPerformed(ActionEvent e) {
                LicenseInformationDialog.newLicense(null);

                // If registration did not produce a valid license the dialog stays open and the
                // user can try again.
                if (instance.isCurrentLicenseValid()) {
                    standardDialog.dispose();
                    if (showLicenseInformation.isSelected()) {
                        LicenseInformationDialog licenseInformationDialog = new LicenseInformationDialog(instance.currentLicense, false);
                        licenseInformationDialog.showDialogInCenter();
                    }
                }
            }
        };
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addShortcutBlock("Brukslisens", "Velkommen til Garrevex. Du må nå hente inn en gyldig lisens. Dette gjør du med et av valgene under", new Action[]{
                    existingLicense,
                    new AbstractAction("Ny demolisens") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            DemoCompanyDialog demoCompanyDialog = new DemoCompanyDialog();
                            demoCompanyDialog.showDialogInCenter();
                            // Only when the demo dialog's exit value is 1337 does it go on into
                            // the registration flow, passing the same event.
                            if ((Integer) demoCompanyDialog.getExitValue() == 1337) {
                                existingLicense.actionPerformed(e);
                            }

                        }
                    }
                });

        standardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        standardDialog.addHelpComponent(showLicenseInformation);
        standardDialog.addCancelButton(new AbstractAction("Avslutt Garrevex", GarrevexIcons.getIcon("images/16/error.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
            }
        });
        standardDialog.setView(helpComponentBuilder.buildPanel());
        standardDialog.setPreferredSize(new Dimension(500, 300));
        standardDialog.setEscapeEnabled(false);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                standardDialog.showDialogInCenter();
            }
        });

    }

    /**
     * Informs the user, then tries an online refresh through the information dialog. If the
     * license is still invalid afterwards that dialog is shown for manual handling; otherwise a
     * confirmation appears.
     */
    public static void showLicenseExpiredDialog() {

        MessageBox.createErrorMessageBox("Lisens utgått", "Din lisens krever oppdatering, dette skyldes vanligvis at du ikke har vært online på minst en måned.\n\n"
                + "Dersom du er online og ikke kan laste ned lisens kontroller at brannmur godtar trafikk mot adressen.\n\n"
                + "Når du trykker ok vil programmet automatisk prøve å hente ned en ny lisens.")
                .showDialog();
        LicenseInformationDialog licenseInformationDialog = new LicenseInformationDialog(instance.currentLicense, false);
        licenseInformationDialog.updateLicense();
        if (!getInstance().isCurrentLicenseValid()) {
            licenseInformationDialog.showDialogInCenter();
        } else {
            MessageBox.createMessageBox("Lisens oppdatert", "Din lisens er oppdatert").showDialog();
        }
    }

    /**
     * Strongly referenced until removed; CopyOnWriteArrayList iterates a snapshot, so a listener
     * may unregister while being notified.
     */
    public boolean addLicenseListener(LicenseListener l) {
        return licenseListener.add(l);
    }

    public boolean removeLicenseListener(LicenseListener l) {
        return licenseListener.remove(l);
    }

    /**
     * Kept in a WeakList instead of the strong list; fireLicenseChangedEvent skips entries that
     * come back null.
     */
    public boolean addWeakLicenseListener(LicenseListener l) {
        return weakLicenseListener.add(l);
    }

    public boolean removeWeakLicenseListener(LicenseListener l) {
        return weakLicenseListener.remove(l);
    }
    private List<LicenseListener> licenseListener = new CopyOnWriteArrayList<LicenseListener>();
    private List<LicenseListener> weakLicenseListener = new WeakList<LicenseListener>();

    /**
     * Reads the license and its validity once, then passes that same pair to strong listeners
     * first and weak ones second. The weak list is copied so that changes to it during callbacks
     * don't alter this pass.
     */
    public void fireLicenseChangedEvent() {
        GarrevexLicense cl = getCurrentLicense();
        boolean currentLicenseValid = isCurrentLicenseValid();
        for (LicenseListener l : licenseListener) {
            l.licenseChanged(cl, currentLicenseValid);
        }
        List<LicenseListener> arrayList = new ArrayList<LicenseListener>(weakLicenseListener);
        for (LicenseListener l : arrayList) {
            if (l != null) {
                l.licenseChanged(cl, currentLicenseValid);
            }
        }
    }

    private void removeAllLicenseRights() {
    }
}
