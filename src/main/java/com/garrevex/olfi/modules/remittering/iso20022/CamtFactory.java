/*
 * Reads each regular file in the configured remittance input folder as a camt.054 XML document
 * through JAXB, then checks the organisation identifiers of its message recipient.
 * importCamtFiles() gets the folder from RemitConfig and hands the listing to the private
 * overload. That overload unmarshals each file and passes the result to getCamtFileType and the
 * file to RemitUtil.getTelepayFileType. An exception for one file is stored in a new
 * RemitReturnClass keyed by that file, so the loop carries on, and the map keeps the listing
 * order.
 */
package com.garrevex.olfi.modules.remittering.iso20022;

import com.garrevex.iso20022.camt_054_001_02.Document;
import com.garrevex.iso20022.camt_054_001_02.GenericOrganisationIdentification1;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class CamtFactory {

  /**
   * A missing folder throws IllegalArgumentException. A null listing (the path is not a directory,
   * or an I/O error) or an empty folder gives an immutable empty map instead.
   */
  public static Map<File, RemitReturnClass> importCamtFiles() {

    File inputFolder = RemitConfig.getInputFolder();
    if (!inputFolder.exists())
      throw new IllegalArgumentException("Filområde eksisterer ikke.\n" + inputFolder.getAbsolutePath());

    File files[] = inputFolder.listFiles();
    if (files == null || files.length == 0)
      return Collections.emptyMap();
    else
      return importCamtFiles(files);
  }

  private static Map<File, RemitReturnClass> importCamtFiles(File[] files) {
    Map<File, RemitReturnClass> fileImportResult = new LinkedHashMap<>();

    for (File file : files) {
      try {
        // Subdirectories are passed over and get no entry in the result.
        if (file.isFile()) {
          Document camt = unMarshalCamtFile(file);
          int camtFileType = getCamtFileType(camt);
          System.out.println("camtFileType : " + camtFileType);
          RemitUtil.getTelepayFileType(file);
        }
      } catch (Exception e) {
        RemitReturnClass remitReturnClass = new RemitReturnClass();
        remitReturnClass.getErrors().add(e);
        fileImportResult.put(file, remitReturnClass);
      }
    } // slutt på loopen
    return fileImportResult;
  }

  /**
   * Follows the group header's message recipient down to its organisation Other identifiers and
   * looks for a CUST-scheme entry whose id equals SIGNER. A null anywhere along that chain throws
   * NullPointerException, which is printed and turned into -1.
   */
  public static int getCamtFileType(Document doc) {
    FileInputStream fis = null;
    int ret = -1;
    try {
      String SIGNER = "0123456789";
      List<GenericOrganisationIdentification1> othrList = doc.getBkToCstmrDbtCdtNtfctn().getGrpHdr().getMsgRcpt().getId().getOrgId().getOthr();
      for (GenericOrganisationIdentification1 othr : othrList) {
        if ("CUST".equals(othr.getSchmeNm().getCd()) && SIGNER.equals(othr.getId())) { // dette er en korrekt AvtaleID
          System.out.println("Er på CUST schema og finner match på id :" + othr.getId() + " = AVTALEID : " + SIGNER);
          // det er en match i dette filet
        }
      }
      return ret;
    } catch (Exception ioe) {
      ioe.printStackTrace();
      return -1;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ioe) {
        }
      }
    }
  }

  private static Document unMarshalCamtFile(File file) throws FileNotFoundException, JAXBException {
    System.out.println("Unmarshaller Camt fil : " + file.getAbsolutePath());
    // The context is built from the package of the generated Document class, so it covers every
    // type in that package, and it is created anew for each file.
    JAXBContext jaxbCtx = JAXBContext.newInstance(Document.class.getPackage().getName());
    Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();

    return (Document) unmarshaller.unmarshal(file);
  }

}
