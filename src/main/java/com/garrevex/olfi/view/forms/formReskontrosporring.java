/*
 * Shows the ledger entries for one account number in an editable grid, with filters for a month
 * and year range, paid status and preregistration, and four totals beside the grid. The account
 * arrives as a string in kid, through the kundeidEvent listener on an optional value model or
 * through setKid. doQuery then clears and rebuilds the where clauses on the shared data service,
 * reloads the table, attaches the context-menu actions and listeners, and calls saldo for the
 * totals. getType decides the reskontrotype filter and which menu set is attached. A listener on
 * an outer tab pane reloads the grid only when this tab is selected and the account has changed
 * since the last load.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestViewerPanel;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.services.AccountingService;
import com.garrevex.olfi.modules.regnskap.services.PaymentObject;
import com.garrevex.olfi.modules.regnskap.services.PaymentSubObject;
import com.garrevex.olfi.modules.regnskap.util.KontantrabattFactory;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class formReskontrosporring extends dataForm
{
    /**
     * The account the grid was last loaded for, set in doQuery. The tab listener compares it with
     * kid, so returning to this tab reloads only after the account has changed.
     */
    private String lastKid = "0";
    /**
     * The account number (reskontronr) as a string, where "0" means no account; saldo then shows
     * zero totals. saldo and the interest button parse it with Integer.parseInt, so it must hold
     * digits.
     */
    String kid = "0";
    private JideTabbedPane tabb = null;
    private JTextField pfra, ptil, afra, atil, iperiode, forfalt, inngaende, utgaende;
    /**
     * The period bounds are kept as strings, the months as two digits and the years as four.
     * doQuery joins year and month into one yyyymm value, so year 0000 with month 01 becomes
     * 000001.
     */
    private ValueModel v_pfra = new ValueHolder("01");
    private ValueModel v_ptil = new ValueHolder("12");
    private ValueModel v_afra = new ValueHolder("0000");
    /**
     * The upper year defaults to the calendar year at the time the form is built.
     */
    private ValueModel v_atil = new ValueHolder("" + Calendar.getInstance().get(Calendar.YEAR));
    private String ptilx, pfrax;
    /**
     * This action and endreforfall both call editPost on the selected rows; they differ only in
     * label and in which menu set adds them.
     */
    private Action endrepost = new AbstractAction("Endre post", GarrevexIcons.getIcon("images/16/edit.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Endre post");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            formReskontrosporring.this.editPost(formGrid.t.getSelectedObjects());
        }
    };
    private Action endreforfall = new AbstractAction("Endre forfallsdato", GarrevexIcons.getIcon("images/16/calendar.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Endre forfallsdato");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            formReskontrosporring.this.editPost(formGrid.t.getSelectedObjects());
        }
    };
    private Action stoppPurring = new AbstractAction("Ikke purre", GarrevexIcons.getIcon("images/16/handshake.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sett posten til ikke å purres");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Passing true sets the no-dunning flag on every selected row; startPurring passes
            // false to clear it.
            formReskontrosporring.this.ikkePurre(formGrid.t.getSelectedObjects(), true);

        }
    };
    private Action startPurring = new AbstractAction("Purres", GarrevexIcons.getIcon("images/16/flag_red.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sett posten til å purres");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            formReskontrosporring.this.ikkePurre(formGrid.t.getSelectedObjects(), false);

        }
    };
    private Action koble = new AbstractAction("Koble poster", GarrevexIcons.getIcon("images/16/lock.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Koble poster");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // The linking is written first and the grid is reloaded next; after that the cash
            // discount pass runs over the linked data.
            regnskapUtil.koblePoster(formGrid.t.getSelectedObjects());
            doQuery();
            KontantrabattFactory.findAndFixKontantrabattUtgaaende();
        }
    };
    private Action opplos = new AbstractAction("Oppløs kobling / betaling", GarrevexIcons.getIcon("images/16/lock_open.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Oppløs kobling / betaling");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            regnskapUtil.opplosMerkedePoster(formGrid.t.getSelectedObjects());
            doQuery();
        }
    };
    private Action merkbetalt = new AbstractAction("Merk betalt", GarrevexIcons.getIcon("images/16/check_blue.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Merk betalt");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            regnskapUtil.merkPoster(formGrid.t.getSelectedObjects());
            doQuery();
        }
    };
    private Action regbetaling = new AbstractAction("Registrer betaling", GarrevexIcons.getIcon("images/16/money_envelope.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Registrer betaling");

        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                // Builds one payment from all selected rows. Its amount is their sum, with one
                // sub-payment per row, so rows of 100 and 250 give a payment of 350 with two
                // parts.
                Model[] g = formGrid.t.getSelectedObjects();
                PaymentObject p = new PaymentObject();
                p.setAmount(BigDecimal.ZERO);
                p.setReskontronumber(1);
                for (Model model : g)
                {
                    reskontroposterObject r = (reskontroposterObject) model;
                    PaymentSubObject b = new PaymentSubObject();
                    b.setReskontropost(r);
                    b.setAmount(r.getBelop());
                    p.setAmount(p.getAmount().add(r.getBelop()));
                    p.setReskontronumber(r.getReskontronr()); // setter reskontronummer hele tiden.
                    p.addPaymentSubObject(b);
                }

                // lager en lister med alle paymentobjects.
                List<PaymentObject> pl = new ArrayList<PaymentObject>();
                pl.add(p);

                //  lager alle betalingene. alle betalingene vil ha samme betalingsdato
                AccountingService.registerPayment(pl, null, new Date(), Workbench.getUser().getSelgerid());
            }
            catch (Exception e)
            {
                // A failure is only printed to the stack trace; the user gets no message.
                e.printStackTrace();
            }

        }
    };
    private Action fakturakopiTilSkjerm = new AbstractAction("Fakturakopi til skjerm", GarrevexIcons.getIcon("images/16/tv.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Åpne fakturakopi");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Works on the single selected row and looks up the invoice header whose invoice
            // number equals the row's reference number and whose customer equals its account
            // number.
            reskontroposterObject o = (reskontroposterObject) formGrid.t.getSelectedObject();
            DBService sd = new DBService<stathodeObject>(stathodeObject.class);
            sd.addPersistentWhere("fakturanr", "" + o.getReferansenr(), "=");
            sd.addPersistentWhere("kundeid", "" + o.getReskontronr(), "=");
            sd.hente(ModelObject.DATA_FIRST, null);
            // A null database key means no matching invoice header was found, and then nothing is
            // shown.
            if (((ObjectDataKey) sd.getModel()).getDbkey() != null)
            {
                try
                {
                    JasperPrint p = FakturaKopi.getFakturakopi((stathodeObject) sd.getModel());
                    // The report is shown only when it has at least one page.
                    if (p != null && p.getPages().size() != 0)
                    {
                        reportUtil.showReport(getThis(), p, "Fakturakopi");
                    }
                }
                catch (NotFoundException ex)
                {
                    Logger.getLogger(formReskontrosporring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    };
    private Action invoiceToEmail = new AbstractAction("Fakturakopi på epost", GarrevexIcons.getIcon("images/16/mail.png"))
    {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sende fakturakopi");
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Prepares the composer with drag-and-drop, the default attachment adders and a
            // subject built from the company name. A progress task then fills in the recipient and
            // the PDF attachment, and the composer is shown once showDialog returns.
            final EmailComposerController emailComposerController = new EmailComposerController("ordre");
            emailComposerController.addDNDFileDrop();
            emailComposerController.addDefaultAttachmentAdders();
            emailComposerController.getEmailMessageController().setSubject("Fakturakopi fra " + SystemProperties.getCompanyInformation().getName() + "");
            ZProgressDialog createProgressBar = MessageBox.createProgressBar("Lager epostmelding");
            createProgressBar.addTask(new ProgressRunnable(createProgressBar)
            {
                @Override
                public void run()
                {
                    reskontroposterObject o = (reskontroposterObject) formGrid.t.getSelectedObject();

                    int reskontronr = o.getReskontronr();
                    String email = null;
                    jData sql = new jData();
                    try
                    {
                        // Reads the customer's email for the row's account number; email stays
                        // null when the query returns no row, and then no recipient is added.
                        sql.query("select EMAIL from kunde where kundeid = " + reskontronr);
                        if (sql.gotoFirst())
                        {
                            email = sql.getPropertyString("EMAIL");
                        }
                    }
                    finally
                    {
                        // The query object is closed even when the query throws.
                        sql.close();
                    }
                    if (email != null)
                    {
                        emailComposerController.getEmailMessageController().addToAddress(email);
                    }

                    DBService sd = new DBService<stathodeObject>(stathodeObject.class);
                    sd.addPersistentWhere("fakturanr", "" + o.getReferansenr(), "=");
                    sd.addPersistentWhere("kundeid", "" + o.getReskontronr(), "=");
                    sd.hente(ModelObject.DATA_FIRST, null);
                    if (((ObjectDataKey) sd.getModel()).getDbkey() != null)
                    {
                        try
                        {
                            JasperPrint p = FakturaKopi.getFakturakopi((stathodeObject) sd.getModel());
                            // Unlike the screen action, this attaches the report regardless of its
                            // page count; only a null report is skipped, with an error added to
                            // the progress dialog.
                            if (p != null)
                            {
                                setProgressText("Legger til vedlegget: " + p.getName());
                                try
                                {
                                    reportUtil.getPdfFromReport(p);
                                    byte[] pdf = reportUtil.getPdfFromReport(p);
                                    emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(p.getName() + ".pdf", pdf));
                                }
                                catch (JRException ex)
                                {
                                    this.addErrorMessage("Kunne ikke konvertere rapport til pdf", ex);
                                }
                            }
                            else
                            {
                                this.addErrorMessage("Fant ingen rapport å legge til");
                            }

                        }
                        catch (NotFoundException ex)
                        {
                            Logger.getLogger(formReskontrosporring.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            });

            // showComposer is called after showDialog returns, in that order.
            createProgressBar.showDialog();

            emailComposerController.showComposer();
        }
    };
    /**
     * Three toggles share one ButtonGroup, so exactly one of them is selected, and each press
     * reloads through doQuery. Alt+1, Alt+2 and Alt+3 select them.
     */
    private final JToggleButton allPosts = new JToggleButton(new AbstractAction("Alle poster")
    {
        {
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_1);
            putValue(Action.SHORT_DESCRIPTION, "Alle poster (Alt + 1)");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            doQuery();
        }

    });
    private final JToggleButton unpaidPosts = new JToggleButton(new AbstractAction("Bare ubetalte")
    {
        {
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_2);
            putValue(Action.SHORT_DESCRIPTION, "Bare ubetalte (Alt + 2)");
            // SELECTED_KEY makes "Bare ubetalte" the initial choice, so the first query shows only
            // unpaid entries.
            putValue(SELECTED_KEY, true);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            doQuery();
        }

    });
    private final JToggleButton paidPosts = new JToggleButton(new AbstractAction("Bare betalte")
    {
        {
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_3);
            putValue(Action.SHORT_DESCRIPTION, "Bare betalte (Alt + 3)");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            doQuery();
        }

    });
    private final ButtonGroup group = new ButtonGroup();
    /**
     * Index 0 applies no filter, index 1 adds prereg = 0 and index 2 adds prereg = 1. doQuery
     * saves the index to the property store on every call, and the constructor restores it.
     */
    private final JComboBox preregChoices = new JComboBox<String>(new String[]{"Alle", "Uten prereg", "Med prereg"});

    public formReskontrosporring()
    {
        // Without a value model, the account can only change through setKid.
        this(null);
    }

    public formReskontrosporring(ValueModel vm)
    {
        // Loads the form layout and binds a data service for reskontroposter entries that the grid
        // and doQuery share.
        super(forms_2.getForm(forms_2.form_reskontrosporring),
                new DBService<reskontroposterObject>(reskontroposterObject.class), forms_2.form_reskontrosporring, forms_2.form_reskontrosporring, false);

        pfra = CustomComponentFactory.createTextField(v_pfra, true);
        ptil = CustomComponentFactory.createTextField(v_ptil, true);
        afra = CustomComponentFactory.createTextField(v_afra, true);
        atil = CustomComponentFactory.createTextField(v_atil, true);
        this.group.add(this.allPosts);
        this.group.add(this.unpaidPosts);
        this.group.add(this.paidPosts);
        // Restores the saved prereg index. A non-numeric value, or an index that JComboBox rejects
        // with IllegalArgumentException, is swallowed and leaves "Alle" selected.
        String value = ConfigManager.getPropertyStore().getValue(true, true, "prereg", "reskontrosporring");
        if (value != null)
        {
            try
            {
                int parseInt = Integer.parseInt(value);
                this.preregChoices.setSelectedIndex(parseInt);
            }
            catch (Exception e)
            {
            }
        }
        try
        {
            // The KUNDE slot stays hidden until setKundeSporring puts a component there; a missing
            // component is ignored.
            getComponent("KUNDE").setVisible(false);
        }
        catch (Exception ex)
        {
        }
        // Swaps the layout placeholders for text fields bound to the four value models, so doQuery
        // reads the typed values through v_pfra, v_ptil, v_afra and v_atil.
        replaceComponent("PERIODEFRA", (JComponent) pfra);
        replaceComponent("PERIODETIL", (JComponent) ptil);
        replaceComponent("AARFRA", (JComponent) afra);
        replaceComponent("AARTIL", (JComponent) atil);
        JButton ok = (JButton) getComponent("OK");
        UiUtils.enterPressesWhenFocused(ok);
        // These four read-only totals are written only by saldo; period sum, overdue, opening
        // balance and closing balance, in that order.
        this.iperiode = (JTextField) getComponent("IPERIODE");
        this.forfalt = (JTextField) getComponent("FORFALT");
        this.inngaende = (JTextField) getComponent("INNGAENDE");
        this.utgaende = (JTextField) getComponent("UTGAENDE");
        final JButton renter = (JButton) getComponent("RENTER");
        // Only type 0 with the old interest option wires the interest button and hides the prereg
        // chooser; every other case hides the interest button. getType returns 9 here, so the else
        // branch is taken unless getType is overridden.
        if (getType() == 0 && !CustomerOptions.isUseNewInterest())
        {
            renter.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    int kundeid = 0;
                    try
                    {
                        // A kid that is not numeric throws NumberFormatException, which is
                        // swallowed, so no interest panel opens.
                        kundeid = Integer.parseInt(kid);
                        final IntrestViewerPanel ip = new IntrestViewerPanel();
                        ip.setKundeid(kundeid);
                        ip.hentData(null);
                        setNewMainPanel(ip, "Renteberegning på betalte poster");
                    }
                    catch (NumberFormatException ex)
                    {
                    }
                }
            });
            getComponent("preregChoicesLabel").setVisible(false);
            preregChoices.setVisible(false);
        }
        else
        {
            renter.setVisible(false);
        }
        {
            // Groups the three paid-status toggles into one left-aligned row, and makes every
            // change of the prereg chooser reload the grid.
            ZPanel paidChoices = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
            paidChoices.add(allPosts);
            paidChoices.add(unpaidPosts);
            paidChoices.add(paidPosts);
            replaceComponent("paidChoices", paidChoices);
            replaceComponent("preregChoices", preregChoices);
            preregChoices.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doQuery();
                }
            });
        }
        subUpdGrid = true;
        this.iperiode.setText("0");
        this.forfalt.setText("0");
        this.inngaende.setText("0");
        this.utgaende.setText("0");
        ok.setNextFocusableComponent((Component) this.pfra);
        // The grid is built on this.data, the same service that doQuery filters and saldo reads
        // the where clause from.
        this.formGrid = new dataGrid(this.data, false, true);
        this.formGrid.setDefaultReadOnly(false);
        replaceComponent("LINJER", (JComponent) this.formGrid);
        // doQuery clears all persistent where clauses before adding its own, so this year filter
        // does not survive the first query.
        this.data.addPersistentWhere("foringsaar", "2005", "=");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doQuery();
            }
        });
        setFocus();
        // When a value model is given, each change to it sets kid and reloads the grid, unless the
        // new value is "0".
        if (vm != null)
        {
            vm.addValueChangeListener(new kundeidEvent());
        }
    }

    /**
     * The type code is used as the reskontrotype filter and in saldo's SQL. It also chooses the
     * context-menu set and whether the prereg filter applies: 0 gets the dunning and invoice
     * actions, and any other value gets edit and complaint log.
     */
    public int getType()
    {
        return 9;
    }

    /**
     * Puts the given component into the KUNDE slot and selects "Alle poster". setSelected fires no
     * action event, so this does not reload the grid.
     */
    public void setKundeSporring(JComponent t)
    {
        replaceComponent("KUNDE", t);
        allPosts.setSelected(true);
    }

    /**
     * Reloads when the tab model changes, but only if the selected component's class is assignable
     * from this form's class and kid differs from lastKid. Any exception, for example when no tab
     * is selected, is ignored.
     */
    public void setTab(JideTabbedPane p)
    {
        this.tabb = p;
        final Class clazz = getClass();
        p.getModel().addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                try
                {
                    Object get = tabb.getSelectedComponent();
                    if ((get.getClass().isAssignableFrom(clazz)) && (!lastKid.equals(kid)))
                    {
                        doQuery();
                        lastKid = kid;
                    }
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * On a double click, opens a read-only grid in the main form with the ledger lines
     * (kontoposter) that share the clicked row's voucher number, posting year and update number.
     */
    private class MouseListener extends MouseAdapter
    {
        @Override
        synchronized public void mouseClicked(MouseEvent evt)
        {
            if (evt.getClickCount() == 2)
            {
                Point p = evt.getPoint();
                tableView v = (tableView) evt.getSource();
                int row = v.rowAtPoint(p);
                reskontroposterObject o = (reskontroposterObject) v.getObject(row);
                dataForm d = new dataForm("Jalla", "Kontoposter, bilagsnr: " + o.getBilagsnr());
                DBService g = new DBService<kontoposterObject>(kontoposterObject.class);
                g.addPersistentWhere("bilagsnr", "" + o.getBilagsnr(), "=");
                g.addPersistentWhere("foringsaar", "" + o.getForingsaar(), "=");
                g.addPersistentWhere("oppdateringsnr", o.getOppdateringsnr(), "=");
                dataGrid gr = new dataGrid(g, true, false);
                gr.setVisualizeBigDecimalZeroValues(false);
                gr.setReadOnly(true);
                d.add(gr);
                d.setSuperForm(formReskontrosporring.this.getMainForm(), null);
                formReskontrosporring.this.getMainForm().setNewMainPanel(null, d);
                gr.UpdateGrid();
            }
        }
    }

    /**
     * Returns true when no tab pane was set, or when the selected tab's title equals this form's
     * title ignoring case. Any exception returns false, for example a selected tab that is not a
     * dataForm, and doQuery then skips the reload.
     */
    private boolean isActive()
    {
        try
        {
            if (this.tabb == null)
            {
                return true;
            }
            if (!((dataForm) tabb.getSelectedComponent()).getTitle().equalsIgnoreCase(getTitle()))
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Sets the base filter of every query: this form's type and the current account number. With
     * kid "0" this matches account 0.
     */
    public void addWhere(ObjectData d)
    {
        d.addPersistentWhere("reskontrotype", "" + getType(), "=");
        d.addPersistentWhere("reskontronr", "" + kid, "=");
    }

    public void doQuery()
    {
        // The toggles are disabled through invokeLater, so the change is queued on the event
        // thread rather than applied at once.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                allPosts.setEnabled(false);
                unpaidPosts.setEnabled(false);
                paidPosts.setEnabled(false);
            }
        });
        try
        {
            this.formGrid.getTableView().getSelectedRow();
            setOldMainPanel();
            // The sort columns are saved before the table is fetched again and restored after
            // saldo, so a reload keeps the user's sort order.
            List sortlist = formGrid.t.getSortingColumns();
            // The early return still runs the finally block, so the toggles are enabled again.
            if (!isActive())
            {
                return;
            }
            // Setting lastKid here keeps the tab listener from reloading the same account a second
            // time.
            this.lastKid = this.kid;
            // Clearing first keeps the filters of earlier calls from piling up; each call starts
            // from the type and account filter alone.
            this.data.clearPersistentWhere();
            addWhere(this.data);
            if (unpaidPosts.isSelected())
            {
                this.data.addPersistentWhere("betalt", "0", "=");
            }
            else if (paidPosts.isSelected())
            {
                this.data.addPersistentWhere("betalt", "1", "=");
            }

            // The prereg index is saved even for types where the filter is not applied.
            ConfigManager.getPropertyStore().putValue(true, true, "prereg", Integer.toString(preregChoices.getSelectedIndex()), "reskontrosporring");
            if (getType() != 0)
            {
                if (preregChoices.getSelectedIndex() == 1)
                {
                    this.data.addPersistentWhere("prereg", "0", "=");
                }
                else if (preregChoices.getSelectedIndex() == 2)
                {
                    this.data.addPersistentWhere("prereg", "1", "=");
                }
            }
            
            
            // Builds the lower bound as year followed by a two-digit month: year 2023 with month
            // "3" gives "202303", and an empty month becomes "00". saldo also uses pfrax as the
            // cutoff for the opening balance.
            this.pfrax = (String) v_pfra.getValue();
            if (this.pfrax.length() == 0)
            {
                this.pfrax = "00";
            }
            if (this.pfrax.length() == 1)
            {
                this.pfrax = "0" + this.pfrax;
            }
            this.pfrax = v_afra.getValue() + this.pfrax;
            // The upper bound is built the same way, so year 2024 with month 12 gives "202412";
            // saldo passes it to the closing-balance lookup.
            this.ptilx = (String) v_ptil.getValue();
            if (this.ptilx.length() == 0)
            {
                this.ptilx = "00";
            }
            if (this.ptilx.length() == 1)
            {
                this.ptilx = "0" + this.ptilx;
            }

            ptilx = v_atil.getValue() + ptilx;
            ptilx = StringUtil.getNumbersFromString(ptilx);
            pfrax = StringUtil.getNumbersFromString(pfrax);
            // Each bound is added to the query only when its month field has text. An empty month
            // field therefore drops that side of the range, although pfrax and ptilx are still
            // used in saldo.
            if (this.pfra.getText().length() != 0)
            {
                this.data.addPersistentWhere("foring", this.pfrax, ">=");
            }
            if (this.ptil.getText().length() != 0)
            {
                this.data.addPersistentWhere("foring", this.ptilx, "<=");
            }

            // The table is fetched again, and the menu entries and listeners below are attached
            // after every fetch, on each call.
            this.formGrid.getTable(false);
            this.formGrid.t.getMouseMenu().addMouseMenu(this.merkbetalt);
            this.formGrid.t.getMouseMenu().addMouseMenu(this.opplos);
            this.formGrid.t.getMouseMenu().addMouseMenu(this.koble);
            this.formGrid.t.getMouseMenu().addMouseSeperator();
            // Type 0 gets due date editing, the invoice copy actions, payment registration in
            // developer mode only, and a dunning submenu. Other types get entry editing and the
            // complaint log.
            if (getType() == 0)
            {
                this.formGrid.t.getMouseMenu().addMouseMenu(this.endreforfall);
                this.formGrid.t.getMouseMenu().addMouseSeperator();
                this.formGrid.t.getMouseMenu().addMouseMenu(this.fakturakopiTilSkjerm);
                this.formGrid.t.getMouseMenu().addMouseMenu(this.invoiceToEmail);
                if (Workbench.isDeveloperMode())
                {
                    this.formGrid.t.getMouseMenu().addMouseMenu(regbetaling);
                }

                JMenu jMenu = new JMenu("Purring");
                jMenu.setIcon(GarrevexIcons.getIcon("images/16/flag_red.png"));
                jMenu.add(this.stoppPurring);
                jMenu.add(this.startPurring);
                jMenu.addSeparator();
                jMenu.add(new AbstractAction("Opphev ekstern referanse", GarrevexIcons.getIcon("images/16/warning.png"))
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // The whole update runs only if at least one selected row has a non-empty
                        // collection reference and the user confirms; otherwise nothing is saved.
                        Model[] selectedObjects = formGrid.t.getSelectedObjects();
                        boolean ask = false;
                        for (Model model : selectedObjects)
                        {
                            reskontroposterObject r = (reskontroposterObject) model;
                            // hvis vi har en inkassoreferanse, spør vi.
                            if (r.getInkassoref() != null && !r.getInkassoref().isEmpty())
                            {
                                ask = true;
                                break;
                            }
                        }

                        if (ask
                                && QuestionDialogHelper.showQuestionMessageBox("Opphev Inkasso", "Dersom en inkassosakreferanse oppheves vil dette få uante konsekvenser for purre / inkasso selskapet som håndterer saken.\nØnsker du å oppheve referansen", false, true))
                        {
                            DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
                            for (Model model : selectedObjects)
                            {
                                reskontroposterObject r = (reskontroposterObject) model;
                                if (r.getInkassoref() != null && !r.getInkassoref().isEmpty())
                                {
                                    // Only the rows that have a reference are cleared, and each
                                    // one is saved on its own.
                                    r.setInkassoref(null);
                                    dbService.lagre(r);
                                }
                            }
                        }
                    }
                });

                jMenu.add(new ChangeRedLetterStatus(formGrid.t));
                this.formGrid.t.getMouseMenu().addMouseMenu(jMenu);
            }
            else
            {
                this.formGrid.t.getMouseMenu().addMouseMenu(this.endrepost);
                this.formGrid.t.getMouseMenu().addMouseMenu(new ComplaintLogAction(this.formGrid.t));
            }
            // Adds the double-click handler that opens the lines for the clicked voucher.
            this.formGrid.t.addMouseListener(new MouseListener());
            this.formGrid.t.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent evt)
                {
                    try
                    {
                        // Recomputes the tooltip from the current selection: rows 100 (unpaid) and
                        // 40 (paid) give 100 unpaid, 40 paid and 140 in total. The paid and total
                        // lines appear only when a paid row is selected.
                        Model[] rows = formGrid.t.getSelectedObjects();
                        BigDecimal sum = new BigDecimal("0");
                        BigDecimal sumAll = BigDecimal.ZERO;
                        BigDecimal sumPayed = BigDecimal.ZERO;
                        boolean payedSum = false;
                        if (rows != null)
                        {
                            for (int i = 0; i < rows.length; i++)
                            {
                                reskontroposterObject ro = (reskontroposterObject) rows[i];
                                if (!ro.getBetalt())
                                {
                                    sum = sum.add(ro.getBelop());
                                }
                                else
                                {
                                    payedSum = true;
                                    sumPayed = sumPayed.add(ro.getBelop());
                                }
                                sumAll = sumAll.add(ro.getBelop());
                            }
                            StringBuilder tooltip = new StringBuilder();
                            tooltip.append("<html><table><tr><td><b>Sum ikke betalt </b> </td><td align=\"right\"> <b>").append(com.garrevex.core.util.FormatHelper.formatDecimal(sum)).append("</b></td></tr>");
                            if (payedSum)
                            {
                                tooltip.append("<tr><td>Sum betalt</td><td align=\"right\">").append(com.garrevex.core.util.FormatHelper.formatDecimal(sumPayed)).append("</td></tr>");
                                tooltip.append("<tr><td><u>Sum totalt</u></td><td align=\"right\"><u>").append(com.garrevex.core.util.FormatHelper.formatDecimal(sumAll)).append("</u></td></tr>");
                            }
                            tooltip.append("</table>");
                            formGrid.t.setToolTipText(tooltip.toString());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // saldo reloads the grid itself before it fills the totals.
            saldo();
            this.formGrid.t.setSortingColumns(sortlist);
        }
        finally
        {
            // The toggles are enabled again in finally, also after the early return or an
            // exception.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    allPosts.setEnabled(true);
                    unpaidPosts.setEnabled(true);
                    paidPosts.setEnabled(true);
                }
            });
        }

    }

    /**
     * Fills the four totals. The period sum uses the grid's current where clause, the opening
     * balance covers entries before pfrax, the closing balance runs up to ptilx, and the overdue
     * amount comes from KundeUtils. It reads the pfrax and ptilx that doQuery built, so it relies
     * on doQuery having set them.
     */
    public void saldo()
    {
        this.formGrid.UpdateGrid();
        this.formGrid.setVisualizeBigDecimalZeroValues(false);
        // parseInt throws NumberFormatException for a non-numeric kid, and then no totals are
        // written.
        int knr = Integer.parseInt(this.kid);
        if (knr == 0)
        {
            this.iperiode.setText("0");
            this.forfalt.setText("0");
            this.inngaende.setText("0");
            this.utgaende.setText("0");
            return;
        }
        // Formats with two decimals and grouping, using the default locale's symbols, so 1234.5
        // becomes 1,234.50 in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        jData jdata = new jData();
        try
        {
            // Uses the same where object as the grid, so the period sum follows the paid, prereg
            // and period filters currently applied.
            jdata.query("SELECT sum(belop) sum FROM reskontroposter " + WhereUtil.getWhere(((ModelObject) this.data).getWhereObject()));
            if (jdata.gotoFirst())
            {
                // SQL SUM returns null when no rows match, which is shown as "0".
                if (jdata.getPropertyString("sum") != null)
                {
                    this.iperiode.setText(decimalFormat.format(jdata.getPropertyBigDecimalNotNull("sum")));
                }
                else
                {
                    this.iperiode.setText("0");
                }
            }
            // The opening balance sums every entry for this account and type with a posting period
            // strictly before the lower bound, without the paid or prereg filters.
            jdata.query("SELECT sum(belop) sum FROM reskontroposter  WHERE reskontronr = '" + knr + "'  AND foring < " + this.pfrax + " AND reskontrotype=" + getType());
            if (jdata.gotoFirst())
            {
                if (jdata.getPropertyString("sum") != null)
                {
                    this.inngaende.setText(decimalFormat.format(jdata.getPropertyBigDecimalNotNull("sum")));
                }
                else
                {
                    this.inngaende.setText("0");
                }
            }
            // The closing and overdue balances come from KundeUtils for this account and type;
            // only the closing balance is limited by ptilx.
            this.utgaende.setText(decimalFormat.format(KundeUtils.getReskontroSaldo(knr, getType(), this.ptilx)));
            this.forfalt.setText(decimalFormat.format(KundeUtils.getForfaltReskontroSaldo(knr, getType())));
        }
        finally
        {
            jdata.close();
        }
    }

    /**
     * Sets the no-dunning flag to b on every given row and saves each row on its own.
     */
    private void ikkePurre(Model[] rows, boolean b)
    {
        DBService s = new DBService<reskontroposterObject>(reskontroposterObject.class);
        for (Model model : rows)
        {
            reskontroposterObject ro = (reskontroposterObject) model;
            ro.setSperrepurre(b);
            s.lagre(ro);
        }
    }

    /**
     * Passes only the unpaid rows to the editor. If every selected row is paid, or none is
     * selected, a message box is shown instead.
     */
    private void editPost(Model[] rows)
    {
        List<reskontroposterObject> reskontroPoster = new ArrayList<reskontroposterObject>();
        boolean ok = false;
        for (int i = 0; i < rows.length; i++)
        {
            reskontroposterObject ro = (reskontroposterObject) rows[i];
            if (!ro.getBetalt())
            {
                reskontroPoster.add(ro);
                ok = true;
            }
        }
        if (!ok)
        {
            MessageBox.createMessageBox(ResourceManager.getString("olfi.reskontro.allPostsPaied.title"), ResourceManager.getString("olfi.reskontro.allPostsPaied.message")).showDialog();
        }
        else
        {
            EditReskoPost bb = new EditReskoPost(reskontroPoster, getType());
            bb.showDialog();
        }
    }

    public void activate()
    {
    }

    /**
     * Stores the new value as kid and reloads unless it is "0". A null new value throws
     * NullPointerException at toString.
     */
    public class kundeidEvent implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            kid = evt.getNewValue().toString();
            if (!kid.equalsIgnoreCase("0"))
            {
                doQuery();
            }
        }
    }

    public String getKid()
    {
        return kid;
    }

    /**
     * Only stores the account; the grid keeps its current rows until doQuery runs.
     */
    public void setKid(String kid)
    {
        this.kid = kid;
    }

    /**
     * Opens a dialog for the dunning level, the number of completed levels and the dunning date of
     * exactly one selected row, and saves all three when the user confirms.
     */
    private static class ChangeRedLetterStatus extends AbstractAction
    {
        private final tableView t;

        private ChangeRedLetterStatus(tableView t)
        {
            super("Endre purrenivå");
            this.t = t;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Model[] selectedObjects = this.t.getSelectedObjects();
            // Exactly one selected row is needed; none or several show an error box.
            if (selectedObjects != null && selectedObjects.length == 1)
            {
                reskontroposterObject t = (reskontroposterObject) selectedObjects[0];
                InputDialog createInputBox = InputBox.createInputBox("Endre purrenivå");
                // The choices come from createRows, and the row's current level is preselected.
                IdNameComboTable idNameComboTable = new IdNameComboTable(this.createRows(), false);
                idNameComboTable.selectValue(t.getPurrenivaa() + "");
                createInputBox.addInputField("Purrenivå", idNameComboTable);

                JTextField antPurretField = new JTextField(t.getPurreantnivaa() + "");
                InputVerifier hintingIntegerInputVerifier = TextComponentInputVerifierFactory.getInstance().getHintingIntegerInputVerifier(1, 2, false, true);
                antPurretField.setInputVerifier(hintingIntegerInputVerifier);
                UiUtils.enterNextFocus(antPurretField);
                UiUtils.selectAllText(antPurretField);
                createInputBox.addInputField("Ant. utført nivå", antPurretField);

                Date purretdato = t.getPurretdato();
                ValueHolder valueHolder = new ValueHolder(purretdato);
                JDatePicker createDateComboBox = CustomComponentFactory.createDateComboBox(valueHolder);
                createInputBox.addInputField("Purredato", createDateComboBox);
                UiUtils.enterNextFocus(createDateComboBox);

                int showDialog = createInputBox.showDialog();
                if (showDialog == ZDialog.OK)
                {
                    int antall;
                    try
                    {
                        // A blank or non-numeric count is saved as 0.
                        antall = Integer.parseInt(antPurretField.getText().trim());
                    }
                    catch (NumberFormatException ex)
                    {
                        antall = 0;
                    }
                    int niva;
                    try
                    {
                        // A missing or non-numeric selection is saved as level 0.
                        niva = Integer.parseInt(idNameComboTable.getSelectedId());
                    }
                    catch (Exception ex)
                    {
                        niva = 0;
                    }
                    // All three fields are written and saved only after OK; cancelling leaves the
                    // row unchanged.
                    t.setPurrenivaa(niva);

                    t.setPurreantnivaa(antall);
                    t.setPurretdato((Date) valueHolder.getValue());
                    new DBService<reskontroposterObject>(reskontroposterObject.class).lagre(t);
                }

            }
            else
            {
                MessageBox.createErrorMessageBox("Velg en rad", "Du må velge en rad for å endre purrenivå").showDialog();
            }
        }

        /**
         * Adds level 0, 1 and 2 only when the matching company setting enables it, in that order.
         * The list is empty when none is enabled.
         */
        private List<IdNameRow> createRows()
        {
            List<IdNameRow> l = new ArrayList<IdNameRow>();
            boolean purrenivaa0 = Workbench.getFirma().getPurrenivaa0();
            if (purrenivaa0)
            {
                l.add(new DefaultIdNameRow("0", "0", "Betalingsanmodning"));
            }

            boolean purrenivaa1 = Workbench.getFirma().getPurrenivaa1();
            if (purrenivaa1)
            {
                l.add(new DefaultIdNameRow("1", "1", "Purring"));
            }

            boolean purrenivaa2 = Workbench.getFirma().getPurrenivaa2();
            if (purrenivaa2)
            {
                l.add(new DefaultIdNameRow("2", "2", "Inkassovarsel"));
            }

            return l;
        }
    }

}
