/*
 * Posts customer payments, supplier invoices and outgoing invoices into the accounting journal as
 * dagbokObject rows, and answers balance lookups. Payments go from the public registerPayment
 * overloads into the list-based overload. That overload writes one bank debit plus one ledger
 * credit per part, all sharing a generated group UUID and one voucher number. Extended incoming
 * invoices go through fixGrunndata, which fills in defaults, then a chain of validators, then
 * getHeadDagbok and getLineDagbok, and are saved only after every check passes. The older array
 * format writes a single posting per invoice, and createInvoice builds a sales order, moves it on
 * and reads the resulting totals back from faktjournal.
 */
package com.garrevex.olfi.modules.regnskap.services;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceExt;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceExtLine;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static methods and no state; each database access opens its own DBService or jData
 * instance, and every jData instance is closed in a finally block.
 */
public class AccountingService {
    /**
     * Resolves the ledger post from the invoice number and hands it to the single-post overload
     * with no document, so the whole amount is credited against that post. Throws
     * NotFoundException when no post matches, instead of posting an unassigned credit.
     */
    public static void registerPayment(String invoiceNumber, Date paymentDate, BigDecimal amount,String userid) throws NotFoundException {
        reskontroposterObject reskontroPost= AccountingServiceUtil.getReskontroPost(invoiceNumber);
        if (reskontroPost==null){
            throw new NotFoundException("Finner ikke reskontropost med refnr "+invoiceNumber);
        }
        registerPayment(reskontroPost,paymentDate,amount,null,userid);
    }
    /**
     * Registers a batch of payments under one voucher number reserved from type 10 for the year of
     * paymentDate, so every PaymentObject in the list lands on the same voucher. All sub-payments
     * are resolved first and posted afterwards, and each payment's reskontronumber is passed
     * through so the customer is not inferred when it is set.
     */
    public static void registerPayment(List<PaymentObject> payments,rep_nodeObject doc, Date paymentDate,String userid)throws NotFoundException {
        int art=10;
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(paymentDate);
        int bilagsnr=regnskapUtil.getBilagsNr(art,calendar.get(Calendar.YEAR));
        for (PaymentObject payment : payments) {
            //Only set reskontropost if not already set
            List<PaymentSubObject> subPayments=payment.getPaymentlist();
            for (PaymentSubObject paymentSubObject : subPayments) {
                // Sub-payments without an invoice number keep a null post; if the lookup returns
                // null the part also stays unassigned, and the core overload credits such parts to
                // the payment's customer number.
                if (paymentSubObject.getReskontropost()==null&&paymentSubObject.getInvoiceNumber()!=null){
                    paymentSubObject.setReskontropost(AccountingServiceUtil.getReskontroPost(paymentSubObject.getInvoiceNumber()));
                }
            }
        }
        // The second pass posts each payment. Its amount may differ from the sum of its parts, and
        // the core overload books that difference as an extra credit.
        for (PaymentObject payment : payments) {
            List<PaymentSubObject> subPayments=payment.getPaymentlist();
            registerPayment(subPayments,paymentDate,payment.getAmount(),bilagsnr,doc,payment.getReskontronumber(),userid);
        }
    }
    /**
     * Wraps one ledger post as a single sub-payment carrying the full amount, so rest works out to
     * zero and no extra credit is added. A fresh type 10 voucher number is reserved on each call,
     * and reskonr 0 makes the core overload take the customer from the post.
     */
    public static void registerPayment(reskontroposterObject reskontroPost, Date paymentDate, BigDecimal amount,rep_nodeObject doc,String userid) throws NotFoundException {
        int art=10;
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(paymentDate);
        int bilagsnr=regnskapUtil.getBilagsNr(art,calendar.get(Calendar.YEAR));
        PaymentSubObject subObject=new PaymentSubObject();
        subObject.setReskontropost(reskontroPost);
        subObject.setAmount(amount);
        List<PaymentSubObject> subList=new ArrayList<PaymentSubObject>();
        subList.add(subObject);
        registerPayment(subList, paymentDate, amount, bilagsnr, doc,0,userid);
    }
    /**
     * Writes one debit on account 1920 for amount, then one credit on account 1500 per
     * sub-payment, all with the same voucher number, date and group UUID. Example: amount 1000
     * with parts 600 and 300 gives rest 100, so a third credit of 100 without a ledger reference
     * is appended, and the credits 600+300+100 match the 1000 debit.
     */
    public static void registerPayment(List<PaymentSubObject> sub, Date paymentDate, BigDecimal amount,int bilagsnr,rep_nodeObject doc,int reskonr,String userid) throws NotFoundException {
        // Shared by every row written in this call and stored as groupuuid, so the debit and its
        // credits can be found together.
        String uuid= UUID.randomUUID().toString();
        BigDecimal rest=amount;
        int art=10;
        int bankkonto=1920;
        int kreditkonto=1500;
        // With reskonr 0 the customer comes from the sub-payments: when several carry posts the
        // last one in the list wins, and when none do it stays 0.
        int customerNo=reskonr;
        if (customerNo==0) {
            for (PaymentSubObject paymentSubObject : sub) {
                if (paymentSubObject.getReskontropost() != null) {
                    customerNo=paymentSubObject.getReskontropost().getReskontronr();
                }
            }
        }
        // rest is what remains of amount after the assigned parts. If the parts exceed the amount
        // it turns negative, and the extra credit is then negative too.
        for (PaymentSubObject paymentSubObject : sub) {
            rest=rest.subtract(paymentSubObject.getAmount());
        }
        DBService dbService = new DBService(dagbokObject.class);
        dbService.ny();
        dagbokObject dagbok = (dagbokObject) dbService.getModel();
        // Period is the calendar month plus one because Calendar.MONTH counts from zero, so a
        // January payment gets period 1 of the same year.
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(paymentDate);
        dagbok.setLoginid(userid);
        dagbok.setPeriode(calendar.get(Calendar.MONTH) + 1);
        dagbok.setAar(calendar.get(Calendar.YEAR));
        dagbok.setArt(art);
        dagbok.setBilagsnr(bilagsnr);
        dagbok.setBilagsdato(paymentDate);
        // The bank row is an account posting of type 2 with VAT code 9. The credit rows below set
        // account 1500 together with a ledger number, and set no credit type here.
        dagbok.setDebetkontonr(bankkonto);
        dagbok.setDebettype(2);
        dagbok.setDebetmvakode(9);
        dagbok.setValutakode("NOK");
        dagbok.setBelop(amount);
        dagbok.setValutakurs(BigDecimal.ONE);
        dagbok.setValutabelop(amount);
        dagbok.setTekst(RecordNameUtil.getKundenavn(customerNo));
        dagbok.setGroupuuid(uuid);
        dbService.lagre(dagbok);
        // The document link is optional; each row written gets its own relation to the same CMS
        // node.
        if(doc!=null){
            CmsDbTools.addRelation(doc.getNode_id(), dagbok.getDbkey(), dagbok.getTable());
        }
        // The remainder entry is appended to the caller's list itself, so in the batch path the
        // PaymentObject's list grows by this entry.
        if (rest.compareTo(BigDecimal.ZERO)!=0){
            PaymentSubObject restObject=new PaymentSubObject();
            restObject.setAmount(rest);
            sub.add(restObject);
        }
        for (PaymentSubObject paymentSubObject : sub) {
            dbService.ny();
            dagbok = (dagbokObject) dbService.getModel();
            dagbok.setLoginid(userid);
            dagbok.setPeriode(calendar.get(Calendar.MONTH)+1);
            dagbok.setAar(calendar.get(Calendar.YEAR));
            dagbok.setArt(art);
            dagbok.setBilagsnr(bilagsnr);
            dagbok.setBilagsdato(paymentDate);
            // Reference and counter-post numbers come from the ledger post so the credit is
            // matched to that open item; the remainder entry has no post and gets neither.
            if (paymentSubObject.getReskontropost()!=null) {
                dagbok.setReferansenr(paymentSubObject.getReskontropost().getReferansenr());
                dagbok.setMotpostnr(paymentSubObject.getReskontropost().getMotpostnr());
            }
            if (paymentSubObject.getReskontropost()!=null) {
                dagbok.setKreditreskontronr(paymentSubObject.getReskontropost().getReskontronr());
            }else{
                dagbok.setKreditreskontronr(customerNo);
            }
            dagbok.setKreditkontonr(kreditkonto);
            dagbok.setKreditmvakode(9);
            dagbok.setValutakode("NOK");
            dagbok.setBelop(paymentSubObject.getAmount());
            dagbok.setValutabelop(paymentSubObject.getAmount());
            dagbok.setValutakurs(BigDecimal.ONE);
            // Text is the resolved customer's name on every row, even when a part carries another
            // customer's post.
            dagbok.setTekst(RecordNameUtil.getKundenavn(customerNo));
            dagbok.setGroupuuid(uuid);
            dbService.lagre(dagbok);
            if (doc!=null){
                CmsDbTools.addRelation(doc.getNode_id(),dagbok.getDbkey(),dagbok.getTable());
            }
            rest=rest.subtract(paymentSubObject.getAmount());
        }

    }
    /**
     * Blocks remittance for one registered invoice by setting SPERREREMITER to 1 on unpaid ledger
     * rows of type 1 that match the receipt's supplier, invoice number and voucher number. The
     * affected row count is only printed, and zero matches is not treated as an error.
     */
    public static void disableRemittering(IncommingInvoiceReceipt receipt){
        jData db=new jData();
        try {
            // The invoice number is quoted through escapeSql; the supplier id and voucher number
            // are ints and go in unquoted.
            int updatedRows=db.queryUpdateInt("UPDATE reskontroposter SET reskontroposter.SPERREREMITER=1  WHERE RESKONTROTYPE = 1 AND RESKONTRONR = "+receipt.getLeverandorid()+" AND REFERANSENR = '"+escapeSql(receipt.getFakturanr())+"' AND BETALT = 0 and BILAGSNR="+receipt.getBilagsnr()+"");
            System.out.println("Antall sperret remittering: "+updatedRows);
        }finally {
            db.close();
        }
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value){
        if (value==null){
            return null;
        }
        return value.replace("'","''");
    }

