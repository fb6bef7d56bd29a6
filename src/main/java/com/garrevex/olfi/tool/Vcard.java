/*
 * Builds a version 2.1 vCard from a customer record, copying only the fields that are non-null.
 * The card is written to a temporary .vcf file named after the customer id, and that path is
 * handed to FileUtil.executeFile to open. The file is marked for deletion when the JVM exits. A
 * VCardException is printed to stderr rather than thrown.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kundeObject;

import info.ineighborhood.cardme.EmailAddress;
import info.ineighborhood.cardme.MailingAddress;
import info.ineighborhood.cardme.Note;
import info.ineighborhood.cardme.PhoneNumber;
import info.ineighborhood.cardme.VCard;
import info.ineighborhood.cardme.VCardException;
import info.ineighborhood.cardme.impl.EmailAddressImpl;
import info.ineighborhood.cardme.impl.MailingAddressImpl;
import info.ineighborhood.cardme.impl.NoteImpl;
import info.ineighborhood.cardme.impl.PhoneNumberImpl;
import info.ineighborhood.cardme.impl.VCardImpl;
import info.ineighborhood.cardme.io.VCardWriter;
import info.ineighborhood.cardme.types.EmailAddressType;
import info.ineighborhood.cardme.types.EncodingType;
import info.ineighborhood.cardme.types.MailingAddressType;
import info.ineighborhood.cardme.types.PhoneNumberType;

import java.io.File;
import java.util.Calendar;

/**
 * Builds vCards for customers.
 */
public class Vcard
{   

    /**
     * Writes the customer as a vCard to a temporary file and opens it.
     * Always returns null.
     */
    public static String getVCard(kundeObject k)
    {        
        //Create new vcard
        VCard vcard = new VCardImpl();
        vcard.setVersion("2.1");
        if(k.getNavn()!=null) vcard.setFirstName(k.getNavn());
        // The customer name is placed whole in the first name and also used as the organization,
        // with an empty last name.
        if(k.getNavn()!=null) vcard.setLastName("");        
        if(k.getWebadresse()!=null) vcard.setUrl(k.getWebadresse());
        // The UID is the customer id as text and is set even when the other fields are null.
        vcard.setUid(k.getKundeid()+"");
        if(k.getLat()!=null) vcard.setLatitude(new Double(k.getLat()));
        if(k.getLon()!=null) vcard.setLongitude(new Double(k.getLon()));
        if(k.getNavn()!=null) vcard.setOrganization(k.getNavn());
        vcard.setRevisionDate(Calendar.getInstance());
        vcard.setTimeZone(Calendar.getInstance().getTimeZone());
        vcard.addExtendedValue("X-GENERATOR", "Garrevex VCard Generator");
        
        //Business address
        MailingAddress address = new MailingAddressImpl();
        // The street address, marked work, domestic and parcel. The card carries it even when all
        // of its fields are null.
        address.addType(MailingAddressType.WORK_MAILING_ADDRESS);
        address.addType(MailingAddressType.DOMESTIC_MAILING_ADDRESS);
        address.addType(MailingAddressType.PARCEL_MAILING_ADDRESS);
        if(k.getPoststed()!=null) address.setLocality(k.getPoststed());  
        // Adresse2 is stored as the region, not as a second street line.
        if(k.getAdresse2()!=null) address.setRegion(k.getAdresse2());        
        if(k.getAdresse1()!=null) address.setStreetAddress(k.getAdresse1()); 
        if(k.getPostnrid()!=null) address.setPostalCode(k.getPostnrid());            
        vcard.addAddress(address);        
        //Post address
        MailingAddress address2 = new MailingAddressImpl();
        // The postal address uses Padresse1 as the post office box; like the first address, it is
        // added even when empty.
        address2.addType(MailingAddressType.WORK_MAILING_ADDRESS);
        if(k.getPpoststed()!=null) address2.setLocality(k.getPpoststed());  
        if(k.getPpostnrid()!=null) address2.setPostalCode(k.getPpostnrid());        
        if(k.getPadresse1()!=null) address2.setPostOfficeBox(k.getPadresse1());                    
        vcard.addAddress(address2);

        //Telephone numbers
        if(k.getMobil() != null){
            PhoneNumber phone1 = new PhoneNumberImpl();
            phone1.addType(PhoneNumberType.CELL_PHONE);
            phone1.addType(PhoneNumberType.VOICE_PHONE);
            // Each phone number is added only when its field is non-null and is stored as a local
            // number without parsing.
            phone1.setLocalNumber(k.getMobil());        
            vcard.addPhoneNumber(phone1);
        }
        if(k.getTelefax() != null){
            PhoneNumber phone2 = new PhoneNumberImpl();
            phone2.addType(PhoneNumberType.FAX_NUMBER);
            phone2.setLocalNumber(k.getTelefax());        
            vcard.addPhoneNumber(phone2);
        }
        if(k.getTelefon() != null){
            PhoneNumber phone3 = new PhoneNumberImpl();
            phone3.addType(PhoneNumberType.WORK_PHONE);
            phone3.addType(PhoneNumberType.VOICE_PHONE);
            phone3.setLocalNumber(k.getTelefon());        
            vcard.addPhoneNumber(phone3);
        }

        //Email
        if(k.getEmail() != null){
            EmailAddress email = new EmailAddressImpl();
            email.addType(EmailAddressType.INTERNET_EMAIL);
            email.setEmailAddress(k.getEmail());
            // The single email is flagged preferred, since no other email is added.
            email.setPreferred(true);
            vcard.addEmailAddress(email);
        }
        //Notes
        if(k.getNotater() != null){
            Note aNote = new NoteImpl();
            // The note is encoded as quoted-printable, so characters outside plain ASCII and line
            // breaks are escaped in the 2.1 output.
            aNote.setEncodingType(EncodingType.QUOTED_PRINTABLE);
            aNote.setNote(k.getNotater());
            vcard.addNote(aNote);
        }
        
        //Create vcard
        try {
            // The name is the customer id plus .vcf in the temp directory, so exporting the same
            // customer again targets the same path.
            File f = new File(FileUtil.getTempDir()+File.separator+k.getKundeid()+".vcf");
            FileUtil.wiriteToFile(f,VCardWriter.toVCardString(vcard));

            // deleteOnExit removes the file only when the JVM exits normally, so the opened file
            // stays available while the program runs.
            f.deleteOnExit();
            FileUtil.executeFile(f.getPath());
            
        } catch (VCardException vce) {
            System.err.println(vce.getMessage());
        }
        
        // The card content is never returned; callers only get the side effect of the opened file.
        return null;
    }
    
    

}
