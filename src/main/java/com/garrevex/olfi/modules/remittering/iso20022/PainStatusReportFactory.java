/*
 * Imports pain.002 customer payment status reports from the configured remittance input folder and
 * prints each original transaction's status. importPainStatusFiles() gets the folder through
 * RemitConfig, then the private overload unmarshals each regular file. When an initiating-party
 * identifier of scheme CUST equals SIGNER, it walks the original payment information blocks down
 * to their transactions and status reasons. Each parsed file gets an empty RemitReturnClass in an
 * insertion-ordered map. A file whose processing throws gets one that holds the exception instead.
 */
package com.garrevex.olfi.modules.remittering.iso20022;

import com.garrevex.iso20022.pain_002_001_03.Document;
import com.garrevex.iso20022.pain_002_001_03.GenericOrganisationIdentification1;
import com.garrevex.iso20022.pain_002_001_03.OriginalPaymentInformation1;
import com.garrevex.iso20022.pain_002_001_03.PaymentTransactionInformation25;
import com.garrevex.iso20022.pain_002_001_03.StatusReasonInformation8;
import com.garrevex.iso20022.pain_002_001_03.TransactionIndividualStatus3Code;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class PainStatusReportFactory {

  /**
   * As with the camt import, a missing folder throws, and a null or empty listing returns an
   * immutable empty map.
   */
  public static Map<File, RemitReturnClass> importPainStatusFiles() {

    File inputFolder = RemitConfig.getInputFolder();
    if (!inputFolder.exists())
      throw new IllegalArgumentException("Filområde eksisterer ikke.\n" + inputFolder.getAbsolutePath());

    File files[] = inputFolder.listFiles();
    if (files == null || files.length == 0)
      return Collections.emptyMap();
    else
      return importPainStatusFiles(files);
  }

  private static Map<File, RemitReturnClass> importPainStatusFiles(File[] files) {

    Map<File, RemitReturnClass> fileImportResult = new LinkedHashMap<>();

    for (File file : files) {
      try {
        if (file.isFile()) {
          Document doc = unMarshalPainStatusFile(file);
          // unMarshalPainStatusFile catches its own parse errors and returns null. An unreadable
          // file therefore gets no map entry at all, unlike a file that fails later in this loop.
          if (doc != null) {
            String SIGNER = "0123456789";
            // A missing element anywhere in this header chain throws NullPointerException, and the
            // outer catch records it for this file.
            List<GenericOrganisationIdentification1> othrList = doc.getCstmrPmtStsRpt().getGrpHdr().getInitgPty().getId().getOrgId().getOthr();
            for (GenericOrganisationIdentification1 othr : othrList) {
              System.out.println("othr id  : " + othr.getId());
              // Each Other entry is tested on its own, so if two entries match, every payment
              // block below is printed twice.
              if ("CUST".equals(othr.getSchmeNm().getCd()) && SIGNER.equals(othr.getId())) { // dette er en korrekt AvtaleID
                System.out.println("Er på CUST schema og finner match på id :" + othr.getId() + " = AVTALEID : " + SIGNER);
                doc.getCstmrPmtStsRpt().getOrgnlGrpInfAndSts().getOrgnlMsgId();

                List<OriginalPaymentInformation1> orgnlPmtInfAndSts = doc.getCstmrPmtStsRpt().getOrgnlPmtInfAndSts();
                for (OriginalPaymentInformation1 orgnlPmtInfAndSt : orgnlPmtInfAndSts) {
                  // The original payment information id is printed as oppdateringsnummer, and each
                  // transaction's original instruction id as telepayId.
                  String oppdateringsnummer = orgnlPmtInfAndSt.getOrgnlPmtInfId();
                  List<PaymentTransactionInformation25> txInfAndSts = orgnlPmtInfAndSt.getTxInfAndSts();
                  for (PaymentTransactionInformation25 txInfAndSt : txInfAndSts) {
                    String telepayId = txInfAndSt.getOrgnlInstrId();
                    txInfAndSt.getOrgnlEndToEndId();
                    TransactionIndividualStatus3Code txSts = txInfAndSt.getTxSts();
                    
                    System.out.println("Oppateringsnummer : " + oppdateringsnummer + " telepayID : " + telepayId + " statuscode: " +txSts );
                    
                    // årsakene til statuskoden
                    List<StatusReasonInformation8> stsRsnInfList = txInfAndSt.getStsRsnInf();
                    // A null or empty reason list skips the reason output.
                    if (stsRsnInfList != null && !stsRsnInfList.isEmpty()) {
                      for (StatusReasonInformation8 stsRsnInf : stsRsnInfList) {
                        System.out.println("stsRsnInf : " + stsRsnInf.getAddtlInf().toString().toString());
                      }
                    }
                  }
                }
              }
            }
            // This entry holds no errors and is stored whether or not any identifier matched.
            fileImportResult.put(file, new RemitReturnClass());
          }
        }
      } catch (Exception e) {
        // The exception is both stored for the caller and printed, and the remaining files are
        // still processed.
        RemitReturnClass remitReturnClass = new RemitReturnClass();
        remitReturnClass.getErrors().add(e);
        fileImportResult.put(file, remitReturnClass);
        e.printStackTrace();

      }

    }
    return fileImportResult;
  }

  private static Document unMarshalPainStatusFile(File file) throws JAXBException {
    System.out.println("Unmarshaller PainStatusFile : " + file.getAbsolutePath());
    try {
      // The context is bound to the pain.002 Document class. Unmarshalling with a declared type
      // reads the root element as Document without relying on a root-element annotation.
      JAXBContext jaxbContext = JAXBContext.newInstance(Document.class);

      Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
      JAXBElement<Document> doc = jaxbUnmarshaller.unmarshal(new StreamSource(file), Document.class);

      return doc.getValue();
    } catch (Exception e) {
      // Any failure is printed and reported as null, which the caller treats as a file to skip.
      e.printStackTrace();
      return null;
    }
  }

}