    /**
     * Registers each extended invoice on its own, and any exception becomes a receipt with status
     * false and the exception message. One bad invoice therefore does not stop the rest, and
     * receipts keep the input order. Error receipts carry no invoice number or supplier, so
     * callers can only match them by position.
     */
    public static List<IncommingInvoiceReceipt> RegisterIncommingInvoice(List<IncommingInvoiceExt> inv){
        List<IncommingInvoiceReceipt> receipts=new ArrayList<IncommingInvoiceReceipt>();
        for (IncommingInvoiceExt incommingInvoiceExt : inv) {
            try{
                IncommingInvoiceReceipt receipt=RegisterIncommingInvoice(incommingInvoiceExt);
                receipts.add(receipt);
            }catch (Exception e){
                IncommingInvoiceReceipt errorReceipt=new IncommingInvoiceReceipt();
                errorReceipt.setStatus(false);
                errorReceipt.setError(e.getMessage());
                receipts.add(errorReceipt);
            }

        }
        return  receipts;
    }

    /**
     * Runs defaults, validations and posting for one extended invoice, throwing on the first
     * failed check before any row is saved. The head row and one row per line are built in memory,
     * saved in order and then linked to the attached document. The head must stay first because
     * regIncommingEb stores the file against element 0.
     */
    public static IncommingInvoiceReceipt RegisterIncommingInvoice(IncommingInvoiceExt inv) throws Exception {
        List<dagbokObject> dagbokList=new ArrayList<dagbokObject>();
        IncommingInvoiceReceipt receipt=new IncommingInvoiceReceipt();
        // The date check must come before fixGrunndata, which derives year and month from the
        // invoice date through Calendar.setTime.
        validateInvoiceDate(inv);
        // Defaults are filled in before validation, so a supplier given only by organisation
        // number, or a line given only by item or VAT percent, can still pass.
        fixGrunndata(inv);
        validateIncommingInvoiceExtAmounts(inv);
        validateSupplyer(inv);
        validateInvoiceType(inv);
        validateEb(inv);
        validateInvoiceLines(inv);
        dagbokList.add(getHeadDagbok(inv));

        List<IncommingInvoiceExtLine> incommingInvoiceExtLines=inv.getIncommingInvoiceExtLines();
        for (IncommingInvoiceExtLine incommingInvoiceExtLine : incommingInvoiceExtLines) {
            dagbokObject lineDagbok = getLineDagbok(inv, incommingInvoiceExtLine);
            dagbokList.add(lineDagbok);
        }
        DBService dbService=new DBService(dagbokObject.class);
        for (dagbokObject dagbok : dagbokList) {
            dbService.lagre(dagbok);
        }
        // Called once the rows are saved, with the invoice type, the year and the voucher number
        // actually used; that number may be a temporary one from fixGrunndata.
        regnskapUtil.getBilagsNr(inv.getInvoiceType(),inv.getYear(),inv.getVoucherNumber());
        regIncommingEb(inv, dagbokList);
        receipt.setEnableremittering(inv.isEnableRemit());
        receipt.setBilagsnr(inv.getVoucherNumber());
        receipt.setFakturanr(inv.getInvoiceNumber());
        receipt.setError("");
        receipt.setStatus(true);
        receipt.setLeverandorid(inv.getInternalSupplyerID());
        receipt.setEnableremittering(inv.isEnableRemit());
        return  receipt;
    }

