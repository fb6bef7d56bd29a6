/*
 * Copies a document voucher's stored voucher data into a journal-entry form model and then runs
 * the form's own checks. insertValuesInUI loads the data through VoucherDataStorage and acts only
 * on data that has been saved before. insertVoucherDataValues writes plain fields first. The sign
 * of the amount then decides the direction: account, project, department, dimensions, asset and
 * employee go on one side, and the ledger number or organization number goes on the other. Last
 * come the form's kontroll methods and the KID verifier, so they see the final values.
 */
package com.garrevex.olfi.modules.voucherdata;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class VoucherDataDiaryUtil {

    /**
     * Entry point. getVoucherData returns a new VoucherData with version 0 when nothing is stored,
     * while putVoucherData always stamps version 1. So the version test skips documents that never
     * had voucher data saved, and the form model is left untouched for them.
     */
    public static void insertValuesInUI(PresentationModel diaryModel, rep_nodeObject voucher, formRegnskapbokforing bokforingForm) {

        VoucherData voucherData = VoucherDataStorage.getVoucherData(voucher);
        if (voucherData.getVersionNumber() > 0) {
            insertVoucherDataValues(voucherData, diaryModel, bokforingForm);
        }

    }

    private static void insertVoucherDataValues(VoucherData vd, PresentationModel diaryModel, formRegnskapbokforing bokforingForm) {

        // This changes the VoucherData object itself, not only the form. Nothing in this class
        // saves it back.
        if (VoucherDataUtil.isCopyDueDateFromInvoiceDate(vd.getArtid())) {
            vd.setDueDate(vd.getInvoiceDate());
        }

        if (vd.getArtid() != 0) {
            diaryModel.getModel("art").setValue(vd.getArtid());
        }
        if (vd.getInvoiceDate() != null) {

            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(vd.getInvoiceDate());
            // Calendar.MONTH is zero-based, so the +1 gives a 1-based period. For example, an
            // invoice dated in March gives MONTH 2 and periode 3, with aar set to the invoice's
            // year.
            int periode = gregorianCalendar.get(Calendar.MONTH) + 1;
            int year = gregorianCalendar.get(Calendar.YEAR);

            diaryModel.getModel("periode").setValue(periode);
            diaryModel.getModel("aar").setValue(year);
            diaryModel.getModel("bilagsdato").setValue(vd.getInvoiceDate());
        }
        BigDecimal amount = vd.getAmount();
        if (amount != null) {
            // Only the magnitude goes into belop, because the sign is used below to choose debit
            // or credit. For example, -250.00 is stored as 250.00 and handled as a credit note.
            diaryModel.getModel("belop").setValue(amount.abs());
        }
        diaryModel.getModel("kid").setValue(vd.getKid());

        /**
         * Try to set reference / invoice ID if not empty.
         */
        if (!vd.getInvoiceId().isEmpty()) {
            diaryModel.getModel("referansenr").setValue(vd.getInvoiceId());
        }

        /**
         * Direction of transaction - if amount is positive, this is input
         * invoice, otherwise it is credit note. Defaults to invoice when no
         * amount is set.
         */
        boolean invoice = true;
        if (amount != null) {
            // compareTo must be strictly greater than zero. So an amount of exactly 0 takes the
            // credit-note branch, while a null amount stays on the invoice branch.
            invoice = amount.compareTo(BigDecimal.ZERO) > 0;
        }

        // Invoice: the cost account and its dimensions go on the debit side and the counterparty
        // on the credit side. The else branch mirrors this with debit and credit swapped.
        if (invoice) {
            // Insert invoice-related values
            diaryModel.getModel("debettype").setValue(regnskapUtil.KONTO);
            diaryModel.getModel("debetreskontronr").setValue(vd.getAccount());
            diaryModel.getModel("debet").setValue(vd.getAccount());
            diaryModel.getModel("debetkontonr").setValue(vd.getAccount());

            diaryModel.getModel("debetprosjekt").setValue(vd.getProject());
            diaryModel.getModel("debetavdeling").setValue(vd.getDepartment());

            diaryModel.getModel("debetdimensjon1").setValue(vd.getDimOne());
            diaryModel.getModel("debetdimensjon2").setValue(vd.getDimTwo());

            diaryModel.getModel("debetanleggmiddelid").setValue(vd.getAsset());

            diaryModel.getModel("debetansattid").setValue(vd.getEmployee());

            if (vd.getReskontroNumber() != 0) {

                // The art's membership in the configured customer-art list chooses KUNDE over
                // LEVERANDOR. The reskontro number is written the same way in both cases.
                if (!VoucherDataUtil.isCustomerReskontroArt(vd.getArtid())) {
                    // Supplier
                    diaryModel.getModel("kredittype").setValue(regnskapUtil.LEVERANDOR);
                    diaryModel.getModel("kreditreskontronr").setValue(vd.getReskontroNumber());
                } else {
                    // Customer
                    diaryModel.getModel("kredittype").setValue(regnskapUtil.KUNDE);
                    diaryModel.getModel("kreditreskontronr").setValue(vd.getReskontroNumber());
                }

            } else {

                // Insert organization number as account number, if possible.
                try {
                    // This runs only when no reskontro number is set. Integer.parseInt throws on
                    // an empty, non-numeric or out-of-int-range organization number. The exception
                    // is swallowed and kredit keeps its previous value.
                    diaryModel.getModel("kredit").setValue(Integer.parseInt(vd.getOrganizationNo()));
                } catch (Throwable t) {
                    // ignore
                }

            }
            diaryModel.getModel("forfallsdato").setValue(vd.getDueDate());
        } else {
            diaryModel.getModel("kredittype").setValue(regnskapUtil.KONTO);
            diaryModel.getModel("kreditreskontronr").setValue(vd.getAccount());
            diaryModel.getModel("kredit").setValue(vd.getAccount());
            diaryModel.getModel("kreditkontonr").setValue(vd.getAccount());

            diaryModel.getModel("kreditprosjekt").setValue(vd.getProject());
            diaryModel.getModel("kreditavdeling").setValue(vd.getDepartment());

            diaryModel.getModel("kreditdimensjon1").setValue(vd.getDimOne());
            diaryModel.getModel("kreditdimensjon2").setValue(vd.getDimTwo());

            diaryModel.getModel("kreditanleggmiddelid").setValue(vd.getAsset());

            diaryModel.getModel("kreditansattid").setValue(vd.getEmployee());

            if (vd.getReskontroNumber() != 0) {

                if (!VoucherDataUtil.isCustomerReskontroArt(vd.getArtid())) {
                    // Supplier
                    diaryModel.getModel("debettype").setValue(regnskapUtil.LEVERANDOR);
                    diaryModel.getModel("debetreskontronr").setValue(vd.getReskontroNumber());
                } else {
                    // Customer
                    diaryModel.getModel("debettype").setValue(regnskapUtil.KUNDE);
                    diaryModel.getModel("debetreskontronr").setValue(vd.getReskontroNumber());
                }

            } else {

                // Insert organization number as account number, if possible.
                try {
                    diaryModel.getModel("debet").setValue(Integer.parseInt(vd.getOrganizationNo()));
                } catch (Throwable t) {
                    // ignore
                }

            }
            diaryModel.getModel("forfallsdato").setValue(vd.getDueDate());

            // In the credit-note branch, belop is written again only when the form's currency code
            // is empty, null, or equal to the company currency (compared case-insensitively).
            // Otherwise the value from the earlier write stands.
            if (amount != null) {
                String currency = diaryModel.getModel("valutakode").getString();
                if ((currency == null) || (currency.isEmpty()) || (currency.equalsIgnoreCase(Workbench.getFirma().getValutaid()))) {
                    diaryModel.getModel("belop").setValue(amount.abs());
                }
            }

        }

        // Call action on all members in UI that need it
        bokforingForm.kontrollArt(false);
        bokforingForm.kontrollAar(false);
        bokforingForm.kontrollPeriode(false);
        bokforingForm.kontrollBilagsdato(false);

        bokforingForm.kontrollDebetReskontronr(false);
        bokforingForm.kontrollKreditReskontronr(false);

        bokforingForm.kontrollBelop(false);

        // Calls the KID field's Swing InputVerifier directly, so its check runs without a real
        // focus change. The boolean result is not used.
        bokforingForm.fieldKid.getInputVerifier().shouldYieldFocus(bokforingForm.fieldKid);

    }

}
