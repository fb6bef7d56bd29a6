/*
 * Turns one imported file into orders: the bytes are decoded with the configured encoding, sent as
 * a ConvertRequest to Messenger.importOrders, and the returned XML payload is parsed into EdiOrder
 * objects. Each order is then adjusted by the format's boolean parameters, matched to a customer
 * and checked for known merchandise. Missing projects are created, and the customer and contact
 * persons may be updated. Orders that pass every check while autoCreate is on are saved at once
 * and routed to history; all others are returned for further user processing.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.server.utils.ExistUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class E2bOrderImport implements SourceProcessor {
  private static final String ENCODINGPARAM = "encoding";
  private static final String FORMATID = "e2bOrder";
  
  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    // The format's own value wins; the global fallback is read only when it is null or empty.
    String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
    if (encoding == null || encoding.length() < 1) {
      encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
    }
    
    ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
    ConvertRequest cr = new ConvertRequest("e2b importer", "", description);
    cr.setConvertParam(1);
    // Only an encoding of at least two characters is used; otherwise the request is labelled with
    // the JVM default and the bytes below are decoded with the platform charset to match.
    cr.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));
    if (encoding != null && encoding.length() > 1) {
      try {
        cr.setConvertSource(new String(source, encoding));
      } catch (UnsupportedEncodingException ex) {
        throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
      }
    } else {
      cr.setConvertSource(new String(source));
    }
    MessageWrapper response;
    try {
      // Any failure of the conversion call is rethrown as a ProcessingException carrying the
      // exception text.
      response = Messenger.importOrders(cr);
    } catch (Exception ex) {
      throw new ProcessingException(ex.toString(), elementId);
    }
    List<EdiOrder> ediOrders;
    try {
      // If the payload cannot be parsed into orders, the payload itself becomes the error message,
      // so whatever the service returned is shown.
      ediOrders = ConverterUtil.getBodFromXML(response.getPayload()).getOrders();
    } catch (Exception e) {
      throw new ProcessingException(elementId, response.getPayload());
    }
    List<ImportResultWrapper> importResultWrapper = new ArrayList<>();
    String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat(), storage, "invoiceNumberToOurRef", FORMATID);
    // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
    // every option below is off unless configured.
    boolean useOurRefForInvoiceNumber = Boolean.parseBoolean(useRefForInvoiceId);
    
    String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat(), storage, "useUnitPriceFromFile", FORMATID);
    boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);
    
    
    boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));
    boolean createProjects = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "createProject", FORMATID));
    boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateCustomer", FORMATID));
    boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "useMerchandiseNameFromFile", FORMATID));
    boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateContactPersons", FORMATID));

    
    
    // Stays 200 when orderStatus is missing or not an integer, since parseInt throws on null and
    // the exception is only logged.
    int ordre_type = 200;
    try {
      ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println("Value: " + ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
    }
    for (EdiOrder e : ediOrders) {
      if (SystemProperties.isDeveloperMode()) {
        String xml = new String(XMLSerialization.getXMLFromBean(e));
        System.out.println("\n\n\tmottok dette fra server (developer only):\n");
        System.out.println("------------------");
        System.out.println(xml);
        System.out.println("------------------");
      }
      
      
      ImportResultWrapper imr = new ImportResultWrapper();
      // Runs before the reference swap further down, so with this option the imported invoice id
      // ends up in kundensref and the file's customer reference in vaaresref.
      if (useOurRefForInvoiceNumber){
        e.setVaaresref(e.getImportedInvoiceId());
      }
      System.out.println("Epost:" + e.getEpost());
      System.out.println("Mobil:" + e.getMobil());
      
      e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
      e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);
      
      
      // Each line's delivery date also becomes its requested delivery date.
      for (EanLineObject l : e.getOrderLines()) {
        l.setLevdatoonsket(l.getLeveringsdato());
      }
      boolean ok = true;
      if (autoCreate) {
        // A nonzero customer id is kept only if that record exists; otherwise, and when the id is
        // 0, the customer is looked up by the buyer's organization number, and a NotFoundException
        // marks the order as not ok.
        if (e.getKundeid() != 0) {
          if (!ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
            try {
              int customerId = findCustomerByOrganizationNumber(e);
              e.setKundeid(customerId);
            } catch (NotFoundException ex) {
              ok = false;
            }
          }
        } else {
          try {
            int customerId = findCustomerByOrganizationNumber(e);
            e.setKundeid(customerId);
          } catch (NotFoundException ex) {
            ok = false;
          }
          
        }
        if (ok) {
          // Any entry returned by checkVarer stops automatic saving of this order.
          if(EDIUtil.checkVarer(e).isEmpty()){ /// Sjekker om varen i ordren finnes
            // ok
          }
          else{
           ok = false;
          }
        }
      }
      // Runs whatever ok is, so projects are created even for orders left for manual processing.
      // The set gathers distinct non-empty project ids from header, order lines and freight lines,
      // so an id used on several lines is created once, named after itself.
      if (createProjects) {
        Set<String> projectIdsInImport = new HashSet<>();
        String prosjektid = e.getProsjektid();
        if (prosjektid != null && !prosjektid.isEmpty()) {
          projectIdsInImport.add(prosjektid);
        }
        for (EanLineObject l : e.getOrderLines()) {
          prosjektid = l.getProsjektid();
          if (prosjektid != null && !prosjektid.isEmpty()) {
            projectIdsInImport.add(prosjektid);
          }
        }
        for (EanLineObject l : e.getFreightLines()) {
          prosjektid = l.getProsjektid();
          if (prosjektid != null && !prosjektid.isEmpty()) {
            projectIdsInImport.add(prosjektid);
          }
        }
        
        DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
        for (String s : projectIdsInImport) {
          if (!ExistUtils.doRecordExist(s, "prosjekt")) {
            prosjektObject p = new prosjektObject();
            p.setProsjektid(s);
            p.setNavn(s);
            dbService.lagre(p);
          }
        }
        
      }
      // When autoCreate is off, ok stays true, so these updates use the customer id exactly as it
      // came from the file.
      if (ok){
        if (updateCustomer){
          updateCustomer(e);
        }
        // Runs before the swap, so it reads vaaresref as given in the file or, with
        // invoiceNumberToOurRef, the invoice id.
        if(updateContactPersons){
          updateContactPerson(e);
        }
      }
      if (!"dq7vTjafJk".equalsIgnoreCase(SystemProperties.getLicenseDescriptor().getSerial())) {
      }
      // Swap our reference and the customer's reference
      String ref = e.getVaaresref();
      e.setVaaresref(e.getKundensref());
      e.setKundensref(ref);
      
      
      
      // Saved only when autoCreate is on and every check passed; the save position tells the
      // caller where the result belongs.
      if (ok && autoCreate) {
        imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        saveOrder(e, ordre_type);
      } else {
        imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
      }
      imr.setClazz(EdiOrder.class.getCanonicalName());
      imr.setFormatId(job.getFormat().getId());
      // saveOrder sets the type on the saved header; this puts it on the returned object too, for
      // both routes.
      e.setOrdretypeid(ordre_type);
      imr.setResultObject(e);
      importResultWrapper.add(imr);
    }
    return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
  }
  
  /**
   * Returns the first customer id found for the buyer's organization number; a NotFoundException
   * from the lookup goes to the caller, which then leaves the order for manual processing.
   */
  private int findCustomerByOrganizationNumber(EdiOrder e) throws NotFoundException {
    List<Integer> result = KundeUtils.deepGetCustomerByOrganizationNumber(e.getBuyerOrganizationNumber(), 1);
    return result.get(0);
  }
  
  /**
   * The EDI order fills the header model first, the type is overwritten before totals are
   * calculated, and only then is the header saved.
   */
  private void saveOrder(EdiOrder e, int ordreType) {
    OrdreDAO dao = new OrdreDAO();
    dao.setEdiOrder(e);
    dao.getHodeModel().setOrdretypeid(ordreType);
    dao.calculateOrdre();
    dao.lagre(dao.getHodeModel());
  }
  
  /**
   * Copies the order's name, address, postal, country, email, phone and fax values onto the
   * customer; nothing happens when no customer has the order's id.
   */
  private void updateCustomer(EdiOrder e) {
    DBService<kundeObject> dbService = new DBService<kundeObject>(kundeObject.class);
    kundeObject objectbyId = dbService.getObjectbyId(e.getKundeid());
    if(objectbyId != null){
      objectbyId.setNavn(e.getNavn());
      objectbyId.setAdresse1(e.getAdresse1());
      objectbyId.setAdresse2(e.getAdresse2());
      objectbyId.setAdresse3(e.getAdresse3());
      objectbyId.setPostnrid(e.getPostnrid());
      objectbyId.setPoststed(e.getPoststed());
      System.out.println("e.getLand(): " + e.getLand());
      System.out.println("e.getLand(): " + e.getLand_kode());
      objectbyId.setLand_kode(e.getLand_kode());
      objectbyId.setLand(e.getLand());
      objectbyId.setEmail(e.getEpost());
      objectbyId.setTelefon(e.getTelefon());
      objectbyId.setTelefax(e.getFax());
      dbService.lagre(objectbyId);
    }
  }
  
  /**
   * Adds vaaresref as a contact person of the order's customer unless a contact whose name
   * contains it already exists; it does nothing when the customer is missing or the reference is
   * empty.
   */
  private void updateContactPerson(EdiOrder e) {
     System.out.println("updateContactPerson()");
     if(ExistUtils.doRecordExist(e.getKundeid(), "kunde")){
       System.out.println("kunde finnes");
      if (e.getVaaresref() != null && !e.getVaaresref().isEmpty()) {
        System.out.println("våres ref: " + e.getVaaresref());
        jData sql =  new jData();
        // Escape the reference before it is placed inside the SQL string literal
        String escapedRef = e.getVaaresref().replace("\\", "\\\\").replace("'", "''");
      
        try {
          // LIKE with % on both sides matches substrings, so the reference "Lager" counts as
          // present when a contact named "Lager Nord" exists.
          sql.query("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = "+e.getKundeid()+" AND `NAVN` LIKE '%"+escapedRef+"%' LIMIT 1");

          System.out.println("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = "+e.getKundeid()+" AND `NAVN` LIKE '%"+escapedRef+"%' LIMIT 1");

          if(!sql.gotoFirst()){
            System.out.println("ingen resultat oppretter kontaktperson");
            kontaktpersObject kontaktperson = new kontaktpersObject();
            kontaktperson.setKundeid(e.getKundeid());
            kontaktperson.setNavn(e.getVaaresref());
            DBService<kontaktpersObject> dbservice = new DBService<kontaktpersObject>(kontaktpersObject.class);
            dbservice.lagre(kontaktperson);
          
          }
        } finally {
          // The query handle is closed even when the query or the save throws.
          sql.close();
        }
      
    }
     }
    
  }

}
