/*
 * Runs one incoming-invoice registration from the command line. It connects to a local database,
 * loads the firm record, builds an invoice with two lines, passes the invoice to
 * AccountingService.RegisterIncommingInvoice and prints each receipt's status. Setup runs in a
 * fixed order: the server is stored in Constants, and the pool is created, handed to UpdateManager
 * and initialised. Only then is the firm read through DBService and kept in Workbench.
 */
package com.garrevex.olfi.modules.regnskap.services;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceDimensions;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceExt;
import com.garrevex.olfi.modules.regnskap.services.IncomminInvoice.IncommingInvoiceExtLine;
import com.garrevex.olfi.tool.UpdateManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class test
{

    public test()
    {
    }

    public static void main(String args[])
    {
        try
        {
            Workbench.setServer(true);
            Server s = new Server("drift", "localhost", "root", "", "drift");
            Constants.currentserver = s;
            BasicDbPool dbpool = new BasicDbPool();
            UpdateManager.INSTANCE.setDbpool(dbpool);

            dbpool.init();
            DBService dbservice = new DBService(firmaObject.class);
            dbservice.hente(0, null);
            Workbench.setFirma((firmaObject)dbservice.getModel());
            System.out.println("Har kj\u00f8rt init.... ");

            java.util.Calendar c = java.util.Calendar.getInstance();
            // Calendar field 1 is YEAR and field 5 is DAY_OF_MONTH, so c keeps today's month and
            // day in the set year, while d also moves to day 28.
            c.set(1, 2013);
            java.util.Calendar d = java.util.Calendar.getInstance();
            d.set(1, 2013);
            d.set(5, 28);

            IncommingInvoiceExt inv = new IncommingInvoiceExt();
            // The header total of 1500 including VAT matches the two line totals with the opposite
            // sign: -1000 plus -500 gives -1500.
            inv.setAmountIncVat(new BigDecimal(1500));
            inv.setDocumentId(null);
            inv.setDocumentPath("D:\\\\DOC_20130121085653.tif");
            inv.setEnableRemit(true);
            inv.setSupplyerOrganizationNumber("123456785");
            inv.setExternalRef("ExtRef");
            inv.setKid("1234567890");


            // The first line is posted to account 4011 and gives its VAT as an amount: -200 of
            // -1000.
            IncommingInvoiceExtLine l = new IncommingInvoiceExtLine();
            l.setAccountNumber(4011);
            l.setAmountIncVat(new BigDecimal(1000).negate());
            l.setVatAmount(new BigDecimal(200).negate());
            IncommingInvoiceDimensions dim = new IncommingInvoiceDimensions();
            dim.setSectionId("S1");
            dim.setActivityId("A1");
            dim.setAssetId("ASSET");
            dim.setDepartmentId("A");
            dim.setDimension1Id("DIM1");
            dim.setDimension2Id("DIM2");
            dim.setEmployeeId("4");
            inv.getIncommingInvoiceExtLines().add(l);

            // The second line has no account number. It names item 102, gives its VAT as 14
            // percent instead of an amount, and carries project P10 in its dimensions.
            l = new IncommingInvoiceExtLine();
            l.setAmountIncVat(new BigDecimal(500).negate());
            l.setExternalRef("ExtRef");
            l.setItemNumber("102");
            l.setVatPercent(new BigDecimal(14));
            dim = new IncommingInvoiceDimensions();
            dim.setProjectId("P10");
            dim.setSectionId("S1");
            dim.setActivityId("A1");
            dim.setAssetId("ASSET");
            dim.setDepartmentId("A");
            dim.setDimension1Id("DIM1");
            dim.setDimension2Id("DIM2");
            dim.setEmployeeId("4");
            l.setIncommingInvoiceDimensions(dim);
            inv.getIncommingInvoiceExtLines().add(l);


            List<IncommingInvoiceExt> l2 = new ArrayList<>();
            l2.add(inv);
            // Each returned receipt is printed, and the error text is printed only for receipts
            // whose status is false.
            List<IncommingInvoiceReceipt> RegisterIncommingInvoice = AccountingService.RegisterIncommingInvoice(l2);
            for(IncommingInvoiceReceipt inco : RegisterIncommingInvoice)
            {
                System.out.println((new StringBuilder("Status: ")).append(inco.isStatus()).toString());
                if(!inco.isStatus())
                    System.out.println((new StringBuilder("Feilmelding: ")).append(inco.getError()).toString());
            }

        }
        catch(Exception ex)
        {
            // Any exception thrown during setup or registration is only printed, and main then
            // returns normally.
            ex.printStackTrace();
        }
        return;
    }
}
