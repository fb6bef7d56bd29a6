/*
 * Builds and prices the coding lines of an invoice in the approval flow, and writes their totals
 * back onto the invoice head. A VAT percentage is found in two SQL steps: from an account's VAT
 * handling code to its VAT code, then to that code's percent. calculateBasis uses the percentage
 * to remove VAT from a gross amount. generateSuggestedLine picks an account, turns the invoice
 * amount less rounding into a net amount and wraps it in one line, which
 * gePrefilledUserApprovalModel places in an approval model. updateHead sums line amounts per VAT
 * code and saves them on the head.
 */
package com.garrevex.workflow.flows.other.util;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.CachedValues;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class LineUtil {

    /**
     * The copy runs before the listener is attached, so the setter calls made by copyProperties
     * never reach it. When calculateAmounts is false the listener's amount updates are switched
     * off. Any reflection failure is rethrown unchecked.
     */
    public static InvoiceRow  createEditingModel(InvoiceRow head,boolean calculateAmounts){
        try {
            InvoiceRow editingObject = new InvoiceRow();
            PropertyUtils.copyProperties(editingObject, head);
            wf_invoiceListener listener = new wf_invoiceListener();
            listener.hentet = true;
            listener.setStopAmountUpdates(!calculateAmounts);
            editingObject.addPropertyChangeListener(listener);
            return editingObject;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public static BigDecimal getVatPercentageForAccount(kontoObject account){
        int mvabehandlingskode=account.getMvabehandlingskode();
        return getVatPercentageForMvabehandlingskode(mvabehandlingskode);
    }

    public static BigDecimal getVatPercentageForMvabehandlingskode(int mvabehandlingskode) {
        int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("SELECT MVAKODEID FROM `mvabehandlingskode` where MVABEHANDLINGSKODEID= ?", mvabehandlingskode);
        return getVatPercentageForMvaKodeId(intFromFirstColumn);
    }

    private static BigDecimal getVatPercentageForMvaKodeId(int mvaKodeId) {
        // A null percent from the query becomes zero, and calculateBasis then returns the amount
        // unchanged.
        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn("select prosent from mvakode where mvakodeid = ?", mvaKodeId), BigDecimal.ZERO);
    }

    /**
     * Removes the VAT part from an amount that includes VAT.
     */
    public static BigDecimal calculateBasis(BigDecimal amountToUse, BigDecimal vatPercentageForAccount) {
        if(vatPercentageForAccount.compareTo(BigDecimal.ZERO)==0){
            return amountToUse;
        }
        // Both divisions round HALF_UP to 4 decimals. For example, amount 125 at 25 percent gives
        // 25/100 = 0.2500, plus 1 = 1.2500, and 125 / 1.2500 = 100.0000.
        return amountToUse.divide(vatPercentageForAccount.divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP).add(BigDecimal.ONE),4,RoundingMode.HALF_UP);
    }

    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObject) {
        kontoObject accountToUse;
        // A supplier id of 0 skips the supplier cache and falls back to the default account. The
        // same fallback is used when the supplier has no used accounts.
        if (invoiceObject.getLeverandorid() != 0) {
            CachedValues createCache = VoucherDataEditorComponent.createCache(invoiceObject.getLeverandorid());
            List<kontoObject> usedAccounts = createCache.getUsedAccounts();
            if (!usedAccounts.isEmpty()) {
                accountToUse = usedAccounts.get(0);
            } else {
                accountToUse = getDefaultAccount();
            }
        } else {
            accountToUse = getDefaultAccount();
        }
        BigDecimal basisToUse=BigDecimal.ZERO;
        BigDecimal vatPercentageForAccount = getVatPercentageForAccount(accountToUse);
        // The amount used is fakturabelop minus oresavrunding in both branches. For example,
        // 1250.40 with 0.40 rounding at 25 percent gives 1250.00 / 1.25 = 1000.0000.
        if(vatPercentageForAccount.signum()==0){
            basisToUse=invoiceObject.getFakturabelop().subtract(invoiceObject.getOresavrunding());
        }else{
            basisToUse = calculateBasis(invoiceObject.getFakturabelop().subtract(invoiceObject.getOresavrunding()), vatPercentageForAccount);
        }
        return generateSuggestedLine(invoiceObject, accountToUse,basisToUse);
    }

    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObject, kontoObject accountToUse, BigDecimal basisToUse) {
        // The line's mvakodeid receives the account's VAT handling code, not a VAT code id;
        // updateHead maps it back through the handling-code cache.
        wf_att_user_dataObject line=EntityService.newObject(wf_att_user_dataObject.class);
        line.setKontoid(accountToUse.getKontoid());
        line.setMvakodeid(getMvaBehandlingskodeForAccount(accountToUse));
        line.setBelop(basisToUse);
        return line;
    }

    public static kontoObject getDefaultAccount() {
        // AND binds before OR, so this matches accounts above 3999 that have ATTESTASJON=1, plus
        // account 4000 whatever its attestation flag. Ordering by kontoid ascending makes get(0)
        // the lowest match.
        List<kontoObject> all = EntityService.getAll(kontoObject.class, "konto.kontoid > 3999 and konto.ATTESTASJON=1 or konto.kontoid=4000", "konto.kontoid asc", 1, false);
        if (all.isEmpty()) {
            throw new RuntimeException("Ingen kontoer over 3999 har skrudd på attestasjon, kan ikke fortsette!");
        }
        return all.get(0);
    }

    public static int getMvaBehandlingskodeForAccount(kontoObject account) {
        return account.getMvabehandlingskode();
    }

    public static UserApprovalModel gePrefilledUserApprovalModel(wf_invoiceObject invoiceObject,boolean admin,String stavrundingMessage) {
        // The model is fetched for the logged-in user's selgerid. It is then marked passive, given
        // stavrundingMessage as its comment and a false response.
        UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(invoiceObject.getWf_document_id(), Workbench.getUser().getSelgerid(), admin);
        approvalJobInputModelForAdminUser.getUser().setPassiv(true);
        approvalJobInputModelForAdminUser.getUser_result().setComment(stavrundingMessage);
        approvalJobInputModelForAdminUser.getUser_result().setResponse(false);
        wf_att_user_dataObject generateSuggestedLine = generateSuggestedLine(invoiceObject);
        // Clearing first leaves the model with exactly one line, the suggested one.
        approvalJobInputModelForAdminUser.getLines().clear();
        approvalJobInputModelForAdminUser.getLines().add(generateSuggestedLine);
        return approvalJobInputModelForAdminUser;
    }

    public static void updateHead(List<wf_att_user_dataObject> lines, wf_invoiceObject invoiceObject) {
        Map<Integer, BigDecimal> basisAmounts = new HashMap<Integer, BigDecimal>();
        DBServiceCache<Integer, mvabehandlingskodeObject> mvaKodeCache = new DBServiceCache<>("MVABEHANDLINGSKODEID", mvabehandlingskodeObject.class);
        // Rounding is read before any head setter runs and written back after them. This keeps the
        // value the invoice had on entry even if a listener changes it while the setters run.
        BigDecimal rounding = invoiceObject.getOresavrunding();
        for (wf_att_user_dataObject line : lines) {
            // The line holds a handling code id; the cache turns it into a handling code whose
            // getMvakodeid is the VAT code used as the sum key. For example, lines of 100 and 50
            // whose handling codes both map to VAT code 1 give {1: 150}.
            mvabehandlingskodeObject mvaKode = mvaKodeCache.get(line.getMvakodeid());            
            BigDecimal basisAmount = basisAmounts.get(mvaKode.getMvakodeid());
            if(basisAmount==null){
                basisAmount=BigDecimal.ZERO;
            }
            basisAmount = basisAmount.add(line.getBelop());
            basisAmounts.put(mvaKode.getMvakodeid(), basisAmount);       
        }
        wf_invoiceListener newListener = new wf_invoiceListener();
        wf_invoiceObject editingObject = invoiceObject;
        PropertyChangeListener[] propertyChangeListeners = editingObject.getPropertyChangeListeners();
        boolean found=false;
        // If a wf_invoiceListener is already attached, that one handles the setters and nothing is
        // added or removed.
        for (PropertyChangeListener l : propertyChangeListeners) {
            if(l instanceof wf_invoiceListener){
                found=true;
            }
        }
        // A listener is temporarily attached while saving if none is present
        if(!found){            
            editingObject.addPropertyChangeListener(newListener);
            newListener.hentet=true;
        }
        // VAT codes 1 to 4 fill mva_1 to mva_4, code 0 fills mva_5 and code 6 fills mva_6. A code
        // with no lines gives zero, and sums under any other key, such as 5, are not written.
        editingObject.setMva_1_grl(NotNull.notNull(basisAmounts.get(1), BigDecimal.ZERO));
        editingObject.setMva_2_grl(NotNull.notNull(basisAmounts.get(2), BigDecimal.ZERO));
        editingObject.setMva_3_grl(NotNull.notNull(basisAmounts.get(3), BigDecimal.ZERO));
        editingObject.setMva_4_grl(NotNull.notNull(basisAmounts.get(4), BigDecimal.ZERO));
        editingObject.setMva_5_grl(NotNull.notNull(basisAmounts.get(0), BigDecimal.ZERO));
        editingObject.setMva_6_grl(NotNull.notNull(basisAmounts.get(6), BigDecimal.ZERO));
        editingObject.setOresavrunding(rounding);
        EntityService.save(editingObject);
        // Only the temporary listener is detached, and only after the save.
        if(!found){
            editingObject.removePropertyChangeListener(newListener);
        }
    }
}