    /**
     * Links every saved row to one document, and a file path takes precedence over a document id.
     * A file is stored once against the head row and then related to each row; an unreadable file
     * or an IOException is only reported, so the invoice stays registered without a document. With
     * an id, an existing CMS node is looked up by UUID and related to each row, and an unknown id
     * links nothing.
     */
    private static void regIncommingEb(IncommingInvoiceExt  inv, List<dagbokObject> dagbokList) {
        if (inv.getDocumentPath()!=null&&inv.getDocumentPath().length()!=0){
            File file = new File(inv.getDocumentPath());
            if (file.exists() && file.canRead()) {
                try {
                    rep_nodeObject saveNewFile = CmsUtil.saveNewFile(dagbokList.get(0), file);
                    for (dagbokObject dagbok : dagbokList) {
                        CmsDbTools.insertRelation(saveNewFile,dagbok);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                System.err.println("Can't read file: " + file.getAbsolutePath());
            }
        }else if (inv.getDocumentId()!=null&&inv.getDocumentId().length()!=0){
                rep_nodeObject cmsNodeByUUID = CmsDbTools.getCmsNodeByUUID(inv.getDocumentId());
                if (cmsNodeByUUID != null) {
                    for (dagbokObject dagbok : dagbokList) {
                        CmsDbTools.insertRelation(cmsNodeByUUID,dagbok);
                    }
                }
        }
    }

    /**
     * Fills gaps in the invoice in place before validation; most fields are set only when they are
     * 0, null or empty. Unknown account codes, item account codes and VAT codes on lines are
     * replaced as well. Example: type 0 with total -500 becomes type 4, and with total 500 it
     * becomes type 3; a missing year and month come from the invoice date.
     */
    private static void fixGrunndata(IncommingInvoiceExt inv) {
        if (inv.getInvoiceType()==0){
            if (inv.getAmountIncVat().compareTo(BigDecimal.ZERO)==-1) {
                inv.setInvoiceType(4);
            }else{
                inv.setInvoiceType(3);
            }
        }
        if (inv.getYear()==0){
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(inv.getInvoiceDate());
            inv.setYear(calendar.get(Calendar.YEAR));
        }
        if (inv.getMonth()==0){
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(inv.getInvoiceDate());
            inv.setMonth(calendar.get(Calendar.MONTH)+1);
        }
        // A temporary voucher number is taken only when none was given. A missing invoice number
        // falls back to this number below, so this step must run first.
        if (inv.getVoucherNumber()==0){
            int bilagsnr= regnskapUtil.getTempBilagsNr(inv.getInvoiceType(),inv.getYear());
            inv.setVoucherNumber(bilagsnr);
        }
        // A failed organisation number lookup returns 0 and leaves the id at 0, which
        // validateSupplyer then reports as an unknown organisation number.
        if (inv.getInternalSupplyerID()==0&&inv.getSupplyerOrganizationNumber()!=null&&inv.getSupplyerOrganizationNumber().length()!=0){
            int leverandorIdByOrgnr = leverandorUtil.getLeverandorIdByOrgnr(inv.getSupplyerOrganizationNumber());
            if (leverandorIdByOrgnr!=0) {
                inv.setInternalSupplyerID(leverandorIdByOrgnr);
            }
        }
        if (inv.getInvoiceDate()!=null&&inv.getDueDate()==null){
            inv.setDueDate(inv.getInvoiceDate());
        }
        if (inv.getInvoiceNumber()==null||inv.getInvoiceNumber().length()==0){
            inv.setInvoiceNumber(Integer.toString(inv.getVoucherNumber()));
        }
        // Uses the supplier id resolved just above, so the default text is the supplier's name.
        if (inv.getText()==null||inv.getText().length()==0){
            inv.setText(RecordNameUtil.getLeverandorNavn(inv.getInternalSupplyerID()));
        }
        // Each line inherits year, month, text and external reference from the head when it has
        // none. The external reference becomes the line row's group UUID in getLineDagbok.
        List<IncommingInvoiceExtLine> incommingInvoiceExtLines=inv.getIncommingInvoiceExtLines();
        for (IncommingInvoiceExtLine line : incommingInvoiceExtLines) {
            if (line.getYear()==0){
                line.setYear(inv.getYear());
            }
            if (line.getMonth()==0){
                line.setMonth(inv.getMonth());
            }
            if (line.getText()==null||line.getText().length()==0){
                line.setText(inv.getText());
            }
            if (inv.getExternalRef()!=null&&inv.getExternalRef().length()!=0){
                if (line.getExternalRef()==null||line.getExternalRef().length()==0){
                    line.setExternalRef(inv.getExternalRef());
                }
            }
            // Account resolution runs only when the line's account does not exist in konto. First,
            // a valid item supplies its account code if the line has no usable one. Then a valid
            // account code supplies its purchase account, kjoppliktig. Example: account 0, item X
            // with code K, and K holding purchase account 4000 give the line account 4000.
            if (!ExistUtils.doRecordExist(line.getAccountNumber(),"konto")){
                if (line.getItemNumber()!=null&&line.getItemNumber().length()!=0) {
                    if (ExistUtils.doRecordExist(line.getItemNumber(), "varer")) {
                        if (line.getItemAccountNumber() == null || line.getItemAccountNumber().length() == 0||!ExistUtils.doRecordExist(line.getItemAccountNumber(), "kontokode") ) {
                            kontokodeObject kontokodeObjectForVare = vareUtil.getKontokodeObjectForVare(line.getItemNumber());
                            line.setItemAccountNumber(kontokodeObjectForVare.getKontokodeid());
                        }
                    }
                }
                if (line.getItemAccountNumber()!=null&&line.getItemAccountNumber().length()!=0){
                    if (ExistUtils.doRecordExist(line.getItemAccountNumber(),"kontokode")) {
                        kontokodeObject kontokode = vareUtil.getKontokode(line.getItemAccountNumber());
                        if (line.getAccountNumber() == 0 || !ExistUtils.doRecordExist(line.getAccountNumber(), "konto")) {
                            line.setAccountNumber(kontokode.getKjoppliktig());
                        }
                    }
                }
            }
            if (line.getAccountNumber()==0){
            }
            // A zero or unknown VAT code is replaced from the percent when that is nonzero,
            // otherwise from the VAT amount. Example: with 125 including VAT and 25 VAT, the net
            // 100 and the 25 are passed to getMvaProsent, and the resulting percent to getMvaKode.
            if (line.getVatCode()== 0||!ExistUtils.doRecordExist(line.getVatCode(),"mvabehandlingskode")){
                if (line.getVatPercent().compareTo(BigDecimal.ZERO)!=0){
                    int mvakode = AccountingServiceUtil.getMvaKode(line.getVatPercent());
                    line.setVatCode(mvakode);
                }else if (line.getVatAmount().compareTo(BigDecimal.ZERO)!=0){
                    BigDecimal prosent = AccountingServiceUtil.getMvaProsent(line.getAmountIncVat().subtract(line.getVatAmount()), line.getVatAmount());
                    int mvakode = AccountingServiceUtil.getMvaKode(prosent);
                    line.setVatCode(mvakode);
                }
            }
            // Anything still 0 or unknown is marked -1, which validateInvoiceLines rejects. A line
            // with neither a valid code nor a nonzero percent or VAT amount therefore cannot be
            // registered.
            if (line.getVatCode()==0||!ExistUtils.doRecordExist(line.getVatCode(),"mvabehandlingskode")){
                line.setVatCode(-1);
            }
        }
    }

    /**
     * Builds the row for one invoice line on the credit side: the line's account as type 2 with
     * its VAT code, the absolute line amount in NOK at rate 1, and the line's dimensions. Positive
     * lines are passed through dagbokUtil.revertDagbok, while the head row is passed through only
     * for negative totals. For an ordinary invoice with positive lines, the head and the lines are
     * therefore handled opposite ways.
     */
    private static dagbokObject getLineDagbok(IncommingInvoiceExt inv, IncommingInvoiceExtLine line) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        DBService dbService=new DBService(dagbokObject.class);
        dbService.ny();
        dagbokObject dagbok = (dagbokObject) dbService.getModel();
        dagbok.setArt(inv.getInvoiceType());
        dagbok.setBilagsnr(inv.getVoucherNumber());
        // Both head and line rows from the extended path get the fixed login id 999.
        dagbok.setLoginid("999");
        dagbok.setPeriode(line.getMonth());
        dagbok.setAar(line.getYear());
        dagbok.setReferansenr(inv.getInvoiceNumber());
        dagbok.setBilagsdato(inv.getInvoiceDate());
        dagbok.setKreditkontonr(line.getAccountNumber());
        dagbok.setKredittype(2);
        dagbok.setKreditmvakode(line.getVatCode());;
        dagbok.setBelop(line.getAmountIncVat().abs());
        dagbok.setValutakode("NOK");
        dagbok.setValutakurs(BigDecimal.ONE);
        dagbok.setValutabelop(dagbok.getBelop());
        dagbok.setTekst(line.getText());
        dagbokUtil.setDimensjoner(dagbok,line.getIncommingInvoiceDimensions());
        // A zero amount never reaches this point because validateIncommingInvoiceExtAmounts
        // rejects it; negative lines stay on the credit side as built.
        if (line.getAmountIncVat().compareTo(BigDecimal.ZERO)==1) {
            dagbokUtil.revertDagbok(dagbok);
        }
        // The group UUID is the line's external reference, which fixGrunndata defaults to the
        // invoice's.
        dagbok.setGroupuuid(line.getExternalRef());
        return dagbok;
    }

    /**
     * Builds the supplier ledger row: the supplier as credit ledger number with type 1, VAT code
     * 9, the absolute total, due date, KID and text. A negative total sends the row through
     * dagbokUtil.revertDagbok.
     */
    private static dagbokObject getHeadDagbok(IncommingInvoiceExt inv) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        DBService dbService=new DBService(dagbokObject.class);
        dbService.ny();
        dagbokObject dagbok=(dagbokObject)dbService.getModel();
        dagbok.setArt(inv.getInvoiceType());
        dagbok.setBilagsnr(inv.getVoucherNumber());
        dagbok.setLoginid("999");
        dagbok.setPeriode(inv.getMonth());
        dagbok.setAar(inv.getYear());
        dagbok.setReferansenr(inv.getInvoiceNumber());
        dagbok.setBilagsdato(inv.getInvoiceDate());
        dagbok.setKreditreskontronr(inv.getInternalSupplyerID());
        dagbok.setKredittype(1);
        dagbok.setKreditmvakode(9);
        dagbok.setBelop(inv.getAmountIncVat().abs());
        dagbok.setValutakode("NOK");
        dagbok.setValutakurs(BigDecimal.ONE);
        dagbok.setValutabelop(inv.getAmountIncVat().abs());
        dagbok.setForfallsdato(inv.getDueDate());
        dagbok.setKid(inv.getKid());
        dagbok.setTekst(inv.getText());
        if (inv.getAmountIncVat().compareTo(BigDecimal.ZERO)==-1) {
            dagbokUtil.revertDagbok(dagbok);
        }
        dagbok.setGroupuuid(inv.getExternalRef());
        return dagbok;
    }

