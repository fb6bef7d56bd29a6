/*
 * Sends selected reminder rows from a worklist tab to Svea as reminder or collection cases and
 * marks the postings they used. The case type is fixed in the constructor from the Svea options.
 * getRunnables builds one progress task, and that task calls createSveaCase for each selected
 * Purre. For each one, createSveaCaseFromPurre builds a CaseModel with a debtor and invoices,
 * posts it to get a batch id, and looks up the case number. It then marks the postings and logs
 * the message, and the caller reloads the row and drops it from the table.
 */
package com.garrevex.svea.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.creno.utils.CrenoTransferUtil;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.SveaClient;
import com.garrevex.svea.SveaLogService;
import com.garrevex.svea.SveaMessageUtil;
import com.garrevex.svea.SveaMessageWrapper;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.model.AddressModel;
import com.garrevex.svea.model.CaseModel;
import com.garrevex.svea.model.CaseSummaryModel;
import com.garrevex.svea.model.DebtorModel;
import com.garrevex.svea.model.GetCaseNumbersResponse;
import com.garrevex.svea.model.InvoiceModel;
import com.garrevex.svea.options.SveaOptionsController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

public class CreateSveaCase extends AbstractProgressAction {

    private final PurreWorkListTableTab pwlt;
    /**
     * Set by the constructor and read when the progress task runs, so every case from one action
     * instance has the same type.
     */
    private CaseModel.TypeEnum caseType = CaseModel.TypeEnum.COLLECTION;

    public CreateSveaCase(PurreWorkListTableTab pwlt) {
        this.pwlt = pwlt;
        caseType = caseType;
        // Any value other than "Purring" (case-insensitive), including null, gives COLLECTION; the
        // raw value is also used in the action name.
        String type = SveaOptionsController.getPurreInkasso();

        if ("Purring".equalsIgnoreCase(type)) {
            caseType = CaseModel.TypeEnum.REMINDER;
        } else {
            // default
            caseType = CaseModel.TypeEnum.COLLECTION;
        }

        putValue(NAME, "Opprett Svea " + type);
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png"));
    }

    @Override
    public Runnable[] getRunnables(final ZProgressDialog dialog) {
        // The selection is captured when the dialog builds its tasks, so later changes to the
        // selection do not affect a run already started.
        final List<Purre> selectedPurre = pwlt.getSelectedObjects();
        return new Runnable[]{
            new ProgressRunnable("Opprett Svea sak", selectedPurre.size(), dialog) {

                @Override
                public void run() {
                    createSveaCase(this, selectedPurre, caseType);
                }
            }};
    }

    @Override
    public boolean isEnabled() {
        // Needs a stored username longer than two characters and a Svea workbench; otherwise the
        // action is disabled.
        return SveaOptionsController.getUsername() != null && SveaOptionsController.getUsername().length() > 2 && Workbench.isSvea();
    }

