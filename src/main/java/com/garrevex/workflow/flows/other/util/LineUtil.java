/*
 * Builds and adjusts invoice approval data from the database. VAT percentages come from two
 * queries: the treatment code gives a VAT code, and the VAT code gives a percent. A suggested line
 * takes the invoice total less öre rounding, reduced to a net basis when VAT applies, and posts it
 * to the supplier's first used account or to a default approval account.
 * gePrefilledUserApprovalModel puts that line into an admin approval model. updateHead sums line
 * amounts per VAT code into the invoice head and saves it, attaching a wf_invoiceListener for the
 * save if none is present.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class LineUtil {

    /**
     * Returns a property copy of obj with a fresh wf_invoiceListener already marked hentet; when
     * addAmountToValuesUpdateListener is false that listener's amount updates are stopped. Any
     * copy failure is rethrown unchecked.
     */
    public static InvoiceRow createEditingModel(InvoiceRow obj, boolean addAmountToValuesUpdateListener) {
        try {
            InvoiceRow editingObject = new InvoiceRow();
            // BeanUtils takes the destination first, so obj itself is only read.
            BeanUtils.copyProperties(editingObject, obj); 
            wf_invoiceListener invoiceListener = new wf_invoiceListener();
            invoiceListener.hentet = true;
            invoiceListener.setStopAmountUpdates(!addAmountToValuesUpdateListener);
            editingObject.addPropertyChangeListener(invoiceListener);
            return editingObject;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    
    
    

    public static BigDecimal getVatPercentageForAccount(kontoObject ktooby) {

        int mvabehandlingskode = ktooby.getMvabehandlingskode();
        return getVatPercentageForMvabehandlingskode(mvabehandlingskode);

    }

    public static BigDecimal getVatPercentageForMvabehandlingskode(int mvabehandlingskode) {
        // First step of the lookup: the treatment code selects its VAT code id, whose percent is
        // read in getVatPercentageForMvaKodeId.
        int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("SELECT MVAKODEID FROM `mvabehandlingskode` where MVABEHANDLINGSKODEID= ?", mvabehandlingskode);
        return getVatPercentageForMvaKodeId(intFromFirstColumn);
    }
    
    
    private static BigDecimal getVatPercentageForMvaKodeId(int mvaKodeId){
        // A null percent becomes zero, which callers such as calculateBasis handle as no VAT.
        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn("select prosent from mvakode where mvakodeid = ?",mvaKodeId), BigDecimal.ZERO); 
    }
    
    
    

    /**
     * Removes VAT from a gross amount at scale 4, half-up. Example: 1250 at 25 gives 25/100 =
     * 0.2500, plus one is 1.2500, and 1250 / 1.2500 = 1000.0000. At zero percent the amount is
     * returned as given, with its own scale.
     */
    public static BigDecimal calculateBasis(BigDecimal amountToUse, BigDecimal vatPercentageForAccount) {
        if (vatPercentageForAccount.compareTo(BigDecimal.ZERO) == 0) {
            return amountToUse;
        }
        return amountToUse.divide(vatPercentageForAccount.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE), 4, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * A supplier id of 0 means no supplier, so only then, or when the supplier's cached
     * used-account list is empty, is the default account used. Example: an invoice of 1250.40 with
     * 0.40 rounding on a 25 percent account gives a basis of 1000.0000.
     */
    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObjectForNode) {

        kontoObject accountToUse;
        if (invoiceObjectForNode.getLeverandorid() != 0) {
            CachedValues cv = VoucherDataEditorComponent.createCache(invoiceObjectForNode.getLeverandorid());
            List<kontoObject> usedAccounts = cv.getUsedAccounts();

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

    /**
     * The account's VAT treatment code is stored in the line's mvakodeid field; updateHead relies
     * on this when it resolves each line's code through the treatment-code cache.
     */
    public static wf_att_user_dataObject generateSuggestedLine(wf_invoiceObject invoiceObject, kontoObject account, BigDecimal lineAmount) {

        wf_att_user_dataObject wf_att_user_data = EntityService.newObject(wf_att_user_dataObject.class);
        wf_att_user_data.setKontoid(account.getKontoid());
        wf_att_user_data.setMvakodeid(getMvaBehandlingskodeForAccount(account));

        wf_att_user_data.setBelop(lineAmount);

        return wf_att_user_data;

    }

    /**
     * The filter also admits account 4000 whether or not its approval flag is set, and the lowest
     * matching id is returned; no match throws.
     */
    public static kontoObject getDefaultAccount() {
        //velg konto over 3999 som er attestasjonskonto 
        List<kontoObject> all = EntityService.getAll(kontoObject.class, "konto.kontoid > 3999 and konto.ATTESTASJON=1 or konto.kontoid=4000", "konto.kontoid asc", 1, false);
        if (all.isEmpty()) {
            throw new RuntimeException("Ingen kontoer over 3999 har skrudd på attestasjon, kan ikke fortsette!");

        }
        return all.get(0);
    }

    public static int getMvaBehandlingskodeForAccount(kontoObject account) {
        return account.getMvabehandlingskode();
    }

    /**
     * Loads the admin approval model for the current user's seller id on this invoice document. It
     * then marks that user passive, stores the comment with a negative response, and puts in a
     * single suggested line.
     */
    public static UserApprovalModel gePrefilledUserApprovalModel(wf_invoiceObject invoiceObjectForNode, boolean admin, String comment) {
        UserApprovalModel approvalJobInputModelForAdminUser
                = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(invoiceObjectForNode.getWf_document_id(),
                Workbench.getUser().getSelgerid(), admin);
        approvalJobInputModelForAdminUser.getUser().setPassiv(true);
        approvalJobInputModelForAdminUser.getUser_result().setComment(comment);
        approvalJobInputModelForAdminUser.getUser_result().setResponse(false);
        wf_att_user_dataObject suggestedLine = LineUtil.generateSuggestedLine(invoiceObjectForNode);
        // Clearing first leaves the model with exactly one line, whatever it held before.
        approvalJobInputModelForAdminUser.getLines().clear();
        approvalJobInputModelForAdminUser.getLines().add(suggestedLine);
        return approvalJobInputModelForAdminUser;

    }

    public static void updateHead(List<wf_att_user_dataObject> lines, wf_invoiceObject wfdo) {
        Map<Integer, BigDecimal> basisAmounts = new HashMap<>();
        DBServiceCache<Integer, mvabehandlingskodeObject> mvabkcache = new DBServiceCache<>("MVABEHANDLINGSKODEID", mvabehandlingskodeObject.class);
        // Read before the setters run and written back before saving, so the head keeps its
        // original rounding whatever the listener does in response to the basis changes.
        BigDecimal rounding = wfdo.getOresavrunding();
        for (wf_att_user_dataObject line : lines) {
            // Each line's mvakodeid holds a treatment code, which the cache maps to its VAT code.
            // Amounts are then summed per VAT code; for example, lines of 1000 and 200 whose codes
            // both map to VAT code 1 give a basis of 1200 for code 1.
            mvabehandlingskodeObject mvabk = mvabkcache.get(line.getMvakodeid());
            BigDecimal basisAmount = basisAmounts.get(mvabk.getMvakodeid());
            if (basisAmount == null) {
                basisAmount = BigDecimal.ZERO;
            }
            basisAmount = basisAmount.add(line.getBelop());
            basisAmounts.put(mvabk.getMvakodeid(), basisAmount);
        }

        wf_invoiceListener wfl = new wf_invoiceListener();
        boolean found = false;
        // Only a listener added here is removed after the save; an already attached
        // wf_invoiceListener is left in place.
        for (PropertyChangeListener propertyChangeListener : wfdo.getPropertyChangeListeners()) {
            if (propertyChangeListener instanceof wf_invoiceListener) {
                found = true;
            }
        }
        if (!found) {
            wfdo.addPropertyChangeListener(wfl);
            wfl.hentet = true;
        }

        // VAT codes 1 to 4 and 6 fill the matching basis fields, and code 0 fills field 5. Sums
        // under any other code are not written, and a code with no lines sets its field to zero.
        wfdo.setMva_1_grl(NotNull.notNull(basisAmounts.get(1), BigDecimal.ZERO));
        wfdo.setMva_2_grl(NotNull.notNull(basisAmounts.get(2), BigDecimal.ZERO));
        wfdo.setMva_3_grl(NotNull.notNull(basisAmounts.get(3), BigDecimal.ZERO));
        wfdo.setMva_4_grl(NotNull.notNull(basisAmounts.get(4), BigDecimal.ZERO));
        wfdo.setMva_5_grl(NotNull.notNull(basisAmounts.get(0), BigDecimal.ZERO));
        wfdo.setMva_6_grl(NotNull.notNull(basisAmounts.get(6), BigDecimal.ZERO));

        wfdo.setOresavrunding(rounding);

        EntityService.save(wfdo);
        if (!found) {
            wfdo.removePropertyChangeListener(wfl);
        }
    }

}
