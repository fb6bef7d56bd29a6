/*
 * Forwards an incoming EHF 2.0 invoice or credit note as an EHF 3 document: the XML is parsed into
 * an InvoiceDTO, and the customer's organization number is checked as a participant and made into
 * a recipient address. The DTO is then regenerated as EHF 3 XML and validated. A valid document
 * becomes an export job with an EHF converter and an access-point publisher. The job is saved with
 * the XML attached, and the import result only reports that the job was created.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.StringUtils;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.converter.EHFInvoice;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.JobWrapperUtil;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import meltara.no.dto.CurrencyDTO;
import meltara.no.dto.InvoiceDTO;
import meltara.no.util.CreditNoteUtils;
import meltara.no.util.InvoiceUtils;
import meltara.no.util.UblCreditNoteUtils;
import meltara.no.util.UblInvoiceUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.bind.JAXBException;

public class EHF2_0Reinvoicing extends AbstractSourceProcessor {
  
  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
    boolean creditNote;
    InvoiceDTO convertToEHFInvoice;
    try {
      // This one flag chooses both the parser here and the generator below, so a credit note is
      // written out as a credit note again.
      creditNote = EhfImporter.isEHFCreditNote(source, "xml");
      if (creditNote) {
        convertToEHFInvoice = CreditNoteUtils.getEHFV2Invoice(byteArrayInputStream);
      } else {
        convertToEHFInvoice = InvoiceUtils.getEHFV2Invoice(byteArrayInputStream);
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
      throw new ProcessingException(elementId, "Noe gikk galt under parsing av xml: " + ex.toString(), ex);
    }
    String organizationNo = convertToEHFInvoice.getCustomerDTO().getOrganizationNo();
    // Example: the organization number " 123456789 " gives the recipient "0192:123456789".
    String recipient = "0192:" + organizationNo.trim();
    
    try {
      // The ProcessingException thrown inside is caught by the handler below and rewrapped, so its
      // message becomes that exception's toString.
      if (!EhfUtils.isValidPartitipant(organizationNo.trim())) {
        throw new ProcessingException(elementId, "Ugyldig mottager: " + recipient);
        
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new ProcessingException(elementId, ex.toString(), ex);
    }
    convertToEHFInvoice.getCustomerDTO().setEndpointId(recipient);
    // The base currency is always replaced with a new NOK entry, whatever the source document
    // held.
    convertToEHFInvoice.setBaseCurrencyDTO(new CurrencyDTO());
    convertToEHFInvoice.getBaseCurrencyDTO().setCurrencyCode("NOK");
    convertToEHFInvoice.getBaseCurrencyDTO().setCurrencyName("Norwegian Krone");
    byte[] outputEHF;
    try {
      if (creditNote) {
        outputEHF = UblCreditNoteUtils.generateEHFV3InvoiceXML(convertToEHFInvoice);
      } else {
        outputEHF = UblInvoiceUtils.generateEHFV3InvoiceXML(convertToEHFInvoice);
      }
      System.err.println("EHF: " + new String(outputEHF));
    } catch (JAXBException ex) {
      ex.printStackTrace();
      throw new ProcessingException(elementId, "Noe gikk galt under parsing av xml: " + ex.toString(), ex);
    }
    try {
      System.out.println(new String(outputEHF, "UTF-8"));
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
    List<ValidationError> validateXML = EHFInvoice.validateXML(outputEHF);
    // A null or empty list counts as valid; otherwise every error message, with its exception's
    // stack text when present, is joined into one message and the import fails.
    if (validateXML != null && !validateXML.isEmpty()) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Formatet validerer ikke som ehf:\n\n");
      for (ValidationError e : validateXML) {
        stringBuilder.append(e.getErrorMessage());
        if (e.getException() != null) {
          stringBuilder.append(":\n");
          stringBuilder.append(StringUtils.throwableToString(e.getException()));
        }
        stringBuilder.append("\n\n");
      }
      throw new ProcessingException(stringBuilder.toString());
    }
    ExportJob exportJob = new ExportJob();
    exportJob.setName("EHF vidrefakturering " + convertToEHFInvoice.getInvoiceNo());
    exportJob.setDescription("Opprettet fra importjobben " + job.getName());
    ConvertRecipe cr = new ConvertRecipe();
    exportJob.setConverter(cr);
    cr.setFormatGroup("faktura");
    cr.setConvertType("ehf");
    cr.setFormatParameters(new FormatParameters());
    
    cr.getFormatParameters().setFormatId("ehf");
    // The recipient parameter carries the 0192 address into the export format settings for the EHF
    // converter.
    Parameter parameter = new Parameter("recipient", "Mottager addresse", recipient, 1, 2);
    parameter.setOverrideGlobal(false);
    cr.getFormatParameters().getParams().add(parameter);
    
    PublisherRecipe publisherRecipe = new PublisherRecipe();
    exportJob.setPublisher(publisherRecipe);
    publisherRecipe.setPublishtype("ehfaccesspoint");
    
    EdiOrder ediOrder = new EdiOrder();
    try {
      // The wrapper order only carries an invoice number: non-digits are removed and at most the
      // last nine digits are kept so the value fits an int. For example "AB-55-0001234567890"
      // gives "550001234567890" and then 234567890. With no digits left parseInt fails, the error
      // is only printed, and fakturanr is not set.
      String replaceFirst = convertToEHFInvoice.getInvoiceNo().replaceAll("[^0-9]", "");
      if (replaceFirst.length() > 0 && replaceFirst.length() > 9 ) {
        replaceFirst = replaceFirst.substring(replaceFirst.length() - 9, replaceFirst.length());
      }
      ediOrder.setFakturanr(Integer.parseInt(replaceFirst));
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    JobWrapper jobWrapper = new JobWrapper(exportJob, ediOrder);
    // Set before the job is saved, so the stored job carries the autosend flag.
    jobWrapper.getJob().getPublisher().setAutosend(true);
    
    try {
      // The job is saved before the XML is attached; a failure in either becomes a processing
      // error for this element.
      JobDispatcher.saveJobWrapper(jobWrapper);
      JobWrapperUtil.setBinaryForJobWrapper(jobWrapper, "EHF_INVOICE.xml", outputEHF);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ProcessingException(elementId, "Noe gikk galt under lagring av jobb: " + e.toString(), e);
    }
    // The result only records that a job was made for this element; the converted invoice itself
    // travels with the export job.
    return createImportResultWrapper("Opprettet job for fil: " + elementId, job);
  }
}
