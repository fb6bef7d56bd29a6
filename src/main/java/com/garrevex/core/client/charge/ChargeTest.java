/*
 * Builds a sample charge Request holding four delivery elements and license data, writes it to XML
 * with CleanXMLBeanMapper and sends it through ServletCommunicator to a charge server servlet. The
 * reply is read as a String, mapped back into an Answer, and each ElementAnswer's id, answer code,
 * page count and charge amount is printed. All work happens in main, in that fixed order: build,
 * serialize, send, parse, print.
 */
package com.garrevex.core.client.charge;

import com.garrevex.core.client.LicenseDescriptor;
import com.garrevex.core.client.charge.rpc.xml.answer.Answer;
import com.garrevex.core.client.charge.rpc.xml.answer.ElementAnswer;
import com.garrevex.core.client.charge.rpc.xml.request.DeliveryElement;
import com.garrevex.core.client.charge.rpc.xml.request.Request;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

import java.io.IOException;

/**
 * Testcode
 */
public class ChargeTest {

    public static void main(String[] args){
        Request r = new Request();
        r.setChargerId("hmm");
        DeliveryElement de = new DeliveryElement();
        de.setId("lol1");
        de.setElement("hmm");
        // Each element goes into the list owned by the request's DeliveryData, so the elements are
        // sent in the order they were added.
        r.getDataSource().addDeliveryElement(de);
        // A new DeliveryElement is made each time; reusing the old instance would add the same
        // object to the list again.
        de = new DeliveryElement();
        de.setId("lol2");
        de.setElement("hmm2");
        r.getDataSource().addDeliveryElement(de);
        de = new DeliveryElement();
        de.setId("lol3");
        de.setElement("hmm3");
        r.getDataSource().addDeliveryElement(de);
        de = new DeliveryElement();
        de.setId("lol4");
        de.setElement("hmm4");
        r.getDataSource().addDeliveryElement(de);
        LicenseDescriptor ld = new LicenseDescriptor();
        ld.setClient("lol");
        r.setLicenseData(ld);
        try{
            String xml = new CleanXMLBeanMapper().writeXML(r);
            // The cast assumes the servlet replies with a String holding the answer XML.
            String reply = (String)ServletCommunicator.sendGZIPSerializable("http://203.0.113.10:8080/ChargeServer/droppoint", xml);
            System.out.println("reply: "+reply);
            // The reply XML is mapped into an Answer whose nested AnswerList holds one
            // ElementAnswer per returned element.
            Answer a = (Answer)new CleanXMLBeanMapper().createObject(reply, Answer.class);
            for(ElementAnswer ea : a.getAnswerList().getElement()){
                System.out.println("element: "+ea.getId()+" == "+ea.getAnswerCode()+" pages: "+ea.getPageCount()+" total cost = "+ea.getChargeAmount());
            }
        }catch(IOException ex){
            // Failures are only printed, so main still ends normally.
            ex.printStackTrace();
        }catch(ClassNotFoundException ex){
            ex.printStackTrace();
        }
    }

}
