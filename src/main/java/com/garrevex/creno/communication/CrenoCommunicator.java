/*
 * Sends Creno cases, payments and notes as marshalled XML files to a Creno file-drop servlet, and
 * fetches updates from a separate update servlet. transferCaseData queues ProgressRunnables on a
 * new progress dialog: one for the whole case file while the case is unsent, otherwise one for
 * each unsent payment and each unsent note of type 11. Each runnable builds its file through
 * XMLTranslator and retries sendCrenoFile after connection errors. The case is then saved to
 * CrenoStorage.
 */
package com.garrevex.creno.communication;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.CustomerNotFoundException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.exceptions.CrenoException;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.creno.xml.XMLTranslator;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBException;

import no.creno.ns.File;

public class CrenoCommunicator {
    /**
     * Request parameter name under which the company's Creno password goes with every upload and
     * update request.
     */
    public static final String PASSWORD_PARAM_KEY = "password";

    /**
     * Passes onlyNotSent as true, so items already flagged sent are skipped, and returns the same
     * case object it was given, whose flags the runnables update.
     */
    public static CrenoCase transferCaseData(CrenoCase crenoCase, CrenoCaseReport report) {
        transferCrenoCase(crenoCase, true, report);
        return crenoCase;
    }

    private static void transferCrenoCase(CrenoCase crenoCase, boolean onlyNotSent, CrenoCaseReport report) {
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Oppdatering fra creno");
        // With onlyNotSent true, an unsent case in status NOT_SENT gets only the full case file,
        // while a sent case in status NOT_ACCEPTED falls to the else branch for its unsent
        // payments and notes. With false, the case file is always chosen.
        if ((!crenoCase.isSent() && crenoCase.getStatus() == CaseStatus.NOT_SENT && onlyNotSent) || (!onlyNotSent)) {
            ProgressRunnable pr = getCaseFile(progressDialog, crenoCase,report);
            progressDialog.addTask(pr);
        }
        else {
            // Payments already flagged sent are skipped while onlyNotSent is true, including those
            // marked when the case file went out.
            for (CrenoCasePayment trans : crenoCase.getPayment()) {
                if ((!trans.isSent() && onlyNotSent) || (!onlyNotSent)) {
                    progressDialog.addTask(getCasePaymentFile(progressDialog, crenoCase, trans,report));
                }
            }
            for (CrenoCaseNote note : crenoCase.getNotes()) {
                // Only notes of type 11 are queued; notes of any other type are never sent from
                // here.
                if (note.getType() == 11 && ((!note.isSent() && onlyNotSent) || (!onlyNotSent)))
                {
                    progressDialog.addTask(getCaseNoteFile(progressDialog, crenoCase, note,report));
                }
            }
        }

        if (progressDialog.getTasks().size() > 0) {
            progressDialog.showDialog();
        }
        // The case is saved on every call, including when no task was queued.
        CrenoStorage.instance.saveCrenoCase(crenoCase);
    }

