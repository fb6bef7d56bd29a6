/*
 * Reads bank return files that begin with the characters AH, sorts them by the return code in
 * their BETFOR00 header into reception, settlement and rejection returns, and applies each kind to
 * the local telepay rows and to the portal posts reached through SyncRemit. Settlement processing
 * walks the records in order, keeps a running signed total per assignment, and builds journal rows
 * for payment lines, non-zero commission, agio and cash discount. It adds bank counter postings
 * when the next BETFOR01 or BETFOR99 closes the assignment. Those rows carry voucher number 0
 * until updateFileRemitToLedger receives the result, assigns the real number, archives the file,
 * moves telepay rows to history and posts the journal. Reception and rejection returns change
 * telepay rows and portal status directly and produce no journal rows, and a separate calculation
 * derives the open balance of invoices sharing a motpostnr.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.autosearch.searchers.database.SearchColumnsUtil;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.KontoReskontro;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.io.BF00Record;
import com.garrevex.olfi.modules.remittering.io.BF01Record;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF21Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit.RemmiteringUtilsNy;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stateless static helpers apart from one lazily filled table of return-code descriptions.
 */
public class RemitUtil {

    /**
     * The kind of return file, as decided from the BETFOR00 header; UGYLDIG marks files that are
     * not AH files, belong to another company or could not be read.
     */
    public static enum TelepayFileType {

        /**
         * For the first three constants, value matches the AH return code in the header, but
         * getTelepayFileType maps codes with its own switch and does not look value up.
         */
        MOTTAKSRETUR(1, "Mottaksretur"), AVREGNINGSRETUR(2, "Avregningsretur"), AVVISNINGSRETUR(0, "Avvisningsretur"), UGYLDIG(9, "Ugyldig");
        private int value;
        private String navn;

        private TelepayFileType(int value, String navn) {
            this.value = value;
            this.navn = navn;
        }

        public int getValue() {
            return value;
        }

        public String getNavn() {
            return navn;
        }

    }

    public static Date getEarliestDueDate(List<reskontroposterObject> reskoPost) {

        // Only non-null due dates take part. The final get() throws NoSuchElementException when
        // the list is empty or every due date is null.
        return reskoPost.parallelStream().map(u -> u.getForfallsdato()).filter(u -> u != null).min(Date::compareTo).get();
    }

    public static BigDecimal getTotalAmount(List<reskontroposterObject> reskoPost) {

        // Null amounts are skipped, and an empty list yields BigDecimal.ZERO. The reduction is
        // associative, so the parallel stream gives the same sum as a sequential one.
        return reskoPost.parallelStream().map(reskontroposterObject::getBelop).filter(u -> u != null).reduce(BigDecimal.ZERO, BigDecimal::add);

    }

    public static BigDecimal getTotalComplaintAmount(List<reskontroposterObject> reskoPost) {

        // Sums the complaint amounts with the same rules as getTotalAmount: nulls are skipped, and
        // an empty list gives zero.
        return reskoPost.parallelStream().map(reskontroposterObject::getReklamasjon_belop).filter(u -> u != null).reduce(BigDecimal.ZERO, BigDecimal::add);

    }

    /**
     * Posts with a negative amount count as invoices and the rest as payments, each matched to an
     * invoice by referansenr or else by KID. Telepay rows that are neither STATUS_FORSLAG nor
     * STATUS_BETALT count as payments still waiting. Each invoice's open amount is its negated
     * amount minus its complaint, matched payments and waiting payments. Any part of a payment
     * beyond what its invoice still needed is kept as a leftover, and those leftovers are then
     * spent on other open invoices, earliest due date first. The map holds every invoice,
     * including those at or below zero.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoiceBalanceForMotpostnr(int supplier, String motpostnr) {
        //Regner ut restsum for reskontro poster som har samme motpostnr

        List<reskontroposterObject> invoices = new ArrayList<>();

        SetMap<reskontroposterObject, reskontroposterObject> payments = new SetMap<>();

        SetMap<reskontroposterObject, telepayObject> paymentsWaiting = new SetMap<>();

        List<reskontroposterObject> unmatchedPayments = new ArrayList<>();

        Map<reskontroposterObject, BigDecimal> balance = new HashMap<>();

        // Single quotes are doubled so the value fits in the quoted SQL literal. A null motpostnr
        // is concatenated as the text null inside the quotes.
        String safeMotpostnr = motpostnr == null ? null : motpostnr.replace("'", "''");
        List<reskontroposterObject> unmatchedPosts = EntityService.getAll(reskontroposterObject.class, "reskontroposter.RESKONTRONR = " + supplier + " and reskontroposter.MOTPOSTNR = '" + safeMotpostnr + "'");
        // Loads in one query the telepay rows that point at any loaded post, before the posts are
        // split into invoices and payments.
        List<telepayObject> allTelepays = EntityService.getAll(telepayObject.class, "telepay.RESKONTROPOSTERID", unmatchedPosts, new EntityService.DBKeyKeyExtractor());

        Iterator<reskontroposterObject> iterator = unmatchedPosts.iterator();
        while (iterator.hasNext()) {
            reskontroposterObject k = iterator.next();
            // A negative amount marks an invoice. It is removed from the list, so afterwards the
            // list holds only zero and positive posts, the payment candidates. A null amount
            // throws here.
            if (k.getBelop().signum() < 0) {
                invoices.add(k);
                iterator.remove();
            }
        }

        iterator = unmatchedPosts.iterator();

        while (iterator.hasNext()) {
            reskontroposterObject k = iterator.next();
            // Matching by referansenr comes first, and continue skips the KID check, so each
            // payment is tied to at most one invoice.
            if (k.getReferansenr() != null && !k.getReferansenr().isEmpty()) {
                reskontroposterObject findPostByRefNr = findPostByRefNr(invoices, k.getReferansenr());
                if (findPostByRefNr != null) {
                    payments.add(findPostByRefNr, k);
                    iterator.remove();
                    continue;
                }
            }
            // KID is the fallback. Posts that match on neither stay in the list as unmatched
            // payments.
            if (k.getKid() != null && !k.getKid().isEmpty()) {

                reskontroposterObject kidPost = findPostByKid(invoices, k.getKid());
                if (kidPost != null) {
                    payments.add(kidPost, k);
                    iterator.remove();
                }
            }
        }
        unmatchedPayments.addAll(unmatchedPosts);
        unmatchedPosts = null;

        for (telepayObject t : allTelepays) {
            // Any telepay row whose status is neither STATUS_FORSLAG nor STATUS_BETALT counts as a
            // waiting payment on its invoice. The get() throws NoSuchElementException if the row
            // points at a post that is not among the invoices.
            if (t.getStatus() != RemitteringUtils.STATUS_FORSLAG && t.getStatus() != RemitteringUtils.STATUS_BETALT) {
                reskontroposterObject get = invoices.parallelStream().filter(u -> u.getReskontroposterid() == t.getReskontroposterid()).findFirst().get();
                paymentsWaiting.add(get, t);
            }
        }
        allTelepays.clear();

        List<reskontroposterObject> postsWithBalance = new ArrayList<>();

        SetMap<Date, Object> remaningByDate = new SetMap<>();
        Map<Object, BigDecimal> balanceOfPayment = new HashMap<>();

        for (reskontroposterObject r : invoices) {
            // Negating turns the stored negative invoice into a positive open amount. For example,
            // -1000 with a complaint of 100 leaves 900 to pay.
            BigDecimal bal = r.getBelop().negate();

            BigDecimal reklamasjon_belop = r.getReklamasjon_belop();
            //Fratrekker reklamasjonsbeløp
            bal = bal.subtract(reklamasjon_belop);

            Set<reskontroposterObject> paymentLists = payments.get(r);
            if (paymentLists != null) {
                for (reskontroposterObject p : paymentLists) {
                    BigDecimal belop = p.getBelop();
                    // The overshoot is the payment minus what the invoice still needs, floored at
                    // zero. With 900 open and a payment of 1200, the overshoot is 300. Once the
                    // invoice is covered, max() makes every later payment count in full as
                    // overshoot.
                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));

                    if (subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        // Leftovers from ledger payments are grouped under their foringsdato, so
                        // they can be spent in date order below.
                        remaningByDate.add(p.getForingsdato(), p);
                    }
                    // The full payment is subtracted, so the balance can drop below zero. In the
                    // example above it becomes -300, and that value is what ends up in the map.
                    bal = bal.subtract(p.getBelop());
                }
            }
            Set<telepayObject> waitingList = paymentsWaiting.get(r);
            if (waitingList != null) {
                for (telepayObject p : waitingList) {
                    // Telepay amounts are negated before use, so they take part as positive
                    // payments. Their leftovers are dated by forfallsdato instead of foringsdato.
                    BigDecimal belop = p.getBelop().negate();
                    // Hvis det havner betalinger med positivt beløp her får vi subtraksjon av to negative...
                    BigDecimal subtract = belop.subtract(bal.max(BigDecimal.ZERO));

                    if (subtract.signum() > 0) {
                        balanceOfPayment.put(p, subtract);
                        remaningByDate.add(p.getForfallsdato(), p);
                    }
                    bal = bal.subtract(p.getBelop().negate());
                }
            }

            balance.put(r, bal);

            // Only invoices that stay strictly positive after their own payments can take part in
            // spending leftovers.
            if (bal.signum() > 0) {
                postsWithBalance.add(r);
            }
        }

        Collections.sort(postsWithBalance, new Comparator<reskontroposterObject>() {
            @Override
            public int compare(reskontroposterObject o1, reskontroposterObject o2) {
                // Sorts by due date ascending, so the earliest-due invoice takes leftovers first.
                // A null due date throws NullPointerException here.
                return o1.getForfallsdato().compareTo(o2.getForfallsdato());
            }
        });
        List<Date> keySet = new ArrayList<>(remaningByDate.keySet());
        // Leftover dates ascending, so older leftovers are used before newer ones for every
        // invoice.
        Collections.sort(keySet);
        EXT_LOOP:
        for (reskontroposterObject p : postsWithBalance) {
            BigDecimal balanceOfInvoice = balance.get(p);

            for (Date d : keySet) {
                Set<Object> get = remaningByDate.get(d);

                for (Object o : get) {
                    BigDecimal pb = balanceOfPayment.get(o);

                    // Leftovers already used up are kept at zero and skipped.
                    if (pb.signum() != 0) {
                        BigDecimal subtract = balanceOfInvoice.subtract(pb);
                        // The invoice is still open after taking the whole leftover. For example,
                        // 500 open minus a leftover of 200 leaves 300, and the leftover drops to
                        // 0.
                        if (subtract.signum() > 0) {
                            balance.put(p, subtract);
                            balanceOfPayment.put(o, BigDecimal.ZERO);
                            balanceOfInvoice = subtract;

                        } else if (subtract.signum() < 0) {
                            balance.put(p, BigDecimal.ZERO);
                            balanceOfPayment.put(o, pb.subtract(balanceOfInvoice));
                            balanceOfInvoice = BigDecimal.ZERO;
                            continue EXT_LOOP;
                        } else {
                            balance.put(p, BigDecimal.ZERO);
                            balanceOfPayment.put(o, BigDecimal.ZERO);
                            continue EXT_LOOP;
                        }
                    }
                }
            }
        }

        return balance;
    }

    /**
     * Keeps only entries whose computed balance is strictly positive. Zero and negative balances
     * are dropped.
     */
    public static Map<reskontroposterObject, BigDecimal> getInvoicesWithPositiveBalanceForMotpostNr(int supplierId, String motpostnr) {
        Map<reskontroposterObject, BigDecimal> postsToPay = new HashMap<>();
        Map<reskontroposterObject, BigDecimal> balance = getInvoiceBalanceForMotpostnr(supplierId, motpostnr);

        for (Map.Entry<reskontroposterObject, BigDecimal> entrySet : balance.entrySet()) {
            reskontroposterObject key = entrySet.getKey();
            BigDecimal value = entrySet.getValue();
            if (value.signum() > 0) {
                postsToPay.put(key, value);
            }
        }

        return postsToPay;
    }

