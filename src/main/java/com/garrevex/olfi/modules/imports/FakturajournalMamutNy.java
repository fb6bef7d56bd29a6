/*
 * Imports a semicolon-separated export file as journal (dagbok) entries, creating or updating the
 * customer each line refers to. The outer dialog hosts one ImportDagbok form, whose import button
 * remembers the chosen file, queues a MamutDatabaseUpdate task on the dialog and starts it. The
 * task reads the whole file and builds one dagbokObject per kept line through getDagbok, which
 * calls verifyKunde first. It then stamps the current user's seller id on every entry and saves
 * them one at a time. The form's filename field links the chooser setup, the browse handler and
 * the import handler.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.services.AccountingServiceUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Dialog shell that holds the import form plus the finished and cancel buttons; the import work
 * runs as a task added to this dialog.
 */
public class FakturajournalMamutNy extends ProgressDialog
{
    public FakturajournalMamutNy()
    {
        super(Workbench.getMainFrame());

        setTitleAndIcons("Import", "Mamut Import",
                "images/16/import.png",
                "images/32/import.png");

        getMainPanel().add(new ImportDagbok(this));

        getFinished().setEnabled(false);

        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");

    }

    /**
     * Form built from the importMamutNy layout; its components are looked up by the names FILNAVN,
     * BLAGJENNOM and IMPORTER.
     */
    public class ImportDagbok extends dataForm
    {

        /**
         * Parses eight-digit year-month-day strings for both the voucher date and the due date in
         * getDagbok.
         */
        private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        private JTextField filepath = null;
        /**
         * Absolute path of the file to import; it stays null until the user browses or a
         * remembered file is prefilled, and import does nothing while it is null.
         */
        private String filename = null;
        private JFileChooser jfc;
        private JButton startButton;
        private ProgressDialog parent;

        public ImportDagbok(ProgressDialog parent)
        {
            super("Import dagbok", "Import dagbok", "forms/importMamutNy.jfrm");

            this.parent = parent;

            // buildForeground looks up components by name, so it runs only after the superclass
            // constructor has loaded the form.
            buildForeground();


        }

