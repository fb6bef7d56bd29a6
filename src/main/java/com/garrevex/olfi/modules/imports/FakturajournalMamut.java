/*
 * Imports a semicolon-separated journal file into dagbokObject records from a progress dialog. The
 * constructor places an ImportDagbok form in the dialog. The form's start button queues a
 * MamutDatabaseUpdate task on that dialog and runs it. The task reads every line and converts it
 * through getDagbok, which also creates or updates the line's customer through verifyKunde. It
 * then stamps the current user on each record, optionally remaps three account numbers, and saves
 * the records one by one. The translateVatCodes checkbox is shared between the form and the task,
 * and the chosen file path is kept in user preferences between sessions.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.sourceprocessors.mamut.MamutTranslationType;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationManager;
import com.garrevex.olfi.modules.regnskap.vatcode.ui.VatTranslationComponent;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Dialog holding the import form, the finish and cancel buttons, and a button that opens the VAT
 * code translation editor.
 */
@SuppressWarnings("serial")
public class FakturajournalMamut extends ProgressDialog {

    public FakturajournalMamut() {
        super(Workbench.getMainFrame());

        setTitleAndIcons("Import", "Mamut Import", "images/16/import.png",
                "images/32/import.png");

        // Passing this dialog as the form's parent means the queued task reports its progress to
        // this dialog.
        ImportDagbok d = new ImportDagbok(this);
        getMainPanel().add(d);

        getFinished().setEnabled(false);
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");

        // Opens the translation editor for MamutTranslationType; getDagbok later reads the same
        // mappings through VatTranslationManager when it sets debit and credit VAT codes.
        addButton(new AbstractAction("Momskoder", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override
            public void actionPerformed(ActionEvent event) {

                StandardDialog.createWrapperDialog(FakturajournalMamut.this, "MomskodeoversettelseMamut", null, null,
                        null, new VatTranslationComponent(MamutTranslationType.getInstance()), true)
                        .showDialogInCenter();

            }
        }, "HELP");

    }

    /**
     * Form that lets the user pick the file and start the import; it also holds the line-to-record
     * conversion used by the task.
     */
    public class ImportDagbok extends dataForm {

        /**
         * Parses the eight-digit year-month-day fields in columns 2 and 17; it is used only from
         * getDagbok on the task's thread.
         */
        private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        private JTextField filepath = null;
        /**
         * Path of the file to import; it stays null until the chooser or the stored preference
         * fills it, and the start button does nothing while it is null.
         */
        private String filename = null;

        /**
         * Read when the start button is pressed and again for every record inside the running
         * task.
         */
        private JCheckBox translateVatCodes;

        private JFileChooser jfc;
        private JButton startButton;
        private ProgressDialog parent;
        
        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/importMamut.jfrm");
            this.parent = dialog;
            buildForeground();
        }

