/*
 * Runnable check of the Transporter XML round trip: builds a sample with two properties, converts
 * it to XML and back, and prints the restored name.
 */
package com.garrevex.core.transporter;

import com.garrevex.olfi.modules.kunder.formKunde;

public class test {

    public test() {

        Transporter x = new Transporter();
        x.setName("TEST E2B");
        x.setId("xxxxe2bxxx");
        x.setGui(formKunde.class.getName());
        x.setTransporter(formKunde.class.getName());


        TransporterProperties h = new TransporterProperties();
        h.setId("id");
        h.setName("Navn");
        h.setType(String.class.getName());
        x.addTransporterProperties(h);

        h = new TransporterProperties();
        h.setId("id2");
        h.setName("Navn2");
        h.setType(Boolean.class.getName());
        x.addTransporterProperties(h);

        String b = TransporterUtil.getXmlFromTransporter(x);
        
        // Parses the XML just produced; seeing TEST E2B on standard error shows that the name
        // survived the round trip.
        Transporter v = TransporterUtil.getXmlFromTransporter(b);
        
        System.err.println(v.getName());
        
    }

    public static void main(String[] args) {
        new test();
    }
}
