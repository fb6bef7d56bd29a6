/*
 * Collects serial numbers for an item and a given count, either one at a time or as a generated
 * numeric run with a prefix. Every number is checked against this dialog's list, existing fifo
 * stock records and stock adjustments not yet posted. Approval checks the count against the
 * expected one and rechecks every number before the dialog closes. The caller then reads
 * isApproved, getSerienummer, the batch values and the expiry date. A negative count switches to
 * outgoing mode, where each number must already be in stock and not reserved to an order, and
 * generated runs are refused.
 */
package com.garrevex.olfi.modules.lager;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SerienummerDialog extends StandardDialog
{

    /**
     * Accepted numbers in entry order; the JList model is rebuilt from this list after every
     * change.
     */
    private List<String> serienummer = new Vector<String>();
    /**
     * Expected count, always the absolute value of the constructor's antall.
     */
    private int antserienr = 0;
    private ValueHolder serienummerHolder = new ValueHolder(new String(""));
    private ValueHolder serienummerHolderFrom = new ValueHolder(new String(""));
    private ValueHolder serienummerHolderToo = new ValueHolder(new String(""));
    private ValueHolder serienummerHolderPrefix = new ValueHolder(new String(""));
    private ValueHolder batch = new ValueHolder(new String(""));
    private ValueHolder batch2 = new ValueHolder(new String(""));
    private ValueHolder utlopsdato = new ValueHolder(new Date());
    private JList liste = new JList();
    private JButton addSingleSeriesNumber = null;
    private JButton addFromToSeries = null;
    private JTextField serienrField = null;
    private JTextField serienrFieldFrom = null;
    private JTextField serienrFieldToo = null;
    private JTextField serienrFieldPrefix = null;
    private JTextField batchField = null;
    private JTextField batchField2 = null;
    private JComponent utlopsdatoField = null;
    /**
     * Set to true only when GODKJENN passes every check; AVBRYT sets it back to false.
     */
    private boolean approved = false;
    /**
     * True when the dialog was opened with a negative count, which reverses how an existing stock
     * record is judged.
     */
    private boolean negativ = false;
    private String varenr = null;
    /**
     * Same value as antserienr; used in messages and as the run length when no end value is given.
     */
    private final int ant;
    private JLabel antstat = new JLabel("0");

    /** Creates a new instance of SerienummerDialog */
    public SerienummerDialog(JComponent parent, int antall, String varenr)
    {
        // Opens with both batch fields and the expiry field shown.
        this(parent, antall, varenr, true, true);
    }

    public SerienummerDialog(JComponent parent, int antall, String varenr, boolean isBatch, boolean isBatch2)
    {
        super(parent, "Serienummerregistrering", "Registrer " + antall + " antall serienummere", GarrevexIcons.getIcon("images/32/package_gear.png"), true);
        // The title is built from the original value, so -3 shows as -3 there while the dialog
        // expects 3 numbers with negativ set.
        if (antall < 0)
        {
            negativ = true;
            antall = antall * -1;
        }
        this.ant = antall;
        this.varenr = varenr;
        final FormPanel panel = new FormPanel(forms_2.getForm(forms_2.form_serienrdialog));
        panel.getFormAccessor().getLabel("TOTALT").setText(antall + "");
        panel.getFormAccessor().getLabel("TOTALT").setHorizontalAlignment(SwingConstants.RIGHT);
        antserienr = antall;
        serienrField = BasicComponentFactory.createTextField(serienummerHolder);
        serienrField.setName("SERIENR");
        serienrFieldFrom = BasicComponentFactory.createTextField(serienummerHolderFrom);
        serienrFieldToo = BasicComponentFactory.createTextField(serienummerHolderToo);
        serienrFieldPrefix = BasicComponentFactory.createTextField(serienummerHolderPrefix);
        batchField = BasicComponentFactory.createTextField(batch);
        utlopsdatoField = CustomComponentFactory.createComboDateField(utlopsdato);
        // The related labels are hidden further down through the form accessor.
        if (!isBatch)
        {
            batchField.setVisible(false);
            utlopsdatoField.setVisible(false);
        }
        batchField2 = BasicComponentFactory.createTextField(batch2);
        if (!isBatch2)
        {
            batchField2.setVisible(false);
        }
        serienrField.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                // Enter first moves focus to the add button so the focus-lost commit of the bound
                // text field writes the typed text into serienummerHolder; the add is deferred
                // with invokeLater so it reads that committed value.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    addSingleSeriesNumber.requestFocusInWindow();
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            addSerienummer(serienummerHolder.getString());
                        }
                    });
                }
                return;
            }
        });
        // The key listener above only uses this button when a key is pressed, after this
        // assignment has run.
        addSingleSeriesNumber = (JButton) panel.getButton("OK");
        UiUtils.enterPressesWhenFocused(addSingleSeriesNumber);
        addSingleSeriesNumber.addActionListener(new ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addSerienummer(serienummerHolder.getString());
            }
        });
        addFromToSeries = (JButton) panel.getButton("OK2");
        UiUtils.enterPressesWhenFocused(addFromToSeries);
        addFromToSeries.addActionListener(new ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // An empty or non-numeric start value makes parseInt throw, so nothing is added.
                int startValue = Integer.parseInt(serienummerHolderFrom.getValue().toString());
                String toValue = (String) serienummerHolderToo.getValue();
                // An empty end value generates ant numbers from the start; otherwise the range is
                // inclusive, so from 5 to 8 gives 8 - 5 + 1 = 4 numbers, and an end below the
                // start gives a count of zero or less, which adds nothing.
                if (toValue.isEmpty())
                {
                    System.out.println("toValue: " + toValue);
                    addSerienummerSerie(startValue, ant, (String) serienummerHolderPrefix.getValue());
                }
                else
                {

                    int i = Integer.parseInt(toValue);
                    addSerienummerSerie(startValue, (i - startValue) + 1, (String) serienummerHolderPrefix.getValue());
                }
            }
        });
        AbstractButton btn = panel.getButton("GODKJENN");
        btn.addActionListener(new ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Too few numbers may be approved only after the user confirms, and only when
                // forced registration is off; too many are always refused.
                if (serienummer.size() < antserienr)
                {
                    if (!InnkjopSettingsController.isForceSeriesNumberRegistration())
                    {
                        if (!QuestionDialogHelper.showQuestionMessageBox(SerienummerDialog.this, "Feil antall serienummere", "Ønsker du å godkjenne serienummerene, enkelte varer vil da ikke få serienummer."))
                        {
                            return;
                        }
                    }
                    else
                    {
                        MessageBox.createErrorMessageBox(SerienummerDialog.this, "Feil", "Det er tvungen registrering av serienr.\nVelg avbryt om du ikke ønsker å registrere varen.").showDialog();
                        return;
                    }
                }
                else if (serienummer.size() > antserienr)
                {
                    MessageBox.createErrorMessageBox(SerienummerDialog.this, "Feil", "For mange serienummere (Forventet: " + ant + " faktisk: " + serienummer.size() + ")").showDialog();
                    return;
                }

                // Rechecks every collected number with the same tests as validateSerieNr and
                // gathers all problems into a single message.
                StringBuilder error = new StringBuilder();
                for (String snr : serienummer)
                {
                    varefifoObject f = fifoUtils.getVarefifoObjectWithSerienr(varenr, snr);
                    // In negative mode an existing stock record is expected, so only incoming
                    // registration treats it as an error.
                    if (f != null && !negativ)
                    {
                        error.append(varenr + " Serienummer " + snr + " finnes fra før på lagerid " + f.getLagerid() + "\n");
                    }
                    // Sjekker om serienr finnes på en ikke oppdatert varejustering
                    jData sql = new jData();
                    try
                    {
                        // A row with oppdatert=0 is an adjustment not yet posted that already
                        // carries this number.
                        String q = "SELECT vareid, lagerid FROM varejustering where oppdatert=0 and VAREID='" + escapeSql(varenr) + "' and SERIENRID='" + escapeSql(snr) + "'";
                        System.err.println(q);
                        sql.query(q);
                        if (sql.gotoFirst())
                        {
                            error.append(varenr + " Serienummer " + snr + " finnes fra før på ikke godkjent varejustering på lagerid " + sql.getPropertyNotNull("lagerid") + "\n");
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        sql.close();
                    }
                }
                // Any collected error blocks approval and keeps the dialog open.
                if (error != null && error.length() > 0)
                {
                    MessageBox.createErrorMessageBox(SerienummerDialog.this, "Feil. Serienummer finnes fra før!", error.toString()).showDialog();
                    return;
                }

                approved = true;
                SerienummerDialog.this.dispose();
            }
        });
        UiUtils.enterPressesWhenFocused(btn);

        btn = panel.getButton("AVBRYT");
        btn.addActionListener(new ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Closing through cancel leaves the collected numbers in place, but isApproved
                // reports false.
                approved = false;
                SerienummerDialog.this.dispose();
            }
        });
        liste.setName("SERIENRTABELL");
        liste.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        liste.setModel(new ArrayListModel());
        panel.getFormAccessor("SNPANEL").replaceBean("SERIENR", serienrField);
        panel.getFormAccessor("SNPANEL").replaceBean("SERIENRFRA", serienrFieldFrom);
        panel.getFormAccessor("SNPANEL").replaceBean("SERIENRTIL", serienrFieldToo);
        panel.getFormAccessor("SNPANEL").replaceBean("PREFIX", serienrFieldPrefix);
        panel.getFormAccessor("SNPANEL").replaceBean("SERIENRTABELL", new ScrollPane(liste));
        panel.getFormAccessor("SNPANEL").replaceBean("REGISTRERTE", antstat);
        panel.getFormAccessor("SNPANEL").replaceBean("BATCH", batchField);
        panel.getFormAccessor("SNPANEL").replaceBean("BATCH2", batchField2);
        panel.getFormAccessor("SNPANEL").replaceBean("UTLOPSDATO", utlopsdatoField);
        panel.getFormAccessor("SNPANEL").getComponentByName("batchlabel").setVisible(isBatch);
        panel.getFormAccessor("SNPANEL").getComponentByName("utlopsdatolabel").setVisible(isBatch);
        panel.getFormAccessor("SNPANEL").getComponentByName("batchlabel2").setVisible(isBatch2);
        antstat.setHorizontalAlignment(SwingConstants.RIGHT);
        JMenuItem menuItem4 = new JMenuItem("Slett");
        menuItem4.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Removes every selected value from serienummer, then rebuilds the model and the
                // count label from it.
                Object[] o = liste.getSelectedValues();
                for (int i = 0; i < o.length; i++)
                {
                    serienummer.remove(o[i]);
                }
                liste.setModel(new ArrayListModel(serienummer));
                antstat.setText(serienummer.size() + "");
            }
        });
        JPopupMenu p = new JPopupMenu();
        p.add(menuItem4);
        liste.setComponentPopupMenu(p);
        // Enter moves focus through these fields in this order.
        UiUtils.enterNextFocus(new Component[]{serienrField,
                    serienrFieldFrom,
                    serienrFieldToo,
                    serienrFieldPrefix,
                    batchField,
                    batchField2,
                    utlopsdatoField});
        setView(panel);
        // The form supplies its own buttons, so the dialog's standard button panel is hidden.
        setButtonPanelVisible(false);
    }

    public boolean isApproved()
    {
        return approved;
    }

    /**
     * Returns the dialog's own list, so later changes to it are seen by the caller.
     */
    public List getSerienummer()
    {
        return serienummer;
    }

    /**
     * Numbers are the prefix followed by the plain integer, with no padding: prefix SN, start 98
     * and count 3 give SN98, SN99 and SN100.
     */
    private void addSerienummerSerie(int startValue, int numbersToGenerate, String prefix)
    {
        // Tillater foreløpig ikke negative serier.
        if (negativ)
        {
            MessageBox.createMessageBox(ResourceManager.getString("olfi.stock.series.notSupportedSeries.title"),
                    ResourceManager.getString("olfi.stock.series.notSupportedSeries.message")).showDialog();
            return;
        }

        List<String> snrList = new ArrayList<String>();
        for (int i = 0; i < numbersToGenerate; i++)
        {
            String snr = prefix + (startValue + i);
            snrList.add(snr);
        }
        // Sjekker om serie finnes fra før eller kan finnes fra før..
        for (String snr : snrList)
        {
            // Each number joins the list before the next one is checked, so a repeat inside the
            // run is caught as a duplicate; on the first failure the run stops and the numbers
            // already added stay.
            if (!validateSerieNr(varenr, snr))
            {
                serienrFieldFrom.requestFocusInWindow();
                return;
            }
            serienummer.add(snr);
        }
        liste.setModel(new ArrayListModel(serienummer));
        serienrField.requestFocusInWindow();
        liste.setModel(new ArrayListModel(serienummer));
        serienrField.requestFocusInWindow();
        antstat.setText(serienummer.size() + "");
    }

    /**
     * Ignores empty input. In negative mode the number must exist in stock and be free before the
     * shared checks run; on success the input field is cleared for the next entry.
     */
    private void addSerienummer(String snr)
    {
        if (snr.equals("")) {
            return;
        }
        
        // Ved negativt antall må serienr finnes på lager og ikke være reservert mot en ordre
        if (negativ)
        {
            varefifoObject varefifoObjectWithSerienr = fifoUtils.getVarefifoObjectWithSerienr(varenr, snr);

            // Not found in stock: the text stays selected so the user can type over it.
            if (varefifoObjectWithSerienr == null)
            {
                MessageBox.createMessageBox(ResourceManager.getString("ui.text.errorTitle"),
                        ResourceManager.getString("olfi.stock.notFound.message")).showDialog();
                serienrField.requestFocus();
                serienrField.selectAll();
                return;
            }
            // A nonzero hodeid means the stock record is reserved to an order, whose order number
            // is shown.
            if (varefifoObjectWithSerienr.getHodeid() != 0)
            {
                MessageBox.createMessageBox("Serienr reservert", "Valgt serienr er reservert mot ordre " + OrdreUtils.getordrenrForHode(varefifoObjectWithSerienr.getHodeid())).showDialog();
                serienrField.requestFocus();
                serienrField.selectAll();
                return;
            }
        }
        // Sjekker om serie finnes fra før eller kan finnes fra før..
        if (validateSerieNr(varenr, snr))
        {
            serienummer.add(snr);
            // Clearing the bound holder empties the text field for the next scan.
            serienummerHolder.setValue(new String(""));
            liste.setModel(new ArrayListModel(serienummer));
            serienrField.requestFocusInWindow();
            antstat.setText(serienummer.size() + "");
        }
    }

    public Object getBatch()
    {
        return batch.getValue();
    }

    public void setBatch(String batchId)
    {
        batch.setValue(batchId);
    }

    public Object getBatch2()
    {
        return batch2.getValue();
    }

    public Date getUtlopsdato()
    {
        return (Date) utlopsdato.getValue();
    }

    /**
     * Places the dialog in the middle of the screen; for example, a 600 pixel wide dialog on a
     * 1920 pixel screen gets x = (1920 - 600) / 2 = 660.
     */
    private void centerDialog()
    {
        Dimension dim = getToolkit().getScreenSize();
        Rectangle rect = getBounds();
        setLocation((dim.width - rect.width) / 2, (dim.height - rect.height) / 2);
    }

    /**
     * Returns false after showing a message when the count is exceeded, when the number is already
     * in this dialog, when it exists in stock in incoming mode, or when it sits on an adjustment
     * not yet posted.
     */
    private boolean validateSerieNr(String varenr, String snr)
    {
        if (serienummer.size() > antserienr)
        {
            MessageBox.createErrorMessageBox(this, "Feil", "For mange serienummere (Forventet: " + ant + " faktisk: " + serienummer.size() + ")").showDialog();
            return false;
        }
        // The same number twice in one dialog is refused whatever the mode.
        if (serienummer.contains(snr))
        {
            MessageBox.createErrorMessageBox("Feil Serienummer", "Serienummeret er registrert fra før : " + snr).showDialog();
            return false;
        }

        StringBuilder error = new StringBuilder();

        // A non-null record means the number already exists in stock; the message names its
        // warehouse id.
        varefifoObject f = fifoUtils.getVarefifoObjectWithSerienr(varenr, snr);
        if (f != null && !negativ)
        {
            error.append(varenr + " Serienummer " + snr + " finnes fra før på lagerid " + f.getLagerid() + "\n");
        }
        // Sjekker om serienr finnes på en ikke oppdatert varejustering
        jData sql = new jData();
        try
        {
            String q = "SELECT vareid, lagerid FROM varejustering where oppdatert=0 and VAREID='" + escapeSql(varenr) + "' and SERIENRID='" + escapeSql(snr) + "'";
            System.err.println(q);
            sql.query(q);
            if (sql.gotoFirst())
            {
                error.append(varenr + " Serienummer " + snr + " finnes fra før på ikke godkjent varejustering på lagerid " + sql.getPropertyNotNull("lagerid") + "\n");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            sql.close();
        }
        if (error != null && error.length() > 0)
        {
            MessageBox.createErrorMessageBox(this, "Feil. Serienummer finnes fra før!", error.toString()).showDialog();
            return false;
        }
        return true;
    }

    // Dobler skråstreker og apostrofer slik at verdien kan stå i en SQL-streng
    private static String escapeSql(String value)
    {
        // Doubles backslashes and single quotes for use inside a quoted SQL literal; for example,
        // O'Neil becomes O''Neil, and null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}