    /**
     * Builds and submits one case for a reminder and returns the batch id Svea assigned. An
     * ApiException from createCase propagates before any posting is marked. A failed case-number
     * lookup does not stop the method.
     */
    private String createSveaCaseFromPurre(Purre p, SveaClient sveaClient, CaseModel.TypeEnum caseType) throws ApiException {
        CaseModel caseModel = new CaseModel();
        
        // The same cross-reference string is the case's numeric external id and is passed on to
        // every marked posting, so it must parse as a long.
        String crossReference = CrenoUtil.generateCrossReferenceForCustomer(p.getKundeid()) + "";
        caseModel.setCustomerNumber(SveaClient.sveaCustomerId);
        caseModel.setExternalId(Long.parseLong(crossReference));
        caseModel.setType(caseType);

        // Populate debtor model
        kundeObject k = p.getKundeobject();
        DebtorModel debtorModel = new DebtorModel();
        AddressModel debAdr = new AddressModel();
        debAdr.setAddressLine1(k.getAdresse1());
        debAdr.setPostalCode(k.getPostnrid());
        debAdr.setCity(k.getPoststed());

        String landkode = "NO";
        // The code is checked after trimming: " SE " becomes "SE" and is used only if that code
        // exists in the "land" table; otherwise the debtor gets "NO".
        if (k.getLand_kode() != null && !k.getLand_kode().isEmpty() && k.getLand_kode().trim().length() == 2) {
            if (ExistUtils.doRecordExist(k.getLand_kode().trim(), "land")) {
                landkode = k.getLand_kode().trim();
            }
        }
        debAdr.setCountryCode(landkode);
        debtorModel.setName(k.getNavn());
        debtorModel.setAddress(debAdr);
        debtorModel.setExternalId(p.getKundeid() + "");
        // The phone is reduced to digits and sent as an integer string, so an unparsable number is
        // sent as "0".
        int mobileInteger = mobileIntegerUtil(k.getMobil());
        debtorModel.setMobilePhone(mobileInteger + "");
        debtorModel.setEmail(k.getEmail());
        debtorModel.setSocialNumber(k.getOrgnr());
        caseModel.setDebtor(debtorModel);

        int kidLength = SveaOptionsController.getKidLength();
        
        // Invoices are added to caseModel here, before it is submitted, and the returned postings
        // are the ones marked after creation.
        List<reskontroposterObject> reskontroPostsUsed = addReskontro(caseModel, p, kidLength);

        UUID batchId = sveaClient.createCase(caseModel).getBatchId();
        String sveaBatchIdString = batchId.toString();
        
        int sveaCasenr = 0;
        try {
            sveaCasenr = getFirstCaseNumberFromBatchid(batchId, sveaClient);
        } catch (ApiException ex) {
            // The case exists at Svea; the postings are still marked, with case number 0.
            SveaLogService.logError("Svea case number lookup failed for batchid " + sveaBatchIdString
                    + ", HTTP " + ex.getCode() + ": " + ex.getResponseBody());
            ex.printStackTrace();
        }
        
        // Posts are marked only after the case was created; if create throws, none of them are
        // marked.
        for (reskontroposterObject pair : reskontroPostsUsed) {
            SveaMessageUtil.markPostAsSveaPost(caseModel, pair, crossReference, sveaBatchIdString, sveaCasenr);
        }
        
        System.out.println("createSveaCase sveaCasenr / caseType / batchid :   " + sveaCasenr + " / " + caseType.toString() + " / " + sveaBatchIdString);
        GoogleLogger.logGeneralEvent(caseType.toString(), "svea", "created");
        
        SveaLogService.logOutgoingMessage(new SveaMessageWrapper(caseModel,sveaBatchIdString), SveaClient.sveaCustomerId, sveaCasenr );
        
        return sveaBatchIdString;
    }

    /**
     * Walks only level-3 poster groups. Postings with a positive amount become invoices on the
     * case. Every posting in those groups, including zero or negative ones, is returned and so
     * gets marked as a Svea post.
     */
    private static List<reskontroposterObject> addReskontro(CaseModel caseModel, Purre purre, int kidLength) {
        List<reskontroposterObject> transactions = new ArrayList<>();
        for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
            if (posterGroup.getLevel() == 3) {
                for (reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()) {

                    if (reskontro.getBelop().compareTo(BigDecimal.ZERO) > 0) {
                        addInvoiceTransaction(caseModel, reskontro, kidLength);
                        System.out.println("Legger til invoice på sak " + reskontro.getReferansenr());
                    } else {
                        System.err.println("Skal legge til en betaling...Gjør ikke det nå ??? hva skal vi gjøre");
                    }
                    transactions.add(reskontro);
                }
            }
        }

