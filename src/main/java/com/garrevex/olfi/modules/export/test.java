/*
 * A standalone program that builds one sample Trans document through the JAXB ObjectFactory and
 * writes it as formatted XML. It fills a header, one customer, one item category, one item group,
 * one employee and one item with an EAN barcode. The item refers to the category and group by the
 * IDs given to them. The constructor does all the work, so main only creates an instance. Any
 * exception is caught and printed, and each run writes a new file whose name is a random UUID
 * under a fixed Windows directory.
 */
package com.garrevex.olfi.modules.export;

import com.garrevex.nixdorf.export.Customer;
import com.garrevex.nixdorf.export.EAN;
import com.garrevex.nixdorf.export.Employee;
import com.garrevex.nixdorf.export.Item;
import com.garrevex.nixdorf.export.ItemCategory;
import com.garrevex.nixdorf.export.ItemGroup;
import com.garrevex.nixdorf.export.ObjectFactory;
import com.garrevex.nixdorf.export.Trans;
import com.garrevex.nixdorf.util.XmlUtils;

import java.io.FileOutputStream;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class test {


    /**
     * Creating an instance immediately generates and writes the XML file.
     */
    public test() {
        super();
        generateOutPut();
    }

    public static void main(String[] args) {
        new test();
    }

    private void generateOutPut() {
        try {

            // Building the context from ObjectFactory lets the marshaller handle every type that
            // the factory creates.
            JAXBContext JContext = JAXBContext.newInstance(ObjectFactory.class);

            ObjectFactory factory = new ObjectFactory();
            Marshaller marshaller = JContext.createMarshaller();

            Trans t = factory.createTrans();

            XmlUtils.SetHeader(t, "TEST - UTVIKLING", "Acme test firma");

            // The item is created here but filled and added to the Trans only after the other
            // records.
            Item item = factory.createItem();

            Customer cust = factory.createCustomer();
            cust.setCustomerID("100");
            cust.setName("JallaKunde..");
            t.getCustomer().add(cust);

            ItemCategory cat = factory.createItemCategory();
            cat.setCategoryDescription("Acme kategori");
            cat.setCategoryName("Z-Produkter");
            cat.setItemCategoryID("zcat");
            t.getItemCategory().add(cat);

            ItemGroup gro = factory.createItemGroup();
            gro.setGroupDescription("Acme group");
            gro.setGroupName("Acme gruppe");
            gro.setItemGroupID("zgro");
            gro.setItemGroupLevelID("0");
            gro.setParentItemGroupLevelID("-1");
            t.getItemGroup().add(gro);

            Employee emp = factory.createEmployee();
            emp.setActive("1");
            emp.setEmployeeID("88");
            emp.setFirstName("Jalla");
            emp.setLastName("Mekkfaen");
            emp.setUserName("88");
            emp.setPassword("88");
            emp.setValidFrom("20080101");
            emp.setValidTo("20090101");
            emp.setProfileID("0");
            t.getEmployee().add(emp);

            item.setItemID("10038");
            item.setName("Testmanns røyk");
            // The price is a string with a comma as the decimal separator and is written exactly
            // as given.
            item.setPrice("56,70");
            item.setTaxID("1");
            // These repeat the IDs "zgro" and "zcat" given to the item group and category above,
            // which is how the item refers to them.
            item.setItemGroupID("zgro");
            item.setItemCategoryID("zcat");
            item.setDesc2("Dødelig");
            // This second setDesc2 call replaces the first value, so only "Enda mer dødelig"
            // reaches the XML.
            item.setDesc2("Enda mer dødelig");
            item.setPackageQty("1");
            item.setItemStatus("AC");
            item.setMeasureCode("PS");
            EAN ean = factory.createEAN();
            // The EAN is added to the item's list, which can hold more than one barcode.
            ean.setvalue("5010175621004");
            item.getEAN().add(ean);


            t.getItem().add(item);

            // set the marshaller to output a formatted xml file

            marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE); //set the property

            // A random UUID file name gives each run a new file. If the directory does not exist,
            // FileOutputStream throws FileNotFoundException, and that is caught below.
            marshaller.marshal(t, new FileOutputStream(
                    "X:\\Download\\Data\\20080110\\" +
                            UUID.randomUUID().toString() +
                            ".xml"));

        } catch (Exception e) {
            // Failures are only printed; nothing is rethrown, so main ends normally even when no
            // file was written.
            e.printStackTrace();
        }

    }
}
