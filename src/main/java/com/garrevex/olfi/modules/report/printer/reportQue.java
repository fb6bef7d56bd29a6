/*
 * Collects filled Jasper reports into a per-printer queue and later sends each queued print to a
 * printer, a print dialog or a PDF file. The addReport overloads resolve a form and a printer
 * through BlankettDispatcher and fill the report with reportViewer.vis, using a WHERE clause built
 * from a field and an id. They then hand the result to addReport(JasperPrint, String, int), which
 * merges pages into one JasperPrint per printer name in the shared utskriftene table and counts
 * additions in antall2. Invoice copies go through addFakturaReport instead, which reuses an
 * invoice node stored in the CMS when one loads and otherwise generates, attaches and saves a new
 * one. printReport walks the table on the Swing thread, while getReport joins every queued print
 * into one.
 */
package com.garrevex.olfi.modules.report.printer;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.ReportImageUtil;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.BelmenoFakturaPrint;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRImageRenderer;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintImage;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.type.ScaleImageEnum;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;

public class reportQue
{
	/**
	 * Maps a printer name to the merged JasperPrint queued for it; "Ingen" holds prints with no
	 * printer, and the key "Garrevex PDF" is written to a PDF file by printReport.
	 */
	Hashtable utskriftene=new Hashtable();
	/**
	 * Incremented once per addReport(JasperPrint, ...) call, even when the print is null, so it
	 * counts additions rather than pages or copies.
	 */
	private int antall2=0;
	
	/*
	 * Metode som henter antall rapporter i køen
	 */
	public int getReportCount()
	{
		return antall2;
	}

	/**
	 * Metode som lager en fakturarapport og legger denne
         * på ReportQuen.
         */
        