    /**
     * Checks an attached document up front, so a missing one fails the invoice before anything is
     * saved. The path is only tested for readability, and an id must resolve to a CMS node.
     */
    private static void validateEb(IncommingInvoiceExt inv) throws Exception {
        if (inv.getDocumentPath()!=null&&inv.getDocumentPath().length()!=0){
            File file = new File(inv.getDocumentPath());
            if (!file.canRead()) {
                throw new Exception("Can't read file: " + file.getAbsolutePath());
            }
        }
        if (inv.getDocumentId()!=null&&inv.getDocumentId().length()!=0){
            rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(inv.getDocumentId());
            if (nodeFromId==null){
                throw new Exception("Can't find internal file with UUID: " + inv.getDocumentId());
            }
        }
    }

    /**
     * Rejects lines whose account is zero or not in konto, and lines whose VAT code fixGrunndata
     * marked -1. It then checks the invoice type against bilagsart with the same message as
     * validateInvoiceType.
     */
    private static void validateInvoiceLines(IncommingInvoiceExt inv) throws Exception {
        List<IncommingInvoiceExtLine> incommingInvoiceExtLines=inv.getIncommingInvoiceExtLines();
        for (IncommingInvoiceExtLine incommingInvoiceExtLine : incommingInvoiceExtLines) {
            int accountNumber=incommingInvoiceExtLine.getAccountNumber();
            if (accountNumber==0||!ExistUtils.doRecordExist(accountNumber,"konto")){
                if (accountNumber==0){
                    throw new Exception("accountNumber is zero on IncomingInvoiceExtLine. accountNumber is mandatory");
                }else{
                    throw new Exception("accountNumber "+accountNumber + " is not valid on IncomingInvoiceExtLine");
                }
            }else{
                if (incommingInvoiceExtLine.getVatCode()==-1){
                    throw new Exception("Invalit VAT code for incomingInvoiceExtLine. Values from incomingInvoiceExtLine are: " +
                            "VatCode:"+incommingInvoiceExtLine.getVatCode()+", " +
                            "VatPercent: "+incommingInvoiceExtLine.getVatPercent()+", " +
                            "VAT amount: "+incommingInvoiceExtLine.getVatAmount());
                }
            }
        }
        // On an unknown type, the message lists every bilagsart as id and name, separated by
        // commas.
        if (!ExistUtils.doRecordExist(inv.getInvoiceType(),"bilagsart")){
            DBService<bilagsartObject> bilagsartService=new DBService<>(bilagsartObject.class);
            List<bilagsartObject> result=bilagsartService.getResult();
            String type="";
            int index=0;
            for (bilagsartObject object : result) {
                if (index!=0) {
                    type = type+", ";
                }
                type=type+object.getBilagsartid() +" "+object.getNavn();
                index++;
            }
            throw new Exception("InvoiceType "+inv.getInvoiceType() + " are not valid. Valid types: "+type);
        }
    }

