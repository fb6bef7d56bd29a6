/*
 * Imports POS transactions into the database and a content repository. importPosFile checks that a
 * cash customer is configured, unmarshals the file into transactions with JAXB, and for each one
 * builds an archive node for the source and passes it to insertTans. importPosTransaction does the
 * same for transactions already in memory, with no file to store. insertTans runs the session-data
 * step, saves any sales as an order head, relates that head and its payment rows to the archive
 * node, and returns the node created for the session XML. A failure in one transaction is printed
 * and skipped, so the returned list holds only the transactions that succeeded.
 */
package com.garrevex.pos.imp;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.nixdorf.imp.ObjectFactory;
import com.garrevex.nixdorf.imp.SessionData;
import com.garrevex.nixdorf.imp.Transaction;
import com.garrevex.nixdorf.imp.ZITAS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.FileUtils;

public class PosImpUtil {

	   /**
	    * A null transaction list ends in MissingResourceException, while an empty list returns an
	    * empty result.
	    */
	   public static List<rep_nodeObject> importPosFile(File f) throws NotFoundException, JAXBException, MissingResourceException{
	      testGrunndata();
	      List<rep_nodeObject> repNodes = new ArrayList<rep_nodeObject>();
	  
	      List<Transaction> transactions = getImpTransFromFile(f);
	  
	      
	      if(transactions != null){
	         for(Transaction transaction : transactions){
	        	 
	        	//Arkiverer dokumentet og henter ut arkivert active Node
	            rep_nodeObject doc = ArchiveSync(f, transaction);
	            
	            try{
	            repNodes.add(insertTans(transaction, doc));
	            }
	            catch(Exception ex){
	            	ex.printStackTrace();
	            }
	         }
	         return repNodes;
	      }
	      throw new MissingResourceException("The file you are trying to import from is null", "PosImpUtil", f.getName());
	   }
	   
	   
	   public static List<rep_nodeObject> importPosTransaction(List<Transaction> transactions) throws Exception{
		   List<rep_nodeObject> repNodes = new ArrayList<rep_nodeObject>();
		   
	      
	      if(transactions != null){
	         for(Transaction transaction : transactions){
	        	 
	        	//Arkiverer dokumentet og henter ut arkivert active Node
	            rep_nodeObject doc = ArchiveSync(null, transaction);
	            
	            try{
	            repNodes.add(insertTans(transaction, doc));
	            }
	            catch(Exception ex){
	            	ex.printStackTrace();
	            }
	         }
	         return repNodes;
	      }
	      throw new Exception("Ingen data i List<Transaction>");
	   }
	   
	   
	   //Konverterer filen til en liste av transactions
	   public static List<Transaction> getImpTransFromFile(File f) throws JAXBException{
	     // The context is built from ObjectFactory on every call. The root element must unmarshal
	     // to ZITAS, or the cast throws ClassCastException.
	     JAXBContext JContext = JAXBContext.newInstance(ObjectFactory.class);
	      Unmarshaller un = JContext.createUnmarshaller();
	      //Leser uten DTD og eksterne entiteter
	      XMLInputFactory xif = XMLInputFactory.newFactory();
	      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	      xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
	      ZITAS s;
	      // IO and stream errors are rewrapped as JAXBException, so callers handle one type.
	      // Try-with-resources closes the stream on every path.
	      try(InputStream in = new FileInputStream(f)){
	         XMLStreamReader xsr = xif.createXMLStreamReader(in);
	         s = (ZITAS)un.unmarshal(xsr);
	      }
	      catch(IOException | XMLStreamException e){
	         throw new JAXBException(e);
	      }
	      return s.getTransaction();
	   }
	   
	   //Inserer transactions til databasen
	   public static rep_nodeObject insertTans(Transaction x, rep_nodeObject doc) throws Exception{
	      // The sale has to be saved before the relation and payment steps, because both of them
	      // use the head it returns.
	      importKasseOppgjor(x);
	      
	      hodeObject h = importSale(x);

	      if(h != null){
	         CmsDbTools.insertRelation(doc, h);
	         MediaToPayment.saveMediaToPayment(x, h, doc);
	      }
	      // The session archive is made even without a sale. It throws when the transaction has no
	      // session data, and the callers catch that and skip the transaction.
	      return PosSessionImport.PosSessionImport(x);
	   }
	   
	   
	      
	   private static hodeObject importSale(Transaction x) throws Exception{
	      // Only a transaction with at least one sale yields a head; otherwise the result is null,
	      // and insertTans skips the relation and payment steps.
	      if(x.getSale().size() != 0)
	         return PosToOrdre.saveSaleToOrdre(x);
	      return null;
	   }
	   
	   
	   //Kjører per kasseoppgjør i transaksjonen
	   private static void importKasseOppgjor(Transaction x){
	      if(x.getSessionData().size() != 0){
	         for(int i=0; i < x.getSessionData().size(); i++){
	            importKasseOppgjor(x.getSessionData().get(i));
	         }
	      }      
	   }
	   
	   //Kasseoppgjør importeres foreløpig ikke
	   private static void importKasseOppgjor(SessionData sd){
	     
	   }
	   
	   /**
	    * The node is named after the file, or POS_TRANS.xml when there is none, under the
	    * pos/import path. Content is written to the repository only when a file is given, and any
	    * save error is ignored.
	    */
	   private static rep_nodeObject ArchiveSync(File f, Transaction x){
		  rep_nodeObject document = new rep_nodeObject();
		   
			if(f != null)
				document.setName(f.getName());
			else
				document.setName("POS_TRANS.xml");
		   
	      // The store id and transaction number go into the description, so the text is passed
	      // through escapeIllegalJcrChars.
	      document.setDescription(TextUtil.escapeIllegalJcrChars("Nixdorf kasse sync " + x.getStoreID() + " " + x.getTaNmbr() + ".xml"));
	      
	   
	      //Lagrer dokumentet til CMS
	      try{
	         document.setParentpath("/garrevexRoot/pos/import");
	         document.setPath("/garrevexRoot/pos/import/" + document.getName());
	         
	         if(f != null)
	        	 CmsDbTools.saveCmsNode(document, FileUtils.readFileToByteArray(f));
	      }
	      catch(Exception e){
	         
	      }
	      return document;
	   }
	   
	   private static void testGrunndata() throws NotFoundException{
		   // A kontantkundeid of 0 stops the whole import before the file is read.
		   int u = Workbench.getFirma().getKontantkundeid();

			if (u == 0) 
				throw new NotFoundException("Mangler kontantkunde.\r\nMangler kontantkunde.\nRegistrer kontantkunde i Firma");

	   }
	}