    /**
     * Both handlers show an error dialog and return true, and the case-file runnable passes that
     * value to setStop.
     */
    private static boolean handleCustomerNotFoundException(CustomerNotFoundException exception) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler kunde", "Kunde " + exception.getCustomerNumber() + " som er knyttet til saken eksisterer ikke").showDialog();
        return true;
    }

    private static boolean handleParameterNotFoundException(NotFoundException exception) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler Navn", exception.getMessage()).showDialog();
        return true;
    }

    /**
     * Builds the case file once and then loops until isStop(). On success it flags the case and
     * every invoice and payment as sent and sets status NOT_ACCEPTED, so a later transfer skips
     * the case file.
     */
    private static ProgressRunnable getCaseFile(ZProgressDialog dialog, final CrenoCase crenoCase, final CrenoCaseReport report) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Sender saksfil for kunde " + crenoCase.getCustomerId() + "...");
                try {
                    File caseFile = XMLTranslator.instance.getCreationCaseFile(crenoCase);
                    while (!isStop()) {
                        try {
                            UploadReply reply = CrenoCommunicator.sendCrenoFile(caseFile);
                            crenoCase.addCrenoFileUid(reply.getFileLink());
                            crenoCase.setSent(true);
                            for (CrenoCaseInvoice transaction : crenoCase.getInvoice()) {
                                transaction.setSent(true);
                            }
                            for (CrenoCasePayment payments : crenoCase.getPayment()) {
                                // Marking payments sent here keeps the else branch of
                                // transferCrenoCase from sending them on their own later.
                                payments.setSent(true);
                            }
                            crenoCase.setStatus(CaseStatus.NOT_ACCEPTED);
                            if(report != null)
                            {
                                report.addMessage(crenoCase, "Sak sendt til creno");
                            }
                            break;
                        } catch (IOException ex) {
                            this.addErrorMessage("Kunne ikke koble til creno server for å sende saksdata\r\n\r\nVil du prøve igjen?", ex);
                        } catch (CrenoException ex) {
                            this.addErrorMessage("Garrevex mottok et uventet svar fra Creno\r\n\r\nØnsker du og fortsette med resten av innsendngene?", ex);
                        }
                    }
                } catch (CustomerNotFoundException ex) {
                    this.setStop(handleCustomerNotFoundException(ex));
                }
                catch (NotFoundException ex)
                {
                    this.setStop(handleParameterNotFoundException(ex));
                }
            }
        };
    }

    /**
     * Uses the same retry loop as the case file, for one note: success attaches the file link to
     * the note and flags only the note as sent.
     */
    private static ProgressRunnable getCaseNoteFile(ZProgressDialog dialog, final CrenoCase crenoCase, final CrenoCaseNote note, final CrenoCaseReport report) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Sender melding til sak " + crenoCase.getCaseId() + "...");
                File noteFile = XMLTranslator.instance.getNewNoteCaseFile(crenoCase, note);
                while (!isStop()) {
                    try {
                        UploadReply reply = CrenoCommunicator.sendCrenoFile(noteFile);
                        note.addCrenoFileUid(reply.getFileLink());
                        note.setSent(true);
                        if(report != null)
                            report.addMessage(crenoCase, "Notat sent til creno");
                        break;
                    } catch (IOException ex) {
                        this.addErrorMessage("Kunne ikke koble til creno server for å sende saksdata\r\nVil du prøve igjen?", ex);
                    }
                    catch (CrenoException ex) {
                        this.addErrorMessage("Garrevex mottok et uventet svar fra Creno\r\n\r\nØnsker du og fortsette med resten av innsendngene?", ex);
                        // A rejected reply ends the attempt with the note still unsent, so the
                        // next transfer with onlyNotSent true queues it again.
                        break;
                    }
                }
            }
        };
    }

    private static ProgressRunnable getCasePaymentFile(ZProgressDialog dialog, final CrenoCase crenoCase, final CrenoCasePayment transaction, final CrenoCaseReport report) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Sender betalingsfil mot faktura " + transaction.getInvoiceId() + "...");
                File transFile = XMLTranslator.instance.getNewPaymentCaseFile(crenoCase, transaction);
                while (!isStop()) {
                    try {
                        UploadReply reply = CrenoCommunicator.sendCrenoFile(transFile);
                        transaction.addCrenoFileUid(reply.getFileLink());
                        transaction.setSent(true);
                        if(report != null)
                            report.addMessage(crenoCase, "Betalingsfil sent til creno");
                        break;
                    } catch (IOException ex) {
                        this.addErrorMessage("Kunne ikke koble til creno server for å sende saksdata\r\nVil du prøve igjen?", ex);
                    }
                    catch (CrenoException ex) {
                        this.addErrorMessage("Garrevex mottok et uventet svar fra Creno\r\n\r\nØnsker du og fortsette resten av innsendngene?", ex);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Both server addresses come from ResourceManager keys, and the update address is also printed
     * to standard error on each lookup.
     */
    private static String getFileDropUrl() {
        return ResourceManager.getString("creno.filedelivery.mainurl");
    }

    private static String getUpdateUrl() {
        String url = ResourceManager.getString("creno.update.mainurl");
        System.err.println("bruker crenoserver: " + url);
        return url;
    }

    /**
     * In developer mode this asks for confirmation and throws CrenoException if declined.
     * Otherwise it marshals the file, wraps it with the license, posts it gzipped to the file-drop
     * address and parses the reply. The sent XML is stored before the codes are checked, so a
     * rejected upload is still stored and its record goes into the CrenoException.
     */
    public static UploadReply sendCrenoFile(File crenoFile) throws IOException, CrenoException {
        if (Workbench.isDeveloperMode()) {
            if (!MessageBox.showQuestionMessageBox("Developer mode", "OBS du er i developer mode, ønsker du og oppdatere data fra creno? (dette kan ødlegge grunnlaget dersom det er en reell klient")) {
                throw new CrenoException("Du er i devmode, stopper oppdatering", null);
            }
        }
        try {
            ClientMessage message = new ClientMessage();
            StringWriter stringWriter = new StringWriter();

            message.setLicense(SystemProperties.getLicenseDescriptor());
            stringWriter.write(CrenoUtil.marshalFile(crenoFile, true));
            message.setCrenoFile(stringWriter.getBuffer().toString());


            String replySource = ServletCommunicator.sendGZIPSerializable(getFileDropUrl(), CrenoCommunicator.clientMessageToXML(message), new Pair[]{new Pair(PASSWORD_PARAM_KEY, Workbench.getFirma().getCrenopassord())}).toString();
            if (replySource == null) {
                throw new CrenoException("Noe gikk galt under innsending! Har du fylt ut brukernavn og passord?", null);
            }
            UploadReply reply = (UploadReply) (new CleanXMLBeanMapper()).createObject(replySource, UploadReply.class);
            // The stored XML comes from stringWriter, which holds the marshalled file that was
            // sent.
            CrenoXMLFile xmlSource = CrenoStorage.instance.saveCrenoFileXML(stringWriter.getBuffer().toString());
            reply.setFileLink(xmlSource);
            // A completion code other than SUCCESS is reported with the server reply text before
            // the reply code is looked at.
            if (reply.getCompletionCode() == UploadReply.SUCCESS) {
                // Only the digits of the server reply are compared: 100 OK becomes 100 and passes,
                // while Code 100, ref 7 becomes 1007 and is rejected. A reply with no digits makes
                // parseInt throw NumberFormatException.
                if (Integer.parseInt(reply.getServerReply().replaceAll("[^0-9]", "")) == UploadReply.FILEDELIVEREDSUCCESSFULLY) {
                    return reply;
                } else {
                    throw new CrenoException("Mottok feilmelding fra Creno server under innsending av fil: " + reply.getServerReply(), xmlSource);
                }
            } else {
                throw new CrenoException("En feil oppstod i Kommunikasjonen.\r\n\r\n Dersom problemet vedvarer kontakt forhandler.: " + reply.getServerReply(), xmlSource);
            }
        } catch (JAXBException jaxb) {
            System.err.println("DETTE SKAL ALDRI SKJE!");
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk FEIL!", "Kritisk feil!", jaxb).showDialog();
        } catch (ClassNotFoundException cnfe) {
            System.err.println("DETTE SKAL ALDRI SKJE!");
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk FEIL!", "Kritisk feil!", cnfe).showDialog();
        }
        return null;
    }


    private static String clientMessageToXML(ClientMessage message) {
        return new CleanXMLBeanMapper().writeXML(message);
    }

    /**
     * Posts an empty body with the password parameter to the update address and maps the reply
     * into a DownloadReply. A non-null error text becomes an IOException carrying that message.
     */
    public static DownloadReply getCrenoFile() throws IOException {
        try {
            ClientMessage message = new ClientMessage();
            StringWriter stringWriter = new StringWriter();

            message.setLicense(SystemProperties.getLicenseDescriptor());
            message.setCrenoFile(stringWriter.getBuffer().toString());

            String replySource = ServletCommunicator.sendGZIPSerializable(getUpdateUrl(), "", new Pair[]{new Pair(PASSWORD_PARAM_KEY, Workbench.getFirma().getCrenopassord())}).toString();
            DownloadReply reply = (DownloadReply) (new CleanXMLBeanMapper()).createObject(replySource, DownloadReply.class);
            if (reply.getError() != null) {
                throw new IOException(reply.getError());
            }
            return reply;
        } catch (ClassNotFoundException cnfe) {
            System.err.println("DETTE SKAL ALDRI SKJE!");
            cnfe.printStackTrace();
        }
        return null;
    }
}