        return transactions;
    }

    /**
     * True when at least one level-3 group holds at least one posting, whatever the amounts.
     */
    public static boolean isValidSveaCase(Purre purre) {
        List<reskontroposterObject> transactions = new ArrayList<>();
        for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
            if (posterGroup.getLevel() == 3) {
                for (reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()) {
                    transactions.add(reskontro);
                }
            }
        }
        return !transactions.isEmpty();
    }

    /**
     * Turns one posting into an invoice and appends it to the case. The due date is read in the
     * default time zone, but only its year, month and day are kept, as midnight UTC. The invoice
     * date is set to 30 days before that.
     */
    private static InvoiceModel addInvoiceTransaction(CaseModel caseModel, reskontroposterObject reskontro, int kidLength) {
        InvoiceModel invoice = new InvoiceModel();

        Date date = reskontro.getForfallsdato();
        Calendar localDate = Calendar.getInstance();
        localDate.setTime(date);
        int year = localDate.get(Calendar.YEAR); // Returns year as 4-digit int
        int month = localDate.get(Calendar.MONTH) + 1; // Jan = 0, dec = 11
        int day = localDate.get(Calendar.DAY_OF_MONTH);
        OffsetDateTime of = OffsetDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC);

        invoice.setInvoiceDate(of.minusDays(30));
        invoice.setInvoiceDueDate(of);
        invoice.setCurrency("NOK");
        invoice.setInvoiceAmount(reskontro.getBelop().doubleValue());
        invoice.setInvoiceAmountRemaining(reskontro.getBelop().doubleValue());
        invoice.setInvoiceNumber(reskontro.getReferansenr());
        // A null KID throws inside this block, and the catch then stores the raw value unchanged.
        try {
            
            // Limit the KID to the configured length allowed by Svea
            if(kidLength<25) {
                System.out.println("KID:"+reskontro.getKid());
                String kid = reskontro.getKid();
                String fixedKid = "";
                // Keeps the rightmost characters: KID "12345678901234" with length 10 becomes
                // "5678901234"; a KID no longer than the limit is kept as is.
                if(kid.length()> kidLength) {
                    fixedKid = kid.substring(kid.length()-kidLength); // Take the last kidLength chars
                }
                else fixedKid = kid;
                System.out.println("fixedKID:"+fixedKid);
                invoice.setInvoiceKidNr(fixedKid);
            } else {
                invoice.setInvoiceKidNr(reskontro.getKid());
            }
            
        } catch (Exception e) {
            invoice.setInvoiceKidNr(reskontro.getKid());
            e.printStackTrace();
        }
        // The voucher number is sent as text.
        invoice.setAccountingDocumentNumber(reskontro.getBilagsnr() + "");
        caseModel.addInvoicesItem(invoice);

        System.out.println("Fakturadato/forfall/beløp : " + invoice.getInvoiceDate() + " / " + invoice.getInvoiceDueDate() + " / " + invoice.getInvoiceAmount());
        return invoice;
    }

    /**
     * Handles each selected reminder on its own. A new client is fetched per reminder. A success
     * reloads the reminder and removes its row. An ApiException shows an error box and moves on to
     * the next one.
     */
    public void createSveaCase(ProgressRunnable pr, List<Purre> selectedPurre, CaseModel.TypeEnum type) {
        for (Purre p : selectedPurre) {
            System.out.println("\n\n SVEA " + type.toString() + " : " + selectedPurre.size() + "   purrenr " + p.getPurrenr());

            // Reminders that fail this check get a message naming the customer and are skipped
            // without contacting Svea.
            if (CrenoTransferUtil.isValidCrenoCase(p)) {
                try {
                    SveaClient sveaClient = SveaOptionsController.getSveaClient();
                    String cCase = createSveaCaseFromPurre(p, sveaClient, type);
                    pr.setProgressText("Oppretter SVEA " + type + " sak med batchid: " + cCase);
                    System.out.println("Oppretter SVEA " + type + " sak med batchid: " + cCase);
                    PurreUtil.reloadPurre(p);
                    pwlt.removeRows(new Purre[]{p});

                } catch (ApiException ex) {
                    MessageBox.createErrorMessageBox("Feil ved opprettelse av Svea " + type + " sak", "vennligst prøv på nytt").showDialog();
                    Logger.getLogger(CreateSveaCase.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                MessageBox.createErrorMessageBox("Ingen purring/inkasso", "Det er ingen ting å kjøre purring/inkasso mot kunden: " + p.getKundeid()).showDialog();
            }
        }
    }

    public void createPurreCase(ProgressRunnable pr, List<Purre> selectedObjects) {
        System.out.println("SVEA Purring");
        MessageBox.createMessageBox("SVEA purring", "Ikke implementert").showDialog();
    }

    /**
     * Returns the case number only when the batch reports exactly one successful case. Zero or
     * several successes give 0.
     */
    private int getFirstCaseNumberFromBatchid(UUID batchId, SveaClient sveaClient) throws ApiException {
        CasesApi cases = new CasesApi(sveaClient.getApiClient());
        GetCaseNumbersResponse response = cases.getCaseNumbers(sveaClient.getToken(), batchId, null, SveaClient.sveaCustomerId);
        List<CaseSummaryModel> successfulCases = response.getSuccessfulCases();
        int sveaCasenr = 0;
        if (successfulCases != null && successfulCases.size() == 1) {
            sveaCasenr = Integer.parseInt(successfulCases.get(0).getCaseNumber());
        }
        return sveaCasenr;
    }

    /**
     * Removes spaces, turns a leading "+" into "00", strips every other non-digit, then parses.
     * For example, "98 76 54 32" becomes 98765432. Any failure gives 0, such as null input, no
     * digits, or a value above Integer.MAX_VALUE.
     */
    public static int mobileIntegerUtil(String number) {

        try {
            System.out.println("modeile number: " + number);
            number = number.replaceAll(" ", "");
            System.out.println(number);
            if (number.indexOf("+") == 0) {  // Hvis pluss i starten
                number = number.replaceFirst("\\+", "00");
            }
            System.out.println(number);
            number = number.replaceAll("\\D", "");// "\\D" == [^0-9]
            System.out.println(number);

            return Integer.parseInt(number);
        }catch(Exception e) {
        }
        return 0;
    }

    
    
    public static void main (String[] args) {
        // Traces to "00479876543210", which is too large for an int, so the call returns 0.
        mobileIntegerUtil("+47 98 765 (43210) privat");
    }
}
