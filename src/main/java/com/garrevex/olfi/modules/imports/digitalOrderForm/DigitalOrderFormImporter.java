package com.garrevex.olfi.modules.imports.digitalOrderForm;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.util.ArrayList;

public abstract class DigitalOrderFormImporter
{
    
    /**
     * Forces the order type to 200 on the header before saving; only the header model is passed to
     * lagre, and its result is returned as is.
     */
    public static boolean SaveOrdreDAOtoDB(OrdreDAO od)
    {
        DBService<hodeObject> hodeDao = new DBService<hodeObject>(hodeObject.class);
        
        od.getHodeModel().setOrdretypeid(200);
        
        return hodeDao.lagre(od.getHodeModel());
    }
    
    /**
     * Method for importing a digital order form (DOF) into the system
     * @param s
     * @return
     */
    public static OrdreDAO importSheet(Sheet s)
    {
        // ny() is called before the header is filled, so the header model is in place when
        // createHeader reads it.
        OrdreDAO od = new OrdreDAO(); 
        od.ny();
        
        // The header is filled before the lines are added. If the customer id is 0, createHeader
        // returns early, but the goods lines are still added.
        createHeader(s, od); // Create header from Sheet object
        ArrayList<GoodsLine> al = s.getMerchandise();
        GoodsLine gl = null;
        
        for(int i = 0; i < al.size(); i++) 
        {
            gl = al.get(i); // Retrieve current goods line
            addLines(gl, od); // Add current goods line to OrdreDAO object
        }
        
        return od; // Return OrdreDAO object
    }

    /**
     * Method for add data from the nodes sitting in the GoodsLine object to a OrdreDAO object containing said data
     * 
     * @param gl
     * The object from which we retrieve data and adds it to a new line in the OrdreDAO object given as a parameter
     * @param ordreDAO
     * OrdreDAO object that we add data into
     * @return
     * Returns the input OrdreDAO object with the goods line data added to a new order line
     */
    private static OrdreDAO addLines(GoodsLine gl, OrdreDAO ordreDAO)
    {
        // Test if the input OrdreDAO object or GoodsLine object is null
        if(ordreDAO == null || gl == null)
        {
            // A null order or null goods line is skipped silently; the loop in importSheet carries
            // on with the next line.
            return ordreDAO; // Break and return OrdreDAO
        }
        
        // Create a new OrdreLinje
        linjeObject linje = ordreDAO.getNewOrdreLinje();
        
        // A line without an id is not filled in any further. The new order line has already been
        // created by getNewOrdreLinje at this point, so it stays on the order with no fields set.
        if(gl.getId() != null)
        {
            linje.setVareid(gl.getId());
        }
        else 
        {
            // Break and return OrdreDAO
            return ordreDAO;
        }
        if(gl.getName() != null)
        {
            linje.setVarenavn(gl.getName());
        }
        // Only id, name and discount are copied. Price, ordered quantity and total cost parsed
        // into the GoodsLine are not carried into the order line here.
        if(gl.getDiscount() != null)
        {
            linje.setRabattprosent(gl.getDiscount());
        }
        
        
        return ordreDAO;
    }

    /**
     * Private method for inserting the relevant Order Header data into the header part of the OrdreDAO object
     * @param dos
     * @param ordreDAO
     */
    private static void createHeader(Sheet dos, OrdreDAO ordreDAO)
    {
        hodeObject hode = ordreDAO.getHodeModel();
        boolean b = false;

        // Customer id 0 is the default in Sheet, so a form without a customerId element leaves the
        // whole header untouched, including the order number and dates.
        if(dos.getCustomerId() != 0)
        {
            hode.setKundeid(dos.getCustomerId()); // Add customerId
        }else { return; } // No customer means no header. Return
        
        
        // Check if any of the billing addresses has been entered
        String[] temp = dos.getBillingInformation();
        b = false; // Set our test boolean to false
        // This reads exactly five entries, so the array from the sheet must have length at least
        // 5, or this throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < 5; i++)
        {
            if(temp[i] != null) // Check if there is a value for the current address entry
            {
                b = true; // Set our test boolean to true
                // Setting i to 5 ends the loop after the first non-null entry, since the loop test
                // is i < 5.
                i = 5; // Terminate the loop and make sure that the iterator can't change its value
            }
        }
        // If any part of the address has been entered, set the billing address
        if(b)
        {
            // All five fields are written once any one is set, so the entries that were not given
            // overwrite the header with null.
            hode.setAdresse1(temp[0]); // Address line 1
            hode.setAdresse2(temp[1]); // Address line 2
            hode.setAdresse3(temp[2]); // Address line 3
            hode.setPostnrid(temp[3]); // Postal code
            hode.setPoststed(temp[4]); // Post office
        }
        
        
        // Check if any of the shipping addresses has been entered
        temp = dos.getShippingInformation();
        b = false; // Set our test boolean to false
        for(int i = 0; i < 5; i++)
        {
            if(temp[i] != null) // Check if there is a value for the current address entry
            {
                b = true; // Set our test boolean to true
                i = 5; // Terminate the loop and make sure that the iterator can't change its value
            }
        }
        // If any part of the address has been entered, set the shipping address
        if(b)
        {
            hode.setLevertadresse1(temp[0]); // Address line 1
            hode.setLevertadresse2(temp[1]); // Address line 2
            hode.setLevertadresse3(temp[2]); // Address line 3
            hode.setLevertpostnrid(temp[3]); // Postal code
            hode.setLevertpoststed(temp[4]); // Post office
        }
 
        // The order number is written even when it is 0, the Sheet default for a missing element.
        hode.setOrdrenr(dos.getOrderId()); // Add order ID
        
        // Add order date
        if(dos.getOrderDate() != null)
        {
            hode.setOrdredato(dos.getOrderDate());
        }
        
        // Add delivery date
        if(dos.getDeliveryDate() != null)
        {
            hode.setLeveringsdato(dos.getDeliveryDate());
        }

        // Add customer reference
        if(dos.getCustomerReferrer() != null)
        {
            hode.setKundensref(dos.getCustomerReferrer());
        }
        
        // Add vendor reference
        if(dos.getVendorReferrer() != null)
        {
            hode.setVaaresref(dos.getVendorReferrer());
        }

        // Add shipping instruction text
        if(dos.getShippingInstructions() != null)
        {
            // The Sheet defaults for these strings are "" rather than null, so an element absent
            // from the XML still overwrites the header with an empty value.
            hode.setLeveringsmatetekst(dos.getShippingInstructions());
        }

        // Add vendor id
        if(dos.getVendor() != null)
        {
            hode.setSelgerid(dos.getVendor());
        }
        
        // Add department id
        if(dos.getDepartment() != null)
        {
            hode.setAvdelingid(dos.getDepartment());
        }
        
        // Add project id
        if(dos.getProject() != null)
        {
            hode.setProsjektid(dos.getProject());
        }
    }
}
