/*
 * Builds and aggregates invoice approval lines. A VAT percentage is found in two database steps:
 * the account's VAT treatment code leads to a VAT code id, and that id leads to a percentage.
 * calculateBasis uses the percentage to turn a gross amount into a net basis.
 * generateSuggestedLine chooses an account, finds its percentage, computes the basis and passes
 * the result to its three-argument overload, and gePrefilledUserApprovalModel wraps that single
 * line in an approval model. updateHead goes the other way: it groups existing lines by VAT code
 * into the invoice head's basis fields and saves the head.
 */
package com.garrevex.workflow.flows.incominginvoice.util;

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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.CachedValues;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class LineUtil {

    /**
     * Clones the row's bean properties, then points the clone's documentRow at the same object
     * realRow holds. A fresh listener is attached with hentet set; amount updates are stopped
     * unless notCloneHead is true. Any cloning exception is rethrown unchecked.
     */
    public static InvoiceRow createEditingModel(InvoiceRow realRow, boolean notCloneHead) {
        try {
            InvoiceRow editingObject = (InvoiceRow) BeanUtils.cloneBean(realRow);
            wf_invoiceListener listener = new wf_invoiceListener();
            listener.hentet = true;
            listener.setStopAmountUpdates(!notCloneHead);
            editingObject.documentRow = realRow.documentRow;
            editingObject.addPropertyChangeListener(listener);
            return editingObject;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static BigDecimal getVatPercentageForAccount(kontoObject account) {
        int mvabehandlingskode = account.getMvabehandlingskode();
        return getVatPercentageForMvabehandlingskode(mvabehandlingskode);
    }

    public static BigDecimal getVatPercentageForMvabehandlingskode(int mvabehandlingskode) {
        // The parameter is a treatment code, not a VAT code, so it is first mapped to MVAKODEID
        // before the percentage query.
        int mvaKodeId = SqlUtil.getIntFromFirstColumn("SELECT MVAKODEID FROM `mvabehandlingskode` where MVABEHANDLINGSKODEID= ?", mvabehandlingskode);
        return getVatPercentageForMvaKodeId(mvaKodeId);
    }

    private static BigDecimal getVatPercentageForMvaKodeId(int mvaKodeId) {
        // A missing percentage falls back to zero, which callers then handle as a VAT-free
        // account.
        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn("select prosent from mvakode where mvakodeid = ?", mvaKodeId), BigDecimal.ZERO);
    }

    /**
     * Result has scale 4, HALF_UP. Example: amount 125 at 25 percent gives 25/100 = 0.2500, plus 1
     * = 1.2500, and 125 / 1.2500 = 100.0000. A zero percentage returns the amount unchanged.
     */
    public static BigDecimal calculateBasis(BigDecimal amountToUse, BigDecimal vatPercentageForAccount) {
        if (vatPercentageForAccount.compareTo(BigDecimal.ZERO) == 0) {
            return amountToUse;
        }
        // basis = amount / (1 + percentage / 100)
        return amountToUse.divide(vatPercentageForAccount.divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP).add(BigDecimal.ONE), 4, RoundingMode.HALF_UP);
    }

    /**
     * Uses the first of the supplier's cached used accounts. It falls back to the default account
     * when the supplier id is 0 or the supplier has no used accounts. The gross amount is
     * fakturabelop minus oresavrunding, reduced to a basis with that account's percentage.
     */
    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObjectForNode) {
        kontoObject accountToUse;
        if (invoiceObjectForNode.getLeverandorid() != 0) {
            CachedValues createCache = VoucherDataEditorComponent.createCache(invoiceObjectForNode.getLeverandorid());
            List<kontoObject> usedAccounts = createCache.getUsedAccounts();
            if (!usedAccounts.isEmpty()) {
                accountToUse = usedAccounts.get(0);
            } else {
                accountToUse = getDefaultAccount();
            }
        } else {
            accountToUse = getDefaultAccount();
        }
        BigDecimal basisToUse = BigDecimal.ZERO;
        BigDecimal vatPercentageForAccount = getVatPercentageForAccount(accountToUse);

        if (vatPercentageForAccount.signum() == 0) {
            basisToUse = invoiceObjectForNode.getFakturabelop().subtract(invoiceObjectForNode.getOresavrunding());
        } else {
            basisToUse = calculateBasis(invoiceObjectForNode.getFakturabelop().subtract(invoiceObjectForNode.getOresavrunding()), vatPercentageForAccount);
        }
        return generateSuggestedLine(invoiceObjectForNode, accountToUse, basisToUse);

    }

    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObject, kontoObject account, BigDecimal lineAmount) {
        wf_att_user_dataObject wf_att_user_data = EntityService.newObject(wf_att_user_dataObject.class);
        wf_att_user_data.setKontoid(account.getKontoid());
        // mvakodeid receives the account's treatment code; updateHead later resolves it through
        // the treatment-code table to the actual VAT code id.
        wf_att_user_data.setMvakodeid(getMvaBehandlingskodeForAccount(account));
        wf_att_user_data.setBelop(lineAmount);
        return wf_att_user_data;
    }

    public static kontoObject getDefaultAccount() {
        // At most one row, in ascending kontoid order. If account 4000 exists it is always
        // returned, because it matches regardless of ATTESTASJON and no other match can have a
        // lower id.
        List<kontoObject> all = EntityService.getAll(kontoObject.class, "(konto.kontoid > 3999 and konto.ATTESTASJON=1) or konto.kontoid=4000", "konto.kontoid asc", 1, false);
        if (all.isEmpty()) {
            // Failing here stops generateSuggestedLine instead of letting it build a line without
            // an account.
            throw new RuntimeException("Ingen kontoer over 3999 har skrudd på attestasjon, kan ikke fortsette!");
        }
        return all.get(0);
    }

    public static int getMvaBehandlingskodeForAccount(kontoObject account) {
        return account.getMvabehandlingskode();
    }

    /**
     * Starts from the current user's approval model, marks the user passive with a negative
     * response and the given comment. It then replaces whatever lines the model held with exactly
     * one suggested line.
     */
    public static UserApprovalModel gePrefilledUserApprovalModel(wf_invoiceObject invoiceObjectForNode, boolean admin, String comment) {
        UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(invoiceObjectForNode.getWf_document_id(), Workbench.getUser().getSelgerid(), admin);
        approvalJobInputModelForAdminUser.getUser().setPassiv(true);
        approvalJobInputModelForAdminUser.getUser_result().setComment(comment);
        approvalJobInputModelForAdminUser.getUser_result().setResponse(false);
        wf_att_user_dataObject suggestedLine = LineUtil.generateSuggestedLine(invoiceObjectForNode);
        approvalJobInputModelForAdminUser.getLines().clear();
        approvalJobInputModelForAdminUser.getLines().add(suggestedLine);
        return approvalJobInputModelForAdminUser;
    }

    /**
     * Sums line amounts per VAT code id, resolving each line's treatment code through the cache.
     * VAT codes 1 to 4 and 6 fill the matching basis fields, code 0 fills field 5, codes without a
     * field are dropped, and any absent code sets its field to zero.
     */
    public static void updateHead(List<wf_att_user_dataObject> lines, wf_invoiceObject invoiceObject) {
        Map<Integer, BigDecimal> basisAmounts = new HashMap<Integer, BigDecimal>();
        DBServiceCache<Integer, mvabehandlingskodeObject> vatCodeCache = new DBServiceCache<Integer, mvabehandlingskodeObject>("MVABEHANDLINGSKODEID", mvabehandlingskodeObject.class);
        // Read before the setters and written back afterwards, so the saved rounding is the value
        // from the start even if setting basis fields changes it.
        BigDecimal rounding = invoiceObject.getOresavrunding();
        for (wf_att_user_dataObject line : lines) {
            mvabehandlingskodeObject vatCode = vatCodeCache.get(line.getMvakodeid());
            BigDecimal basis = basisAmounts.get(vatCode.getMvakodeid());
            if (basis == null) {
                basis = BigDecimal.ZERO;
            }
            basis = basis.add(line.getBelop());
            basisAmounts.put(vatCode.getMvakodeid(), basis);
        }
        // The temporary listener is attached only when no wf_invoiceListener is present and
        // removed after saving, so the invoice ends with the same listener set it started with.
        wf_invoiceListener listener = new wf_invoiceListener();
        boolean found = false;
        for (PropertyChangeListener propertyListener : invoiceObject.getPropertyChangeListeners()) {
            if (propertyListener instanceof wf_invoiceListener) {
                found = true;
            }
        }
        if (!found) {
            invoiceObject.addPropertyChangeListener(listener);
            listener.hentet = true;
        }
        invoiceObject.setMva_1_grl(NotNull.notNull(basisAmounts.get(1), BigDecimal.ZERO));
        invoiceObject.setMva_2_grl(NotNull.notNull(basisAmounts.get(2), BigDecimal.ZERO));
        invoiceObject.setMva_3_grl(NotNull.notNull(basisAmounts.get(3), BigDecimal.ZERO));
        invoiceObject.setMva_4_grl(NotNull.notNull(basisAmounts.get(4), BigDecimal.ZERO));
        invoiceObject.setMva_5_grl(NotNull.notNull(basisAmounts.get(0), BigDecimal.ZERO));
        invoiceObject.setMva_6_grl(NotNull.notNull(basisAmounts.get(6), BigDecimal.ZERO));
        invoiceObject.setOresavrunding(rounding);
        EntityService.save(invoiceObject);
        if (!found) {
            invoiceObject.removePropertyChangeListener(listener);
        }
    }
}
