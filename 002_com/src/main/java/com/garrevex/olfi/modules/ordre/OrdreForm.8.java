package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEHFInvoiceJobAction;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.dialogs.UseExistingOrder;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.dialogs.AltVareDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.services.ehf.discoverer.EHFInvoiceTargetDiscoverer;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import java.awt.Color;
import java.awt.event.ItemListener;
import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    private int wtfLolCheckToFixTwoEventBug = 0;
    private Action delete = new DeleteLines(this);
    private TabbedPane tab = null;
    public JTextField kundeid = null;
    private SubHode subHode = null;
    private SubInnkjopAdresser subInnkjopadresser = null;
    private SubAdresser subAdresser = null;
    private OrdreSumTable ordresumTable = null;
    public OrdreDbTable dbstatus = null;
    public OrdreDAO hodedata = null;
    public boolean sporre = true;
    private SubformVarelinje varelinje = null;
    private boolean projectReservation = false;
    private boolean UpdateSum = true;
    private Map<Integer, Boolean> customerSupportEHF = new HashMap<Integer, Boolean>();
    private boolean saveSuccessfull = false;

    @Override
    public void endretLinjeBelop(linjeObject linje) {
        try {
            dbstatus.sumLinje(linje);
            dbstatus.updateTable();
            sumLinjer();
        } catch (IntrospectionException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved endring!", "Det oppstod et problem med endring av linjebeløp", ex).showDialog();
        }
    }

    private String altVareMessage(linjeObject linje, boolean passiv) {
        AltVareDialog seriedialog = new AltVareDialog(linje, passiv);
        seriedialog.pack();
        seriedialog.setLocation(((JComponent) varelinje.getFieldMapping().get("vareid")).getLocationOnScreen());
        seriedialog.setVisible(true);

        if (seriedialog.getDialogResult() == 0) {
            return seriedialog.getVareid();
        } else {
            return null;
        }
    }

    @Override
    public void linjeEvtIkkeNokVarer(BigDecimal antall, linjeObject linje) {
        // A new unsaved line with quantity 1 is skipped, so the stock check does not fire while
        // the line is still being entered with its default quantity.
        if (linje.getDbkey() == null && linje.getAntall().compareTo(BigDecimal.ONE) == 0) {
            return;
        }
        if (antall == null) {
            antall = lager.getAntallpaaLager(linje);
        }

        // Stock is compared only when something is ordered; the quantity already on purchase
        // orders is subtracted from stock first.
        if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal antallIInnkjop = lager.antallIInnkjop(linje.getVareid(), linje.getLagerid(), linje.getEnhet(), false);

            if (antall != null) {
                antall = antall.subtract(antallIInnkjop);
            }
            BigDecimal antBest = linje.getAntallbestilt();
            // For timber package items the ordered amount is divided by the unit factor to one
            // decimal, half up, so it is compared in the same unit as stock; e.g. 25 ordered with
            // factor 4 gives 6.3.
            if (TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())) {
                antBest = antBest.divide(linje.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
            }

            // If stock could not be found and antall is still null here, this comparison throws a
            // NullPointerException.
            if (antall.compareTo(antBest) < 0) {
                warnAboutNoMerchandiseInStorage(linje, false, antall, antallIInnkjop);
            }
        }
    }

    @Override
    public void valutaEndring(String valutakode) {
        if (valutakode != null) {
            ordresumTable.sumLinjer();
        }
    }

    @Override
    public void setterNyOrdre() {
        if (tab != null) {
            tab.setSelectedComponent(getSubHode());
        }
        if (!hodedata.isInnkjoplinjer()) {
            // The order type can be chosen only once a customer is set; customer id 0 means no
            // customer yet.
            if (getHodeModel().getKundeid() == 0) {
                getSubHode().getComponent("ORDRETYPEID").setEnabled(false);
            } else {
                getSubHode().getComponent("ORDRETYPEID").setEnabled(true);
            }

            if (!hodedata.isInnkjop()) {
                // The create button shows only for a sales order that has a number but no
                // customer.
                if ((getHodeModel().getOrdrenr() != 0) && getHodeModel().getKundeid() == 0) {
                    getSubHode().getComponent("OPPRETT").setVisible(true);
                } else {
                    getSubHode().getComponent("OPPRETT").setVisible(false);
                }
            }
        }

        // Focus is requested later on the event thread, after the new order has been laid out, so
        // the request is not lost.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (!hodedata.isInnkjoplinjer()) {
                    if (kundeid.getText().equals("0")) {
                        // With company-defined order numbers on a sales order, focus starts in the
                        // order number field before the customer.
                        if (Workbench.getFirma().getEgendefordrenr() && !hodedata.isInnkjop()) {
                            subHode.getComponent("ORDRENR").requestFocusInWindow();
                        } else {
                            kundeid.requestFocusInWindow();
                        }
                    } else {
                        ((JComponent) varelinje.getFieldMapping().get("vareid")).requestFocusInWindow();
                    }
                }
            }
        });
    }

    @Override
    public void eventFantKunde(boolean ok) {
        if (ok) {
            ((JComponent) varelinje.getFieldMapping().get("vareid")).requestFocusInWindow();
        } else {
            this.kundeid.requestFocusInWindow();
        }
        if (!hodedata.isInnkjop()) {
            int customer = hodedata.getHodeModel().getKundeid();
            // The customer id is an int and is concatenated straight into the SQL; the finally
            // block always closes the query, including on the early return for chain customers.
            jData sql = new jData();
            try {
                sql.query("SELECT HOVEDKONTOR FROM kunde WHERE KUNDEID = " + customer);
                if (sql.gotoFirst()) {
                    boolean chain = sql.getPropertyboolean("HOVEDKONTOR");
                    Object[] orders;
                    if (chain) {
                        // The event arrives twice for chain customers; only every second call is handled
                        if ((++wtfLolCheckToFixTwoEventBug % 2) == 1) {
                            return;
                        }
                        // For a chain customer whose delivery customer differs and is set, orders
                        // are looked up for the chain/delivery pair; in every other case only the
                        // customer's own orders are listed, up to 500.
                        if (hodedata.getHodeModel().getLevertkundeid() != customer) {
                            if (hodedata.getHodeModel().getLevertkundeid() > 0) {
                                orders = OrdreUtils.getOrderListForKjedeKunde(customer, hodedata.getHodeModel().getLevertkundeid(), 500);
                            } else {
                                orders = OrdreUtils.getOrderListForKunde(customer, 500);
                            }
                        } else {
                            orders = OrdreUtils.getOrderListForKunde(customer, 500);
                        }
                    } else {
                        orders = OrdreUtils.getOrderListForKunde(customer, 500);
                    }

                    // The existing-order dialog is offered only when the customer has open orders,
                    // the current order has no lines yet and the company setting allows the
                    // warning.
                    if (orders.length != 0) {
                        if (hodedata.getOrdreLinjer().getLinjer().size() == 0) {
                            if (FirmaUtil.displayMultipleOrderWarning()) {
                                ZDialog dialog = new UseExistingOrder(orders, hodedata);
                                dialog.showDialog();
                            }
                        }
                    }
                }
            } finally {
                sql.close();
            }
        }
    }

    @Override
    public void eventOrdreRabatt(boolean gyldig) {
        // Discount is applied to lines and sums whatever its validity; an invalid value also pulls
        // focus back to the field.
        setRabattPaaLinjeOgSum();
        if (gyldig) {
            getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
        } else {
            getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
            getSubBetaling().getComponent("RABATTPROSENT").requestFocus();
        }
    }

    @Override
    public void eventOrdretype(int ordretype) {

    }

    @Override
    public void eventKundetype(boolean diversekunde) {
        if (!hodedata.isInnkjoplinjer()) {
            if (diversekunde) {
                enableFields(true);
                enableAdresseFields(true);
            } else {
                enableFields(false);
                enableAdresseFields(false);
            }
        }
    }

    public void enableAdresseFields(boolean b) {
        // Sales orders and purchase orders use different address subforms.
        if (!hodedata.isInnkjop()) {
            subAdresser.enableFields(b);
        } else {
            subInnkjopadresser.enableFields(b);
        }
    }

    @Override
    public void setLevMaateEditable() {
        if (getSubHode() != null) {
            JTextField levmate = (JTextField) getSubHode().getComponent("LEVERINGSMATETEKST");
            getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
            levmate.setFocusable(true);
            levmate.setEditable(true);
            levmate.setEnabled(true);
            // Focus moves past the delivery method id into its now editable text field.
            getSubHode().getComponent("LEVERINGSMATEID").transferFocus();
            levmate.selectAll();
        }
    }

    @Override
    public void setLevMaateError() {
        getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.RED);
        getSubHode().getComponent("LEVERINGSMATEID").requestFocusInWindow();
    }

    @Override
    public void setLevMaateOk() {
        getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
        getSubHode().getComponent("LEVERINGSMATETEKST").setFocusable(false);
        getSubHode().getComponent("LEVERINGSMATEID").transferFocus();
    }

    @Override
    public void setLevBetEditable() {
        if (getSubHode() != null) {
            JTextField levbet = (JTextField) getSubHode().getComponent("LEVERINGSBETTEKST");
            levbet.setFocusable(true);
            levbet.setEditable(true);
            levbet.setEnabled(true);
            getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
            levbet.selectAll();
        }
    }

    @Override
    public void setLevBetError() {
        getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.RED);
        getSubHode().getComponent("LEVERINGSBETID").requestFocusInWindow();
    }

    @Override
    public void setLevBetOk() {
        if (getSubHode() != null && getSubHode().getComponent("LEVERINGSBETID") != null) {
            getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
            getSubHode().getComponent("LEVERINGSBETTEKST").setFocusable(false);
            getSubHode().getComponent("LEVERINGSBETID").transferFocus();
        }
    }

    @Override
    public boolean putPrisavtaleidToLinje() {
        returValue retur = new returValue();

        // Without asking, the result stays false; a dialog result of 2 means the user agreed.
        if (sporre) {
            ZDialog dialog = Messages.getAvtaleIDMessageBox();
            dialog.showDialog();
            if (dialog.getResult() == 2) {
                retur.setRetur(true);
            } else {
                retur.setRetur(false);
            }
        }
        return retur.isRetur();
    }

    @Override
    public boolean putLageridToLinje() {
        returValue retur = new returValue();
        ZDialog dialog = Messages.getLagerIDMessageBox();
        dialog.showDialog();
        // A dialog result of 2 means the user agreed to put the warehouse id on the line.
        if (dialog.getResult() == 2) {
            retur.setRetur(true);
        } else {
            retur.setRetur(false);
        }
        return retur.isRetur();
    }

    private class returValue {

        private boolean retur = false;

        returValue() {
        }

        public void setRetur(boolean retur) {
            this.retur = retur;
        }

        public boolean isRetur() {
            return retur;
        }
    }

    public void setVarelinje(SubformVarelinje varelinje) {
        this.varelinje = varelinje;
    }

    public void setUpdateSum(boolean UpdateSum) {
        this.UpdateSum = UpdateSum;
    }

    @Override
    public void slett() {
        // The key is read before and after delete; if the shown record is gone or changed, the
        // parent form goes back to its previous panel.
        String x = ((ObjectDataKey) data.getModel()).getDbkey();
        delete();
        String y = ((ObjectDataKey) data.getPresentation().getBean()).getDbkey();
        if ((superForm != null) && (y == null || !y.equals(x))) {
            superForm.setOldMainPanel();
        }
    }

    protected void checkForEhf() {
        if (!EhfOptionsPage.isCheckForNewEHFCustomers()) {
            return;
        }

        int kundeid = hodedata.getHodeModel().getKundeid();
        if (kundeid != 0) {
            // The cached flag is cleared to false before it is acted on, so the EHF prompt is
            // shown at most once per customer until the map is filled again.
            Boolean get = customerSupportEHF.get(kundeid);
            customerSupportEHF.put(kundeid, false);
            // Only customers marked true in the map trigger the prompt; unknown customers (null)
            // are skipped.
            if (get != null && get == true) {
                if (EhfOptionsPage.isCanSendEHF()) {
                    // When the user should not be asked about this customer, it is marked as
                    // ignored from now on and the user is told EHF can be set up by hand.
                    if (EHFInvoiceTargetDiscoverer.isAskAboutCustomer(kundeid)) {
                        if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta EHF. Ønsker du å opprette en forsendelse?")) {
                            new AutoCreateEHFInvoiceJobAction(kundeid).actionPerformed(null);
                        }
                    } else {
                        EHFInvoiceTargetDiscoverer.setIgnoreCustomerInTheFuture(kundeid);
                        MessageBox.createErrorMessageBox("Ehf forsendelse", "Du kan når som helst manuelt opprette en ehf forsendelse mot kunden fra kundebilde").showDialog();
                    }
                } else if (EHFInvoiceTargetDiscoverer.isAllowOrderEhf()) {
                    if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta elektronisk faktura på EHF formatet, ønsker du å bestille EHF nå?")) {
                        // After the options page is opened, EHF capability is checked again, since
                        // the user may have enabled it there.
                        ShowOptionsAction openSettingsPage = new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, EhfOptionsPage.NAME, false);
                        openSettingsPage.actionPerformed(null);
                        if (EhfOptionsPage.isCanSendEHF()) {
                            new AutoCreateEHFInvoiceJobAction(kundeid).actionPerformed(null);
                        } else {
                            MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
                        }
                    } else {
                        // Declining the offer turns off future offers to order EHF.
                        EHFInvoiceTargetDiscoverer.setAllowOrderEhf(false);
                        MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
                    }
                }
            }
        }

    }

    /**
     * Runs dimension checks first, then shipment checks; saveSuccessfull always ends up matching
     * the returned result.
     */
    protected boolean verifyDimensions() {
        String verifyDimensions = OrdreUtils.verifyDimensions(hodedata.isInnkjop(), (hodeObject) data.getModel());
        if (verifyDimensions != null && !verifyDimensions.isEmpty()) {
            MessageBox.createMessageBox("Feil på dimensjoner", "Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n" + verifyDimensions).showDialog();
            // Switches to the second tab so the user lands on the missing dimensions.
            tab.setSelectedIndex(1);
            saveSuccessfull = false;
            return false;
        }

        boolean verifyShipments = verifyShipments();
        saveSuccessfull = verifyShipments;
        return verifyShipments;
    }

    @Override
    public void lagreEndring() {
        hodedata.getHodeModel();
        // Sales orders get their estimated delivery date refreshed before the change is saved;
        // purchase orders are left as they are.
        updateDeliveryTime(hodedata.getHodeModel());
        super.lagreEndring();
    }

    @Override
    public void lagre() {
        // The estimated delivery date is updated before validation, so it is set even when the
        // save is then refused.
        updateDeliveryTime(hodedata.getHodeModel());
        if (verifyDimensions()) {
            super.lagre();
        }
        // The EHF check runs whether or not the save passed validation.
        checkForEhf();
    }

    public void setOrdreDao(OrdreDAO hodedata) {
        this.hodedata = hodedata;
    }

    @Override
    public OrdreDAO getOrdreDao() {
        return hodedata;
    }

    public void closeAndShowError(int hodeid) {
        // The change flag is reset first so closing the form does not prompt to save edits that
        // the concurrent change has made void.
        data.getPresentation().resetChanged();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // The message shows who last changed the order and when, formatted as day.month.year
        // hours:minutes.
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil på endring", "Denne orderen har blitt endret etter du åpnet den av:\n" + OrderConcurrentUtil.getOrderChangedByAsUserName(hodeid) + " ved tidspunktet " + sdf.format(OrderConcurrentUtil.getOrderChangedDate(hodeid)) + ".\nDu må gjøre dine endringer på nytt.").showDialog();
        // Inside a parent form the parent is refreshed and its previous panel shown; a standalone
        // form is closed.
        if (superForm != null) {
            updateSuperForm();
            superForm.setOldMainPanel();
        } else {
            close();
        }
    }

    private void updateDeliveryTime(hodeObject h) {
        if (!hodedata.isInnkjop()) {
            DeliveryDateUtil.updateEstimatedDeliverydateForOrdre(h);
        }
    }

    private OrdreForm getOrdreForm() {
        return this;
    }

    @Override
    public boolean isProjectReservation() {
        return projectReservation;
    }

    public void setProjectReservation(boolean projectReservation) {
        this.projectReservation = projectReservation;
    }
}
