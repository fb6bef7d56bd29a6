/*
 * Imports bank credit transactions fetched through InvoiceClient into ocr_trans rows, one or more
 * rows for each incoming line item. CremulImport drives the flow: for each line item not already
 * stored it builds an ocr_transObject per document or per monetary amount, copies account, amount,
 * reference, free text, sender address and date onto it, and links an OCR agreement whose bank
 * account matches. It then tries, in order, SyncOcr.analyzeRecord, findReskontroObject, runRegler,
 * fixGebyr and fixRounding to match the row to an open ledger post. Each step after the agreement
 * lookup leaves an already matched row alone by checking its status. Finished rows are saved
 * together, and the line item is then marked as read through the client.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.nets.CremulDocumentDetailsDTO;
import com.garrevex.client.nets.CremulLineItemDTO;
import com.garrevex.client.nets.CremulMonetaryAmountDTO;
import com.garrevex.client.nets.CremulNadDTO;
import com.garrevex.client.nets.CremulSequenceDTO;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingType;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingTypeService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SyncCremul {

    /**
     * Each line item runs inside its own try, so a failure on one item is printed and the loop
     * moves on to the next. Rows are collected in pending and saved only once every sequence of
     * the item has been processed, so an exception while building skips saving for that whole
     * item. setReadStatusOnCremulTrans is then also skipped for it, since it sits later in the
     * same try. Items whose post_id already exists are not rebuilt but are still marked as read.
     */
    public static void CremulImport() throws Exception {

        List<CremulLineItemDTO> newCremulTrans = getNewCremulTrans();

        DBService s = new DBService(ocr_transObject.class);

        for (CremulLineItemDTO cremulLineItemDTO : newCremulTrans) {
            try {

                // The bank reference id serves as post_id for every row built from this item, and
                // doExist uses it to keep the item from being imported twice.
                int postId = cremulLineItemDTO.getCremulRef().getCremulReferenceId().intValue();

                if (!doExist(postId)) {

                    List<CremulSequenceDTO> cremulSeqs = cremulLineItemDTO.getCremulSeqs();
                    List<ocr_transObject> pending = new ArrayList<ocr_transObject>();

                    for (CremulSequenceDTO cremulSequenceDTO : cremulSeqs) {
                        //if we have a process descriptor we need to look at each doc specified in the document
                        if(cremulSequenceDTO.getCremulProcessType() != null && cremulSequenceDTO.getCremulProcessType().getCremulDocs() != null && !cremulSequenceDTO.getCremulProcessType().getCremulDocs().isEmpty()) {

                            List<CremulDocumentDetailsDTO> cremulDocs = cremulSequenceDTO.getCremulProcessType().getCremulDocs();
                            System.out.println("Antall CremulDocs: " + cremulDocs.size());

                            // One row is built per document listed under the process type, so a
                            // sequence with three documents gives three rows sharing the same
                            // post_id, bank account and transaction reference.
                            for (CremulDocumentDetailsDTO cremulDoc : cremulDocs) {
                                ocr_transObject o = new ocr_transObject();
                                setRecieverAccountNumber(o, cremulLineItemDTO);
                                setPostId(o, cremulLineItemDTO);
                                // The amount text uses a comma as decimal separator, which
                                // BigDecimal does not accept, so "1250,00" is turned into
                                // "1250.00" before parsing.
                                o.setAmount(new BigDecimal(cremulDoc.getCremulMon().getRemittedMonAmount().replace(',', '.')));

                                String documentCode = cremulDoc.getDocumentCode();

                                //Sjekker om dette er kredit eller kreditnota
                                if(documentCode != null && (documentCode.equalsIgnoreCase("381") || documentCode.equalsIgnoreCase("998"))) {

                                    // For document code 381 or 998 the parsed amount is negated,
                                    // so a remitted "500,00" is stored as -500.00.
                                    o.setAmount(o.getAmount().negate());
                                }

                                setBankRef(o, cremulLineItemDTO);

                                if(o.getPost_id() == 82) {
                                    System.err.println("Her har vi den");
                                }

                                setFreeText(o, cremulSequenceDTO);
                                setSenderAccountNumber(o, cremulSequenceDTO);
                                insertAddress(o, cremulSequenceDTO.getCremulNads());
                                setDates(o, cremulLineItemDTO);

                                o.setKid(cremulDoc.getKidNo());
                                o.setC_ref(cremulDoc.getRefNo());

                                // The whole ocravtale table is read for every row, and the loop
                                // does not stop at a hit, so when several agreements share the
                                // bank account the last one in the result wins. If none match, no
                                // agreement is set and analyzeRecord is not called.
                                int bankkontoIdFromBankkonto = BankkontoUtil.getBankkontoIdFromBankkonto(o.getBank_account());
                                ocravtaleObject ocravtale = null;
                                DBService<ocravtaleObject> dbs = new DBService<ocravtaleObject>(ocravtaleObject.class);
                                List<ocravtaleObject> result = dbs.getResult();
                                for (ocravtaleObject result1 : result) {

                                    int bankkontoid = result1.getBankkontoid();

                                    if (bankkontoid == bankkontoIdFromBankkonto) {
                                        ocravtale = result1;
                                        o.setAgreement_id(ocravtale.getOcravtaleid());
                                    }
                                }

                                if (ocravtale != null) {
                                    SyncOcr.analyzeRecord(o, ocravtale);
                                }

                                o.setType("Cremul");

                                // Bank axept er et kortbasert system som fixes til OCR
                                if (o.getC_transid() != null && (o.getC_fra_konto() == null || o.getC_fra_konto().equalsIgnoreCase("0")) && o.getC_transid().startsWith("*17") && (o.getC_free_text() == null || o.getC_free_text().length() == 0)) {
                                    o.setC_free_text("BankAxept");
                                }

                                // The order matters: findReskontroObject and runRegler each return
                                // at once when an earlier step has already set the status.
                                // fixGebyr and fixRounding then work on the invoice amount that
                                // the matching step filled in.
                                findReskontroObject(o);
                                runRegler(o);

                                fixGebyr(o);
                                fixRounding(o);

                                System.out.println("PostID: " + o.getPost_id());

                                pending.add(o);
                            }
                        } else {

                            // Without process-type documents, one row is built per monetary amount
                            // in the sequence, and the amount comes from setAmount instead of a
                            // document.
                            List<CremulMonetaryAmountDTO> cremulMons = cremulSequenceDTO.getCremulMons();

                            for (CremulMonetaryAmountDTO cremulMonetaryAmountDTO : cremulMons) {

                                ocr_transObject o = new ocr_transObject();
                                setRecieverAccountNumber(o, cremulLineItemDTO);
                                setPostId(o, cremulLineItemDTO);
                                setAmount(o, cremulMonetaryAmountDTO);
                                setBankRef(o, cremulLineItemDTO);

                                if(o.getPost_id() == 82) {
                                    System.err.println("Her har vi den");
                                }

                                setFreeText(o, cremulSequenceDTO);
                                setSenderAccountNumber(o, cremulSequenceDTO);
                                insertAddress(o, cremulSequenceDTO.getCremulNads());
                                setDates(o, cremulLineItemDTO);
                                int bankkontoIdFromBankkonto = BankkontoUtil.getBankkontoIdFromBankkonto(o.getBank_account());
                                ocravtaleObject ocravtale = null;
                                DBService<ocravtaleObject> dbs = new DBService<ocravtaleObject>(ocravtaleObject.class);
                                List<ocravtaleObject> result = dbs.getResult();
                                boolean found = false;
                                for (ocravtaleObject result1 : result) {

                                    int bankkontoid = result1.getBankkontoid();

                                    if (bankkontoid == bankkontoIdFromBankkonto) {
                                        found = true;
                                        ocravtale = result1;
                                        o.setAgreement_id(ocravtale.getOcravtaleid());
                                    }
                                }

                                // Unlike the document branch above, this branch falls back to the
                                // first agreement in the table when none matches the bank account.
                                // With a single agreement defined, every row here is therefore
                                // analysed against it.
                                if (!found && !result.isEmpty()) {
                                    ocravtale = result.get(0);
                                    o.setAgreement_id(ocravtale.getOcravtaleid());
                                }

                                if (ocravtale != null) {
                                    SyncOcr.analyzeRecord(o, ocravtale);
                                }

                                o.setType("Cremul");

                                // Bank axept er et kortbasert system som fixes til OCR
                                if (o.getC_transid() != null && (o.getC_fra_konto() == null || o.getC_fra_konto().equalsIgnoreCase("0")) && o.getC_transid().startsWith("*17") && (o.getC_free_text() == null || o.getC_free_text().length() == 0)) {
                                    o.setC_free_text("BankAxept");
                                }

                                findReskontroObject(o);
                                runRegler(o);

                                fixGebyr(o);
                                fixRounding(o);

                                pending.add(o);
                            }
                        }
                    }
                    // Saving happens only after every sequence of the line item has produced its
                    // rows. A failure while building therefore leaves none of the item's rows half
                    // stored.
                    for (ocr_transObject p : pending) {
                        s.lagre(p);
                    }
                } else {
                    System.out.println("postid finnes fra før: " + postId);
                }

                setReadStatusOnCremulTrans(cremulLineItemDTO);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Henter reglene for denne bankkontoen
     * - Fyr av reglene med fritekst
     * - Fyr av reglene uten fritekst
     * - Prøv oppslag på fritekst mot kundeid
     *
     * @param o
     */
    public static void runRegler(ocr_transObject o) {

        // Rules are only tried for rows not yet matched. A row with status true from analyzeRecord
        // or findReskontroObject passes through unchanged.
        if (!o.getStatus()) {

            // Rules are keyed by the sender account. A sender without an account was stored as "0"
            // by setSenderAccountNumber, so rules registered on "0" apply to those payments; a
            // null account becomes "" and only matches rules with an empty bankkonto.
            String account = o.getC_fra_konto();
            if (account == null) {
                account = "";
            }

            DBService<ocr_trans_regelObject> s = new DBService<ocr_trans_regelObject>(ocr_trans_regelObject.class);
            s.addPersistentWhere("bankkonto", account.trim(), "=");
            List<ocr_trans_regelObject> rules = s.getResult();

            //Treff på freetext
            for (ocr_trans_regelObject rule : rules) {
                //Hvis det låner seg til å svare på free text bruker vi den
                String inneholder_text = rule.getInneholder_text();
                if (inneholder_text == null || inneholder_text.length() == 0) {
                    continue;
                } else {
                    String c_free_text = o.getC_free_text();
                    if (c_free_text != null) {
                        if (c_free_text.contains(inneholder_text)) {
                            AccountingType t = AccountingTypeService.getAccountingType(rule);
                            if (t.isRuleValidForPost(o)) {
                                AccountingTypeService.useRule(t, o, rule);
                                return;
                            }
                        }
                    }
                }
            }

            //Da har vi ikke treff på freetekst. Prøver reglene uten fritekst.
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

            //Nå har vi prøvd vanlige stier, nå må vi bare løse den så godt vi kan... 

            //Hva har vi freetext...
            String c_free_text = o.getC_free_text();
            // The last fallback needs free text, so null or blank text ends the method with the
            // row still unmatched.
            if (c_free_text == null || c_free_text.trim().length() == 0) {
                //Nå må vi bare gi opp...
                return;
            }

            String txt = o.getC_free_text();
            //Vi prøver å se om vi har en god nok indikasjon i fritesten å kunne bruke
            if (txt != null) {
                // Splitting on a single space gives empty tokens for repeated spaces: "Kunde
                // 1234" becomes "Kunde", "" and "1234". The empty one is skipped by the length
                // check below.
                String[] split = txt.split(" ");
                for (String split1 : split) {
                    if (split1.length() != 0) {
                        String numbersFromString = StringUtil.getNumbersFromString(split1);

                        // Each token that StringUtil.getNumbersFromString turns into a non-empty
                        // string is looked up as a kundeid. The first token that hits sets the
                        // customer and marks the row complete; later tokens are not examined.
                        if (numbersFromString.length() != 0) {
                            DBService<kundeObject> reskoDAO = new DBService<>(kundeObject.class);
                            reskoDAO.addPersistentWhere("kundeid", numbersFromString, "=");
                            List<kundeObject> result1 = reskoDAO.getResult();
                            if (!result1.isEmpty()) {
                                kundeObject get = result1.get(0);
                                //Slo til, kundeid finnes faktisk og vi setter denne kunden i recorden
                                o.setKundeid(get.getKundeid());
                                //Vi gjør den til en komplett post
                                System.out.println("Slo til på regel søk etter kundeid på fritekst");
                                o.setStatus(true);
                                o.setStatus_text("Brukte behandlingsregel system kundeid oppslag - fritekst");
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A non-deleted Cremul row with this post_id counts as existing. Rows of other types, or ones
     * with slettet set, do not block a new import.
     */
    private static boolean doExist(int post_id) {
        jData d = new jData();
        try {
            d.query("select 1 from ocr_trans where post_id = " + post_id + " and slettet=0 and type='Cremul'");

            // gotoFirst reports whether the query returned any row; the finally block closes the
            // jData handle on both return paths.
            if (!d.gotoFirst()) {
                return false;
            }

            return true;
        } finally {
            d.close();
        }
    }

    /**
     * Does nothing unless automatic handling of late payment fees is switched on and
     * SyncOcr.isPurret says the matched ledger post has been reminded. Only an overpayment, where
     * the amount exceeds the invoice amount, is considered.
     */
    public static void fixGebyr(ocr_transObject o) {

        if (!OCRPostMatchOptions.isAutoHandleLatePaymentFee()) {
            return;
        }
        //Hvordan vet vi at vi har purret?
        if (SyncOcr.isPurret(o.getReskontroposterid())) {
            //Ok, litt diff fortjener vi alltid...
            BigDecimal diff = o.getAmount().subtract(o.getInvoice_amount());
            if (diff.compareTo(BigDecimal.ZERO) == 1) {
                // diff2 is the distance between the overpayment and the company's level-1 reminder
                // fee, so the fee branch is taken only when the two are exactly equal. Example:
                // amount 1070, invoice 1000, fee 70 gives diff 70 and diff2 0, so gebyr becomes 70
                // and the remaining diff is 0.
                BigDecimal diff2 = diff.subtract(Workbench.getFirma().getPurregebyrnivaa1()).abs();
                if (!(diff2.compareTo(BigDecimal.ZERO) == 1)) {
                    //Gebyret er standard purregebyr
                    o.setGebyr(Workbench.getFirma().getPurregebyrnivaa1());
                    diff = diff2;
                } else {
                    // When the overpayment is not exactly the fee, diff keeps the full
                    // overpayment. Example: with fee 65 the diff stays 70, and the rounding step
                    // below only applies if 70 is within the allowed difference.
                    System.err.println("Diffen er for stor...");
                }
                //Da vil vi runde av diffen
                if (!(diff.abs().compareTo(OCRPostMatchOptions.getDiffAbsoluteAmount()) == 1)) {
                    // Rounding is stored as the negated remaining diff, and only when its size
                    // does not exceed OCRPostMatchOptions.getDiffAbsoluteAmount.
                    o.setAvrunding(diff.negate());
                }
            }
        }
    }

    /**
     * Runs after fixGebyr during import. When differences are allowed and the gap is within the
     * limit, it overwrites any rounding fixGebyr set, this time with the sign of the diff itself.
     */
    public static void fixRounding(ocr_transObject o) {
        if (!OCRPostMatchOptions.isAllowDiff()) {
            return;
        }

        //Ok, sjekker om vi har en diff ....
        BigDecimal diff = o.getAmount().subtract(o.getInvoice_amount());
        //Da vil vi runde av diffen
        BigDecimal absDiff = diff.abs();
        // Example: amount 1002 against invoice 1000 with an allowed difference of 5 gives diff 2,
        // and avrunding becomes 2. A gap of 8 leaves avrunding unchanged.
        if (!(absDiff.compareTo(OCRPostMatchOptions.getDiffAbsoluteAmount()) == 1)) {
            o.setAvrunding(diff);
        }
    }

    /**
     * Copies the match result onto the row: a null post clears the link to zeros and sets the
     * status to false, while a non-null post links it and sets the status to true. The status text
     * is cleared in both cases.
     */
    public static void setDataOnOcrFromReskontroMotpost(ocr_transObject target, reskontroposterObject post, BigDecimal amount,
                                                        int bookkeepingAccount) {
        target.setStatus_text("");
        target.setReskontroposterid(post != null ? post.getReskontroposterid() : 0);
        target.setKundeid(post != null ? post.getReskontronr() : 0);
        // fakturanr is the number that StringUtil.getNumbersFromString extracts from the post's
        // reference, parsed as an int.
        target.setFakturanr(post != null ? Integer.parseInt(StringUtil.getNumbersFromString(post.getReferansenr())) : 0);
        target.setInvoice_amount(amount);
        // A bookkeeping account of -1 leaves hovedbokskonto as it is. Every call in this class
        // passes -1.
        if (bookkeepingAccount > -1) {
            target.setHovedbokskonto(bookkeepingAccount);
        }
        target.setStatus(post != null);
    }

    /**
     * Tar denne post_objektet og sjekker og se om vi finner en reskontro post som den kan matche mot. Vi bruker
     * følgende regler i fallende prioritets orden: Vi prøver å finne den på tallene i c_ref mot referansenr.
     * Vi prøver å finne den på kid - full matching. Vi prøver å matche c_ref mot kid - full matching. Vi prøver å
     * finne referansenr verdier som evt ligger i fritekst.
     *
     * @param o
     * @return alltid null, treffet settes på o
     */
    public static reskontroposterObject findReskontroObject(ocr_transObject o) {
        // A row that is already matched, or that already carries both a customer and an invoice
        // number, is left untouched. This is how the result of analyzeRecord is kept.
        if (o.getStatus() || (o.getKundeid() != 0 && o.getFakturanr() != 0)) {
            //Hvis statusen er sann så har vi funnet fakturaen på annen måte
            return null;
        }

        //Hvis vi har en C-ref, får vi se om den darvå kan hjelpe oss
        //I utgangspunktet har vi ikke mye glede av den. Vanlige oppførsel er at de fyller den ut med faktura nr, men
        //den kan fylles ut med hva som helst
        if (o.getC_ref() != null && !StringUtil.getNumbersFromString(o.getC_ref().trim()).isEmpty()) {
            DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
            reskoDAO.addPersistentWhere("referansenr", StringUtil.getNumbersFromString(o.getC_ref()), "=");
            reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
            reskoDAO.addPersistentWhere("betalt", 0, "=");
            List<reskontroposterObject> result = reskoDAO.getResult();
            if (!result.isEmpty()) {
                reskontroposterObject get = result.get(0);
                System.err.println("Her må vi finne andre med samme motpostnummer... ");
                setDataOnOcrFromReskontroMotpost(o, get, get.getBelop(), -1);
                return null;
            }
        }

        // Lookup two: the KID must equal the post's kid exactly.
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

        // Lookup three: the raw c_ref, not its digits, compared with the post's kid, for payers
        // who put the KID into the reference field.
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
        //Vi prøver å se om vi har en god nok indikasjon i fritesten å kunne bruke
        if (txt != null) {
            // Lookup four works token by token, like the customer fallback in runRegler, but
            // compares each token's digits with referansenr. It sets the fields directly and
            // leaves hovedbokskonto as it was.
            String[] split = txt.split(" ");
            for (String split1 : split) {
                if (split1.length() != 0) {
                    String numbersFromString = StringUtil.getNumbersFromString(split1);

                    if (numbersFromString.length() != 0) {
                        DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
                        reskoDAO.addPersistentWhere("referansenr", numbersFromString, "=");
                        reskoDAO.addPersistentWhere("reskontrotype", "0", "=");
                        reskoDAO.addPersistentWhere("betalt", 0, "=");
                        List<reskontroposterObject> result = reskoDAO.getResult();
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
            }
        }

        return null;
    }

    private static void setRecieverAccountNumber(ocr_transObject o, CremulLineItemDTO cremulLineItemDTO) {
        // The receiving account is the account holder number of the line item's financial
        // institution. Agreement lookup converts it to a bank account id.
        o.setBank_account(cremulLineItemDTO.getCremulFinancialInstitution().getAccHolderNo());
    }

    private static void setPostId(ocr_transObject o, CremulLineItemDTO cremulLineItemDTO) {
        o.setPost_id(cremulLineItemDTO.getCremulRef().getCremulReferenceId().intValue());
    }

    /**
     * The original amount is preferred; the final amount is used only when no original amount is
     * given. Both have their decimal comma replaced before parsing.
     */
    private static void setAmount(ocr_transObject o, CremulMonetaryAmountDTO cremulMonetaryAmountDTO) {
        System.out.println("Delbeløp: " + cremulMonetaryAmountDTO.getOrginalMonMonAmount());
        if (cremulMonetaryAmountDTO.getOrginalMonMonAmount() == null) {
            o.setAmount(new BigDecimal(cremulMonetaryAmountDTO.getFinalMonAmount().replace(',', '.')));
        } else {
            o.setAmount(new BigDecimal(cremulMonetaryAmountDTO.getOrginalMonMonAmount().replace(',', '.')));
        }
    }

    private static void setBankRef(ocr_transObject o, CremulLineItemDTO cremulLineItemDTO) {
        if (cremulLineItemDTO.getCremulRef() != null) {
            o.setC_transid(cremulLineItemDTO.getCremulRef().getBankCrossRefNo());
        }
    }

    /**
     * When both the instruction and the process type carry free text, the process-type text wins
     * because it is assigned last. With neither, c_free_text is left as it was.
     */
    private static void setFreeText(ocr_transObject o, CremulSequenceDTO cremulSequenceDTO) {
        if (cremulSequenceDTO != null && cremulSequenceDTO.getCremulInstruction() != null && cremulSequenceDTO.getCremulInstruction().getCremulFreeText() != null && cremulSequenceDTO.getCremulInstruction().getCremulFreeText().getFreeText() != null) {
            o.setC_free_text(cremulSequenceDTO.getCremulInstruction().getCremulFreeText().getFreeText());
        }
        if (cremulSequenceDTO != null && cremulSequenceDTO.getCremulProcessType() != null && cremulSequenceDTO.getCremulProcessType().getCremulFreeText() != null && cremulSequenceDTO.getCremulProcessType().getCremulFreeText().getFreeText() != null) {
            o.setC_free_text(cremulSequenceDTO.getCremulProcessType().getCremulFreeText().getFreeText());
        }
    }

    /**
     * An empty or missing sender account is stored as "0", the value the BankAxept test and the
     * rule lookup in runRegler check for.
     */
    private static void setSenderAccountNumber(ocr_transObject o, CremulSequenceDTO cremulSequenceDTO) {
        if (cremulSequenceDTO.getFinancialInstitution().getAccHolderNo() != null && cremulSequenceDTO.getFinancialInstitution().getAccHolderNo().length() != 0) {
            o.setC_fra_konto(cremulSequenceDTO.getFinancialInstitution().getAccHolderNo());
        } else {
            o.setC_fra_konto("0");
        }
    }

    private static void setDates(ocr_transObject o, CremulLineItemDTO cremulLineItemDTO) {

        o.setRemittance_date(XMLUtils.getDate(cremulLineItemDTO.getPostingDate()));

    }

    /**
     * Only NAD segments with party qualifier PL are used. If several are present, each later one
     * overwrites the fields set by the one before.
     */
    private static void insertAddress(ocr_transObject o, List<CremulNadDTO> cremulNads) {

        for (CremulNadDTO cremulNad : cremulNads) {
            System.out.println(cremulNad.getCity());

            if (cremulNad.getPartyQualifier() != null && cremulNad.getPartyQualifier().equalsIgnoreCase("PL")) {
                if (cremulNad.getPostCodeId() != null) {
                    o.setC_avsender_postnr(cremulNad.getPostCodeId());
                }
                if (cremulNad.getCity() != null) {
                    o.setC_avsender_poststed(cremulNad.getCity());
                }

                // Names are joined with single spaces: "Ola" and "Nordmann AS" give "Ola Nordmann
                // AS". A missing first name with a second one present gives a leading space. The
                // name is set even when it stays empty.
                String name = "";

                if (cremulNad.getPartyName1() != null) {
                    name = name + cremulNad.getPartyName1();
                }
                if (cremulNad.getPartyName2() != null) {
                    name = name + " " + cremulNad.getPartyName2();
                }
                if (cremulNad.getPartyName3() != null) {
                    name = name + " " + cremulNad.getPartyName3();
                }

                o.setC_avsender_navn(name);
                List<String> adr = new ArrayList<String>();

                if (cremulNad.getAddressLine1() != null) {
                    adr.add(cremulNad.getAddressLine1());
                }
                if (cremulNad.getAddressLine2() != null) {
                    adr.add(cremulNad.getAddressLine2());
                }
                if (cremulNad.getAddressLine3() != null) {
                    adr.add(cremulNad.getAddressLine3());
                }
                if (cremulNad.getAddressLine4() != null) {
                    adr.add(cremulNad.getAddressLine4());
                }
                if (cremulNad.getAddressLine5() != null) {
                    adr.add(cremulNad.getAddressLine5());
                }

                if (!adr.isEmpty()) {
                    int i = 0;
                    for (String adr1 : adr) {
                        if (i == 0) {
                            o.setC_avsender_adr1(adr1);
                        }
                        if (i == 1) {
                            o.setC_avsender_adr2(adr1);
                        }
                        if (i == 2) {
                            o.setC_avsender_adr3(adr1);
                        }
                        i++;
                    }
                }
            }
        }

    }

    /**
     * A failure inside getNewCremulData is printed and an empty list is returned, so the import
     * then processes nothing. Creating the client is outside the try, so an error from it is
     * thrown to the caller.
     */
    private static List<CremulLineItemDTO> getNewCremulTrans() throws Exception {

        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

        List<CremulLineItemDTO> newCremulData = new ArrayList<CremulLineItemDTO>();
        try {
            newCremulData = inv.getNewCremulData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newCremulData;

    }

    /**
     * Uses a fresh client connection per call and returns the client's result; CremulImport calls
     * it once per processed line item and ignores the returned value.
     */
    public static boolean setReadStatusOnCremulTrans(CremulLineItemDTO dto) throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

        return inv.updateCremulData(dto);

    }
}