        public JasperPrint addFakturaReport(hodeObject hode, String field,int id) throws NotFoundException
        {
            // Defaults to queuing the result; the next overload decides whether it is an
            // OnlinePrint job.
            return addFakturaReport(hode,field,id,true);
        }
	public JasperPrint addFakturaReport(hodeObject hode, String field,int id,boolean sendToReportQue) throws NotFoundException
        {
            // Reads a per-invoice setting keyed "hodeid:fakturanr", e.g. "1042:5567", and only the
            // exact value "belmenoFakturaPrint" makes it an OnlinePrint job.
            String value = ConfigManager.getPropertyStore().getValue(false, false, hode.getHodeid()+":"+hode.getFakturanr(), "OnlinePrint");
            boolean belmenoJob = "belmenoFakturaPrint".equals(value);
            return addFakturaReport(hode, field, id,sendToReportQue,belmenoJob);
        }
        public JasperPrint addFakturaReport(hodeObject hode, String field,int id,boolean sendToReportQue,boolean belmenoJob) throws NotFoundException
        {                
            parameters p=new parameters();
            // The dispatcher carries the form id, and also the printer and copy count used when
            // the result is queued at the end.
            BlankettDispatcher dispatcher=getFakturaRapport(hode,p);
            String reportid=dispatcher.getBlankett();
            reportViewer rep=new reportViewer();
            // A missing form is accepted for OnlinePrint jobs, because their report id is read
            // from BelmenoOptionsPage further down.
            if((reportid==null)&&(!belmenoJob))
                throw new NotFoundException("Finner ikke noen fakturarapport");
            JasperPrint print=null;
            // Only an invoice with a number other than 0 is looked up in the CMS; otherwise the
            // report is always filled fresh from reportid.
            if(hode.getFakturanr()!=0)
            {
                /*
                 * Leter etter faktura i tilhørende Node
                 */
                Collection<rep_nodeObject> r=CmsDbTools.getRelatedNodesTooObject(hode);
                boolean generateInvoice=true;
                // Every INVOICE node is tried and the last one that loads sets print; a later node
                // that throws sets generateInvoice back to true, so the invoice is then generated
                // anyway.
                for(rep_nodeObject childFolder : r)
                {
                    if(CmsDbTools.isMemberOfCategory(childFolder,"INVOICE"))
                    {
                        try
                        {
                            // HTML and PDF nodes are both read through
                            // ReportImageUtil.getBufferedImageFrom_PDF; any other mime type is
                            // parsed as Jasper print XML.
                            if (childFolder.getMimetype().contains("html")||childFolder.getMimetype().contains("htm"))
                            {
                                ImageUtil.htmlToPdf(CmsDbTools.getBinaryFromDocument(childFolder));
                                print=ReportImageUtil.getBufferedImageFrom_PDF(childFolder);
                            }
                            else
                            {
                                if(childFolder.getMimetype().contains("pdf"))
                                {
                                    print=ReportImageUtil.getBufferedImageFrom_PDF(childFolder);
                                }
                                else
                                {
                                  print=JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(childFolder)));  
                                }
                                
                            }
                            generateInvoice=false;
                        }
                        catch (Exception e)
                        {
                            // Any failure while reading a node falls back to generating the
                            // invoice instead of aborting the call.
                            generateInvoice=true;
                        }
                    }
                }
                if(generateInvoice)
                {
                    if(belmenoJob)
                    {
                        reportid = BelmenoOptionsPage.getInvoiceReportId();
                        // The literal text "null" counts as unset, just like null or an empty
                        // string.
                        if(reportid==null||reportid.isEmpty()||reportid.equals("null"))
                        {
                            throw new NotFoundException("Finner ikke Garrevex OnlinePrint rapport");
                        }
                        // The WHERE clause is plain concatenation, e.g. field "hode.hodeid" and id
                        // 42 give "WHERE (hode.hodeid = 42)".
                        print=rep.vis(reportid,"WHERE ("+field+" = " +id+")",3,p);
                        if(print==null)
                        {
                            throw new NotFoundException("Finner ikke Garrevex OnlinePrint rapport");
                        }
                        // An OnlinePrint invoice must also pass
                        // BelmenoFakturaPrint.validateReport; a failing report ends in
                        // NotFoundException and is never queued.
                        if(!BelmenoFakturaPrint.validateReport(print))
                        {
                            throw new NotFoundException("Garrevex OnlinePrint fakturarapport er ikke godkjent av Garrevex");
                        }
                    }
                    else
                    {
                        print=rep.vis(reportid,"WHERE ("+field+" = " +id+")",3,p);
                        if(print==null) throw new NotFoundException("Finner ikke rapport / grunnalg");
                    }
                    // Only a freshly generated invoice gets its attachments added and is saved to
                    // the CMS; an invoice loaded from a stored node skips both steps.
                    FakturaKopi.addInvoiceAttachemnts(hode, print);
                    FakturaKopi.saveFakturaToCms(hode,print);
                }
            }
            else print=rep.vis(reportid,"WHERE ("+field+" = " +id+")",3,p);
            // With sendToReportQue false the print is only returned and never reaches the queue.
            if((print!=null)&&(sendToReportQue))
                addReport(print,dispatcher.getPrinter(),dispatcher.getAntall());
            return print;
        }

        /**
         * Appends each attachment of the head to the print; a failing attachment is logged under
         * the FakturaKopi logger and skipped, so the rest are still added.
         */
        public static  void addAttchment(int headId, JasperPrint print)
        {
            List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForHead(headId);
            for(rep_nodeObject r:attachmentsForHead)
            {
                try
                {
                    ReportImageUtil.addRepNodeToReport(r, print);
                }
                catch (DataFormatException ex)
                {
                    Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (IOException ex)
                {
                    Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (JRException ex)
                {
                    Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (PDFException ex)
                {
                    Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (PDFSecurityException ex)
                {
                    Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

    }
	
    /**
     * Uses the caller's blankettid directly, and an empty printer name, which
     * addReport(JasperPrint, ...) turns into "Ingen".
     */
    public JasperPrint addReport(String reportType,int blankettid,String field,int id,parameters p)
    {
        // Vi tjekker om det er fakturakopi ...
        JasperPrint fakturakopikontroll=fakturakopikontroll(reportType, field, id);
        // An invoice copy was already queued inside addFakturaReport, so returning early here
        // keeps it from being queued twice.
        if(fakturakopikontroll!=null) return fakturakopikontroll;
        BlankettDispatcher b=new BlankettDispatcher();
        b.getBlankettId( reportType, blankettid,p);
        String reportid=b.getBlankett();
        String printer="";
        if(b.getPrinter()!=null) printer=b.getPrinter();
        reportViewer rep=new reportViewer();
        JasperPrint vis=rep.vis(reportid, "WHERE ("+field+" = " +id+")", 3,p);
        addReport(vis, printer,b.getAntall());
        // Purchase attachments are added after queuing; when this was the first print for its
        // printer, the queue holds this same object, so they are printed too.
        if(reportUtil.innkjop.equals(reportType))
        {
            addAttchment(id, vis);
        }
        return vis;
    }
    /**
     * For field "hode.hodeid" the print is logged in HodeLog and the form is taken from the
     * customer on that hode.
     */
    public JasperPrint addReport(String reportType,String field,int id,parameters p)
    {
        if(field.equalsIgnoreCase("hode.hodeid"))
        {
            HodeLog.logHodePrint(Integer.toString(id),reportType);
        }
        // A null parameters object is replaced, and the field and id are written into it before
        // the form lookup and the fill.
        if(p==null) p=new parameters();
        p.setField(field);
        p.setField_value(Integer.toString(id));
        
        // Stays 0 when the field is not hode.hodeid or when the lookup below fails.
        int bid=0;
        // Vi tjekker om det er fakturakopi ...
        JasperPrint fakturakopikontroll=fakturakopikontroll(reportType, field, id);
        if(fakturakopikontroll!=null) return fakturakopikontroll;
        
        BlankettDispatcher b=new BlankettDispatcher();
        if(field.equalsIgnoreCase("hode.hodeid"))
        {
            try
            {
                // Vi leter opp blankettid til kunden på hodet først

		DBService h=new DBService(hodeObject.class);
                h.hente(ModelObject.DATA_EQUAL, id+"");
                DBService h2=new DBService(kundeObject.class);
                h2.hente(ModelObject.DATA_EQUAL, ((hodeObject)h.getModel()).getKundeid()+"");
                bid=((kundeObject)h2.getModel()).getBlankettid();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
             
        }
        b.getBlankettId( reportType,bid,p);
        String reportid=b.getBlankett();
        // Without a configured form, the report type itself is used as the report id.
        if(reportid==null) reportid=reportType;
        String printer="Ingen";
        if(b.getPrinter()!=null) printer=b.getPrinter();
        reportViewer rep=new reportViewer();
        JasperPrint vis=rep.vis(reportid, "WHERE ("+field+" = " +id+")", 3,p);
        addReport(vis, printer,b.getAntall());
        return vis;
    }
    /**
     * Wraps addReport2 with fresh parameters and turns any exception into null after printing the
     * stack trace.
     */
    public JasperPrint addReport(String reportID,String whereStatement,int type) 
    {
        try
        {
            return addReport2(reportID, whereStatement, type, new parameters());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

    }
    /**
     * Same form resolution as addReport, but with form id 0, and the caller supplies the whole
     * WHERE text and the report type.
     */
    public JasperPrint addReport2(String reportID,String whereStatement,int type,parameters p) 
    {
        reportViewer rep=new reportViewer();
        BlankettDispatcher b=new BlankettDispatcher();
        b.getBlankettId(reportID,0,p);
        String reportid=b.getBlankett();
        if(reportid==null) reportid=reportID;
        String printer="Ingen";
        if(b.getPrinter()!=null) printer=b.getPrinter();
        JasperPrint print=rep.vis(reportid,whereStatement,type,p);
        addReport(print,printer,b.getAntall());
        return print;
    }
    /*
     * Set skriveren til printerName
     */
    public void setPrinter(String printerName)
    {
        
    }
    /**
     * Metode som registerer antall eksemplarer av en utskrift
     * 
     */
    public void addReport(JasperPrint pr,String printer,int antall)
    {
        // Null or empty printer names are grouped under "Ingen", which printReport sends with a
        // print dialog.
        if(printer==null||printer.length()==0)
            printer="Ingen";
        // A copy count of 0 means one copy.
        if(antall==0)antall=1;
        antall2++;
        JasperPrint p2=null;
        p2=(JasperPrint) utskriftene.get(printer);
        // Once a second print joins a printer's entry, the merged print is renamed
        // "Samleutskrift".
        if(p2!=null) p2.setName("Samleutskrift");
        List l;
        Iterator iterator;
        List sider=new ArrayList();
        try
        {
            // For a new printer, the first pass stores pr itself and the other antall-1 passes
            // collect its pages; for an existing entry every pass collects them, e.g. 3 pages with
            // antall 2 append 6 pages.
            for(int i=0;i<antall;i++)
            {
                if(p2==null)
                    p2=pr;
                else
                    {
                        if((pr!=null)&&(pr.getPages()!=null))
                        {
                            l=pr.getPages();
                            iterator = l.iterator();
                            while (iterator.hasNext())
                            {
                                JRPrintPage page=(JRPrintPage) iterator.next();
                                sider.add(page);
                            }
                        }
                    }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Pages are collected first and added afterwards because p2 can be pr itself, and adding
        // while iterating pr.getPages() would change the list being read.
        for(int i=0;i<sider.size();i++)
            p2.addPage((JRPrintPage)sider.get(i));
        // A null print sent to a printer with no entry leaves the table unchanged.
        if(p2!=null)
            utskriftene.put(printer, p2);
    }
    /*
     * Metode som returnerer JasperPrint
     */
    public JasperPrint getReport()
    {

        JasperPrint p;
        JasperPrint pl = null;List l;Iterator iterator;
        // Joins every queued print into the first one found, which is changed in place, so its
        // queued entry grows as well. Hashtable key order decides which print leads, an entry that
        // throws is skipped, and an empty queue returns null.
        Enumeration e = utskriftene.keys();
        while (e.hasMoreElements())
            try
            {
                //get key
                String key=(String) e.nextElement();
                //get value
                p=(JasperPrint)utskriftene.get(key);
                // første rapporten
                if(pl==null) pl= p;
                else
                {
                    l=p.getPages();
                    iterator = l.iterator();
                    while (iterator.hasNext())
                    {
                        JRPrintPage page=(JRPrintPage) iterator.next();
                        pl.addPage(page);
                    }
                }
            } catch (Exception ex15)
            {
            }
        return pl;
    }
    /*
     * Starter utskriften
     */
    public boolean printReport()
    {
        /*
         * Kjøres senere på Swing-tråden
         */
       
         SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {

                // The table is read when the runnable runs, not when printReport is called, so the
                // method returns true before anything prints; no entry is removed afterwards.
                Enumeration e = utskriftene.keys();

                while (e.hasMoreElements())
                {
                    //get key
                    String key=(String) e.nextElement();
                    //get value
                    if(key.equalsIgnoreCase("Garrevex PDF"))
                    {
                            Random r=new Random();

                            // The file name is the print name plus a random digit 0-9, e.g.
                            // "Samleutskrift_7.pdf", in the temp dir; it is opened with the system
                            // handler and deleted when the JVM exits.
                            int randInt=r.nextInt(10);
                            String filename=FileUtil.getTempDir()+File.separator+((JasperPrint)utskriftene.get(key)).getName()+"_"+randInt+".pdf";
                            if(printService.PrintToPdf((JasperPrint)utskriftene.get(key),filename))
                            {
                                FileUtil.executeFile(filename);
                                File f=new File(filename);
                                f.deleteOnExit();

                            }
                            // This alert is shown whether or not the PDF was written.
                            AlertHandler.showPrint("Utskrift startet","Rapport: "+((JasperPrint)utskriftene.get(key)).getName()+"\n" +filename,GarrevexIcons.getExternalFileIcon(filename,true));
                    }
                    else
                    {
                            // "Ingen" entries are printed with a dialog so the user picks a
                            // printer; any other key is passed as the printer name.
                            if(key.equalsIgnoreCase("Ingen"))
                            {
                                try
                                {
                                    reportQue.printReport((JasperPrint)utskriftene.get(key), true,((JasperPrint)utskriftene.get(key)).getName(),key);
                                    AlertHandler.showPrint("Utskrift startet","Rapport: "+((JasperPrint)utskriftene.get(key)).getName()+"\n" +"Skriver: "+key.toString());
} catch (JRException ex)
                                {
                                    System.err.println("Det oppstod en feil ved print: "+ex.getMessage());
                                }
                            }
                            else
                            {


                                try
                                {
                                    reportQue.printReport((JasperPrint)utskriftene.get(key), key==null,((JasperPrint)utskriftene.get(key)).getName(),key);
                                    AlertHandler.showPrint("Utskrift startet","Rapport: "+((JasperPrint)utskriftene.get(key)).getName()+"\n" +"Skriver: "+key.toString());
                                } catch (JRException ex)
                                {
                                   System.err.println("Det oppstod en feil ved print: "+ex.getMessage());
                                }
                            }
                    }
                }
            }
        });
        return true;
    }
    /**
     * Prints page indexes 0 through size-1 on a background PrintThread; true only means the thread
     * was started.
     */
    public static boolean printReport(JasperPrint jasperPrint, boolean withPrintDialog,String pname,String printername) throws JRException
	{
            return printPages(jasperPrint, 0,jasperPrint.getPages().size() - 1, withPrintDialog,pname,printername);
	}
    public static void printReportToPdf(final JasperPrint jasperPrint, final String name) throws Exception
    {
        Random r=new Random();
        int randInt=r.nextInt(10);
        String sp="";
        // A "/" is inserted between the temp dir and the name only when os.name is exactly
        // "Linux".
        if(System.getProperty("os.name").equals("Linux"))sp="/";
        String filename=FileUtil.getTempDir()+sp+""+name+"_"+randInt+".pdf";
        if(printService.PrintToPdf(jasperPrint,filename))
        {
            FileUtil.executeFile(filename);
        }
    }
    public static void generateReportToPdfFile(final JasperPrint jasperPrint,final String file) throws Exception
    {
        printService.PrintToPdf(jasperPrint,file);
    }
     public static void generateReportToPdfFiles(final JasperPrint[] jasperPrint, final String path) throws Exception
    {
        for (int i = 0; i < jasperPrint.length; i++)
        {
            // Each file name joins the print name and the current time in milliseconds under the
            // given path.
            generateReportToPdfFile(jasperPrint[i], path+"/"+jasperPrint[i].getName()+ " - " + System.currentTimeMillis() + ".pdf");
        }
    }
	
    public static boolean printPages(JasperPrint jasperPrint, int firstPageIndex, int lastPageIndex, boolean withPrintDialog,String pname,String printername) throws JRException
    {
        // The page range, dialog flag, print name and printer are all handed to PrintThread.
        PrintThread p=new PrintThread(jasperPrint,firstPageIndex,lastPageIndex,withPrintDialog,pname,printername);
        p.start();
        return true;
    }
    public BlankettDispatcher getFakturaRapport(hodeObject h,parameters p)
    {
        // Form code 1 is the default; a customer code of 1 or 0, or no customer row, falls back to
        // the currency's blankettid.
        int kode=1;//DEFAULT
        jData jdata = new jData();
        try
        {
            jdata.query("SELECT blankettid from kunde where kundeid="+ h.getKundeid());
            if (jdata.gotoFirst())
            {
                kode = jdata.getPropertyint("blankettid");
            }
            if((kode == 1)||(kode==0))
            {
                jdata.query("SELECT blankettid FROM valuta where valutaid='"+ h.getValutaid()+"'");
                if (jdata.gotoFirst()) kode = jdata.getPropertyint("blankettid");
            }
             // Later checks override earlier ones: fixed price beats cash, which beats
             // betalingsmateid 3, e.g. a cash invoice with fixed price uses faktura_fastpris.
             String type=reportUtil.faktura;
             if ( h.getBetalingsmateid()==3) type=reportUtil.fakturafaktoring;
             if(h.getKontantfaktura()) type=reportUtil.faktura_kontant;
             if(h.getFastprisstatus()) type=reportUtil.faktura_fastpris;
            BlankettDispatcher b=new BlankettDispatcher();
            b.getBlankettId( type,kode,p);
            if(b.getPrinter()!=null)
            setPrinter(b.getPrinter());
            return b;
         } finally
        {
            // Closes the query object even when a query throws.
            jdata.close();
        }
    }
    private class doPrint
    {

        doPrint(){}

    }

    /**
     * Metode som sjekker om det er fakturakopi. Hvis dette er tilfelle, returnerer
     * den en jasper, hvis ikke, returnerer den null.
     * @param report
     * @param hodeid
     * @return
     */
    private JasperPrint fakturakopikontroll(String report,String felt,int hodeid)
    {
        // Only invoice-copy reports keyed by hode.hodeid are redirected; any failure in
        // addFakturaReport returns null, so the caller carries on with the normal form lookup.
        if(reportUtil.fakturakopi.equals(report)&&felt.equalsIgnoreCase("hode.hodeid"))
        {
            DBService h=new DBService(hodeObject.class);
            h.hente(ModelObject.DATA_EQUAL, hodeid+"");
            hodeObject ho=(hodeObject)h.getModel();
            try
            {
                return addFakturaReport(ho,felt,hodeid);
            } catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    /**
     * Builds one A4 page in points (595 x 842), filled with the image scaled to keep its shape.
     */
    public static JasperPrint getJasperPrintFromImage(byte[] imagedata) throws JRException
    {
        JasperPrint jasperPrint = new JasperPrint();
        jasperPrint.setName("Image");
        jasperPrint.setPageWidth(595);
        jasperPrint.setPageHeight(842);
        JRPrintPage page = new JRBasePrintPage();
        JRPrintImage image = new JRBasePrintImage(jasperPrint.getDefaultStyleProvider());
        image.setX(0);
        image.setY(0);
        image.setWidth(595);
        image.setHeight(842);
        image.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);
        image.setRenderer(JRImageRenderer.getInstance(imagedata));
        page.addElement(image);
        jasperPrint.addPage(page);
        return jasperPrint;
    }
    
}