    /**
     * Returns the first invoice in list order whose referansenr equals the given one. When none
     * exists, get() throws and the catch turns this into null.
     */
    private static reskontroposterObject findPostByRefNr(List<reskontroposterObject> invoices, String referansenr) {
        try {
            return invoices.parallelStream().filter(u -> referansenr.equals(u.getReferansenr())).findFirst().get();
        } catch (Exception e) {
            return null;
        }

    }

    private static reskontroposterObject findPostByKid(List<reskontroposterObject> invoices, String kid) {
        // The KID counterpart of findPostByRefNr, using orElse(null) to report no match.
        return invoices.parallelStream().filter(u -> kid.equals(u.getKid())).findFirst().orElse(null);
    }

    /**
     * Reads the first two bytes, and only a file starting with AH is parsed further. The company
     * number in the first record has to equal the firm's remforetaksnr. Header return code 1 gives
     * MOTTAKSRETUR, 2 gives AVREGNINGSRETUR and every other code gives AVVISNINGSRETUR. Any
     * exception is printed and yields UGYLDIG.
     */
    public static TelepayFileType getTelepayFileType(File file) {

        FileInputStream fis = null;
        TelepayFileType ret = TelepayFileType.UGYLDIG;
        try {
            fis = new FileInputStream(file);
            byte[] ah = new byte[2];
            fis.read(ah);
            // The bytes are decoded with the platform default charset before comparing with AH.
            String tmp = new String(ah);
            if (tmp.equals("AH")) {
                TelepayParser parser = new TelepayParser(file);
                List<TelepayRecord> linjer = parser.getLinjer();
                // The first parsed record is taken to be the BETFOR00 header. Any other record
                // type throws ClassCastException, which the catch below turns into UGYLDIG.
                BF00Record bf00 = (BF00Record) linjer.get(0);
                // A null remforetaksnr throws here and also ends in UGYLDIG.
                String orgnr = Workbench.getFirma().getRemforetaksnr();
                if (!orgnr.equals(bf00.getForetaksnummer())) {
                    return TelepayFileType.UGYLDIG;
                }

                switch (bf00.getAhReturkode()) {
                    case 1:
                        ret = TelepayFileType.MOTTAKSRETUR;
                        break;
                    case 2:
                        ret = TelepayFileType.AVREGNINGSRETUR;
                        break;
                    default:
                        ret = TelepayFileType.AVVISNINGSRETUR;

                }

            }
            // A file that does not start with AH leaves ret at UGYLDIG. The finally block closes
            // the stream after this return.
            return ret;

        } catch (Exception ioe) {
            ioe.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe2) {
                }
            }
        }
        return TelepayFileType.UGYLDIG;

    }

    /**
     * Henter innfilene fra filområdet og importerer dem.
     *
     * @return importresultat per fil
     */
    public static Map<File, RemitReturnClass> importTelepayFiles() {
        File inputFolder = RemitConfig.getInputFolder();

        // A missing input folder is reported as IllegalArgumentException carrying the absolute
        // path.
        if (!inputFolder.exists()) {
            throw new IllegalArgumentException("Filomr\u00e5de eksisterer ikke.\n" + inputFolder.getAbsolutePath());
        }
        File[] files = inputFolder.listFiles();
        // listFiles returns null when the path is not a readable directory. That case and an empty
        // folder both give an immutable empty map.
        if (files == null || files.length == 0) {
            return Collections.emptyMap();
        }
        return importTelepayFiles(files);
    }

    /**
     * Only regular files are handled; directories are skipped. The result keeps the iteration
     * order of the input. Files whose type is UGYLDIG get no entry, and files that throw get an
     * entry of type UGYLDIG holding their error object.
     */
    public static Map<File, RemitReturnClass> importTelepayFiles(File[] files) {

        Map<File, RemitReturnClass> fileImportResult = new LinkedHashMap<>();

        for (File file : files) {
            try {
                if (file.isFile()) {
                    // testFile2 and getTelepayFileType each parse the header again. testFile2
                    // gives 1, 2, 0 or -1 for the same cases that produce the four enum constants.
                    int testFile = testFile2(file);
                    TelepayFileType telepayFileType = getTelepayFileType(file);

                    if (telepayFileType == TelepayFileType.MOTTAKSRETUR) {

                        // Reception returns always get the full content check. A failed check
                        // throws, and the catch below records it.
                        testFile(file);

                        fileImportResult.put(file, importMottaksretur(file));

                    } else if (telepayFileType == TelepayFileType.AVREGNINGSRETUR) {

                        // Both reads use the same header, so a settlement return gets 2 here and
                        // is checked. A rejection return gets 0 and is imported without testFile.
                        if (testFile != 0) {
                            testFile(file);
                        }

                        RemitReturnClass importAvregningsretur = importAvregningsretur(file);

                        fileImportResult.put(file, importAvregningsretur);

                    } else if (telepayFileType == TelepayFileType.AVVISNINGSRETUR) {

                        if (testFile != 0) {
                            testFile(file);
                        }

                        RemitReturnClass importAvregningsretur = avvisningsRetur(file);

                        fileImportResult.put(file, importAvregningsretur);

                    }
                } // Mapper hoppes over
            } catch (Exception e) {
                e.printStackTrace();
                RemitReturnClass remitReturnClass = new RemitReturnClass();
                remitReturnClass.getErrors().add(e);
                remitReturnClass.setFileType(TelepayFileType.UGYLDIG);
                fileImportResult.put(file, remitReturnClass);
            }
        }
        return fileImportResult;
    }

    /**
     * Takes a settlement result built by importAvregningsretur and needs its remit date, file,
     * oppdragsnr and lists. It archives the file in CMS and links every telepay row to the archive
     * node, sets those rows to STATUS_HISTORIKK and moves their portal posts to paid. It then
     * stamps all journal rows with the new voucher number and saves them, clears remittert on the
     * matched ledger posts, and finally posts the journal. Each step saves on its own, so a
     * failure leaves earlier steps in place.
     */
    public static int updateFileRemitToLedger(RemitReturnClass importAvregningsretur) throws Exception {
        // create new ledger record, and update telepay record
        Date remitDate = importAvregningsretur.getRemitDate();
        Calendar c = Calendar.getInstance();
        // Calendar.setTime throws NullPointerException on a null date. The remit date is set only
        // when a BETFOR21 or BETFOR01 record was read.
        c.setTime(remitDate);
        // The voucher number comes from the firm's remittance voucher type in the remit date's
        // year.
        int bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), c.get(Calendar.YEAR));

        List<dagbokObject> dagbok = importAvregningsretur.getDagbok();
        DBService s = new DBService<>(dagbokObject.class);

        // Lagre fila i cms
        rep_nodeObject archiveFileRemit = CmsReportUtil.archiveFileRemit(importAvregningsretur.getRemitFile(), "ID:" + importAvregningsretur.getOppdragsnr());

        // Oppdater telepay tabellen
        List<telepayObject> telepay = importAvregningsretur.getTelepay();
        DBService s3 = new DBService<>(telepayObject.class);

        // Knytte telepay til arkivert fil i CMS, og oppdatere status
        for (telepayObject object : telepay) {
            // Links each telepay row to the archived file node before its status changes.
            CmsDbTools.insertRelation(archiveFileRemit, object);
            object.setStatus(RemitteringUtils.STATUS_HISTORIKK);
            s3.lagre(object);

            // For a row without a portal key this only logs and returns, so the loop continues.
            moveToHistory(object);
        }
        // Lagre dagbok
        for (dagbokObject object : dagbok) {
            // Replaces the 0 that processAvregningsretur put on every row. The referansenr and
            // motpostnr texts set during processing stay as they were.
            object.setBilagsnr(bilagsnummer);
            s.lagre(object);

        }

        DBService s2 = new DBService<>(reskontroposterObject.class);

        // Oppdatere reskontro, remittert = false
        List<reskontroposterObject> motposter = importAvregningsretur.getMotposter();
        for (reskontroposterObject object : motposter) {
            // The ledger posts paid in this file are flagged as no longer remitted.
            object.setRemittert(false);
            s2.lagre(object);
        }

        // Oppdaterer regnskapet med dagbokpostene
        DagbokOppdatering t = new DagbokOppdatering();
        // Runs after every journal row has been saved with its voucher number, posting them under
        // the current user's selgerid with the label Remit.
        t.runSilent(dagbok, Workbench.getUser().getSelgerid(), true, "Remit", 0, 0);

        return bilagsnummer;

    }

    /**
     * Parses the file again and lets RemitteringUtils.checkFile judge it. A rejection is printed
     * and raised as a plain Exception.
     */
    private static void testFile(File file) throws Exception {
        TelepayParser parser = new TelepayParser(file);
        if (!RemitteringUtils.checkFile(parser)) {
            System.err.println("Filen er *IKKE* OK!");
            throw new Exception("Feil p\u00e5 innlesningsfil");
        }
    }

    private static RemitReturnClass importAvregningsretur(File f) throws Exception {

        TelepayParserNy parser = new TelepayParserNy(f);
        // The assignment number is read from the parser before processing. updateFileRemitToLedger
        // later uses it in the archive tag.
        int oppdragsnr = parser.getOppdragsnr();
        RemitReturnClass processAvregningsretur = processAvregningsretur(parser);
        processAvregningsretur.setFileType(TelepayFileType.AVREGNINGSRETUR);

        processAvregningsretur.setOppdragsnr(oppdragsnr);
        // Keeps the file so updateFileRemitToLedger can archive it later.
        processAvregningsretur.setRemitFile(f);

        return processAvregningsretur;
    }

    private static RemitReturnClass importMottaksretur(File f) throws Exception {

        // A reception return produces no journal rows. All its effects happen inside
        // processMottaksretur.
        TelepayParserNy parser = new TelepayParserNy(f);

        RemitReturnClass processAvregningsretur = new RemitReturnClass();
        processAvregningsretur.setFileType(TelepayFileType.MOTTAKSRETUR);

        processMottaksretur(parser, processAvregningsretur);

        return processAvregningsretur;
    }

    private static RemitReturnClass avvisningsRetur(File f) throws Exception {
        TelepayParserNy parser = new TelepayParserNy(f);
        RemitReturnClass processAvregningsretur = new RemitReturnClass();
        processAvvisningsretur(parser, processAvregningsretur);
        processAvregningsretur.setFileType(TelepayFileType.AVVISNINGSRETUR);
        // Logs how many telepay rows the rejection touched.
        System.out.println("Her er det antall records: " + processAvregningsretur.getTelepay().size());
        return processAvregningsretur;
    }

  
    /**
     * For each BETFOR23 and BETFOR04 record, looks up the telepay rows whose RESKONTROPOSTERID
     * equals egenreffaktura and updates the first one with the bank reference and return code.
     * Each updated row then has to have a portal key. Return code 1 sends it to transferred, and
     * any other code sets the code's description on the portal post and sends it to rejected.
     * Local rows are saved only after the portal move reports success.
     */
    public static void processMottaksretur(TelepayParserNy parser, RemitReturnClass processAvregningsretur) throws Exception {
        // A reception return uses the time of import as its date rather than a date from the file.
        processAvregningsretur.setRemitDate(new Date());
        List<telepayObject> telepayObjectToSave = new ArrayList<>();
        // Clears the list so the result reports only the rows touched by this file.
        processAvregningsretur.getTelepay().clear();
        DBService telepayDAO = new DBService<telepayObject>(telepayObject.class);
        for (int i = 0; i < parser.getLinjer().size(); i++) {
            TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
            System.out.println(rec.getTransaksjonskode());            
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record) rec;
                // Unlike settlement and rejection processing, a missing invoice reference here
                // aborts the whole file with an exception.
                if (bf23.getEgenreffaktura() == null || bf23.getEgenreffaktura().trim().length() == 0) { 
                    throw new Exception("Mangler egenref faktura!!");
                }
                // The same DAO serves every record, so the previous record's filter is cleared
                // before the new one is set.
                telepayDAO.clearWhere();
                telepayDAO.setWhere("RESKONTROPOSTERID", bf23.getEgenreffaktura());

                List linjer = telepayDAO.getAll(false).getLinjer();
                // Only the first matching telepay row is updated, and records with no matching row
                // are skipped silently.
                if (!linjer.isEmpty()) {
                    telepayObject telepayObj = (telepayObject) linjer.get(0);

                    telepayObj.setTelepayref(bf23.getReferansenummer());
                    telepayObj.setReturkode(bf23.getAhReturkode());
                    // Legger den i kolleksjonen for senere lagring
                    telepayObjectToSave.add(telepayObj);
                    processAvregningsretur.getTelepay().add(telepayObj);
                }
            } else if (rec.getTransaksjonskode().equals("BETFOR04")) {
                BF04Record bf04 = (BF04Record) rec;
                bf04.getAhTransdato();
                if (bf04.getEgenreffaktura() == null || bf04.getEgenreffaktura().trim().length() == 0) { 
                    throw new Exception("Mangler egenref faktura!!");
                }

                telepayDAO.clearWhere();
                telepayDAO.setWhere("RESKONTROPOSTERID", bf04.getEgenreffaktura());
                List linjer = telepayDAO.getAll(false).getLinjer();
                if (!linjer.isEmpty()) {
                    telepayObject telepayObj = (telepayObject) linjer.get(0);

                    telepayObj.setTelepayref(bf04.getReferansenummer());
                    telepayObj.setReturkode(bf04.getAhReturkode());
                    telepayObjectToSave.add(telepayObj);
                    processAvregningsretur.getTelepay().add(telepayObj);
                }
            }
        }
        List<Long> reject = new ArrayList<>();
        List<Long> toMove = new ArrayList<>();

        for (telepayObject t : telepayObjectToSave) {

            // A row without a portal key aborts the method before any movePost call. UpdatePost
            // calls already made for earlier rejected rows in this loop remain.
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(t);
            if (externalKey == null || externalKey == 0) {
                throw new Exception("Finner ikke TelepayObject we fakturaweb");
            }

            // Return code 1 counts as accepted. Every other code counts as a rejection.
            if (t.getReturkode() == 1) {
                toMove.add(externalKey);
            } else {

                InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(externalKey);
                // The description comes from the return-code table, and codes that are not listed
                // there give N/A.
                inboundInvPaymentRequestDTO.setDescription(getAhErrorCode(t.getReturkode() + ""));

                SyncRemit.UpdatePost(inboundInvPaymentRequestDTO);
                
                reject.add(externalKey);
            }
        }

        if (!toMove.isEmpty()) {
            // One bulk move for all accepted posts. If it fails, an exception is thrown before any
            // local row is saved.
            boolean movePost = SyncRemit.movePost(toMove, FWRemittanceStatus.transferred);
            if (!movePost) {
                throw new Exception("Klarer ikke \u00e5 flytte status p\u00e5 portal");
            }

            // Saves every updated row, accepted and rejected alike.
            for (telepayObject t : telepayObjectToSave) {
                telepayDAO.lagre(t);
            }
        }

        if (!reject.isEmpty()) {
            // The rejected posts are moved in bulk the same way, and a failed move throws before
            // the local rows are saved.
            boolean movePost = SyncRemit.movePost(reject, FWRemittanceStatus.rejected);
            if (!movePost) {
                throw new Exception("Klarer ikke \u00e5 flytte status p\u00e5 portal");
            }
            for (Long long1 : reject) {
            }
            for (telepayObject t : telepayObjectToSave) {
                telepayDAO.lagre(t);
            }
        }
    }

    /**
     * Without a portal key, a post is first created in the portal inbox and moved to
     * accountingOffice, and its new id is used from then on. The payment-mode mapping is loaded
     * only when the caller passes null. The post then gets the reason as description and the
     * accountingOffice status id.
     */
    public static void moveToStart(telepayObject telepayObj, String reason, SetMap<bankkontoObject, PaymentModeEnum> agreementRows) throws Exception {
        Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(telepayObj);
        if (externalKey == null || externalKey == 0) {
            // no post, we create in portalinbox
            if (agreementRows == null) {
                try {
                    agreementRows = FWRemittanceHelper.getPaymentModeMapping();
                } catch (Exception e) {
                    throw e;
                }
            }
            // Returns the id of the newly created portal post, which replaces the missing key
            // below.
            long syncRemits = SyncRemit.createPaymentPostInPortalInbox(telepayObj, agreementRows);
            List<Long> r = new ArrayList<>();
            r.add(syncRemits);

            // Move to menu accounting office
            SyncRemit.movePost(r, FWRemittanceStatus.accountingOffice);
            externalKey = syncRemits;
        }

        // This runs even when a post was just created. The lookup then uses the new id.
        InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(externalKey);
        inboundInvPaymentRequestDTO.setDescription(reason);
        // The status id is set on the request as well, so the update carries accountingOffice even
        // for a post that already existed.
        inboundInvPaymentRequestDTO.setPaymentRequestStatusId(FWRemittanceStatus.accountingOffice.getStatusId());

        SyncRemit.UpdatePost(inboundInvPaymentRequestDTO);
    }
    
        /**
         * Same steps as moveToStart with the rejected status, used both for moving a new post and
         * for the status id sent in the update.
         */
        public static void moveToRejected(telepayObject telepayObj, String reason, SetMap<bankkontoObject, PaymentModeEnum> agreementRows) throws Exception {
        Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(telepayObj);
        if (externalKey == null || externalKey == 0) {
            // no post, we create in portalinbox
            if (agreementRows == null) {
                try {
                    agreementRows = FWRemittanceHelper.getPaymentModeMapping();
                } catch (Exception e) {
                    throw e;
                }
            }
            long syncRemits = SyncRemit.createPaymentPostInPortalInbox(telepayObj, agreementRows);
            List<Long> r = new ArrayList<>();
            r.add(syncRemits);

            // A newly created post goes straight to rejected instead of accountingOffice.
            SyncRemit.movePost(r, FWRemittanceStatus.rejected);
            externalKey = syncRemits;
        }

        InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(externalKey);
        inboundInvPaymentRequestDTO.setDescription(reason);
        inboundInvPaymentRequestDTO.setPaymentRequestStatusId(FWRemittanceStatus.rejected.getStatusId());

        SyncRemit.UpdatePost(inboundInvPaymentRequestDTO);
    }

    /**
     * Moves one row's portal post to paid. A row without a portal key only produces a log line, so
     * callers are never stopped by it.
     */
    public static void moveToHistory(telepayObject telepayObj) throws Exception {

        Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(telepayObj);
        if (externalKey == null || externalKey == 0) {
            System.err.println("Finner ikke TelepayObject we fakturaweb");
            return;
        }
        List<Long> l = new ArrayList<>();
        l.add(externalKey);
        SyncRemit.movePost(l, FWRemittanceStatus.paid);

    }

    /**
     * BETFOR00 supplies the remit date. Each BETFOR23 with an invoice reference and a matching
     * telepay row gets the rejection code and its description, joins the result, and is sent back
     * to start on code 0 or rejected on any other code. The portal call runs before the local
     * save, so if it throws, the row is not saved and the rest of the file is not processed. Other
     * record types are only logged.
     */
    public static void processAvvisningsretur(TelepayParserNy parser, RemitReturnClass avvisning) throws Exception {
        DBService telepayDAO = new DBService<telepayObject>(telepayObject.class);
        for (int i = 0; i < parser.getLinjer().size(); i++) {
            TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
            int feilmelding = rec.getAhReturkode();
          
            // Logs every record's return code with its description, whatever the record type.
            System.out.println("Feilmelding" + feilmelding + " " + getAhErrorCode(rec.getAhReturkode() + ""));
            if (rec.getTransaksjonskode().equals("BETFOR00")) {
                BF00Record bf00 = (BF00Record) rec;
                Calendar cal = Calendar.getInstance();
                // Reads six digits, two each for year, month and day. If parsing fails, the
                // calendar keeps the current time, which then becomes the remit date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                try {
                    sdf.parse(rec.getAhTransdato());
                    cal.setTime(sdf.parse(rec.getAhTransdato()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                avvisning.setRemitDate(cal.getTime());
            }
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record) rec;

                // A missing reference only logs and skips the record here, unlike
                // processMottaksretur, which throws.
                if (bf23.getEgenreffaktura() == null || bf23.getEgenreffaktura().trim().length() == 0) {
                    System.err.println("Mangler egenref faktura");
                    continue;
                }
                telepayDAO.clearWhere();
                telepayDAO.setWhere("RESKONTROPOSTERID", bf23.getEgenreffaktura());
                List linjer = telepayDAO.getResult();
                if (linjer.size() == 0) {
                    continue;
                }
                telepayObject telepayObj = (telepayObject) linjer.get(0);
                // Stores the code as text, with its looked-up description beside it.
                telepayObj.setAvvisningskode(rec.getAhReturkode() + "");
                telepayObj.setAvvisningsbeskrivelse(getAhErrorCode(rec.getAhReturkode() + ""));

                avvisning.getTelepay().add(telepayObj);

                // Returkode 0 sendes tilbake til start, ellers avvises posten
                if (rec.getAhReturkode() == 0) {
                    moveToStart(telepayObj, getAhErrorCode(rec.getAhReturkode() + ""), null);

                } else {
                    moveToRejected(telepayObj, getAhErrorCode(rec.getAhReturkode() + ""), null);
                }

                telepayObj.getReskontroposterid();
                // Saves the rejection code and description after the portal step has finished.
                telepayDAO.lagre(telepayObj);
              

            }

        }
    }

    /**
     * Walks the records in file order. BETFOR21 and BETFOR01 start an assignment and set the date,
     * and BETFOR01 also sets the currency rate and the commission row. BETFOR23 and BETFOR04 add
     * payment rows and change totalsum by their signed amounts. A later BETFOR01 or BETFOR99 turns
     * totalsum into bank counter postings. Ledger and account postings are derived from all
     * journal rows at the end.
     */
    public  static RemitReturnClass processAvregningsretur(TelepayParserNy parser) {
        List<dagbokObject> result = new ArrayList();
        List<telepayObject> tele = new ArrayList();
        RemitReturnClass remit = new RemitReturnClass();
        remit.setTelepay(tele);
        remit.setDagbok(result);

        BigDecimal totalsum = BigDecimal.ZERO;
        // Stays 0 for the whole walk. updateFileRemitToLedger later writes the real voucher number
        // onto the rows.
        int bilagsnummer = 0;
        int periode = 0;
        int aar = 0;
        BF21Record bf21 = null;
        BF01Record bf01 = null;
        Calendar cal = null;
        // Collects every BETFOR21 seen since the last flush, so getMotpost can split the counter
        // posting by bank account.
        List<TelepayRecord> betfor21 = new ArrayList<TelepayRecord>();

        // The rate starts at 1 and carries over from one assignment to the next until a BETFOR01
        // sets a new one.
        BigDecimal valutakurs = new BigDecimal("1");
        for (int i = 0; i < parser.getLinjer().size(); i++) {
            TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
            // The flush runs before a new BETFOR01 is handled below, so the counter posting uses
            // the previous header's account. When the total is zero, nothing is posted and the
            // previous header and collected BETFOR21 records are kept.
            if (rec.getTransaksjonskode().equals("BETFOR99") || rec.getTransaksjonskode().equals("BETFOR01")) { // Poster motpost for forrige oppdrag
                if (bf21 != null && totalsum.compareTo(BigDecimal.ZERO) != 0) {
                    // Calendar months start at 0, hence the +1 for the period.
                    List<dagbokObject> motpost = getMotpost(totalsum, cal.getTime(), bilagsnummer, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, bf21.getKontonummer(), betfor21);
                    result.addAll(motpost);
                    totalsum = BigDecimal.ZERO;
                    bf21 = null;
                    betfor21.clear();
                }
                // If the BETFOR21 block above has just posted, totalsum is zero, so this block is
                // skipped in the same pass and bf01 stays set.
                if (bf01 != null && totalsum.compareTo(BigDecimal.ZERO) != 0) {
                    List<dagbokObject> motpost = getMotpost(totalsum, cal.getTime(), bilagsnummer, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, bf01.getKontonummer(), betfor21);
                    result.addAll(motpost);
                    totalsum = BigDecimal.ZERO;
                    bf01 = null;
                    betfor21.clear();
                }
            }

            // A BETFOR21 does not flush the previous total, so several domestic headers in a row
            // share one counter posting step.
            if (rec.getTransaksjonskode().equals("BETFOR21")) {

                betfor21.add(rec);
                bf21 = (BF21Record) rec;
                // A fresh calendar starts at the current time, which stays in place when the
                // payment date cannot be parsed.
                cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                try {
                    sdf.parse(bf21.getBetalingsdato());
                    cal.setTime(sdf.parse(bf21.getBetalingsdato()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                remit.setRemitDate(cal.getTime());

            }
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record) rec;

                // Lagre bf23, for senere søking etter tp2 poster i sentraltabell
                remit.getBetfor23().add(bf23);
                // The BETFOR23 is kept on the result before any checks, including records without
                // a reference or without a telepay match.
                DBService<telepayObject> telepayDAO = new DBService<telepayObject>(telepayObject.class);

                // Records without an invoice reference are only logged and add nothing to totals
                // or rows.
                if (bf23.getEgenreffaktura() != null && bf23.getEgenreffaktura().trim().length() != 0) {
                    telepayDAO.clearWhere();
                    telepayDAO.setWhere("RESKONTROPOSTERID", bf23.getEgenreffaktura());
                    List<telepayObject> linjer = telepayDAO.getResult();
                    if (linjer.isEmpty()) {
                        System.out.println("ingen treff");
                        continue;
                    }
                    for (telepayObject telepayObj : linjer) { //Status er mindre enn betalt, da kan vi oppdatere

                        // Only rows below STATUS_HISTORIKK take part. The status itself is left
                        // unchanged here, and updateFileRemitToLedger sets history later.
                        if (telepayObj.getStatus() < RemmiteringUtilsNy.STATUS_HISTORIKK) {

                            telepayObj.setReturkode(bf23.getAhReturkode());

                            tele.add(telepayObj);
                            // cal comes from the last BETFOR21 or BETFOR01. A BETFOR23 before any
                            // header therefore throws NullPointerException.
                            dagbokObject overforDagbokInnlands = overforDagbokInnlands(bf23, cal.getTime(), bilagsnummer, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, remit, telepayObj);

                            result.add(overforDagbokInnlands);

                            if (overforDagbokInnlands != null) {

                                // Cash-discount rows are generated from the payment row and the
                                // telepay row's discount data.
                                List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(overforDagbokInnlands, telepayObj);
                                if (generateKontantrabattDagbokObject != null && !generateKontantrabattDagbokObject.isEmpty()) {
                                    for (dagbokObject object : generateKontantrabattDagbokObject) {
                                        // The main row's amount grows by the absolute discount
                                        // once for every row the helper returns.
                                        object.setValutakode("NOK");
                                        // Legge på faktisk betaling, konverteres her.
                                        overforDagbokInnlands.setBelop(overforDagbokInnlands.getBelop().add(telepayObj.getKontantrabattbelop().abs()));
                                        result.add(object);
                                    }
                                }

                                // D adds the invoice amount to totalsum and any other code
                                // subtracts it, each rounded half up to two decimals. For example,
                                // 1234.565 is counted as 1234.57.
                                if (bf23.getDkkode().equals("D")) {

                                     totalsum = totalsum.add(bf23.getFakturabelop().setScale(2, BigDecimal.ROUND_HALF_UP));
                                } else {
                          
                                     totalsum = totalsum.subtract(bf23.getFakturabelop().setScale(2, BigDecimal.ROUND_HALF_UP));
                                }
                            }
                            // Stops after the first telepay row below history, so a reference
                            // matching several rows yields one payment row.
                            break;
                        } else {
                            System.out.println("status >= betalt - g\u00e5r videre...");
                        }
                    }
                } else {
                    System.err.println("Mangler egenref faktura ");
                }
            }

            // Starts a foreign assignment. It sets the date and currency rate that later BETFOR04
            // records use and builds the commission row.
            if (rec.getTransaksjonskode().equals("BETFOR01")) {
                bf01 = (BF01Record) rec;
                cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                try {
                    sdf.parse(bf01.getBetalingsdato());
                    cal.setTime(sdf.parse(bf01.getBetalingsdato()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                remit.setRemitDate(cal.getTime());
                periode = cal.get(Calendar.MONTH) + 1;
                aar = cal.get(Calendar.YEAR);

                DBService bkDAO = new DBService<bankkontoObject>(bankkontoObject.class);
                bkDAO.setWhere("BANKKONTONR", bf01.getKontonummer());
                bkDAO.hente(ModelObject.DATA_FIRST, null);
                bankkontoObject bkObj = (bankkontoObject) bkDAO.getModel();

                // Valutakoden fra bankkontoen overstyres med NOK
                String valutakode = bkObj != null ? bkObj.getValutaid() : null;
                valutakode = "NOK";

                // Omregningskurs er ikke kurs mot NOK når det er valuta i linjene!!
                if (bf01.getFakturavalutasort() == null || !bf01.getFakturavalutasort().equalsIgnoreCase("NOK")) {
                    if (bf01.getKursmotNOK().compareTo(new BigDecimal("1")) == 0) {

                        valutakurs = bf01.getReellkurs();
                    } else { // Valuta

                        valutakurs = bf01.getReellkurs();
                        if ((bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) != 0) && ((bf01.getReellkurs().compareTo(BigDecimal.ZERO) != 0)) && bf01.getKursmotNOK().divide(bf01.getReellkurs(), 4, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("1")) == 0) {
                            valutakurs = bf01.getKursmotNOK();
                        }
                        if (valutakurs.compareTo(BigDecimal.ZERO) == 0 && bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) != 0) {
                            valutakurs = bf01.getKursmotNOK();
                        }

                    }

                } else {
                    valutakurs = BigDecimal.ONE;
                }

                dagbokObject overforDagbokProvisjon = overforDagbokProvisjon(valutakode, bf01, cal.getTime(), bilagsnummer, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
                // A zero commission creates no row. Adding its zero amount to totalsum below
                // changes nothing.
                if (overforDagbokProvisjon.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                    result.add(overforDagbokProvisjon);
                }

                totalsum = totalsum.add(overforDagbokProvisjon.getBelop());
            }

            if (rec.getTransaksjonskode().equals("BETFOR04")) {

                BF04Record bf04 = (BF04Record) rec;

                DBService telepayDAO = new DBService<telepayObject>(telepayObject.class);

                // Fix status og returkoder
                if (bf04.getEgenreffaktura() == null || bf04.getEgenreffaktura().trim().length() == 0) {
                    System.err.println("Mangler egenref faktura");
                    continue;
                }
                telepayDAO.clearWhere();
                telepayDAO.setWhere("RESKONTROPOSTERID", bf04.getEgenreffaktura());

                // Only the first telepay row for the reference is looked at.
                List linjer = telepayDAO.getAll(false).getLinjer();
                if (linjer.size() != 0) {
                    telepayObject telepayObj = (telepayObject) linjer.get(0);
                    // The return code is set even when the row is already at history, but such a
                    // row is not added to the result, so updateFileRemitToLedger never saves it.
                    telepayObj.setReturkode(bf04.getAhReturkode());

                    if (telepayObj.getStatus() < RemmiteringUtilsNy.STATUS_HISTORIKK) {
                        telepayObj.setStatus(RemmiteringUtilsNy.STATUS_HISTORIKK);

                        // Uses the rate from the latest BETFOR01, and cal must already have been
                        // set by a header record.
                        dagbokObject overforDagbokUtlands = overforDagbokUtlands(valutakurs, bf04, cal.getTime(), bilagsnummer, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, remit, telepayObj);

                        result.add(overforDagbokUtlands);

                        if (overforDagbokUtlands != null) {
                            overforDagbokUtlands.getBelop();

                        }

                        // Agio, hvis det er
                        dagbokObject agioObj = regnskapUtil.generateAgioDagbokObject(overforDagbokUtlands);
                        // The agio helper receives the row carrying both the current rate and the
                        // post's original rate.
                        if (agioObj != null) {

                            result.add(agioObj);
                        }

                        // Kontantrabatt, hvis det er.
                        List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(overforDagbokUtlands, telepayObj);
                        if (generateKontantrabattDagbokObject != null && !generateKontantrabattDagbokObject.isEmpty()) {
                            for (dagbokObject object : generateKontantrabattDagbokObject) {
                                object.setValutakode("NOK");
                             
                                // Legge på faktisk beløp, vil konverteres her.
                                overforDagbokUtlands.setBelop(overforDagbokUtlands.getBelop().add(telepayObj.getKontantrabattbelop().abs()));

                                result.add(object);

                            }

                        }

                        // The invoice amount converted at the assignment rate. For example, 1000
                        // at rate 85.00 gives 85000.00.
                        BigDecimal mellomsum = bf04.getFakturabelop().multiply(valutakurs).setScale(2, BigDecimal.ROUND_HALF_UP);

                        // When the telepay row's valutaenhettype is false, the rate is taken per
                        // 100 units, so 85000.00 becomes 850.00 in the counter total.
                        if (!telepayObj.getValutaenhettype() && mellomsum.compareTo(BigDecimal.ZERO) != 0) {
                            mellomsum = mellomsum.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                        }

                        // D adds to the assignment total and any other code subtracts, as for
                        // domestic lines.
                        if (bf04.getDkkode().equals("D")) {
                     
                            totalsum = totalsum.add(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
                        } else {
                           
                            totalsum = totalsum.subtract(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }

                        tele.add(telepayObj);
                    }

                }
            }
        }

        // Runs once after the whole file, over every journal row collected from all assignments.
        remit.getKontoposter().addAll(KontoReskontro.getKontoposter(remit.getDagbok()));
        remit.getReskoposter().addAll(KontoReskontro.getReskontroposter(remit.getDagbok()));

        return remit;
    }

    /**
     * Sums the collected BETFOR21 totals and lists their distinct account numbers. When that sum
     * equals totalsum and the count of accounts is not exactly one, one counter posting per
     * account gets that account's share. Otherwise a single posting of totalsum goes to the given
     * account, and a mismatch is logged when the accounts number other than one. For example,
     * accounts A with 300 and B with 200 against a totalsum of 500 give two postings.
     */
    public static List<dagbokObject> getMotpost(BigDecimal totalsum, Date bilagsdato, int bilagsnummer, int aar, int periode, String kontonummer, List<TelepayRecord> betfor21) {
        dagbokObject posterMotpostX = null;
        List<dagbokObject> retur = new ArrayList<dagbokObject>();

        BigDecimal total = BigDecimal.ZERO;
        List<String> kontoer = new ArrayList<String>();
        for (TelepayRecord telepayRecord : betfor21) {
            BF21Record bf21 = (BF21Record) telepayRecord;
            total = total.add(bf21.getTotalbelop());
            String kontonummer1 = bf21.getKontonummer();
            // Duplicates are kept out with an exact match, while the grouping below compares
            // account numbers ignoring case.
            if (!kontoer.isEmpty()) {
                if (kontoer.contains(kontonummer1)) {
                    continue;
                }
            }
            kontoer.add(kontonummer1);
        }
        if (total.compareTo(totalsum) == 0 && kontoer.size() != 1) {
            for (String string : kontoer) {
                BigDecimal belop = BigDecimal.ZERO;
                for (TelepayRecord telepayRecord : betfor21) {
                    BF21Record bf21 = (BF21Record) telepayRecord;
                    if (bf21.getKontonummer().equalsIgnoreCase(string)) {
                        belop = belop.add(bf21.getTotalbelop());
                    }
                }
                posterMotpostX = posterMotpostX(belop, bilagsdato, bilagsnummer, aar, periode, string);
                retur.add(posterMotpostX);
            }
        } else {
            // A foreign assignment collects no BETFOR21 records, so its sum is 0 and the list is
            // empty. This line is then logged before the single posting.
            if (total.compareTo(totalsum) != 0 && kontoer.size() != 1) {
                System.err.println("Mellom summering for flere kontoer stemmer ikke. " + totalsum + " vs " + total);
            }
            posterMotpostX = posterMotpostX(totalsum, bilagsdato, bilagsnummer, aar, periode, kontonummer);
            retur.add(posterMotpostX);
        }
        return retur;
    }

    /**
     * Builds one counter row: the debit side has type 9 and account 0, and the credit side has
     * type 2 and the ledger account found for the bank account number. The voucher number is
     * written as text into motpostnr and referansenr. The amount is in NOK at rate 1.
     */
    private static dagbokObject posterMotpostX(BigDecimal totalsum, Date bilagsdato, int bilagsnummer, int aar, int periode, String kontonummer) {
        DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        dbObj.setPeriode(periode);
        dbObj.setAar(aar);
        dbObj.setBilagsnr(bilagsnummer);
        dbObj.setMotpostnr(Integer.toString(bilagsnummer));
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        //Må ha med referansenr til telepay arkivnr.
        dbObj.setReferansenr(Integer.toString(bilagsnummer));
        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        dbObj.setBelop(totalsum);
        dbObj.setValutakode("NOK");
        dbObj.setValutabelop(BigDecimal.ZERO);
        dbObj.setValutakurs(BigDecimal.ONE);
        dbObj.setKid("");

        dbObj.setDebettype(9);
        dbObj.setDebetkontonr(0);
        dbObj.setDebetreskontronr(0);
        dbObj.setDebetmvakode(9);
        dbObj.setDebetavdeling("");
        dbObj.setDebetprosjekt("");
        dbObj.setDebetdimensjon1("");
        dbObj.setDebetdimensjon2("");

        dbObj.setKredittype(2);
        // The credit account is resolved from the bank account text, with the firm's default used
        // when no match is found.
        dbObj.setKreditkontonr(getKontoForBankkonto(kontonummer));
        dbObj.setKreditreskontronr(0);
        dbObj.setKreditmvakode(9);
        dbObj.setKreditavdeling("");
        dbObj.setKreditprosjekt("");
        dbObj.setKreditdimensjon1("");
        dbObj.setKreditdimensjon2("");
        return dbObj;
    }

    /**
     * Compares the digits extracted by StringUtils.extractNumbers from the given number with those
     * of each bank account row. The first row whose kontoid is non-zero and exists in the konto
     * table wins. Otherwise the firm's domestic remittance bank account is translated through
     * AccountingUtil.
     */
    private static int getKontoForBankkonto(String bankkonto) {

        String extractNumbers = StringUtils.extractNumbers(bankkonto);
        if (extractNumbers != null) {
            DBService<bankkontoObject> s = new DBService<>(bankkontoObject.class);
            List<bankkontoObject> result = s.getResult();
            for (bankkontoObject object : result) {
                String konto = StringUtils.extractNumbers(object.getBankkontonr());
                if (konto != null && konto.equals(extractNumbers)) {
                    int kontoid = object.getKontoid();
                    // A linked account id that does not exist in the konto table is passed over,
                    // and the search continues with the next bank account.
                    if (kontoid != 0 && ExistUtils.doRecordExist(kontoid, "konto")) {
                        return kontoid;
                    }
                }
            }
        }
        // Faller tilbake til firmaets innlands remitteringskonto
        return AccountingUtil.getAccountFromBankAccount(Workbench.getFirma().getRembankkontoidinnland());
    }

    /**
     * Loads the ledger post whose key equals the invoice reference and records it for
     * updateFileRemitToLedger to mark as no longer remitted. Code D puts the post's subledger on
     * the debit side with standard account 1, and any other code puts it on the credit side. The
     * amount is the bank's invoice amount. Currency fields are copied from the post only when it
     * has a non-zero currency amount. The post has to exist: only adding it to motposter is
     * guarded against null.
     */
    public static dagbokObject overforDagbokInnlands(BF23Record bf23, Date bilagsdato, int bilagsnummer, int aar, int periode, RemitReturnClass remit, telepayObject telepayObj) {
        DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
        DBService reskoDAO = new DBService<reskontroposterObject>(reskontroposterObject.class);
        reskoDAO.hente(ModelObject.DATA_EQUAL, bf23.getEgenreffaktura());
        reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO.getModel();
        if (reskoObj != null) {
            remit.getMotposter().add(reskoObj);
        }

        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        dbObj.setPeriode(periode);
        dbObj.setAar(aar);
        dbObj.setBilagsnr(bilagsnummer);
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        // In both branches, both sides carry the post's department, project and dimensions, while
        // only one side carries the subledger.
        if (bf23.getDkkode().equals("D")) {
            dbObj.setDebettype(1);
            dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
            dbObj.setDebetreskontronr(reskoObj.getReskontronr());
            dbObj.setDebetmvakode(9);
            dbObj.setDebetavdeling(reskoObj.getAvdeling());
            dbObj.setDebetprosjekt(reskoObj.getProsjekt());
            dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
            dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling(reskoObj.getAvdeling());
            dbObj.setKreditprosjekt(reskoObj.getProsjekt());
            dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
            dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
        } else {
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);
            dbObj.setDebetavdeling(reskoObj.getAvdeling());
            dbObj.setDebetprosjekt(reskoObj.getProsjekt());
            dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
            dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

            dbObj.setKredittype(1);
            dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
            dbObj.setKreditreskontronr(reskoObj.getReskontronr());
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling(reskoObj.getAvdeling());
            dbObj.setKreditprosjekt(reskoObj.getProsjekt());
            dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
            dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
        }
        // The payment row takes over the post's motpostnr, so it settles against the same counter
        // number as the invoice.
        dbObj.setMotpostnr(reskoObj.getMotpostnr());
        //Må ha med referansenr til telepay arkivnr.
        dbObj.setReferansenr(reskoObj.getReferansenr());
        dbObj.setArt(Workbench.getFirma().getRembilagsart());

        // Depending on the voucher type's setting, the row text is either the subledger name or
        // the voucher type's text.
        if (regnskapUtil.getUseReskoNavn(Workbench.getFirma().getRembilagsart())) {
            String reskontroNavn = RecordNameUtil.getReskontroNavn(1, reskoObj.getReskontronr());

            dbObj.setTekst(reskontroNavn);

        } else {

            dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        }
        dbObj.setBelop(bf23.getFakturabelop());

        if (reskoObj.getValutabelop().abs().compareTo(BigDecimal.ZERO) != 0) {
            dbObj.setValutakode(reskoObj.getValutakode());
            dbObj.setValutabelop(reskoObj.getValutabelop().abs());
            dbObj.setValutakurs(reskoObj.getValutakurs());
            // A stored rate of zero is replaced by 1 on the row.
            if (reskoObj.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                dbObj.setValutakurs(BigDecimal.ONE);
            }
            dbObj.setBelop(bf23.getFakturabelop());
        }
        dbObj.setKid(reskoObj.getKid());
        // The post's original rate is kept on the row next to its rate fields.
        dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
        dbObj.setValutaenhettype(reskoObj.getValutaenhettype());

        return dbObj;
    }

    public static dagbokObject overforDagbokProvisjon(String valutakode, BF01Record bf01, Date bilagsdato, int bilagsnummer, int aar, int periode) {

        DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        dbObj.setPeriode(periode);
        dbObj.setAar(aar);
        dbObj.setBilagsnr(bilagsnummer);
        //Må ha med referansenr til telepay arkivnr.
        dbObj.setReferansenr(Integer.toString(bilagsnummer));
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        dbObj.setDebettype(2);
        dbObj.setDebetkontonr(regnskapUtil.getProvisjonskonto());
        dbObj.setDebetreskontronr(0);
        dbObj.setDebetmvakode(9);
        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        // The commission is multiplied by kursmotNOK and divided by 100 when the currency is not a
        // unit type. The later setBelop replaces this with the raw commission, so the row ends up
        // with bf01.getProvisjon().
        BigDecimal mellomprovsum = bf01.getProvisjon().multiply(bf01.getKursmotNOK());

        boolean enhetstype = false;
        try {
            // An IllegalArgumentException from the currency lookup is swallowed and leaves the
            // currency treated as not a unit type.
            enhetstype = ValutaUtil.getValutaEnhetstype(bf01.getFakturavalutasort());
        } catch (IllegalArgumentException iae) {
        }
        if (!enhetstype && mellomprovsum.compareTo(BigDecimal.ZERO) != 0) {
            mellomprovsum = mellomprovsum.divide(new BigDecimal("100"));
        }
        dbObj.setBelop(mellomprovsum);

        dbObj.setValutakode(valutakode);

        // A zero kursmotNOK is replaced by 1 as the row's rate.
        dbObj.setValutakurs(bf01.getKursmotNOK());
        if (bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) == 0) {
            dbObj.setValutakurs(BigDecimal.ONE);
        }
        dbObj.setValutaenhettype(enhetstype);
        dbObj.setBelop(bf01.getProvisjon());
        return dbObj;
    }

    /**
     * Builds the row with new dagbokObject instead of the DAO, using the same debit and credit
     * layout as the domestic row. The NOK amount is the foreign amount at the post's original
     * rate, while the row's rate is the assignment rate passed in. The post for the reference has
     * to exist: only adding it to motposter is guarded against null.
     */
    public static dagbokObject overforDagbokUtlands(BigDecimal valutakurs, BF04Record bf04, Date bilagsdato, int bilagsnummer, int aar, int periode, RemitReturnClass remit, telepayObject telepayObj) {
        List<dagbokObject> res = new ArrayList<dagbokObject>();
        dagbokObject dbObj = new dagbokObject();

        DBService reskoDAO = new DBService<reskontroposterObject>(reskontroposterObject.class);
        reskoDAO.hente(ModelObject.DATA_EQUAL, bf04.getEgenreffaktura());
        reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO.getModel();

        if (reskoObj != null) {
            remit.getMotposter().add(reskoObj);
        }
        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        dbObj.setPeriode(periode);
        dbObj.setAar(aar);
        dbObj.setBilagsnr(bilagsnummer);
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        if (bf04.getDkkode().equals("D")) {
            dbObj.setDebettype(1);
            dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
            dbObj.setDebetreskontronr(reskoObj.getReskontronr());
            dbObj.setDebetmvakode(9);
            dbObj.setDebetavdeling(reskoObj.getAvdeling());
            dbObj.setDebetprosjekt(reskoObj.getProsjekt());
            dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
            dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling(reskoObj.getAvdeling());
            dbObj.setKreditprosjekt(reskoObj.getProsjekt());
            dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
            dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());

        } else {
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);
            dbObj.setDebetavdeling(reskoObj.getAvdeling());
            dbObj.setDebetprosjekt(reskoObj.getProsjekt());
            dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
            dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

            dbObj.setKredittype(1);
            dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
            dbObj.setKreditreskontronr(reskoObj.getReskontronr());
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling(reskoObj.getAvdeling());
            dbObj.setKreditprosjekt(reskoObj.getProsjekt());
            dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
            dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
        }
        dbObj.setMotpostnr(reskoObj.getMotpostnr());
        //Må ha med referansenr til telepay arkivnr.
        dbObj.setReferansenr(reskoObj.getReferansenr());
        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));

        dbObj.setKid(reskoObj.getKid());
        // For example, 500 at an original rate of 75.00 gives 37500.00.
        BigDecimal belop = bf04.getFakturabelop().multiply(reskoObj.getValutakurs()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // For a non-unit currency, both the amount and the passed rate are divided by 100 when
        // neither is zero. That turns 37500.00 into 375.00 and a rate of 80 into 0.8.
        if (!reskoObj.getValutaenhettype()) {
            System.out.println(reskoObj.getValutakode());
            if (valutakurs.compareTo(BigDecimal.ZERO) != 0 && belop.compareTo(BigDecimal.ZERO) != 0) {
                valutakurs = valutakurs.divide(new BigDecimal("100"));
                belop = belop.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            }
        }
        dbObj.setValutakode(reskoObj.getValutakode());
        // The currency amount is the bank's unconverted invoice amount, and usevaluta marks the
        // row as a currency posting.
        dbObj.setValutabelop(bf04.getFakturabelop());
        dbObj.setUsevaluta(true);
        dbObj.setValutakurs(valutakurs);
        // A zero rate is replaced by 1 on the row. The original rate stays on it for the agio
        // calculation.
        if (valutakurs.compareTo(BigDecimal.ZERO) == 0) {
            dbObj.setValutakurs(BigDecimal.ONE);
        }
        dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
        dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
        dbObj.setBelop(belop);
        res.add(dbObj);
        return dbObj;
    }

    /**
     * Beskrivelser av AH-returkoder, lastes ved første oppslag.
     */
    private static Properties aherrorcodes = null;

    /**
     * Returns the description for an AH return code, or N/A for codes not in the table. The table
     * is read from the classpath on the first call and kept from then on.
     */
    public static String getAhErrorCode(String id) {
        if (aherrorcodes == null) {
            InputStream is = SearchColumnsUtil.class.getResourceAsStream("/resources/telepay/telepay_error_codes.properties");
            // The Properties object is assigned before loading, so after an IOException an empty
            // table is cached. Every later lookup then returns N/A.
            aherrorcodes = new Properties();
            try {
                aherrorcodes.load(is);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return aherrorcodes.getProperty(id, "N/A");
    }

    /**
     * Uses the same header checks as getTelepayFileType but returns a number. A reception return
     * gives 1, a settlement return 2 and any other AH code 0. A non-AH file, a foreign company
     * number or any exception gives -1.
     */
    public static int testFile2(File file) {

        FileInputStream fis = null;
        int ret = -1;
        try {
            fis = new FileInputStream(file);
            byte[] ah = new byte[2];
            fis.read(ah);
            String tmp = new String(ah);
            if (tmp.equals("AH")) {
                TelepayParser parser = new TelepayParser(file);
                List<TelepayRecord> linjer = parser.getLinjer();
                BF00Record bf00 = (BF00Record) linjer.get(0);
                String orgnr = Workbench.getFirma().getRemforetaksnr();
                if (!orgnr.equals(bf00.getForetaksnummer())) {
                    // Logs the mismatching company number, which getTelepayFileType rejects
                    // without a message.
                    System.out.println(bf00.getForetaksnummer() + " er ikke v\u00e5rt remforetaksnr " + orgnr);
                    return -1;
                }

                if (bf00.getAhReturkode() == 1) {
                    ret = 1;
                } else if (bf00.getAhReturkode() == 2) {
                    ret = 2;
                } else {
                    ret = 0;
                }

            }
            // A file not starting with AH leaves ret at -1, and the stream is closed in finally.
            return ret;

        } catch (Exception ioe) {
            ioe.printStackTrace();
            return -1;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe2) {
                }
            }
        }
    }

}