        private void buildForeground() {
            this.filepath = (JTextField) getComponent("FILNAVN");
            translateVatCodes = (JCheckBox) getComponent("translateVatCodes");

            // Must run after filepath is looked up, because it may write the remembered file into
            // that text field.
            initJFileChooser();

            translateVatCodes.setText("Oversett momskoder");

            // Restores the last saved state of the checkbox from the "mamutTranslateAccount" key
            // in the import section, defaulting to false.
            translateVatCodes.setSelected(Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false,
                    false, "mamutTranslateAccount", "import", "false")));

            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Only an approved choice with a non-null file replaces both the visible path
                    // and filename.
                    int result = jfc.showOpenDialog(null);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        File f = jfc.getSelectedFile();
                        if (f != null) {
                            filepath.setText(f.getAbsolutePath());
                            filename = f.getAbsolutePath();
                        }
                    }
                }
            });

            this.startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(
                    new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            // The checkbox state is saved before the null check, so it persists
                            // even when no file is chosen.
                            ConfigManager.getPropertyStore().putValue(false, false, "mamutTranslateAccount",
                                    Boolean.toString(translateVatCodes.isSelected()), "import");

                            if (filename == null) {
                                return;
                            }

                            try {
                                File file = new File(filename);
                                if (file.exists()) {
                                    // Remembers the file so initJFileChooser preselects it the
                                    // next time the form opens.
                                    setPreviousFileChoise(file.getAbsolutePath());

                                    // The task is queued before run is called, and the form is
                                    // disabled with closing blocked so the path and checkbox
                                    // cannot change while the task reads them.
                                    FakturajournalMamut.this.addTask(new MamutDatabaseUpdate(file, parent));
                                    startButton.setEnabled(false);
                                    UiUtils.disableAllComponents(getMainPanel());
                                    FakturajournalMamut.this.addProgressPanel("South");
                                    FakturajournalMamut.this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

                                    GoogleLogger.logImport("Mamut", "diary", "File");

                                    FakturajournalMamut.this.run();
                                } else {
                                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                            ResourceManager.getString("ui.text.noSuchFile.title"),
                                            ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                                }
                            } catch (Exception e) {
                                // Any failure while starting is only printed; the user sees no
                                // message.
                                e.printStackTrace();

                            }
                        }
                    });
        }

        /**
         * Maps three source account numbers to company accounts and returns every other number
         * unchanged; for example, 2715 becomes regnskapUtil.getFirmaKonto(22), while 3000 stays
         * 3000.
         */
        private int getMamutTranslatedKonto(int account) {
            if(account == 2710) {
                return regnskapUtil.getFirmaKonto(21);
            }else if(account == 2715) {
                return regnskapUtil.getFirmaKonto(22);
            }else if(account == 2716) {
                return regnskapUtil.getFirmaKonto(23);
            }

            return account;
        }

        /**
         * Background task that reads the file, builds the records and saves them; only IOException
         * is caught and reported, so any other exception ends the task early.
         */
        private class MamutDatabaseUpdate extends ProgressRunnable {
            private File file;

            public MamutDatabaseUpdate(File file, ZProgressDialog dialog) {
                super("Mamut Import", new ProgressWorker[]{dialog});

                this.file = file;

            }

            /**
             * Works in three passes (parse all lines, set the user, save) and only starts if the
             * task has not been stopped.
             */
            public void run() {
                setProgressText("Importerer");
                if (!isStop()) {
                    List<dagbokObject> ds = new ArrayList<>();
                    try {
                        // Decodes the bytes with the platform default charset; the trim on each
                        // line later removes a trailing carriage return.
                        String x = new String(FileUtil.getBytesFromFile(file));
                        String[] m = x.split("\n");
                        resetProgress();

                        // Each pass adds one unit per line; for example, 100 lines give a maximum
                        // of 300.
                        setMaximumProgress(m.length * 3);

                        setProgressText("Leser fil...");

                        for (String u : m) {
                            // The -1 limit keeps trailing empty fields, so column indexes stay
                            // aligned even when the last columns are blank.
                            String[] ff = u.trim().split(";", -1);
                            System.out.println(u);
                            // An exception from getDagbok ends the task before the save pass, so
                            // no journal records are saved, although customers written by
                            // verifyKunde for earlier lines remain.
                            dagbokObject d = getDagbok(ff);
                            ds.add(d);
                            addProgress();
                        }

                        setProgressText("Setter bruker...");

                        for (dagbokObject d : ds) {
                            d.setLoginid(Workbench.getUser().getSelgerid());
                            addProgress();
                        }

                        setProgressText("Oppdaterer dagbok...");

                        DBService dd = new DBService<>(dagbokObject.class);
                        for (dagbokObject d : ds) {

                            // Remaps the same three account numbers as getMamutTranslatedKonto,
                            // checking debit first and then credit; only the first matching branch
                            // runs, so a matching debit leaves the credit account untouched.
                            if (translateVatCodes.isSelected()) {
                                if (d.getDebetkontonr() == 2710) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(21));
                                } else if (d.getDebetkontonr() == 2715) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(22));
                                } else if (d.getDebetkontonr() == 2716) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(23));
                                } else if (d.getKreditkontonr() == 2710) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(21));
                                } else if (d.getKreditkontonr() == 2715) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(22));
                                } else if (d.getKreditkontonr() == 2716) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(23));
                                }
                            }

                            // Each record is saved on its own, so a failure partway through leaves
                            // the earlier records stored.
                            dd.lagre(d);
                            addProgress();
                        }

                    } catch (IOException ex) {
                        // Reports only read failures on the file; no other exception type is
                        // turned into a message here.
                        addErrorMessage("Har ikke tilgang til filen.", ex);
                    }
                }
            }
        }

        /**
         * Builds one journal record from a split line. Column 1 gives the voucher number, 2 the
         * date, 4 the period, 5 the year, 6 the account, 7 the VAT code, 9 the customer, 15 the
         * reference, 16 the KID, 17 the due date and 20 the text. Columns 27 or 8 give the amount.
         */
        private dagbokObject getDagbok(String[] f) {
            int belopfelt = 27;

            // Index 26 is read without a guard, so a line with fewer than 27 fields throws here;
            // when column 26 is empty or "0", the amount comes from column 8 instead of 27.
            if (f[26] == null || f[26].length() == 0 || f[26].equals("0")) {
                belopfelt = 8;
            }

            // Runs before the record is built, so the customer is written even if a later parse on
            // this line throws.
            verifyKunde(f);

            int knr = 0;

            try {
                // An unparseable customer number leaves knr at 0, which later selects type 2 on
                // the chosen side.
                knr = Integer.parseInt(f[9]);
            } catch (Exception ex) {
            }

            /**
             * Importerer bilagsdato, forfallsdato, periode, aar, referansenr,
             * KID, debetkontonr, debetmvakode, kreditkontonr, kreditmvakode,
             * belop, tekst
             */

            dagbokObject d = new dagbokObject();
            // Columns 1, 4 and 5 are parsed without a guard, so a non-numeric value throws
            // NumberFormatException out of getDagbok.
            d.setBilagsnr(Integer.parseInt(f[1]));

            try {
                d.setBilagsdato(format.parse(f[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The due date comes from column 17 unless it is empty or "0", in which case the
            // voucher date column is reused; a parse failure leaves it unset without any message.
            try {
                if (f[17] != null && f[17].length() != 0 && !f[17].equalsIgnoreCase("0")) {
                    d.setForfallsdato(format.parse(f[17]));
                } else {
                    d.setForfallsdato(format.parse(f[2]));
                }
            } catch (Exception e) {
            }
            d.setArt(15);
            d.setPeriode(Integer.parseInt(f[4]));
            d.setAar(Integer.parseInt(f[5]));
            d.setReferansenr(f[15]);
            d.setKid(f[16]);

            BigDecimal belop = BigDecimal.ZERO;

            try {
                belop = new BigDecimal(f[belopfelt]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Falls back when column 27 gives zero or cannot be parsed; for example, with
            // f[26]="5", f[27]="0" and f[8]="-1250.00", belop becomes -1250.00.
            if (belop.signum() == 0 && belopfelt == 27) {
                try {
                    belopfelt = 8;
                    belop = new BigDecimal(f[belopfelt]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stores only the magnitude; the sign is used below to choose the debit or the credit
            // side.
            d.setBelop(belop.abs());

            d.setTekst(f[20]);

            // Cuts the text to its first 50 characters.
            if (d.getTekst() != null && d.getTekst().length() > 50) {
                d.setTekst(d.getTekst().substring(0, 50));
            }

            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);
            // The counter-entry number reuses column 15, the same value as the reference number.
            d.setMotpostnr(f[15]);
            d.setFakturajournalnr(1);

            int mvakodeFraFil = 0;

            try {
                // A missing or non-numeric VAT code falls back to 0, which is then looked up as
                // the string "0".
                mvakodeFraFil = Integer.parseInt(f[7]);
            }catch(Exception e) {
                System.err.println("Finner ikke mvakode i filen");
            }


            // A positive amount fills the debit side and a zero or negative amount fills the
            // credit side; for example, -1250.00 gives a credit entry of 1250.00.
            if (belop.compareTo(BigDecimal.ZERO) == 1) {
                // Unlike the credit branch, a non-numeric account here throws a plain
                // NumberFormatException with no line details.
                int account = Integer.parseInt(f[6]);

                if(translateVatCodes.isSelected()) {
                    account = getMamutTranslatedKonto(account);
                }

                d.setDebetkontonr(account);
                // The customer number is attached only when the account is a reskontro account,
                // which in turn makes the side type 0 instead of 2.
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr())) {
                    d.setDebetreskontronr(knr);
                }

                d.setDebetmvakode(VatTranslationManager.getInstance().getVatTranslation(MamutTranslationType.getInstance(), mvakodeFraFil+"",0));

                if (d.getDebetreskontronr() != 0) {
                    d.setDebettype(0);
                } else {
                    d.setDebettype(2);
                }
            } else {

                int account = 0;

                // Mangler debetkonto
                try {
                    account = Integer.parseInt(f[6]);
                } catch(NumberFormatException ex) {
                    // Wraps the parse failure with the whole split line so the failing row can be
                    // identified.
                    throw new RuntimeException("Det mangler debet konto p\u00e5 linje: " + Arrays.toString(f));
                }

                if(translateVatCodes.isSelected()) {
                    account = getMamutTranslatedKonto(account);
                }

                d.setKreditkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr())) {
                    d.setKreditreskontronr(knr);
                }
                d.setKreditmvakode(VatTranslationManager.getInstance().getVatTranslation(MamutTranslationType.getInstance(), mvakodeFraFil+"",0));

                if (d.getKreditreskontronr() != 0) {
                    d.setKredittype(0);
                } else {
                    d.setKredittype(2);
                }
            }

            // sjekk for utgmva
            try {
                BigDecimal br = new BigDecimal(f[belopfelt]);
                if (br.compareTo(BigDecimal.ZERO) != 0) {
                    if (br.abs().compareTo(belop.abs()) != 0) {
                        d.setUtgmvabelop(br.abs().subtract(belop.abs()));
                    }
                }
            } catch (Exception e) {
            }

            return d;
        }

        /**
         * Creates or refreshes the customer named in columns 9 and 11 to 14 (number, name,
         * address, postcode, place), cutting the name and address to 40 characters.
         */
        private void verifyKunde(String[] f) {
            int kundenr = 0;

            try {
                kundenr = Integer.parseInt(f[9]);
            } catch(Exception e) {
                System.err.println("Feil p\u00e5 kunde: " + f[11]);
                return;
            }

            // A customer number of 0 means the line has no customer, so nothing is written.
            if (kundenr == 0) {
                return;
            }

            System.out.println("Verify kunde: " + kundenr);

            if (kundenr != 0) {
                String adresse1 = f[12];
                if (adresse1 != null && adresse1.length() > 40) {
                    adresse1 = adresse1.substring(0, 40);
                }

                // A new customer receives every column; because this runs once per line, a
                // customer repeated on later lines takes the update branch.
                if (!ExistUtils.doKundeExist(kundenr)) {
                	System.out.println("Oppretter kunde");
                    kundeObject k = new kundeObject();
                    k.setKilde("MAMUT");
                    k.setKundeid(kundenr);
                    k.setNavn(f[11]);
                    if (k.getNavn().length() > 40) {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);

                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);

                    new DBService<>(kundeObject.class).lagre(k);
                } else {
                    // An existing customer is overwritten only when the line carries a non-empty
                    // name, and then the address and postal fields are replaced along with it.
                    String kundenavn = f[11];
                    if (kundenavn != null && !kundenavn.isEmpty()) {
                    	System.out.println("Skal oppdatere kunde: " + kundenr);
                        kundeObject k = KundeUtils.getKunde(kundenr);
                        k.setKilde("MAMUT");
                        k.setNavn(kundenavn);
                        if (k.getNavn().length() > 40) {
                            k.setNavn(k.getNavn().substring(0, 40));
                        }
                        k.setAdresse1(adresse1);
                        k.setPostnrid(f[13]);
                        k.setPoststed(f[14]);

                        new DBService<>(kundeObject.class).lagre(k);
                    }
                }
            }
        }

        /**
         * Points the chooser at the stored directory and preselects the stored file, also filling
         * filename so the import can start without browsing.
         */
        private void initJFileChooser() {
            jfc = new JFileChooser();

            try {
                File path = new File(getPreviousDirectoryChoise());
                File file = new File(getPreviousFileChoise());

                if (path.exists()) {
                    jfc.setCurrentDirectory(path);
                    jfc.setSelectedFile(file);

                    // A remembered file fills the field only when it has a non-empty name.
                    if (file.getName().length() > 0) {
                        filepath.setText(file.getAbsolutePath());
                        filename = file.getAbsolutePath();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the full path under the same key that getPreviousFileChoise reads.
         */
        private void setPreviousFileChoise(String fileName) {
            try {
                Workbench.userPreferences().put("Mamut_dagbokFileName", fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the directory under "Scen_dagbokFilePath", defaulting to an empty string, and
         * returns null only if the preference lookup throws.
         */
        private String getPreviousDirectoryChoise() {
            String dir = null;
            try {
                dir = Workbench.userPreferences().get("Scen_dagbokFilePath", "");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dir;

        }

        /**
         * Returns the stored file path, an empty string when none is stored, or null if the
         * preference lookup throws.
         */
        private String getPreviousFileChoise() {

            String name = null;
            try {
                name = Workbench.userPreferences().get("Mamut_dagbokFileName", "");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return name;
        }

    }
}