    /**
     * Type 0 has already been replaced by 3 or 4 in fixGrunndata, so this only catches explicit
     * types missing from bilagsart. The message lists every valid type as id and name.
     */
    private static void validateInvoiceType(IncommingInvoiceExt inv) throws Exception {
        if (!ExistUtils.doRecordExist(inv.getInvoiceType(),"bilagsart")){
            DBService<bilagsartObject> bilagsartService=new DBService<>(bilagsartObject.class);
            List<bilagsartObject> result=bilagsartService.getResult();
            String type="";
            int index=0;
            for (bilagsartObject object : result) {
                if (index!=0) {
                    type = type+", ";
                }
                type=type+object.getBilagsartid() +" "+object.getNavn();
                index++;
            }
            throw new Exception("InvoiceType "+inv.getInvoiceType() + " are not valid. Valid types: "+type);
        }
    }

    private static void validateInvoiceDate(IncommingInvoiceExt inv) throws Exception {
        if (inv.getInvoiceDate()==null){
            throw new Exception("Invoicedate are null. Invoicedate are mandatory");
        }
    }

    /**
     * Runs after fixGrunndata, so an id of 0 means either that no organisation number was given or
     * that the lookup found no supplier; a nonzero id must exist in leverandor.
     */
    private static void validateSupplyer(IncommingInvoiceExt inv) throws Exception {
        if (inv.getInternalSupplyerID()==0){
            if (inv.getSupplyerOrganizationNumber()==null||inv.getSupplyerOrganizationNumber().length()==0){
                throw new Exception("Supplyer id or supplyer organization number are mandatory");
            }else{
                throw new Exception("Supplyer with organization number  "+inv.getSupplyerOrganizationNumber()+ " does not exist");
            }
        }else{
            if (!ExistUtils.doRecordExist(inv.getInternalSupplyerID(),"leverandor")){
                throw new Exception("Supplyer with internal supplyerid "+inv.getInternalSupplyerID()+ " does not exist");
            }
        }
    }

