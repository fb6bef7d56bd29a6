/*
 * Builds and saves document shipment jobs for customers, and gives the dialog its table rows and
 * short error texts. For each customer, createShipmentJob checks the input and fills a new order
 * head from the customer's data. It then converts the head together with the PDF into XML via
 * EhfConvertUtils, validates that XML, wraps a new ExportJob, saves the wrapper and attaches the
 * XML to it. CONVERT_TYPE is set on each job's converter, used when the XML is attached, and
 * compared by getExistingJobsSummary to find earlier jobs. All methods are static and the class
 * keeps no state.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.converter.EHFInvoice;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.JobWrapperUtil;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.ehf.EhfConvertUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Bygger Garrevex OnlinePrint-jobber for dokumentutsendelse til markerte kunder.
 */
public final class SendDocumentJobUtil {

    private static final Logger LOGGER = Logger.getLogger(SendDocumentJobUtil.class.getName());

    /**
     * getExistingJobsSummary finds earlier jobs by comparing against this value, so changing it
     * hides jobs saved with the old value.
     */
    public static final String CONVERT_TYPE = "belmenoCustomerDocument";
    public static final String FORMAT_GROUP = "itellaaccesspoint";
    public static final String PUBLISH_TYPE = "itellaaccesspoint";

    private SendDocumentJobUtil() {
    }

    /**
     * Returns an empty list, never null, for a null array and skips null entries, so the table
     * holds one row per non-null customer.
     */
    public static List<SendDocumentRow> createRows(kundeObject[] customers) {
        List<SendDocumentRow> rows = new ArrayList<>();
        if (customers == null) {
            return rows;
        }

        for (kundeObject customer : customers) {
            if (customer != null) {
                rows.add(new SendDocumentRow(customer, getExistingJobsSummary(customer)));
            }
        }

        return rows;
    }

    public static void createShipmentJob(kundeObject customer, String documentName, byte[] pdfBytes) throws Exception {
        LOGGER.log(Level.INFO, "Starter dokumentforsendelse for kunde {0} med dokument {1}",
                new Object[]{getCustomerLogId(customer), documentName});
        // Validation runs first so bad input fails before anything is built or saved.
        validateInput(customer, documentName, pdfBytes);

        byte[] xmlBytes = createShipmentXml(customer, pdfBytes);
        LOGGER.log(Level.INFO, "Opprettet XML for kunde {0}, størrelse {1} bytes",
                new Object[]{getCustomerLogId(customer), xmlBytes.length});
        ExportJob job = createExportJob(customer, documentName);
        JobWrapper wrapper = new JobWrapper(job, customer);

        // The wrapper is saved before the XML is attached. The node id checked below is read from
        // the wrapper after both this save and the attach step.
        JobDispatcher.saveJobWrapper(wrapper);
        LOGGER.log(Level.INFO, "Lagret jobwrapper for kunde {0}, nodeid {1}",
                new Object[]{getCustomerLogId(customer), wrapper.getNodeid()});
        JobWrapperUtil.setBinaryForJobWrapper(
                wrapper,
                getXmlFileName(documentName),
                CONVERT_TYPE,
                xmlBytes);

        // A missing or blank node id becomes an exception, so the caller counts this customer as
        // failed instead of created.
        if (wrapper.getNodeid() == null || wrapper.getNodeid().trim().isEmpty()) {
            LOGGER.log(Level.WARNING, "Jobwrapper mangler nodeid etter lagring for kunde {0}", getCustomerLogId(customer));
            throw new IllegalStateException("Jobben ble ikke lagret.");
        }
        LOGGER.log(Level.INFO, "Dokumentforsendelse opprettet for kunde {0}", getCustomerLogId(customer));
    }

