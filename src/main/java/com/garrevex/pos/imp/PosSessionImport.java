/*
 * Archives a whole transaction as a formatted XML node in the repository. PosSessionImport
 * requires at least one session data entry before calling addSession. addSession marshals the
 * transaction with JAXB into a string and hands it to archiveSession, which stores it under the
 * pos/session path with mime type SESSIONDATA and the operator as creator and modifier.
 */
package com.garrevex.pos.imp;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.nixdorf.imp.ObjectFactory;
import com.garrevex.nixdorf.imp.SessionData;
import com.garrevex.nixdorf.imp.Transaction;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.MissingResourceException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class PosSessionImport {

   public static rep_nodeObject PosSessionImport (Transaction x) throws JAXBException {
      
      List<SessionData> sessions = x.getSessionData();
      
      if(!sessions.isEmpty())
         return addSession(x);
         
       
      // MissingResourceException is unchecked, so it can be thrown past the JAXBException
      // signature.
      throw new MissingResourceException("Det mangler sessiondata", "PosSessionImport", "");
      
   }
   
   public static rep_nodeObject addSession(Transaction x) throws JAXBException{
  
	  JAXBContext JContext;
      JContext = JAXBContext.newInstance(ObjectFactory.class);
      
      Marshaller marshaller = JContext.createMarshaller();
      
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      
      ByteArrayOutputStream bOut=new ByteArrayOutputStream();
	  marshaller.marshal(x,bOut);	
	  String result = new String(bOut.toByteArray());
	  
	  return archiveSession(x.getSessionID(), result, x.getOperatorID() );
   }
   
   private static rep_nodeObject archiveSession(String sessionId, String xml, String userid) {
	   rep_nodeObject document = new rep_nodeObject();
	   
	   // The path follows from the session id, so session 42 becomes
	   // /garrevexRoot/pos/session/42.xml, and a repeated id maps to the same path.
	   document.setName(sessionId + ".xml");
	   
	   document.setDescription("Legge inn fornuftige data her.\n Trenger en god beskrivelse av tid/avdeling osv.");
	   document.setMimetype("SESSIONDATA");
	   
	   document.setParentpath("/garrevexRoot/pos/session");
	   document.setPath("/garrevexRoot/pos/session/" + document.getName());
	   
	   document.setCreatedby(userid);
	   document.setModifiedby(userid);
	   
	   CmsDbTools.saveCmsNode(document, xml.getBytes());
	   
	   return document;
   }

}