    private static void validateIncommingInvoiceExtAmounts(IncommingInvoiceExt inv) throws Exception {
        BigDecimal belop=inv.getAmountIncVat();
        if (belop.compareTo(BigDecimal.ZERO)==0){
            throw new Exception("Invoice amount are zero");
        }
        List<IncommingInvoiceExtLine> incommingInvoiceExtLines = inv.getIncommingInvoiceExtLines();
        for (IncommingInvoiceExtLine incommingInvoiceExtLine : incommingInvoiceExtLines) {
            belop=belop.subtract(incommingInvoiceExtLine.getAmountIncVat());
        }
        if (belop.compareTo(BigDecimal.ZERO)!=0){
            throw new Exception("Invoice amount total and invoice lines total does not match. Diff: "+belop.toPlainString());
        }
        incommingInvoiceExtLines=inv.getIncommingInvoiceExtLines();
        // Each line must also be nonzero, which leaves only two sign cases for getLineDagbok.
        for (IncommingInvoiceExtLine incommingInvoiceExtLine : incommingInvoiceExtLines) {
            if (incommingInvoiceExtLine.getAmountIncVat().compareTo(BigDecimal.ZERO)==0){
                throw new Exception("Invoice line amount are zero");
            }
        }
    }

    /**
     * Handles the older array format with one voucher type and one login for the whole batch. Each
     * invoice becomes one row, and because the per-invoice method catches its own exceptions,
     * every input yields a receipt in order.
     */
    public static List<IncommingInvoiceReceipt> RegisterIncommingInvoice(int art, String loginid,IncommingInvoice[] inv){
        List<IncommingInvoiceReceipt> retur=new ArrayList<IncommingInvoiceReceipt>();
        for (IncommingInvoice invoice : inv) {
            retur.add(RegisterIncommingInvoice(art,loginid,invoice.getLeverandorid(),invoice.getFakturanr(),invoice.getFakturadato(),invoice.getForfallsdato(),invoice.getBelop(),invoice.getMva(),invoice.getVareid(),invoice.getPath(),invoice.isEnableremittering(),invoice.getKontokode(),invoice.getAvdelingnr(),invoice.getProsjektnr()));
        }
        return retur;
    }
    /**
     * Posts one invoice as a single row between the supplier ledger and the purchase account of
     * its account code. Checks run in order: an account code or item must exist, the supplier must
     * exist, and the amount must be nonzero. Failures return a receipt with status false and a
     * message instead of throwing.
     */
    private static IncommingInvoiceReceipt RegisterIncommingInvoice(int art, String loginid,int leverandorid,String fakturanr,Date fakturadato, Date forfallsdato, BigDecimal belop, BigDecimal mva, String vareid, String path, boolean enableremittering,String kontokodeid,String avdelingid,String prosjektid){
        IncommingInvoiceReceipt receipt=new IncommingInvoiceReceipt();
        try{
            kontokodeObject kontokode=vareUtil.getKontokode(kontokodeid);
            varerObject vare = vareUtil.getVare(vareid);
            if (kontokode==null&&vare == null) {
                receipt.setStatus(false);
                receipt.setError("Varenummer "+vareid+" eksisterer ikke");
                return receipt;
            }
            if (!leverandorUtil.doLeverandorExist(leverandorid)) {
                receipt.setStatus(false);
                receipt.setError("Leverandor "+leverandorid+" eksisterer ikke");
                return receipt;
            }
            if (belop.compareTo(BigDecimal.ZERO)==0) {
                receipt.setStatus(false);
                receipt.setError("Beløp kan ikke være 0");
                return receipt;
            }
            // Type 0 defaults to 3, as in the extended format.
            if (art==0){
                art=3;
            }
            String uuid = UUID.randomUUID().toString();
            // An explicit account code overrides the item's code; when neither exists, the earlier
            // check has already returned.
            kontokodeObject effectiveKontokode=vareUtil.getKontokodeObjectForVare(vareid);
            if (kontokode!=null){
                effectiveKontokode=kontokode;
            }
            int konto=9999;
            if (effectiveKontokode==null){
                receipt.setStatus(false);
                receipt.setError("Kontokode "+vare.getKontokodeid()+" eksisterer ikke");
                return receipt;
            }
            // The purchase account must be set (nonzero) on the code and must exist in konto, or a
            // failed receipt is returned.
            konto = effectiveKontokode.getKjoppliktig();
            if (konto==0){
                receipt.setStatus(false);
                receipt.setError("Kjøpskonto er ikke satt opp på kontokoden, "+effectiveKontokode.getKontokodeid()+"");
                return receipt;
            }
            if (!ExistUtils.doRecordExist(konto,"konto")){
                receipt.setStatus(false);
                receipt.setError("Kjøpskonto "+konto+" eksisterer ikke");
                return receipt;
            }
            // The VAT code is derived from the net amount and the VAT: getMvaProsent gets belop
            // and mva, and getMvaKode maps the resulting percent.
            BigDecimal prosent=AccountingServiceUtil.getMvaProsent(belop,mva);
            int mvakode=AccountingServiceUtil.getMvaKode(prosent);
            DBService dbService=new DBService(dagbokObject.class);
            dbService.ny();
            dagbokObject dagbok=(dagbokObject) dbService.getModel();
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(fakturadato);
            // The voucher number is reserved from the type and the invoice date's year; the period
            // is the zero-based month plus one.
            int bilagsnr=regnskapUtil.getBilagsNr(art,calendar.get(Calendar.YEAR));
            dagbok.setArt(art);
            dagbok.setLoginid(loginid);
            dagbok.setPeriode(calendar.get(Calendar.MONTH)+1);
            dagbok.setAar(calendar.get(Calendar.YEAR));
            dagbok.setBilagsnr(bilagsnr);
            // Without an invoice number, the voucher number serves as reference, while the receipt
            // still reports the original, possibly empty, fakturanr.
            if (fakturanr==null||fakturanr.length()==0) {
                dagbok.setReferansenr(bilagsnr+"");
            }else {
                dagbok.setReferansenr(fakturanr);
            }
            dagbok.setBilagsdato(fakturadato);
            // Positive amounts debit the purchase account and credit the supplier ledger; negative
            // amounts swap the sides. Example: belop 800 and mva 200 post 1000 as a debit to the
            // purchase account, while belop -800 and mva -200 post 1000 with the supplier on the
            // debit side.
            if (belop.compareTo(BigDecimal.ZERO)==1) {
                dagbok.setDebetkontonr(konto);
                dagbok.setDebettype(2);
                dagbok.setDebetmvakode(mvakode);
                dagbok.setKreditreskontronr(leverandorid);
                dagbok.setKredittype(1);
                dagbok.setKreditmvakode(9);
            }else{
                dagbok.setKreditkontonr(konto);
                dagbok.setKredittype(2);
                dagbok.setKreditmvakode(mvakode);
                dagbok.setDebetreskontronr(leverandorid);
                dagbok.setDebettype(1);
                dagbok.setDebetmvakode(9);
            }
            dagbok.setValutakode("NOK");
            dagbok.setBelop(belop.add(mva).abs());
            dagbok.setValutakurs(BigDecimal.ONE);
            dagbok.setValutabelop(belop.add(mva).abs());
            dagbok.setForfallsdato(forfallsdato);
            dagbok.setTekst(RecordNameUtil.getLeverandorNavn(leverandorid));
            dagbok.setGroupuuid(uuid);
            //Sette avdeling
            if (vare!=null&&vare.getAvdelingid()!=null&&vare.getAvdelingid().length()!=0&&dagbok.getDebetuseavdeling()){
                dagbok.setDebetavdeling(vare.getAvdelingid());
            }
            if (dagbok.getDebetuseavdeling()){
                if (avdelingid!=null&&avdelingid.length()!=0){
                    dagbok.setDebetavdeling(avdelingid);
                }
            }
            //Sette prosjekt
            if (vare!=null&&vare.getProsjektid()!=null&&vare.getProsjektid().length()!=0&&dagbok.getDebetuseprosjekt()){

                dagbok.setDebetprosjekt(vare.getProsjektid());

            }
            if (dagbok.getDebetuseprosjekt()){
                if (prosjektid!=null&&prosjektid.length()!=0){
                    dagbok.setDebetprosjekt(prosjektid);
                }
            }
            //Sette dimensjoner
            if (vare!=null) {
                if (vare.getDimensjon1id() != null && vare.getDimensjon1id().length() != 0 && dagbok.getDebetusedimensjon1()) {
                    dagbok.setDebetdimensjon1(vare.getDimensjon1id());
                }
                if (vare.getDimensjon2id() != null && vare.getDimensjon2id().length() != 0 && dagbok.getDebetusedimensjon2()) {
                    dagbok.setDebetdimensjon2(vare.getDimensjon2id());
                }
            }
            // The same rules are repeated for the credit side, so each side receives the values
            // for which its own flags are set.
            if (vare!=null&&vare.getAvdelingid()!=null&&vare.getAvdelingid().length()!=0&&dagbok.getKredituseavdeling()){
                dagbok.setKreditavdeling(vare.getAvdelingid());
            }
            if (dagbok.getKredituseavdeling()){
                if (avdelingid!=null&&avdelingid.length()!=0){
                    dagbok.setKreditavdeling(avdelingid);
                }
            }
            //Sette prosjekt
            if (vare!=null&&vare.getProsjektid()!=null&&vare.getProsjektid().length()!=0&&dagbok.getKredituseprosjekt()){

                dagbok.setKreditprosjekt(vare.getProsjektid());

            }
            if (dagbok.getKredituseprosjekt()){
                if (prosjektid!=null&&prosjektid.length()!=0){
                    dagbok.setKreditprosjekt(prosjektid);
                }
            }
            //Sette dimensjoner
            if (vare!=null) {
                if (vare.getDimensjon1id() != null && vare.getDimensjon1id().length() != 0 && dagbok.getKreditusedimensjon1()) {
                    dagbok.setKreditdimensjon1(vare.getDimensjon1id());
                }
                if (vare.getDimensjon2id() != null && vare.getDimensjon2id().length() != 0 && dagbok.getKreditusedimensjon2()) {
                    dagbok.setKreditdimensjon2(vare.getDimensjon2id());
                }
            }
            dbService.lagre(dagbok);
            receipt.setBilagsnr(dagbok.getBilagsnr());
            receipt.setFakturanr(fakturanr);
            receipt.setError("");
            receipt.setLeverandorid(leverandorid);
            receipt.setEnableremittering(enableremittering);
            // With a path, the file is stored against the row and any failure is only reported.
            // Without a path, an empty CMS node is created and its node id is returned as
            // documentUUID.
            if (path!=null) {
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    try {
                        CmsUtil.saveNewFile(dagbok, file);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    System.err.println("Can't read file: " + file.getAbsolutePath());
                }
            }else{
                rep_nodeObject rep = CmsUtil.saveNewNullFile(dagbok);
                receipt.setDocumentUUID(rep.getNode_id());
            }
        }catch (Exception e) {
            receipt.setStatus(false);
            receipt.setError(e.getMessage());
            return receipt;
        }
        receipt.setStatus(true);

        return receipt;
    }

