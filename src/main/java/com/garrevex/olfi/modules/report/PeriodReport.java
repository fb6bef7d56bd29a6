/*
 * Builds one combined JasperPrint of accounting reports, either for a VAT period or for a whole
 * year. Which reports it includes depends on matching caller-supplied labels against the rep_
 * constants. showPeriodReport runs GeneratePrintRepport under a progress dialog, and its run
 * method sends year 0 to getPeriodReport and any other year to getYearReport. Both walk the same
 * fixed sequence of report getters and add each selected result to a reportQue, whose getReport
 * yields the combined print. Most getters first ask CmsReportUtil for an archived print keyed by
 * year-termin, generate the report only when none is found, and archive the new print when termin
 * is not -1.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mva.Periode;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.special.Balanse;
import com.garrevex.olfi.modules.report.special.Resultat;
import com.garrevex.olfi.modules.report.special.Saldo;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.xml.sax.SAXException;

public class PeriodReport
{
    /**
     * Report names used when a report must be generated rather than read from the archive: passed
     * to reportQue.addReport2, or, for saldobalanse, used as the value when loading the
     * rapporterObject definition.
     */
    public static String kontospesifikasjon_kunder = "kundeposter_spesifik_01";
    public static String kontospesifikasjon_leverandor = "leverandorposter_spesifik_01";
    public static String kontospesifikasjon = "konto_spesifik_01";
    public static String saldobalanse = "saldobalanse";
    /**
     * These two sit in this group but act as selection labels: getReportList offers them and
     * doExist matches them, while the open-item getters use their own report names.
     */
    public static String rep_aapneposterkunder = "Åpne poster kunder";
    public static String rep_aapneposterleverandor = "Aapne poster leverandor";
    /**
     * Holds the same text as rep_avg; this field is the report name handed to addReport2, while
     * rep_avg is the selection label.
     */
    public static String avgspesifik = "Avgiftsspesifikasjon";
    public static String bilagshistorikk = "bilagshistorikk";
    
    
    /**
     * Selection labels: getReportList offers them, and doExist compares them case-insensitively
     * with the caller's selected entries. The fields are not final, so reassigning one changes
     * both the offered list and the matching, since both read the field at call time.
     */
    public static String rep_kotospesifikasjon = "Kontospesifikasjon";
    public static String rep_kundekotospesifikasjon = "Kontospesifikasjon kunde";
    public static String rep_leverandorkotospesifikasjon = "Kontospesifikasjon leverandør";
    public static String rep_aldersfordelt_kunde = "Aldersfordelt saldoliste kunde";
    public static String rep_aldersfordelt_leverandor = "Aldersfordelt saldoliste leverandør";
    public static String rep_balanse = "Balanse";
    public static String rep_resultat = "Resultat";
    public static String rep_bilagshistorikk = "Bilagshistorikk";
    public static String rep_saldobalanse = "Saldobalanse";
    public static String rep_oms = "Omsetningsoppgave";
    public static String rep_avg = "Avgiftsspesifikasjon";
    
            
    /**
     * Returns a new list on each call. The order here is only the offered order; getPeriodReport
     * and getYearReport queue reports in their own fixed sequence regardless of it.
     */
    public static List getReportList()
    {
        List l = new ArrayList();
        l.add(rep_kotospesifikasjon);
        l.add(rep_kundekotospesifikasjon);
        l.add(rep_leverandorkotospesifikasjon);
        l.add(rep_aldersfordelt_kunde);
        l.add(rep_aldersfordelt_leverandor);
        l.add(rep_balanse);
        l.add(rep_resultat);
        l.add(rep_bilagshistorikk);
        l.add(rep_saldobalanse);
        l.add(rep_aapneposterkunder);
        l.add(rep_aapneposterleverandor);
        l.add(rep_oms);
        l.add(rep_avg);
        
        return l;
    }
    /**
     * Task handed to a ZProgressDialog; its outcome is left in the public field v, which stays
     * null until run finishes and is also null when the chosen builder returns null.
     */
    public static class GeneratePrintRepport extends ProgressRunnable
    {
         private Object[] selected = null;
         private Periode p = null;
         public JasperPrint v = null;
         /**
          * Zero selects the period path using p; any other value selects the whole-year path, and
          * p is then not read.
          */
         private int year = 0;
         public GeneratePrintRepport(int year,Periode p,Object[] selected,ZProgressDialog ... dialog)
         {
             super("Generer printrapport",dialog);
              this.selected = selected;
              this.p = p;
              this.year = year;
         }
         @Override
         public void run() {
             if(year==0)
             {
                setProgressText("henter / genererer termin rapporter");
                this.v = PeriodReport.getPeriodReport(p,selected);
             }
             else
             {
                setProgressText("henter / genererer årsrapporter");
                this.v = PeriodReport.getYearReport(year, selected);
             }
         }

    }
    /**
     * The Periode is always built from object, but when year is non-zero the year path ignores it.
     * The value returned is whatever c.v holds once showDialog returns, so it is null if the task
     * has not set it by then or if generation failed.
     */
    public static JasperPrint showPeriodReport(momsposterObject object,int year,Object[] selected)
    {
        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapporter");
        GeneratePrintRepport c = new GeneratePrintRepport(year,new Periode(object),selected,dialog);
        dialog.addTask(c);
        dialog.showDialog();
        return c.v;
    }
    /**
     * Mutates cal in place: sets the day to the month's actual maximum, e.g. 31 for December or 29
     * for February in a leap year, then returns that moment.
     */
    private static Date getLastDayOfMonth(Calendar cal)
    {
        cal.set(cal.DATE, cal.getActualMaximum(cal.DAY_OF_MONTH));
        // HOUR_OF_DAY is the 24-hour field, so this yields 23:59:59 on the same day, and
        // MILLISECOND is left as it was.
        cal.set(cal.HOUR_OF_DAY, 23);
        cal.set(cal.MINUTE, 59);
        cal.set(cal.SECOND, 59);
        return cal.getTime();
    }

    public static JasperPrint getYearReport(int year,Object[] selected)
    {
        // Builds year-month numbers by string concatenation: year 2023 gives 202301 and 202312,
        // the foring range for the ledger-entry reports.
        int fra = Integer.parseInt(year + "01");
        int til = Integer.parseInt(year + "12");
        // Starts from the current time so only year and month are replaced; getLastDayOfMonth then
        // moves the day to 31, giving 31 December of the requested year at 23:59:59 as the cut-off
        // for the aged balance lists.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,Calendar.DECEMBER);
        Date last =  getLastDayOfMonth(c);
        // -1 marks a whole-year run: every getter skips archiving and getAldersfordeltSaldo skips
        // its archive lookup, but the other cached getters still look up a key such as 2023--1.
        int termin = -1;
        try {

            reportQue q = new reportQue();
            // Always false here, so doExist scans selected, which must therefore be non-null.
            boolean all = false;
            // Reports are queued in this fixed order whatever order selected has. Any exception
            // escaping a getter ends the run with null, dropping reports already queued; getters
            // that catch their own exceptions hand null to addReport instead.
            if(doExist(selected,rep_kundekotospesifikasjon,all))
                q.addReport(getKundeKontospesifikasjon(year, termin, fra, til),"Ingen",1);
            if(doExist(selected,rep_leverandorkotospesifikasjon,all))
                q.addReport(getLeverandorKontospesifikasjon(year, termin, fra, til),"Ingen",1);
            if(doExist(selected,rep_balanse,all))
                q.addReport(getBalanse(year, termin, 1, 12),"Ingen",1);
            if(doExist(selected,rep_kotospesifikasjon,all))
                q.addReport(getKontospesifikasjon(year, termin, fra, til),"Ingen",1);
            if(doExist(selected,rep_resultat,all))
                q.addReport(getResultat(year, termin, 1, 12),"Ingen",1);
            if(doExist(selected,rep_avg,all))
                q.addReport(getAvgifstspesi(year, termin, fra + "", til + ""),"Ingen",1);
            if(doExist(selected,rep_bilagshistorikk,all))
                q.addReport(getBilagshistorikk(year, termin, 1, 12),"Ingen",1);
            if(doExist(selected,rep_saldobalanse,all))
                q.addReport(getSaldoBalanse(year, termin,1, 12),"Ingen",1);
            if(doExist(selected,rep_aldersfordelt_kunde,all))
                q.addReport(getAldersfordeltSaldo(year,termin,0, last),"Ingen",1);
            if(doExist(selected,rep_aldersfordelt_leverandor,all))
                q.addReport(getAldersfordeltSaldo(year,termin,1, last),"Ingen",1);
            // Unlike getPeriodReport, which builds a single termin, this combines every termin
            // recorded for the year.
            if(doExist(selected,rep_oms,all))
                q.addReport(getYearMvaOppgave(year),"ingen",1);
            if(doExist(selected,rep_aapneposterkunder,all))
                q.addReport(getAApenPostKunde(year, termin, fra + "", til + ""),"ingen",1);
            if(doExist(selected,rep_aapneposterleverandor,all))
                q.addReport(getAApenPostLeverandor(year, termin, fra + "", til + ""),"ingen",1);
                
                
            return q.getReport();

        } catch (Exception e) {e.printStackTrace();}
        return null;
    }
    /**
     * Same sequence as getYearReport, but every range comes from p: foring start and end for
     * ledger-entry reports, month start and end for period-based ones, and p's end date as the
     * aged-balance cut-off. p's termin drives archive lookup and archiving.
     */
    public static JasperPrint getPeriodReport(Periode p,Object[] selected)
    {
        try {

            reportQue q = new reportQue();
            boolean all = false;
            if(doExist(selected,rep_kundekotospesifikasjon,all))
                q.addReport(getKundeKontospesifikasjon(p.getYear(), p.getTermin(), p.getForingStart(), p.getForingEnd()),"Ingen",1);
            if(doExist(selected,rep_leverandorkotospesifikasjon,all))
                q.addReport(getLeverandorKontospesifikasjon(p.getYear(), p.getTermin(), p.getForingStart(), p.getForingEnd()),"Ingen",1);
            if(doExist(selected,rep_balanse,all))
                q.addReport(getBalanse(p.getYear(), p.getTermin(), p.getMonthStart(), p.getMonthEnd()),"Ingen",1);
            if(doExist(selected,rep_kotospesifikasjon,all))
                q.addReport(getKontospesifikasjon(p.getYear(), p.getTermin(), p.getForingStart(), p.getForingEnd()),"Ingen",1);
            if(doExist(selected,rep_resultat,all))
                q.addReport(getResultat(p.getYear(), p.getTermin(), p.getMonthStart(), p.getMonthEnd()),"Ingen",1);
            if(doExist(selected,rep_avg,all))
                q.addReport(getAvgifstspesi(p.getYear(), p.getTermin(), p.getForingStart() + "", p.getForingEnd() + ""),"Ingen",1);
            if(doExist(selected,rep_bilagshistorikk,all))
                q.addReport(getBilagshistorikk(p.getYear(), p.getTermin(), p.getMonthStart(), p.getMonthEnd()),"Ingen",1);
            if(doExist(selected,rep_saldobalanse,all))
                q.addReport(getSaldoBalanse(p.getYear(), p.getTermin(),p.getMonthStart(), p.getMonthEnd()),"Ingen",1);
            if(doExist(selected,rep_aldersfordelt_kunde,all))
                q.addReport(getAldersfordeltSaldo(p.getYear(),p.getTermin(),0, p.getDateEnd()),"Ingen",1);
            if(doExist(selected,rep_aldersfordelt_leverandor,all))
                q.addReport(getAldersfordeltSaldo(p.getYear(),p.getTermin(),1, p.getDateEnd()),"Ingen",1);
            // Only p's termin is built here; the combined whole-year version is getYearMvaOppgave.
            if(doExist(selected,rep_oms,all))
                q.addReport(getMvaOppgave(p.getYear(),p.getTermin()),"ingen",1);
            if(doExist(selected,rep_aapneposterkunder,all))
                q.addReport(getAApenPostKunde(p.getYear(), p.getTermin(), p.getForingStart() + "", p.getForingEnd() + ""),"ingen",1);
            if(doExist(selected,rep_aapneposterleverandor,all))
                q.addReport(getAApenPostLeverandor(p.getYear(), p.getTermin(), p.getForingStart() + "", p.getForingEnd() + ""),"ingen",1);
            return q.getReport();

        } catch (Exception e) {e.printStackTrace();}
        return null;
    }
    /**
     * Linear, case-insensitive match of report against the array; an empty array gives false. Each
     * element reached before a match is cast to String, so a non-String element throws
     * ClassCastException, and a null array or null element throws NullPointerException, unless all
     * is true, which returns before the array is touched.
     */
    private static boolean doExist(Object[] o,String report,boolean all)
    {
        if(all)
            return true;
        for(int i = 0;i < o.length;i++)
        {
            String x = (String) o[i];
            if(x.equalsIgnoreCase(report))
                return true;

        }
        return false;
    }
    /**
     * type 0 uses the ALDERSFORDELT_KUNDERNMR key and the Aldersfordeltsaldolistekun template,
     * type 1 the ALDERSFORDELT_LEVERANDORNMR key and the Aldersfordeltsaldolistelev template; any
     * other type gets neither a lookup, a template nor archiving.
     */
    public static JasperPrint getAldersfordeltSaldo(int year, int termin,int type, Date d) throws JRException
    {
        JasperPrint print = null;

        // The archive is consulted only for a real period; year 0 or termin -1 always regenerates.
        if(year!=0 && termin!=-1)
        {
            if(type==0)
                print = CmsReportUtil.getReportByProperty("ALDERSFORDELT_KUNDERNMR", year + "-" + termin);
            if(type == 1)
            {
                  print = CmsReportUtil.getReportByProperty("ALDERSFORDELT_LEVERANDORNMR", year + "-" + termin);
            }
        }
       // A found archived print short-circuits generation, so no XML is built.
       if(print!=null)
           return print;
        
        // create the query object
 	com.garrevex.core.report.ReportQueryObject rqo = new com.garrevex.core.report.ReportQueryObject();
	// pass the report engine XML data
	rqo.setXml(true);
        rqo.setXmlPath("/AldersfordeltObject/SaldolisteObject");

	// set the the XML document object
        
        try{
       // Data XML is built for cut-off date d with 30 as the last argument, then turned into bytes
       // with the platform default charset before parsing.
       java.io.ByteArrayInputStream dis = new java.io.ByteArrayInputStream(AldersFordeltUtil.getAldersfordeltDataXml(type,d,30).getBytes());
        javax.xml.parsers.DocumentBuilderFactory docBuilderFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            //ignore comments
            docBuilderFactory.setIgnoringComments(true);

            //Create the builder and parse the file
            docBuilderFactory.setValidating(false);
            // no external entities or DTDs
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // If building or parsing fails, the exception is only printed and CompileReport still
            // receives rqo without a document or template.
            org.w3c.dom.Document document = docBuilder.parse(dis);
           
            rqo.setXmldocument(document);  
            if(type==0)
            rqo.setTemplatename("Aldersfordeltsaldolistekun");
            if(type==1)
            rqo.setTemplatename("Aldersfordeltsaldolistelev");
            
        }catch(Exception e){e.printStackTrace();}
        // Archiving needs a non-null print and termin not -1; for type 0, year must also be
        // non-zero. Archive failures are printed, and the generated print is still returned.
        JasperPrint p = ReportView.CompileReport(rqo);
        if(year!=0 && p!=null)
        {
            if(type==0)
            {
                try{
                    if(termin!=-1)
                        CmsReportUtil.archiveAldersfordeltKunder(p, year, termin); 
                }catch(Exception ex){ex.printStackTrace();}
            }
        }
        try{
            if(type==1)
            {
                if(p!=null)
                {
                    if(termin!=-1)
                        CmsReportUtil.archiveAldersfordeltLeverandor(p, year, termin); 
                }
            }
         }catch(Exception ex){ex.printStackTrace();}
        return p;
    }
    
    /**
     * The where clause carries only the upper bound, inserted as a bare number, e.g.
     * reskontroposter.foring <=202312. The archive lookup runs even for termin -1.
     */
    private static JasperPrint getAApenPostKunde(int year,int termin,String foringFra,String foringTil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("AAPENPOSTKUNDER", year + "-" + termin);
        if(print!=null)
           return print;
        try {
            reportQue q = new reportQue();
        parameters p = new parameters();
        Hashtable fra = new Hashtable();
        Hashtable til = new Hashtable();
        til.put("foring", foringTil);
        p.setFra(fra);
        p.setTil(til);
       
           JasperPrint pr =  q.addReport2("Aapne poster kunder_pr_dato", "where  reskontroposter.foring <=" + foringTil + "",3,p); 
           // The archive call sits inside the try, so if it throws, the freshly generated print is
           // discarded and null is returned.
           if(termin!=-1)
           {
            CmsReportUtil.archiveAapenPostKunder(pr,  year,termin);
           
           }
            return pr;
        } catch (Exception e) {
            return null;
        }

        
    }
    /**
     * Same flow as getAApenPostKunde, for supplier open items, with its own archive key, report
     * name and archive call.
     */
    private static JasperPrint getAApenPostLeverandor(int year,int termin,String foringFra,String foringTil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("AAPENPOSTLEVERANDOR", year + "-" + termin);
        if(print!=null)
           return print;
        try {
            reportQue q = new reportQue();
        parameters p = new parameters();
        Hashtable fra = new Hashtable();
        Hashtable til = new Hashtable();
        til.put("foring", foringTil);
        p.setFra(fra);
        p.setTil(til);
       
           JasperPrint pr =  q.addReport2("Aapne poster leverandor_pr_dato", "where  reskontroposter.foring <=" + foringTil + "",3,p); 
           if(termin!=-1)
           {
            CmsReportUtil.archiveAapenPostLeverandor(pr,  year,termin);
           
           }
            return pr;
        } catch (Exception e) {
            return null;
        }

        
    }
    /**
     * Both bounds are used here, quoted as strings in an inclusive between clause, e.g. between
     * '202301' and '202312'. An archive failure inside the try turns the result into null.
     */
    private static JasperPrint getAvgifstspesi(int year, int termin,String foringFra,String foringTil)
    {
       JasperPrint print = CmsReportUtil.getReportByProperty("AVGIFTSSPESIFIKASJONNMR", year + "-" + termin);
        if(print!=null)
           return print;
        try {
            reportQue q = new reportQue();
            parameters p = new parameters();
            Hashtable fra = new Hashtable();
            fra.put("foring", foringFra);
            Hashtable til = new Hashtable();
            til.put("foring", foringTil);
            p.setFra(fra);
            p.setTil(til);

            JasperPrint pr = q.addReport2(avgspesifik, "where (kontoposter.foring between '" + foringFra + "' and '" + foringTil + "')",3,p);
                if(termin!=-1)
                CmsReportUtil.archiveAvgiftsspesifikasjon(pr, year, termin);
                
           return pr;
        } catch (Exception e) {
            return null;
        }
    }
    private static JasperPrint getSaldoBalanse(int aarfea, int termin,int periodefra,int periodetil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("SALDOBALANSENMR", aarfea + "-" + termin);
        if(print!=null)
           return print;

        try{
            UtvalgObject u = new UtvalgObject();
            // Ranges are set after Saldo.setParameters has prepared u: year aarfea to aarfea, and
            // periods periodefra to periodetil.
            Saldo.setParameters(u);
            
                u.setFraTilVerdier("foringsaar", aarfea, aarfea);
                u.setFraTilVerdier("foringsperiode", periodefra, periodetil);

             // Loads the report definition whose data equals the saldobalanse name.
             DBService s = new DBService(rapporterObject.class);
             s.hente(ModelObject.DATA_EQUAL, PeriodReport.saldobalanse);
             rapporterObject b = (rapporterObject) s.getModel();
             print = Saldo.getReport(b, u);
             
            // print is assigned before archiving, so an archive failure is printed and the
            // generated print still returned; a failure before that point returns null.
            if(termin!=-1)
            {
                 CmsReportUtil.archiveSaldobalanse(print,aarfea, termin);
            }


        }catch(Exception e){e.printStackTrace();}
        return print;
    }
    /**
     * Builds one MVA report per distinct termin of the year in ascending order, keeping the first
     * as print and passing each later one to reportUtil.mergeReports with it. Returns null when
     * the year has no termins. d is closed in finally, and a JRException from any termin
     * propagates to the caller.
     */
    private static JasperPrint getYearMvaOppgave(int aar) throws JRException
    {
        JasperPrint print = null;
        jData d = new jData();
        try
        {
            d.query("SELECT distinct termin FROM momsterminer where aar=" + aar + " order by termin");
            if(d.gotoFirst())
            {
                do {
                    JasperPrint p =getMvaOppgave(aar, d.getPropertyint("termin"));
                    if(print == null)
                        print = p;
                    else
                        reportUtil.mergeReports(print, p);
                    
                }while(d.gotoNext());
            }
        }
        finally{d.close();}
        return print;
    }
    /**
     * No archive lookup or archiving here: each call regenerates from the momsposter rows matching
     * both termin and year, in the order the list returns them, and returns null when no row
     * matches.
     */
    private static JasperPrint getMvaOppgave(int aarfea, int termi) throws JRException
    {
         System.out.println("Skal hente rapport for " + aarfea + " - " + termi);
        JasperPrint print = null;
          System.out.println("genererer rapporten!!!!");

            DBService c = new DBService(momsposterObject.class);
            c.addPersistentWhere("termin", termi, "=");
            c.addPersistentWhere("aar", aarfea, "=");
            Model[] m = c.getListFromModel();
            for (int i = 0; i < m.length; i++) {
                momsposterObject g = (momsposterObject) m[i];
                terminObject termin = new terminObject();
                termin.setAar(g.getAar());
                termin.setTeller(g.getTeller());
                termin.setTermin(g.getTermin());
                JasperPrint pp = null;
                // Rows from 2017 on use the newer report form built with their momsposter_linje
                // lines, e.g. aar 2017 goes here and aar 2016 to getMvaReport. Any of the four
                // caught exceptions is logged and leaves pp null for that row.
                if(g.getAar()>2016)
                {
                    try {
                        pp = MvaUtil.getMvaReport2017(termin, g,EntityService.getAll(momsposter_linjeObject.class, "momsposter_linje.MOMSPOSTERID = " + g.getMomsposterid()));
                    } catch (AltinnException ex) {
                        Logger.getLogger(PeriodReport.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(PeriodReport.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ParserConfigurationException ex) {
                        Logger.getLogger(PeriodReport.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (SAXException ex) {
                        Logger.getLogger(PeriodReport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                else
                {
                    pp = MvaUtil.getMvaReport(termin, g);
                }
                // A null pp as the first result leaves print null, so the next row's print takes
                // its place; later nulls are passed to mergeReports as they are.
                if(print == null)
                    print = pp;
                else
                {
                    print = reportUtil.mergeReports(print,pp);
                }
                
            }
        
        return print;
    }
    /**
     * No try block: a JRException from Balanse.getReport propagates and makes getPeriodReport or
     * getYearReport return null. The definition is loaded by reportUtil.balanse, not by a name in
     * this class.
     */
    private static JasperPrint getBalanse(int aar_fra,int termin,int periodefra,int periodetil) throws JRException
    {
        
        JasperPrint print = CmsReportUtil.getReportByProperty("BALANSENMR", aar_fra + "-" + termin);
        if(print!=null)
           return print;

        UtvalgObject u = new UtvalgObject();
        Balanse.setParameters(u);
        
            u.setFraTilVerdier("foringsaar", aar_fra, aar_fra);
            u.setFraTilVerdier("foringsperiode", periodefra, periodetil);

         DBService s = new DBService(rapporterObject.class);
         s.hente(ModelObject.DATA_EQUAL, reportUtil.balanse);
         rapporterObject b = (rapporterObject) s.getModel();
         print = Balanse.getReport(b, u);
        if(termin!=-1)
            CmsReportUtil.archiveBalanse(print, aar_fra, termin);
            
        return print;
    }
    /**
     * Same flow as getBalanse, with the RESULTATNMR key, Resultat parameters and the
     * reportUtil.resultat definition.
     */
    private static JasperPrint getResultat(int aarfea,int termin,int periodefra,int periodetil) throws JRException
    {
         JasperPrint print = CmsReportUtil.getReportByProperty("RESULTATNMR", aarfea + "-" + termin);
        if(print!=null)
           return print;

        UtvalgObject u = new UtvalgObject();
        Resultat.setParameters(u);
        
            u.setFraTilVerdier("foringsaar", aarfea, aarfea);
            u.setFraTilVerdier("foringsperiode", periodefra, periodetil);

         DBService s = new DBService(rapporterObject.class);
         s.hente(ModelObject.DATA_EQUAL, reportUtil.resultat);
         rapporterObject b = (rapporterObject) s.getModel();
         JasperPrint xy = Resultat.getReport(b, u);
         
         if(termin!=-1)
            CmsReportUtil.archiveResultatReport(xy, aarfea, termin);
         return xy;
    }
    
    /**
     * No where clause is passed; the foring range reaches the report only through the fra and til
     * parameters, as strings such as 202301 and 202312. The archive call has its own try, so an
     * archive failure still returns the generated print, while a failure in addReport2 returns
     * null.
     */
    private static JasperPrint getKontospesifikasjon(int aar,int termin,int foringFra,int foringTil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("KONTOSPESIFIKASJONNMR", aar + "-" + termin);
        if(print!=null)
           return print;

        try {
            reportQue q = new reportQue();
            parameters p = new parameters();
            Hashtable fra = new Hashtable();
            fra.put("foring", foringFra + "");
            Hashtable til = new Hashtable();
            til.put("foring", foringTil + "");
            p.setFra(fra);
            p.setTil(til);


            JasperPrint xy = q.addReport2(kontospesifikasjon,null,3,p);
          try{
            if(termin !=-1)
                CmsReportUtil.archiveKontospesifikasjon(xy, aar, termin);
          }catch(Exception ex){ex.printStackTrace();}
          return xy;
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Same as getKontospesifikasjon for the supplier ledger, with its own archive key, report name
     * and archive call.
     */
    private static JasperPrint getLeverandorKontospesifikasjon(int aar,int termin,int foringFra,int foringTil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("LEVERANDOR_KONTOSPESIFIKASJONNMR", aar + "-" + termin);
        if(print != null)
           return print;

        try {
            reportQue q = new reportQue();
            parameters p = new parameters();
            Hashtable fra = new Hashtable();
            
            fra.put("foring", foringFra + "");
            
            Hashtable til = new Hashtable();
            til.put("foring", foringTil + "");
            p.setFra(fra);
            p.setTil(til);
            
            JasperPrint xy = q.addReport2(kontospesifikasjon_leverandor,null,3,p);
            try{
                if(termin !=-1)
                    CmsReportUtil.archiveLeverandorKontospesifikasjon(xy, aar, termin);
            }catch(Exception ex){ex.printStackTrace();}

          return xy;
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same as getKontospesifikasjon for the customer ledger, with its own archive key, report name
     * and archive call.
     */
    private static JasperPrint getKundeKontospesifikasjon(int aar,int termin,int foringFra,int foringTil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("KUNDE_KONTOSPESIFIKASJONNMR", aar + "-" + termin);
        if(print!=null)
           return print;
        try {
            reportQue q = new reportQue();
            parameters p = new parameters();
            Hashtable fra = new Hashtable();

            fra.put("foring", foringFra + "");

            Hashtable til = new Hashtable();
            til.put("foring", foringTil + "");
            p.setFra(fra);
            p.setTil(til);
            JasperPrint xy = q.addReport2(kontospesifikasjon_kunder,null,3,p);
          try{
            if(termin!=-1)
                CmsReportUtil.archiveKundeKontospesifikasjon(xy, aar, termin);
          }catch(Exception ex){ex.printStackTrace();}
          return xy;
        } catch (Exception e) {
            return null;
        }


    }
    /**
     * Filters on one year and an inclusive period range, given both in the where clause and as
     * Integer parameters aar and periode. For example, year 2023 with periods 1 to 12 selects
     * bilagshistorikk.aar = 2023 and periode between 1 and 12.
     */
    private static JasperPrint getBilagshistorikk(int aar,int termin,int periodefra,int periodetil)
    {
        JasperPrint print = CmsReportUtil.getReportByProperty("BILAGSHISTORIKKNMR", aar + "-" + termin);
        if(print!=null)
           return print;
        try {
            reportQue q = new reportQue();
            parameters p = new parameters();
            Hashtable fra = new Hashtable();
            Hashtable til = new Hashtable();
            
            fra.put("aar", aar);
            til.put("aar", aar);
            fra.put("periode", periodefra);
            til.put("periode", periodetil);
            p.setFra(fra);
            p.setTil(til);

            JasperPrint xy = q.addReport2(bilagshistorikk,"where (bilagshistorikk.aar = " + aar + " and bilagshistorikk.periode between " + periodefra + " and " + periodetil + ")",3,p);
          // As in the ledger specifications, archive failures are caught on their own here, so
          // they do not discard the generated print.
          try{
             if(termin !=-1)
                CmsReportUtil.archiveBilagshistorikk(xy, aar, termin);
           
          }catch(Exception ex){ex.printStackTrace();}
          return xy;
        } catch (Exception e) {
            return null;
        }


    }

}