    /**
     * Turns any exception into one line of at most 180 characters for a table cell. A null or
     * blank message falls back to toString, and line breaks become spaces. A 200-character message
     * is cut to its first 177 characters plus "...", 180 in all. A null throwable gives an empty
     * string.
     */
    public static String toUserMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        if (message == null || message.trim().isEmpty()) {
            message = throwable.toString();
        }
        message = message.replace('\r', ' ').replace('\n', ' ').trim();
        if (message.length() > 180) {
            return message.substring(0, 177) + "...";
        }
        return message;
    }

    private static void validateInput(kundeObject customer, String documentName, byte[] pdfBytes) {
        if (customer == null) {
            throw new IllegalArgumentException("Mangler kunde.");
        }
        if (documentName == null || documentName.trim().isEmpty()) {
            throw new IllegalArgumentException("Velg et PDF-dokument.");
        }
        // Locale.ENGLISH keeps the lower-casing independent of the default locale, so a name such
        // as "REPORT.PDF" passes the same way on any machine.
        if (!documentName.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
            throw new IllegalArgumentException("Kun PDF-dokumenter kan sendes.");
        }
        if (pdfBytes == null || pdfBytes.length == 0) {
            throw new IllegalArgumentException("Dokumentet er tomt.");
        }
    }

    private static byte[] createShipmentXml(kundeObject customer, byte[] pdfBytes) throws Exception {
        hodeObject shipmentHead = createShipmentHead(customer);
        // A null first argument and an empty list are passed, so the head built from the customer
        // and the PDF bytes carry all the input.
        byte[] xmlBytes = EhfConvertUtils.convertToEHF(null, shipmentHead, new ArrayList<>(), pdfBytes);

        List<ValidationError> errors = EHFInvoice.validateXML(xmlBytes);
        // Any non-empty error list stops the job before it is saved, with all messages joined into
        // one exception text.
        if (errors != null && !errors.isEmpty()) {
            LOGGER.log(Level.WARNING, "Validering feilet for kunde {0}: {1}",
                    new Object[]{getCustomerLogId(customer), joinValidationErrors(errors)});
            throw new IllegalArgumentException(joinValidationErrors(errors));
        }

        return xmlBytes;
    }

    private static hodeObject createShipmentHead(kundeObject customer) {
        OrdreDAO ordreDAO = new OrdreDAO();
        ordreDAO.ny();
        hodeObject hode = ordreDAO.getHodeModel();

        hode.setKundeid(customer.getKundeid());
        hode.setNavn(customer.getNavn());
        hode.setAdresse1(customer.getAdresse1());
        hode.setAdresse2(customer.getAdresse2());
        hode.setAdresse3(customer.getAdresse3());
        hode.setPostnrid(customer.getPostnrid());
        hode.setPoststed(customer.getPoststed());
        hode.setLand_kode(getLandCode(customer));
        // The head gets a fixed price of one, flagged as fixed and labelled "Dokument".
        hode.setFastpris(BigDecimal.ONE);
        hode.setFastprisstatus(true);
        hode.setFastpristxt("Dokument");
        hode.setFakturatype("F");
        hode.setBetalingsmateid(3);

        return hode;
    }

    private static String getLandCode(kundeObject customer) {
        String landKode = customer.getLand_kode();
        if (landKode == null || landKode.trim().isEmpty()) {
            return "NO";
        }
        return landKode;
    }

    private static ExportJob createExportJob(kundeObject customer, String documentName) {
        ExportJob exportJob = new ExportJob();
        // A fresh UUID per job, so sending the same document twice to one customer creates two
        // separate jobs.
        exportJob.setId(UUID.randomUUID().toString());
        exportJob.setName("Send dokument");
        exportJob.setDescription("Autogenerert dokumentforsendelse av " + documentName + " til kunde " + customer.getKundeid());

        ConvertRecipe convertRecipe = new ConvertRecipe();
        convertRecipe.setConvertType(CONVERT_TYPE);
        convertRecipe.setFormatGroup(FORMAT_GROUP);
        // The same XML file name is used here and when the binary is attached in
        // createShipmentJob.
        convertRecipe.setFileName(getXmlFileName(documentName));
        exportJob.setConverter(convertRecipe);

        PublisherRecipe publisherRecipe = new PublisherRecipe();
        publisherRecipe.setPublishtype(PUBLISH_TYPE);
        publisherRecipe.setAutosend(false);
        exportJob.setPublisher(publisherRecipe);

        return exportJob;
    }

    /**
     * Replaces the text after the last dot with xml: "brev.pdf" gives "brev.xml" and "a.b.pdf"
     * gives "a.b.xml". A dot at index 0 is not treated as an extension, so ".pdf" gives
     * ".pdf.xml". A name without a dot just gets ".xml" appended.
     */
    private static String getXmlFileName(String documentName) {
        int extensionIndex = documentName.lastIndexOf('.');
        String baseName = extensionIndex > 0 ? documentName.substring(0, extensionIndex) : documentName;
        return baseName + ".xml";
    }

    /**
     * Skips null errors and blank messages, joins the rest with single spaces, and returns a fixed
     * fallback text when nothing is left, so the thrown exception always has a message.
     */
    private static String joinValidationErrors(List<ValidationError> errors) {
        StringBuilder builder = new StringBuilder();
        for (ValidationError error : errors) {
            if (error == null || error.getErrorMessage() == null || error.getErrorMessage().trim().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(error.getErrorMessage().trim());
        }
        if (builder.length() == 0) {
            return "Ukjent valideringsfeil.";
        }
        return builder.toString();
    }

    /**
     * Summarises this customer's earlier jobs of CONVERT_TYPE for the table. For example, one
     * completed and one open job give "Send dokument (sendt), Send dokument (venter)". Wrappers
     * lacking a job or converter are skipped, and no matches give an empty string.
     */
    private static String getExistingJobsSummary(kundeObject customer) {
        List<String> jobs = new ArrayList<>();
        try {
            Collection<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(
                    Integer.toString(customer.getKundeid()),
                    "kunde",
                    "FORSENDELSEJOBWRAPPER");
            if (relatedNodesByCategory != null) {
                for (rep_nodeObject node : relatedNodesByCategory) {
                    // Each node is read on its own, so an unreadable wrapper is logged at FINE and
                    // skipped while the rest are still counted.
                    try {
                        JobWrapper wrapper = JobDispatcher.getJobWrapper(node);
                        if (wrapper == null || wrapper.getJob() == null || wrapper.getJob().getConverter() == null) {
                            continue;
                        }
                        if (CONVERT_TYPE.equals(wrapper.getJob().getConverter().getConvertType())) {
                            jobs.add(wrapper.getJob().isCompleted() ? "Send dokument (sendt)" : "Send dokument (venter)");
                        }
                    } catch (Exception ex) {
                        LOGGER.log(Level.FINE, "Klarte ikke å lese eksisterende dokumentjobb for kunde " + getCustomerLogId(customer), ex);
                    }
                }
            }
        } catch (Exception ex) {
            // If the lookup itself fails, the summary is simply empty, so building the rows is not
            // stopped by it.
            LOGGER.log(Level.FINE, "Klarte ikke å hente eksisterende dokumentjobber for kunde " + getCustomerLogId(customer), ex);
        }

        if (jobs.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String job : jobs) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(job);
        }
        return builder.toString();
    }

    /**
     * Null-safe label in the form "id - name", used only in log messages.
     */
    private static String getCustomerLogId(kundeObject customer) {
        if (customer == null) {
            return "<ukjent kunde>";
        }
        return customer.getKundeid() + " - " + customer.getNavn();
    }
}