        private void buildForeground()
        {
            filepath = (JTextField) getComponent("FILNAVN");

            // initJFileChooser writes into filepath, so filepath has to be looked up first.
            initJFileChooser();

            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    int result = jfc.showOpenDialog(null);

                    if (result == JFileChooser.APPROVE_OPTION)
                    {
                        File f = jfc.getSelectedFile();

                        if (f != null)
                        {
                            // Only browsing and the prefill set filename; text typed straight into
                            // the field is not what gets imported.
                            filepath.setText(f.getAbsolutePath());
                            filename = f.getAbsolutePath();
                        }
                    }

                }
            });

            startButton = ((JButton) getComponent("IMPORTER"));
            startButton.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Without a chosen file the click is ignored silently.
                    if (filename == null)
                    {
                        return;
                    }

                    try
                    {
                        File file = new File(filename);

                        if (file.exists())
                        {
                            // The path is stored under the Mamut_dagbokFileName preference before
                            // the run, so the next dialog prefills it.
                            setPreviousFileChoise(file.getAbsolutePath());

                            // The task must be queued before run() is called, or the dialog has
                            // nothing to execute.
                            FakturajournalMamutNy.this.addTask(new MamutDatabaseUpdate(file, parent));

                            startButton.setEnabled(false);

                            UiUtils.disableAllComponents(getMainPanel());

                            FakturajournalMamutNy.this.addProgressPanel(BorderLayout.SOUTH);

                            // Closing the window is disabled once the import starts, along with
                            // the button and the whole form.
                            FakturajournalMamutNy.this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

                            GoogleLogger.logImport("MamutNy", "diary", "File");

                            FakturajournalMamutNy.this.run();
                        } else
                        {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                    ResourceManager.getString("ui.text.noSuchFile.title"),
                                    ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                        }
                    } catch (Exception e)
                    {
                        // Any failure while starting the import is only printed; the dialog stays
                        // as it was at that point.
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * Maps the account numbers 2710, 2715 and 2716 to the company's accounts from
         * getFirmaKonto(21), (22) and (23); any other number comes back unchanged, so 3000 returns
         * 3000.
         */
        private int getMamutTranslatedKonto(int account)
        {
            if (account == 2710)
            {
                return regnskapUtil.getFirmaKonto(21);
            }

            if (account == 2715)
            {
                return regnskapUtil.getFirmaKonto(22);
            }
            if (account == 2716)
            {
                return regnskapUtil.getFirmaKonto(23);
            }
            return account;

        }

        /**
         * Oppdaterer databasen med dagbokpostene fra filen
         */
        private class MamutDatabaseUpdate extends ProgressRunnable
        {

            private File file;

            /**
             * The dialog passed in is the single progress worker that receives the progress text
             * and counts.
             */
            public MamutDatabaseUpdate(File file, ZProgressDialog pd)
            {
                super("Mamut Import", new ProgressWorker[]{pd});

                this.file = file;
            }

            @Override
            public void run()
            {


                setProgressText("Importerer");



                // A stop requested before the file is read ends the task without touching the
                // database.
                if (isStop())
                {
                    return;
                }

                List<dagbokObject> ds = new ArrayList<dagbokObject>();

                try
                {
                    // The whole file is read into memory and decoded with the platform default
                    // charset.
                    String x = new String(FileUtil.getBytesFromFile(file));

                    String[] m = x.split("\n");

                    resetProgress();

                    // Each of the three passes below adds one step per kept line. With 100 lines
                    // of which 10 are skipped, the maximum is 300 and progress ends at 270.
                    setMaximumProgress(m.length * 3);

                    setProgressText("Leser fil...");

                    for (String u : m)
                    {
                        // trim removes a trailing carriage return on CRLF files before splitting
                        // on semicolons. Each line needs at least 27 fields, because field 26 is
                        // read right away.
                        String[] ff = u.trim().split(";");

                        // Lines whose field 26 is F, in either case, are left out entirely.
                        if (ff[26] != null)
                        {
                            if (ff[26].equalsIgnoreCase("F"))
                            {
                                continue;
                            }
                        }

                        // getDagbok saves customers while this first pass runs, but entries are
                        // saved only in the third pass. An exception other than IOException leaves
                        // the customers already handled saved and no entries saved.
                        dagbokObject d = getDagbok(ff);

                        ds.add(d);
                        addProgress();
                    }

                    setProgressText("Setter bruker...");
                    for (dagbokObject d : ds)
                    {
                        // Every entry gets the logged-in user's seller id as its login id.
                        d.setLoginid(Workbench.getUser().getSelgerid());
                        addProgress();
                        
                    }

                    setProgressText("Oppdaterer dagbok...");
                    DBService dd = new DBService<dagbokObject>(dagbokObject.class);
                    for (dagbokObject d : ds)
                    {
                        // Each entry is saved with its own call, in file order.
                        dd.lagre(d);
                        addProgress();

                    }

                } catch (IOException ex)
                {
                    // Only read failures are reported to the dialog; parse errors from getDagbok
                    // leave run as unchecked exceptions.
                    addErrorMessage("Har ikke tilgang til filen.", ex);
                }

                
            }
        }

        /**
         * Builds one entry from a split line. Field 1 holds the voucher number, 2 the date, 3 the
         * kind, 4 the period, 5 the year, 6 the account, 7 the base rate, 8 and 27 the amounts, 9
         * the customer, 15 the reference, 16 the KID, 17 the due date, 20 the text, 24 the
         * department and 26 the marker.
         */
        private dagbokObject getDagbok(String[] f)
        {
            // på betaling og ikke faktura?
            int belopfelt = 27;
            // An empty or 0 marker in field 26 makes field 8 the amount field; any other marker
            // uses field 27.
            if (f[26] == null || f[26].length() == 0 || f[26].equals("0"))
            {
                belopfelt = 8;
            }

            // The customer is created or updated before the entry is built, even if building the
            // entry then fails.
            verifyKunde(f);

            int knr = 0;
            try
            {
                // A non-numeric customer field leaves knr at 0, which means no ledger number
                // further down.
                knr = Integer.parseInt(f[9]);
            } catch (Exception e)
            {
                // ikke noe gyldig kundenummer på linjen
            }

            // nå er vi klar til å lage objektet
            dagbokObject d = new dagbokObject();
            // The voucher number must be an integer; otherwise NumberFormatException leaves this
            // method.
            d.setBilagsnr(Integer.parseInt(f[1]));

            try
            {

                // An unreadable voucher date is printed and left unset on the entry.
                d.setBilagsdato(format.parse(f[2]));

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {

                // An empty or 0 due date falls back to the voucher date in field 2; if parsing
                // fails, no due date is set.
                if (f[17] == null || f[17].length() == 0 || f[17].equalsIgnoreCase("0"))
                {
                    d.setForfallsdato(format.parse(f[2]));
                } else
                {
                    d.setForfallsdato(format.parse(f[17]));
                }

            } // Ikke noe forfall
            catch (Exception e)
            {
                // vi vil ikke ha med denne
            }

            // The kind defaults to 15. Only values 1 to 30 from the file are kept, and 3 becomes
            // 2, so 3 gives 2, 45 gives 15 and a non-number gives 15.
            int art = 15;

            try
            {
                int artFraFil = Integer.parseInt(f[3]);

                if (artFraFil > 0 && artFraFil < 31)
                {
                    art = artFraFil;
                }

                if (art == 3)
                {
                    art = 2;
                }
            } catch (Exception e)
            {
                // svelges ettersom art er f[3] og mulig de ikke har art
            }



            d.setArt(art);

            // Period and year must parse as integers, or the exception leaves this method.
            d.setPeriode(Integer.parseInt(f[4]));
            d.setAar(Integer.parseInt(f[5]));
            d.setReferansenr(f[15]);
            d.setKid(f[16]);

            // sjekker om vi har inn eller uteslag her
            BigDecimal belop = BigDecimal.ZERO;
            try
            {
                // If this parse fails, the amount stays zero and the retry below may take over.
                belop = new BigDecimal(f[belopfelt]);
            } catch (Exception e)
            {
                // svelges da grl sats er siste elementer til tider
                e.printStackTrace();
            }
            // When field 27 gives zero or fails to parse, field 8 is used instead, and belopfelt
            // becomes 8. For example, 27 set to 0 and 8 set to -250 gives an amount of -250 and no
            // VAT calculation.
            if (belop.signum() == 0 && belopfelt != 8)
            {
                try
                {
                    belopfelt = 8;
                    belop = new BigDecimal(f[belopfelt]);

                } catch (Exception e)
                {
                    // svelges da grl sats er siste elementer til tider
                    e.printStackTrace();
                }
            }
            // The stored amount is always positive; the sign only decides the debit or credit side
            // below.
            d.setBelop(belop.abs());

            d.setTekst(f[20]);
            // Text longer than 50 characters is cut to its first 50.
            if (d.getTekst() != null && d.getTekst().length() > 50)
            {
                d.setTekst(d.getTekst().substring(0, 50));
            }

            // The currency amount equals the amount at rate 1.
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);

            d.setMotpostnr(f[15]);

            d.setFakturajournalnr(1);

            int vaargrlsats = 0;

            int grl = 0;
            try
            {
                grl = Integer.parseInt(f[7]);
            } catch (Exception e)
            {
                System.err.println("Finner ikke grunnlagsats i filen");
            }

            // An amount taken from field 8 gets base rate 0 and VAT code 9. An amount from field
            // 27 gets a code worked out from the VAT-inclusive amount minus the field 8 amount, so
            // 125 and 100 give a VAT amount of 25.
            if (belopfelt != 27)
            {
                d.setGrlsats(0);
                vaargrlsats = 9;
            } else
            {
                BigDecimal inkmva = new BigDecimal(f[27]);
                // Field 8 is parsed without a guard here, so a non-numeric value throws out of
                // this method.
                BigDecimal eksmva = new BigDecimal(f[8]);
                BigDecimal mva = inkmva.subtract(eksmva);

                BigDecimal prosent = AccountingServiceUtil.getMvaProsent(eksmva, mva);

                int mvakode = AccountingServiceUtil.getMvaKodeUtg(prosent);
                new DBService<mvabehandlingskodeObject>(mvabehandlingskodeObject.class);

                vaargrlsats = mvakode;
            }

            // These are only first values; the branch below replaces the VAT code on the side it
            // fills, and the other side keeps the value set here.
            d.setDebetmvakode(knr);
            d.setKreditmvakode(grl);

            // nå er vi klar til å legge på debet/kredit 
            if (belop.compareTo(BigDecimal.ZERO) == 1)  // inslag
            {
                int account = Integer.parseInt(f[6]);
                d.setDebetkontonr(account);
                d.setDebetmvakode(vaargrlsats);

                // A ledger account gets the customer number as its ledger number and VAT code 9,
                // replacing the code worked out above.
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr()))
                {
                    d.setDebetreskontronr(knr);
                    d.setDebetmvakode(9); // reskontroer får ingen Mva
                }

                String avdeling = f[24];

                d.setDebetavdeling(avdeling);

                // Type 0 marks a ledger posting and type 2 any other posting. A ledger account
                // with customer number 0 therefore still gets type 2.
                if (d.getDebetreskontronr() != 0)
                {
                    d.setDebettype(0);
                } else
                {
                    d.setDebettype(2);
                }

            } else  // uteslag
            {
                int account = 0;
                try
                {
                    account = Integer.parseInt(f[6]);
                } catch (NumberFormatException ex)
                {
                    // A credit line without a numeric account stops the whole import with an
                    // exception that includes the full field list.
                    throw new RuntimeException("Det mangler debet konto på linje: " + Arrays.toString(f));
                }

                d.setKreditkontonr(account);

                String avdeling = f[24];

                d.setKreditavdeling(avdeling);
                d.setKreditmvakode(vaargrlsats);

                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr()))
                {
                    d.setKreditreskontronr(knr);
                    d.setKreditmvakode(9); // reskontroer får ingen Mva
                }

                if (d.getKreditreskontronr() != 0)
                {
                    d.setKredittype(0);
                } else
                {
                    d.setKredittype(2);
                }
            }

            // The amount field is parsed again without a guard; if the field is non-numeric,
            // NumberFormatException leaves this method.
            BigDecimal br = new BigDecimal(f[belopfelt]);

            if (br.compareTo(BigDecimal.ZERO) != 0 && br.abs().compareTo(belop.abs()) != 0)
            {
                d.setUtgmvabelop(br.abs().subtract(belop.abs()));
            }

            return d;
        }

        /**
         * Creates or refreshes the customer whose number is in field 9, using the name in field
         * 11, address 12, postcode 13 and place 14. Numbers that are non-numeric or 0 are skipped.
         */
        private void verifyKunde(String[] f)
        {
            // Her kommer det en kunde vi må fikse:
            int kundenr = 0;
            try
            {
                kundenr = Integer.parseInt(f[9]);
            } catch (Exception e)
            {
                System.err.println("Feil på kunde: " + f[11]);

                return;
            }

            if (kundenr == 0)
            {
                return;
            }

            if (kundenr != 0)
            {
                String adresse1 = f[12];
                // Address and name are both cut to 40 characters before saving.
                if (adresse1 != null && adresse1.length() > 40)
                {
                    adresse1 = adresse1.substring(0, 40);
                }

                // A customer that does not exist yet is created with the source MAMUT and the
                // number from the file as its id.
                if (ExistUtils.doKundeExist(kundenr) == false)
                {
                    kundeObject k = new kundeObject();
                    k.setKilde("MAMUT");
                    k.setKundeid(kundenr);
                    k.setNavn(f[11]);
                    if (k.getNavn().length() > 40)
                    {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);
                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);

                    new DBService<kundeObject>(kundeObject.class).lagre(k);
                } else
                {
                    String kNavn = f[11];

                    // An existing customer is left unchanged when the line has no name.
                    if (kNavn == null || kNavn.length() == 0)
                    {
                        return;
                    }

                    // vi har kunden fra før, oppdaterer data
                    kundeObject k = KundeUtils.getKunde(kundenr);
                    // An existing customer's source, name, address, postcode and place are
                    // overwritten with the file's values.
                    k.setKilde("MAMUT");
                    k.setNavn(kNavn);
                    if (k.getNavn().length() > 40)
                    {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);
                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);

                    new DBService<kundeObject>(kundeObject.class).lagre(k);

                }
            }
        }

        /**
         * Sets up the chooser and prefills the path field from preferences. The directory comes
         * from the Scen_dagbokFilePath key and the file from Mamut_dagbokFileName, and the prefill
         * happens only when that directory exists.
         */
        private void initJFileChooser()
        {
            jfc = new JFileChooser();

            try
            {
                File path = new File(getPreviousDirectoryChoise());
                File file = new File(getPreviousFileChoise());

                if (path.exists())
                {
                    jfc.setCurrentDirectory(path);
                    jfc.setSelectedFile(file);

                    // A remembered file with an empty name does not fill the field, so filename
                    // stays null.
                    if (file.getName().length() > 0)
                    {
                        filepath.setText(file.getAbsolutePath());
                        filename = file.getAbsolutePath();
                    }
                }
            } catch (NullPointerException e)
            {
                // A null from the preference getters makes new File throw NullPointerException; it
                // is only printed, and the chooser keeps its defaults.
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * A failure while storing the preference is printed and does not stop the import.
         */
        private void setPreviousFileChoise(String fileName)
        {
            try
            {
                Workbench.userPreferences().put("Mamut_dagbokFileName", fileName);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Returns an empty string when the key is missing, or null if reading the preferences
         * throws.
         */
        private String getPreviousDirectoryChoise()
        {
            String dir = null;
            try
            {
                dir = Workbench.userPreferences().get("Scen_dagbokFilePath", "");
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return dir;
        }

        /**
         * Same as the directory getter, but for the remembered file path that
         * setPreviousFileChoise writes.
         */
        private String getPreviousFileChoise()
        {
            String name = null;
            try
            {
                name = Workbench.userPreferences().get("Mamut_dagbokFileName", "");
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return name;
        }
    }
}