    /**
     * Finds the open balance of a sales invoice in three steps. It takes the customer from
     * stathode, then the counter-post number of that customer's first ledger row referencing the
     * invoice, then sums all customer ledger rows of type 0 sharing that counter-post number. Each
     * step throws when its lookup returns no row.
     */
    public static BigDecimal getSaldo(String fakturanr) throws Exception {
        int kundenr=0;
        String motpostnr=null;
        kundenr=getKundenrFromFaktura(fakturanr);
        motpostnr=getMotpostnrFromFaktura(fakturanr,kundenr);
        return getSaldo(motpostnr,kundenr);
    }

    private static BigDecimal getSaldo(String motpostnr, int kundenr) throws Exception {
        BigDecimal saldo= BigDecimal.ZERO;
        jData db=new jData();
        try{
            // Summing over the counter-post number rather than the reference collects every row
            // tied to the same open item for this customer.
            db.query("select sum(belop) as belop from reskontroposter where reskontroposter.MOTPOSTNR='"+escapeSql(motpostnr)+"' and reskontroposter.RESKONTRONR="+kundenr+" and reskontroposter.RESKONTROTYPE=0");
            if (db.gotoFirst()){
                saldo=db.getPropertyBigDecimalNotNull("belop");
            }else{
                throw  new Exception("Finner ingen saldo.");
            }
        }finally {
            db.close();
        }
        return saldo;
    }

