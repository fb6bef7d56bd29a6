/*
 * Imports unread incoming credit transactions from the banking web service into ocr_trans rows and
 * tries to match each one to an open customer ledger post. Camt54Import fetches the list through
 * BankingClient and skips records already stored. For each new record it fills an ocr_transObject,
 * resolves its agreement, then runs findReskontroObject, runRegler, fixGebyr and fixRounding in
 * that order, saves the row and marks the transaction read. The matchers share state only through
 * the ocr_transObject, and once one of them sets status true the later matchers leave the match
 * alone. main sets up the database pool and the current company so the import can run standalone.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.BankingClient;
import com.garrevex.client.camt54.CreditTransaction;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingType;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingTypeService;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SyncCamt54 {

    /**
     * Standalone entry point. Server mode, the database pool and the current firma must be set
     * before the import, because fixGebyr reads the reminder fee from Workbench.getFirma().
     */
    public static void main(String[] args) {
        try {
            Workbench.setServer(true);
            Constants.currentserver = new Server("drift", "10.0.10.50", "root", "PASSWORD", "drift");
            BasicDbPool dbpool = new BasicDbPool();
            UpdateManager.INSTANCE.setDbpool(dbpool);
            dbpool.init();
            DBService dbservice = new DBService(firmaObject.class);
            dbservice.hente(ModelObject.DATA_FIRST, null);
            Workbench.setFirma((firmaObject) dbservice.getModel());
            FakturaWebOptions.setLogFolder("C:\\logs\\zerp");
            Camt54Import();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each fetched transaction is handled on its own. An exception inside one is printed and skips
     * both saving it and marking it read, so it stays unread for the next run while the rest
     * continue.
     */
    public static void Camt54Import() throws Exception {

        List<CreditTransaction> newCreditTransactions = getNewCreditTransactions();

        DBService s = new DBService(ocr_transObject.class);
        newCreditTransactions.forEach(trans -> {
            try {

                trans.getPostId();
                // Deduplicates by the bank record id. A record that is already stored is not
                // inserted again, but it still falls through to be marked read.
                if (!doExist(trans.getId().intValue())) {
                    ocr_transObject o = new ocr_transObject();
                    setRecieverAccountNumber(o, trans);
                    // Reuses the post id of an earlier row with the same original post id,
                    // otherwise allocates a new one; -1 means the lookup failed.
                    int post_id = getPostId(o, trans);
                    o.setPost_id(post_id);
                    System.out.println("Setter postID: " + post_id);
                    if (post_id == -1) {
                        throw new Exception("Kan ikke generere batch id");
                    }
                    // The amount is copied through a double and converted by its shortest decimal
                    // form, so the BigDecimal carries no binary noise digits.
                    o.setAmount(BigDecimal.valueOf(trans.getAmount().doubleValue()));
                    o.setC_transid(trans.getPostId());
                    o.setC_free_text(trans.getFreeText());
                    o.setC_fra_konto(trans.getDebitAccount());
                    o.setOriginal_post_id(trans.getPostId());
                    o.setOriginal_record_id(new Long(trans.getId().longValue()).intValue());

                    insertAddress(o, trans);

                    // The remittance date is converted from the XML calendar type to a
                    // java.util.Date.
                    o.setRemittance_date(trans.getRemittanceDate().toGregorianCalendar().getTime());
                    o.setKid(trans.getKid());
                    o.setC_ref(trans.getRef());
                    o.setType("Credit");
                    o.setRecord_count_header(trans.getRecordCount());
                    o.setTotal_amount_header(BigDecimal.valueOf(trans.getTotalAmount().doubleValue()));
                    // Integer.parseInt throws on a non-numeric line id, which aborts this
                    // transaction through the catch below.
                    o.setLine_id(Integer.parseInt(trans.getLineId()));

                    if (trans.getAgreementId() != null) {

                        // A numeric agreement id is kept only if an ocravtale record with that id
                        // exists. Otherwise it is reset to 0, so the bank-account fallback below
                        // runs.
                        o.setAgreement_id(Integer.parseInt(trans.getAgreementId()));

                        boolean doRecordExist = ExistUtils.doRecordExist(trans.getAgreementId(), "ocravtale");
                        if (!doRecordExist) {
                            o.setAgreement_id(0);
                        }
                    }

                    // Fallback that maps the receiving account to a bankkonto id and scans all
                    // agreements. With several matches the last one in the result is kept.
                    if (o.getAgreement_id() == 0) {
                        // find reference id.. then find agreement id.
                        int bankkontoIdFromBankkonto = BankkontoUtil.getBankkontoIdFromBankkonto(o.getBank_account());
                        ocravtaleObject ocravtale = null;
                        DBService<ocravtaleObject> dbs = new DBService<>(ocravtaleObject.class);
                        List<ocravtaleObject> result = dbs.getResult();
                        for (ocravtaleObject result1 : result) {
                            int bankkontoid = result1.getBankkontoid();

                            if (bankkontoid == bankkontoIdFromBankkonto) {
                                ocravtale = result1;
                                o.setAgreement_id(ocravtale.getOcravtaleid());

                            }

                        }

                        if (ocravtale != null) {
                            // analyzeRecord only runs on this fallback path and only when an
                            // agreement was found, not when the agreement id came from the
                            // transaction itself.
                            SyncOcr.analyzeRecord(o, ocravtale);
                        }

                    }

                    // card payments without sender account and free text are marked as BankAxept
                    if (
                        o.getC_transid() != null &&
                            (o.getC_fra_konto() == null || o.getC_fra_konto().equalsIgnoreCase("0")) &&
                            o.getC_transid().startsWith("*17") &&
                            (o.getC_free_text() == null || o.getC_free_text().length() == 0)
                    ) {
                        o.setC_free_text("BankAxept");
                    }

                    // Reference matching runs before the rules. runRegler returns at once when a
                    // match has already set status true, so rules only see unmatched posts.
                    findReskontroObject(o);
                    runRegler(o);
                    //enables fees to be payed.
                    fixGebyr(o);
                    //fixes rounding errors..
                    fixRounding(o);

                    // Saved after all matchers so the stored row carries the match, fee and
                    // rounding results.
                    s.lagre(o);

                }
                setReadStatusOnCreditTransaction(trans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Applies processing rules stored for the sender account in three passes. First come rules
     * whose text occurs in the free text, then rules with no text, and last a customer-id lookup
     * on the free text. The first rule whose AccountingType accepts the post is applied and ends
     * the search.
     */
    public static void runRegler(ocr_transObject o) {

        if (o.getStatus()) {
            return;
        }

        DBService s;

        String account = o.getC_fra_konto();
        if (account == null) {
            // A missing sender account becomes empty, so only rules stored with an empty bankkonto
            // are loaded.
            account = "";
        }

        s = new DBService(ocr_trans_regelObject.class);

        s.addPersistentWhere("bankkonto", account.trim(), "=");

        List<ocr_trans_regelObject> rules = s.getResult();

        //first run cases where text aligns
        for (ocr_trans_regelObject rule : rules) {
            String inneholder_text = rule.getInneholder_text();
            if (inneholder_text == null || inneholder_text.length() == 0) {
                continue;
            }
            String c_free_text = o.getC_free_text();

            // Case-sensitive substring test, e.g. rule text "rent" hits free text "rent march" but
            // not "Rent march".
            if (c_free_text != null && c_free_text.contains(inneholder_text)) {

                AccountingType t = AccountingTypeService.getAccountingType(rule);
                if (t.isRuleValidForPost(o)) {
                    AccountingTypeService.useRule(t, o, rule);
                    return;
                }
            }

        }

        // The second pass only considers rules without text, so a text rule that was rejected for
        // this post is never retried here.
        for (ocr_trans_regelObject rule : rules) {
            String inneholder_text = rule.getInneholder_text();
            if (inneholder_text != null && inneholder_text.length() != 0) {
                continue;
            }

            AccountingType t = AccountingTypeService.getAccountingType(rule);
            if (t.isRuleValidForPost(o)) {
                AccountingTypeService.useRule(t, o, rule);
                return;
            }
        }

        String c_free_text = o.getC_free_text();
        if (c_free_text == null || c_free_text.trim().length() == 0) {
            return;
        }

        String txt = o.getC_free_text();
        if (txt != null) {
            // Splitting on single spaces yields empty tokens for repeated spaces, and those are
            // skipped. Each remaining token's number string is tried as a customer id, in order.
            String[] split = txt.split(" ");
            for (String split1 : split) {
                if (split1.length() == 0) {
                    continue;
                }

                String numbersFromString = StringUtil.getNumbersFromString(split1);
                if (numbersFromString.length() == 0) {
                    continue;
                }


                DBService<kundeObject> reskoDAO = new DBService<>(kundeObject.class);
                reskoDAO.addPersistentWhere("kundeid", numbersFromString, "=");
                List<kundeObject> result = reskoDAO.getResult();

                // The first token naming an existing customer wins. The whole paid amount becomes
                // the invoice amount and the post is marked handled.
                if (!result.isEmpty()) {
                    kundeObject get = result.get(0);
                    o.setKundeid(get.getKundeid());
                    o.setInvoice_amount(o.getAmount());
                    System.out.println("Slo til på regel søk etter kundeid på fritekst");
                    o.setStatus(true);
                    o.setStatus_text("Brukte behandlingsregel system kundeid oppslag - fritekst");
                    return;
                }
            }
        }

    }

    /**
     * True when a non-deleted Credit row with this original record id exists.
     */
    private static boolean doExist(int record_id) {
        jData d = new jData();
        try {
            d.query("select 1 from ocr_trans where Original_record_id = '" + record_id + "' and slettet=0 and type='Credit' ");

            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Only runs for reminded posts when the option is on. If the overpayment equals the level-1
     * reminder fee exactly, that fee is booked as gebyr and the remaining difference becomes 0.
     * Example: amount 170, invoice 100 and fee 70 give diff 70, diff2 0, gebyr 70 and avrunding 0.
     */
    public static void fixGebyr(ocr_transObject o) {

        if (!OCRPostMatchOptions.isAutoHandleLatePaymentFee()) {
            return;
        }
        if (SyncOcr.isPurret(o.getReskontroposterid())) {
            BigDecimal diff = o.getAmount().subtract(o.getInvoice_amount());

            if (diff.compareTo(BigDecimal.ZERO) == 1) {
                BigDecimal diff2 = diff.subtract(Workbench.getFirma().getPurregebyrnivaa1()).abs();

                // diff2 is an absolute value, so this branch is taken only when it is exactly
                // zero.
                if (diff2.compareTo(BigDecimal.ZERO) != 1) {
                    o.setGebyr(Workbench.getFirma().getPurregebyrnivaa1());

                    diff = diff2;
                } else {
                    System.err.println("Diffen er for stor...");
                }

                // Any remaining difference within the absolute tolerance is booked as rounding
                // with its sign reversed.
                if (diff.abs().compareTo((OCRPostMatchOptions.getDiffAbsoluteAmount())) != 1) {
                    o.setAvrunding(diff.negate());
                }
            }
        }

    }

    /**
     * When differences are allowed, a gap between the paid and invoice amount within the tolerance
     * is stored as avrunding. Example: amount 100.40, invoice 100.00 and tolerance 1 give
     * avrunding 0.40, while a gap of 1.50 leaves avrunding untouched.
     */
    public static void fixRounding(ocr_transObject o) {

        if (!OCRPostMatchOptions.isAllowDiff()) {
            return;
        }
        BigDecimal diff = o.getAmount().subtract(o.getInvoice_amount());
        BigDecimal absDiff = diff.abs();

        if (absDiff.compareTo(OCRPostMatchOptions.getDiffAbsoluteAmount()) != 1) {
            o.setAvrunding(diff);
        }

    }

    /**
     * Copies a ledger post onto the transaction. A null post sets the ids to 0 and leaves status
     * false, and a bookkeepingAccount of -1 or less keeps the current hovedbokskonto.
     */
    public static void setDataOnOcrFromReskontroMotpost(ocr_transObject target, reskontroposterObject post, BigDecimal amount, int bookkeepingAccount) {

        target.setStatus_text("");
        target.setReskontroposterid(post != null ? post.getReskontroposterid() : 0);
        target.setKundeid(post != null ? post.getReskontronr() : 0);
        // referansenr must parse as an int, otherwise NumberFormatException propagates to the
        // caller.
        target.setFakturanr(post != null ? Integer.parseInt(post.getReferansenr()) : 0);
        target.setInvoice_amount(amount);
        if (bookkeepingAccount > -1) {
            target.setHovedbokskonto(bookkeepingAccount);
        }
        target.setStatus(post != null);

    }

    /**
     * Tries open customer posts (reskontrotype 0, betalt 0) in a fixed order: c_ref's number
     * string as reference number, kid as kid, raw c_ref as kid, then each free-text token's number
     * string as reference number. The first hit is written into o. The method returns null on
     * every path, so callers read the result from o.
     */
    public static reskontroposterObject findReskontroObject(ocr_transObject o) {

        // Skips posts already handled or already carrying both a customer and an invoice number.
        if (o.getStatus() || (o.getKundeid() != 0 && o.getFakturanr() != 0)) {
            return null;
        }

        // we need kid to be valid.
        if (o.getC_ref() != null && !StringUtil.getNumbersFromString(o.getC_ref().trim()).isEmpty()) {

            DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
            reskoDAO.addPersistentWhere("referansenr", StringUtil.getNumbersFromString(o.getC_ref()), "=");
            reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
            reskoDAO.addPersistentWhere("betalt", 0, "=");
            List<reskontroposterObject> result = reskoDAO.getResult();

            if (!result.isEmpty()) {
                // Only the first matching post is used when several share the reference.
                reskontroposterObject get = result.get(0);

                System.err.println("Her må vi finne andre med samme motpostnummer... ");

                setDataOnOcrFromReskontroMotpost(o, get, get.getBelop(), -1);

                return null;
            }

        }

        if (o.getKid() != null) {

            DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
            reskoDAO.addPersistentWhere("kid", o.getKid(), "=");
            reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
            reskoDAO.addPersistentWhere("betalt", 0, "=");
            List<reskontroposterObject> result = reskoDAO.getResult();
            if (!result.isEmpty()) {
                reskontroposterObject get = result.get(0);

                setDataOnOcrFromReskontroMotpost(o, get, get.getBelop(), -1);

                return null;
            }

        }
        if (o.getC_ref() != null) {
            DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
            reskoDAO.addPersistentWhere("kid", o.getC_ref(), "=");
            reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
            reskoDAO.addPersistentWhere("betalt", 0, "=");
            List<reskontroposterObject> result = reskoDAO.getResult();
            if (!result.isEmpty()) {
                reskontroposterObject get = result.get(0);

                setDataOnOcrFromReskontroMotpost(o, get, get.getBelop(), -1);

                return null;
            }
        }
        String txt = o.getC_free_text();
        if (txt != null) {
            String[] split = txt.split(" ");
            for (String split1 : split) {
                if (split1.length() == 0) {
                    continue;
                }

                String numbersFromString = StringUtil.getNumbersFromString(split1);
                if (numbersFromString.length() == 0) {
                    continue;
                }

                DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
                reskoDAO.addPersistentWhere("referansenr", numbersFromString, "=");
                reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
                reskoDAO.addPersistentWhere("betalt", 0, "=");

                List<reskontroposterObject> result = reskoDAO.getResult();

                // Sets the same fields as setDataOnOcrFromReskontroMotpost with a non-null post,
                // so this match behaves like the earlier lookups.
                if (!result.isEmpty()) {
                    reskontroposterObject get = result.get(0);

                    o.setStatus_text("");
                    o.setReskontroposterid(get.getReskontroposterid());
                    o.setKundeid(get.getReskontronr());
                    o.setFakturanr(Integer.parseInt(get.getReferansenr()));
                    o.setInvoice_amount(get.getBelop());
                    o.setStatus(true);
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * The receiving account becomes bank_account, which the agreement fallback later maps to a
     * bankkonto id.
     */
    private static void setRecieverAccountNumber(ocr_transObject o, CreditTransaction cremulLineItemDTO) {
        o.setBank_account(cremulLineItemDTO.getCreditAccount());
    }

    /**
     * A row with history 0 and the same original post id gives its post_id, so repeated bank posts
     * share an id. Otherwise the next id is max(post_id)+1 among ids above 9999999, starting at
     * 10000000; e.g. a max of 10000041 gives 10000042. Any exception yields -1.
     */
    private static int getPostId(ocr_transObject o, CreditTransaction cremulLineItemDTO) {

        try {
            jData d = new jData();
            try {
                DBService<ocr_transObject> transDAO = new DBService<>(ocr_transObject.class);
                transDAO.addPersistentWhere("history", 0, "=");
                transDAO.addPersistentWhere("original_post_id", cremulLineItemDTO.getPostId(), "=");
                List<ocr_transObject> existing = transDAO.getResult();
                if (!existing.isEmpty()) {
                    System.out.println("returnerer pga funnet: " + cremulLineItemDTO.getPostId());
                    return existing.get(0).getPost_id();
                } else {
                    d.query("SELECT max(post_id) as max FROM ocr_trans where post_id > 9999999");
                    if (d.gotoFirst()) {
                        System.out.println("Returnerer med max: " + (d.getPropertyint("max") + 1));
                        // A max read as 0 starts the sequence at 10000000.
                        if (d.getPropertyint("max") == 0) {
                            return 10000000;
                        }
                        return (d.getPropertyint("max") + 1);
                    } else {
                        System.out.println("Returnerer 10 mill");
                        return 10000000;
                    }

                }

            } finally {
                d.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;

    }

    private static void insertAddress(ocr_transObject o, CreditTransaction c) {

        o.setC_avsender_postnr(c.getSenderPostNumber());
        o.setC_avsender_poststed(c.getSenderCity());
        o.setC_avsender_navn(c.getSenderName());
        o.setC_avsender_adr1(c.getSenderAddress1());
        o.setC_avsender_adr2(c.getSenderAddress2());
        o.setC_avsender_adr3(c.getSenderAddress3());
    }

    /**
     * A failing fetch is printed and yields an empty list, so the import then processes nothing.
     */
    private static List<CreditTransaction> getNewCreditTransactions() throws Exception {

        BankingClient bk = new BankingClient(SyncConUtils.getConnection());

        List<CreditTransaction> newCremulData = new ArrayList();
        try {
            return bk.getUnreadCreditTransactionsOnCompany();
        } catch (Exception e) {
            e.printStackTrace();
            return newCremulData;
        }

    }

    /**
     * Opens a fresh connection on each call. The returned read flag is ignored by Camt54Import.
     */
    public static boolean setReadStatusOnCreditTransaction(CreditTransaction dto) throws Exception {

        BankingClient bk = new BankingClient(SyncConUtils.getConnection());
        return bk.markTransactionAsRead(dto.getId());
    }

}
