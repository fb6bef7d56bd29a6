/*
 * Reads an XML order form into a Sheet. The constructor parses the file and walks the root's
 * direct children once, sending address elements to the address arrays, each item element into a
 * new GoodsLine, and every other element to setValue, which matches it against the name constants.
 * getSheet then gives the filled Sheet. The raw file bytes are handled separately: setDocument
 * loads them into the sheet, and getDocument copies them out as a stream, so setDocument must
 * succeed before getDocument is used.
 */
package com.garrevex.olfi.modules.imports.digitalOrderForm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class SheetService
{   
    /**
     * The one Sheet this service fills; each instance reflects the single file given to its
     * constructor.
     */
    Sheet sheet = new Sheet();

    /**
     * Parsing and traversal both run here, so the sheet is complete as soon as the object exists.
     */
    public SheetService(File f)
    {
        Document d = parse(f); // Parse the xml document
        traverseDocument(d); // Set Sheet values for document generated from parse
    }
    
    /**
     * Element names compared by the traversal and setValue; the two address prefixes end in an
     * underscore because setValue reads a line number from the digits that follow.
     */
    private final String customerId = "customerId";
    private final String billingInformation = "billingInformation_";
    private final String shippingInformation = "shippingInformation_";
    private final String note = "note";
    private final String project = "project";
    private final String department = "department";
    private final String vendor = "vendor";
    private final String shippingInstructions = "shippingInstructions";
    private final String vendorReferrer = "vendorReferrer";
    private final String customerReferrer = "customerReferrer";
    private final String deliveryDate = "deliveryDate";
    private final String orderDate = "orderDate";
    private final String orderId = "txt_ordrenr";
    /**
     * Each element with this name becomes one GoodsLine, and the names below are matched against
     * that element's children.
     */
    private final String merchandise = "item";
    private final String merchandise_line = "line";
    private final String merchandise_id = "id";
    private final String merchandise_name = "name";
    /**
     * Prices and totals arrive split into an integer part and a decimal part, which
     * traverseDocument joins.
     */
    private final String merchandise_priceInteger = "priceInteger";
    private final String merchandise_priceDecimal = "priceDecimal";
    private final String merchandise_orderedNo = "orderedNo";
    private final String merchandise_discount = "discount";
    private final String merchandise_totalCostInteger = "totalCostInteger";
    private final String merchandise_totalCostDecimal = "totalCostDecimal";
    
    /**
     * Method for parsing an XML document
     * @param f
     * @return
     */
    public Document parse(File f)
    {
        try
        {
            SAXReader reader = new SAXReader();
            // External general and parameter entities are switched off and the external DTD is not
            // loaded, so parsing does not pull in outside resources referenced by the file.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(f);
            
            return document;
        } 
        catch (DocumentException ex)
        {
            ex.printStackTrace();
        }
        catch (SAXException ex)
        {
            ex.printStackTrace();
        }
        
        // Reached only after a DocumentException or SAXException, whose stack trace has been
        // printed; the caller receives null instead of a document.
        return null;
    }

    /**
     * This method traverses to parsed XML Document and retrieves all the relevant content data
     * @param d
     */
    private void traverseDocument(Document d)
    {
        Element root = d.getRootElement();

        // Iterate through child elements
        Iterator i = root.elementIterator();
        
        
        
        // Loop that iterates though every element on root level
        while(i.hasNext())
        {
            // Only direct children of the root are examined at this level; nested elements are
            // read only inside item elements.
            Element element = (Element) i.next();
            
            // Compared with equals against the whole prefix, so only an element named exactly like
            // the prefix enters here, and numbered names such as the prefix followed by 2 fall
            // through to setValue.
            if(element.getName().equals(this.billingInformation))
            {

                // Some quick variables for some basic testing
                Integer line = null;
                String text = null;
                
                // Testing for NumberFormatException
                try
                {
                    // Keeps only the digits of the name; with none, parseInt gets an empty string
                    // and throws, the exception is swallowed, and line stays null so the malformed
                    // message below is printed.
                    line = Integer.parseInt(element.getName().replaceAll("[^0-9]", ""));
                } 
                catch (Exception e)
                {
                    // Do nothing
                }
                // Set local variable content
                text = element.getText();

                // Testing the content, are the values gathered OK?
                if(line != null && text != null)
                {
                    if(line > 0 && line < 6)
                    {
                        this.sheet.setBillingInformation(text, line -1); // Decrements line due to our array index starts with zero                    
                    }else
                    {
                        System.err.println("ERROR IN XML, THE LINE IS NOT REAL: " + line);
                    } 
                }else
                {
                    System.err.println("MALFORMED XML! BillingInformation not complete!");
                }
            }
            else if(element.getName().equals(this.shippingInformation))
            {
                // Some quick variables for some basic testing
                Integer line = null;
                String text = null;
                
                try
                {
                    line = Integer.parseInt(element.getName().replaceAll("[^0-9]", ""));
                } 
                catch (Exception e)
                {
                    // Do nothing
                }
                text = element.getText();
                
                // Testing the content, are the values gathered OK?
                if(line != null && text != null)
                {
                    if(line > 0 && line < 6)
                    {
                        this.sheet.setShippingInformation(text, line-1); // Decrements line due to our array index starts with zero
                    }else
                    {
                        System.err.println("ERROR IN XML, THE LINE IS NOT REAL: " + line);
                    } 
                }else
                {
                    System.err.println("MALFORMED XML! shippingInformation not complete!");
                }
            }
            else if(element.getName().equals(this.merchandise))
            {
                // Goods line built from this item
                GoodsLine gl = new GoodsLine();
                
                // Add local variables
                String shi = null; // Price, integer part
                // The parts are held until every child has been read, because the children can
                // come in any order and only the joined value is stored.
                String shd = null; // Price, decimal part
                String tci = null; // Total cost, integer part
                String tcd = null; // Total cost, decimal part
                
                // Iterate through the XML elements
                Iterator j = element.elementIterator();
                // Loop
                while(j.hasNext())
                {
                    Element subElement = (Element) j.next();
                    // Line
                    if(subElement.getName().equals(merchandise_line))
                    {
                        // Only digits are kept, so "L-7" becomes 7; text with no digits makes
                        // parseInt throw NumberFormatException, which nothing here catches.
                        if(subElement.getText() != null)
                            gl.setLine(Integer.parseInt(subElement.getText().replaceAll("[^0-9]", "")));
                    }
                    // Id
                    else if(subElement.getName().equals(merchandise_id))
                    {
                        // The id is stored unchanged; DigitalOrderFormImporter.addLines copies the
                        // name and discount of a line only when its id is set.
                        if(subElement.getText() != null)
                            gl.setId(subElement.getText());
                    }
                    // Name
                    else if(subElement.getName().equals(merchandise_name))
                    {
                        if(subElement.getText() != null)
                            gl.setName(subElement.getText());
                    }
                    // PriceInteger
                    else if(subElement.getName().equals(merchandise_priceInteger))
                    {
                        // Every non-digit is stripped, including separators and signs, so " 1
                        // 250,-" becomes "1250".
                        if(subElement.getText() != null)
                            shi = subElement.getText().replaceAll("[^0-9]", "");
                    }
                    // PriceDecimal
                    else if(subElement.getName().equals(merchandise_priceDecimal))
                    {
                        if(subElement.getText() != null)
                            shd = subElement.getText().replaceAll("[^0-9]", "");
                    }
                    // OrderedNo
                    else if(subElement.getName().equals(merchandise_orderedNo))
                    {
                        // Stripping all but digits and '.' also removes '-', so "-2.5" becomes 2.5; an
                        // empty value makes the BigDecimal constructor throw.
                        if(subElement.getText() != null)
                            gl.setOrderedNo(new BigDecimal(subElement.getText().replaceAll("[^0-9.]", "")));
                    }
                    // Discount
                    else if(subElement.getName().equals(merchandise_discount))
                    {
                        // The discount keeps its decimal point the same way: "12.5" stays 12.5.
                        if(subElement.getText() != null)
                            gl.setDiscount(new BigDecimal(subElement.getText().replaceAll("[^0-9.]", "")));
                    }
                    // TotalCostInteger
                    else if(subElement.getName().equals(merchandise_totalCostInteger))
                    {
                        if(subElement.getText() != null)
                            tci = subElement.getText().replaceAll("[^0-9]", "");
                    }
                    // TotalCostDecimal
                    else if(subElement.getName().equals(merchandise_totalCostDecimal))
                    {
                        if(subElement.getText() != null)
                            tcd = subElement.getText().replaceAll("[^0-9]", "");
                    }
                }

                // BigDecimal always expects '.' as decimal separator
                if(shi != null)
                {
                    // Example: priceInteger "1 200" and priceDecimal "5" give "1200.5". An integer
                    // part with no digits and decimal part "5" give ".5", which BigDecimal accepts
                    // as 0.5. A decimal part on its own sets no price.
                    if(shd != null)
                    {
                        gl.setPrice(new BigDecimal(shi + "." + shd));
                    }else
                    {
                        gl.setPrice(new BigDecimal(shi));
                    }
                }
                // The total cost is joined the same way and stored as read, not computed from
                // price and ordered quantity.
                if(tci != null)
                {
                    if(tcd != null)
                    {
                        gl.setTotalCost(new BigDecimal(tci + "." + tcd));
                    }else
                    {
                        gl.setTotalCost(new BigDecimal(tci));
                    }
                }
                // Add goods line to Sheet object
                this.sheet.addMerchendise(gl);
            }else
            {
                // Set value
                setValue(element.getName(), element.getText());
            }
        }
    }

    /**
     * Private method for setting data into the local Sheet object
     * @param name
     * @param value
     */
    private void setValue(String name, String value)
    {
        // Handles every root child not matched in traverseDocument; a name that matches no
        // constant is ignored.
        if(name.equals(this.customerId))
        {
            // Only digits are kept, so "K1042" becomes 1042. A value with no digits makes parseInt
            // throw, and a result of 0 leaves the importer without a header.
            this.sheet.setCustomerId(Integer.parseInt(value.replaceAll("[^0-9]", ""))); // The regex is there to remove letters/invalid content
        }else if(name.startsWith(this.billingInformation))
        {
            // The digit suffix is used as the index unchanged, without the minus one applied in
            // traverseDocument, so a name ending in 1 fills index 1 and one ending in 5 is dropped
            // by Sheet's bound check.
            this.sheet.setBillingInformation(value, Integer.parseInt(name.replaceAll("[^0-9]", "")));
        }else if(name.startsWith(this.shippingInformation))
        {
            this.sheet.setShippingInformation(value, Integer.parseInt(name.replaceAll("[^0-9]", "")));
        }else if(name.equals(this.note))
        {
            this.sheet.setNote(value);
        }else if(name.equals(this.project))
        {
            this.sheet.setProject(value);
        }else if(name.equals(this.department))
        {
            this.sheet.setDepartment(value);
        }else if(name.equals(this.vendor))
        {
            this.sheet.setVendor(value);
        }else if(name.equals(this.shippingInstructions))
        {
            this.sheet.setShippingInstructions(value);
        }else if(name.equals(this.vendorReferrer))
        {
            this.sheet.setVendorReferrer(value);
        }else if(name.equals(this.customerReferrer)) 
        {
            this.sheet.setCustomerReferrer(value);
        }else if(name.equals(this.deliveryDate))
        {
            // The value is read as day-month-year separated by '-'; any other number of parts
            // leaves the date unset.
            String[] s = value.split("-");
            if(s.length == 3 && s[2] != null && s[1] != null && s[0] != null)
            {
                // GregorianCalendar months are zero-based, hence the minus one on the middle part:
                // "05" becomes 4, May. The calendar is lenient by default, so a day of 32 rolls
                // into the next month instead of failing, and the time is midnight in the default
                // time zone.
                GregorianCalendar gc = new GregorianCalendar(
                        Integer.parseInt(s[2].replaceAll("[^0-9]", ""))
                        , Integer.parseInt(s[1].replaceAll("[^0-9]", ""))-1
                        , Integer.parseInt(s[0].replaceAll("[^0-9]", ""))
                        );
                this.sheet.setDeliveryDate(gc.getTime());
            }
        }else if(name.equals(this.orderDate))
        {
            // The order date is parsed exactly like the delivery date.
            String[] s = value.split("-");
            if(s.length == 3 && s[2] != null && s[1] != null && s[0] != null)
            {
                GregorianCalendar gc = new GregorianCalendar(
                        Integer.parseInt(s[2].replaceAll("[^0-9]", ""))
                        , Integer.parseInt(s[1].replaceAll("[^0-9]", ""))-1
                        , Integer.parseInt(s[0].replaceAll("[^0-9]", ""))
                        );
                this.sheet.setOrderDate(gc.getTime());
            }
        }else if(name.equals(this.orderId))
        {
            // The order number is read from the element named by the orderId constant, keeping
            // only its digits as for the customer id.
            this.sheet.setOrderId(Integer.parseInt(value.replaceAll("[^0-9]", "")));
        }
    }

    /**
     * Returns the service's own Sheet, not a copy.
     */
    public Sheet getSheet()
    {
        return this.sheet;
    }

    /**
     * Reads the whole file into the sheet's document
     * @param f
     */
    public void setDocument(File f)
    {

        // Runs apart from the constructor's parsing; any file may be given, and on any failure the
        // sheet's document keeps its previous value.
        InputStream is = null;
        try
        {
            is = new FileInputStream( f);
            // Get the size of the file
            long length = f.length();
            // Byte arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes is
            // skipped.
            if (length > Integer.MAX_VALUE)
            {
                // File is too large for a byte array
                return;
            }
            // Create the byte array to hold the data
            byte[] bytes = new byte[(int) length];
            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            // read can return fewer bytes than asked for, so the loop advances offset until the
            // array is full or read returns -1 at end of file.
            while (offset < bytes.length
            && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0)
            {
                offset += numRead;
            }
            // Ensure all the bytes have been read in
            if (offset < bytes.length) {
                // A file shorter than its reported length leaves the document unset; the finally
                // block still closes the stream.
                return;
            }
            //Close the input stream. We are done with it.
            is.close();
            
            // Set the document
            this.sheet.setDocument(bytes);
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }finally
        {
            // Runs on every exit, including the early returns, so an opened stream is closed on
            // each path; a second close after the explicit one has no effect.
            try
            {
                if (is != null)
                {
                    is.close();
                }
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Requires setDocument to have stored bytes first; the returned stream holds a copy, so
     * writing to it leaves the sheet's array unchanged.
     */
    public ByteArrayOutputStream getDocument()
    {        
        byte[] in = this.sheet.getDocument();

        // The buffer starts at exactly the document length, so the byte-by-byte writes never need
        // to grow it.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream(in.length);
        for(int i = 0; i < in.length; i++)
        {
            bOut.write(in[i]);
        }
        return bOut;
    }

}