    private static String getMotpostnrFromFaktura(String fakturanr,int kundenr) throws Exception {
        String motpostnr=null;
        jData db=new jData();
        try{
            // Ordered by FORINGSDATO, so the earliest row decides when several share the
            // reference.
            db.query("select motpostnr from reskontroposter where referansenr ='"+escapeSql(fakturanr)+"' and reskontroposter.RESKONTRONR ="+kundenr+" and reskontroposter.RESKONTROTYPE=0 order by reskontroposter.FORINGSDATO");
            if (db.gotoFirst()){
                motpostnr=db.getPropertyString("motpostnr");
            }else{
                throw  new Exception ("Finner ikke motpostnr.");
            }
        }finally {
            db.close();
        }
        return motpostnr;
    }

    private static int getKundenrFromFaktura(String fakturanr) throws Exception {
        int kundenr=0;
        jData db=new jData();
        try{
            // If an invoice number occurs more than once, the one with the latest fakturadato
            // decides the customer.
            db.query("select kundeid, fakturanr from stathode  where fakturanr='"+escapeSql(fakturanr)+"'  order by fakturadato desc");
            if (db.gotoFirst()){
                kundenr=db.getPropertyint("kundeid");
            }else{
                throw new Exception("Finner ikke faktura nr "+fakturanr);
            }
        }finally {
            db.close();
        }
        return kundenr;
    }
    /**
     * Creates and books a sales invoice from external lines. A new order header gets the customer,
     * external reference and dates, and each line becomes one order line. The order is then
     * calculated, saved, moved with KlargjoringUtils.flyttOrdre and written to the journal. The
     * invoice number is read from the header after the move, and the totals are read from
     * faktjournal for the returned journal number.
     */
    public static InvoiceResponse createInvoice(String externalRef, boolean kreditnota, BigDecimal total, int kundeid,String userid, Date fakturadato, Date forfalssdato, List<IncomminInvoiceLine> incomminInvoiceLine) throws Exception {
        InvoiceResponse response=new InvoiceResponse();
        OrdreDAO ordreDao=new OrdreDAO();
        ordreDao.ny();
        ordreDao.getHodeModel().setKundeid(kundeid);
        ordreDao.getHodeModel().setVaaresref(externalRef);
        ordreDao.getHodeModel().setForfallsdato(forfalssdato);
        ordreDao.getHodeModel().setFakturadato(fakturadato);
        // The delivery date is set to the invoice date.
        ordreDao.getHodeModel().setLeveringsdato(fakturadato);
        for (IncomminInvoiceLine line : incomminInvoiceLine) {
            // The sign is carried by the quantity and the price is always positive: an amount of
            // -250 becomes quantity -1 at unit price 250, and 250 becomes quantity 1 at 250.
            boolean kred=false;
            if (line.getAmount().compareTo(BigDecimal.ZERO)==-1) {
                kred=true;
            }
            linjeObject linje=ordreDao.getNewOrdreLinje();
            linje.setVareid(line.getMaterialnumber());
            if (kred) {
                linje.setAntall(BigDecimal.ONE.negate());
            }else{
                linje.setAntall(BigDecimal.ONE);
            }
            linje.setEnhetspris(line.getAmount().abs());
            // Stock control is switched off on each line.
            linje.setLagerstyring(false);
            ordreDao.addLinjeObject(linje);
        }
        // Totals are calculated before the header is saved and moved, so the stored order carries
        // the line sums.
        ordreDao.calculateOrdre();
        ordreDao.lagre(ordreDao.getHodeModel());
        KlargjoringUtils.flyttOrdre(ordreDao,900);
        response.setInvoicenumber(ordreDao.getHodeModel().getFakturanr()+"");
        response.setRefnumber(externalRef);
        response.setInvoiceReport(FakturaKopi.getFakturakopi(ordreDao.getHodeModel()));
        OrdreOppdatering oppdatering = new OrdreOppdatering();
        // With journal updating on, updateInvoice also writes journal rows, and the journal number
        // it returns keys the faktjournal lookups below.
        oppdatering.setOppdaterDagbok(true);
        int journalnummer=oppdatering.updateInvoice(ordreDao.getHodeModel().getHodeid(),userid);
        response.setTotalAmount(getTotalAmount(ordreDao.getHodeModel().getFakturanr(),journalnummer));
        response.setMvaAmount(getMvaAmount(ordreDao.getHodeModel().getFakturanr(),journalnummer));

        return response;
    }

    /**
     * Reads the VAT amount of one invoice in one journal; returns zero when no row matches.
     */
    private static BigDecimal getMvaAmount(int invoiceNumber, int journalnumber) {
        BigDecimal retur= BigDecimal.ZERO;
        jData db=new jData();
        try{
            db.query("SELECT faktjournal.MVABELOP as belop from faktjournal where faktjournal.JOURNALNR="+journalnumber+" and faktjournal.FAKTURANR="+invoiceNumber);
            if (db.gotoFirst()){
                retur=db.getPropertyBigDecimalNotNull("belop");
            }
        }finally {
            db.close();
        }
        return retur;
    }

    /**
     * Reads the invoice total in the same way as the VAT lookup; returns zero when no row matches.
     */
    private static BigDecimal getTotalAmount(int invoiceNumber, int journalnumber) {
        BigDecimal retur= BigDecimal.ZERO;
        jData db=new jData();
        try{
            db.query("SELECT faktjournal.FAKTURABELOP as belop from faktjournal where faktjournal.JOURNALNR="+journalnumber+" and faktjournal.FAKTURANR="+invoiceNumber);
            if (db.gotoFirst()){
                retur=db.getPropertyBigDecimalNotNull("belop");
            }
        }finally {
            db.close();
        }
        return retur;
    }
}
