/*
 * createCashregisterAuditFile widens the requested dates to whole days, passes them to
 * createAuditfile and serializes the result with SaftXMLUtil into a new file named from the
 * organisation number and the current time. createAuditfile fills the header and then the company
 * sections, each built by its own private method from a full read of one entity table through
 * EntityService, so master data is not limited to the period. The company is fetched from
 * Workbench.getFirma on each call. Day bounds and period months are computed with Calendar in the
 * JVM's default time zone. Date-conversion and file errors surface as RuntimeException.
 */
package com.garrevex.olfi.modules.regnskap.saft.cashregister;

import cashregister.taxation.standardauditfile.no.Auditfile;

import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.saft.cashregister.SaftXMLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Builds the SAF-T Cash Register audit file for a period: the header, the company and its
 * master data (periods, VAT codes, employees, articles and the predefined article groups), and
 * writes it as XML to the folder last chosen for the export ("saftCashierFolder").
 */
public class SaftCashregisterUtils {

    /**
     * Used both as the start of the file name and as the header comment, so changing it changes
     * both.
     */
    public static final String SAF_T_CASHREGISTER_FILE_NAME = "SAF-T Cash Register";

    /**
     * The period runs from the start of the first day to the end of the last day.
     */
    public static File createCashregisterAuditFile(Date from, Date to) {
        // Rounding to whole days means an export for a single day covers 00:00:00.000 to
        // 23:59:59.999 of that day.
        Date start = startOfDay(from);
        Date end = endOfDay(to);
        Auditfile auditfile = createAuditfile(start, end);

        // The folder comes from the network store under this key, with the fixed default when none
        // is stored; mkdirs creates any missing parent folders and does nothing if the folder
        // exists.
        File folder = FilePathManager.getNetworkStore().getFile("saftCashierFolder", new File("c:/SAFTEXPORT/"));
        folder.mkdirs();
        firmaObject firma = Workbench.getFirma();
        // The name carries the creation time to the second, so two exports for the same company
        // get different names unless they start within the same second.
        File file = new File(folder, SAF_T_CASHREGISTER_FILE_NAME + "_" + firma.getOrgnr() + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xml");
        // Try-with-resources closes the stream whether writing succeeds or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            SaftXMLUtil.toXml(out, auditfile, false);
        } catch (Exception ex) {
            throw new RuntimeException("Kunne ikke lage SAF-T kassefil: " + ex.getMessage(), ex);
        }
        return file;
    }

    /**
     * Builds the document in memory only and uses start and end exactly as given, so a caller that
     * wants whole days has to round them first, as createCashregisterAuditFile does.
     */
    public static Auditfile createAuditfile(Date start, Date end) {
        firmaObject firma = Workbench.getFirma();
        Auditfile auditfile = new Auditfile();
        auditfile.setHeader(createHeader(firma, start, end));

        Auditfile.Company company = new Auditfile.Company();
        company.setCompanyIdent(firma.getOrgnr());
        company.setCompanyName(firma.getNavn());
        // The tax registration id is the organisation number with a fixed suffix, the same value
        // the header's sender gets.
        company.setTaxRegIdent(firma.getOrgnr() + "MVA");
        company.setPeriods(createPeriods(start, end));
        company.setVatCodeDetails(createVatCodeDetails());
        company.setEmployees(createEmployees());
        company.setArticles(createArticles());
        company.setBasics(createBasics());
        auditfile.setCompany(company);
        return auditfile;
    }

    private static Auditfile.Header createHeader(firmaObject firma, Date start, Date end) {
        Auditfile.Header header = new Auditfile.Header();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // The fiscal year is the calendar year of the start date, so an export spanning two years
        // is labelled with the earlier one.
        header.setFiscalYear(Integer.toString(calendar.get(Calendar.YEAR)));
        try {
            header.setStartDate(XmlUtils.getXMLGregorianCalendarFromDate(start));
            header.setEndDate(XmlUtils.getXMLGregorianCalendarFromDate(end));
            // One instant feeds both the creation date and time, so they cannot disagree across a
            // second or midnight boundary.
            Date now = new Date();
            header.setDateCreated(XmlUtils.getXMLGregorianCalendarFromDate(now));
            header.setTimeCreated(XmlUtils.getXMLGregorianCalendarFromDate(now));
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
        header.setSoftwareDesc("ExampleERP");
        header.setSoftwareVersion(Workbench.version);
        header.setSoftwareCompanyName("Example Software Company");
        header.setAuditfileVersion("1.00");
        header.setHeaderComment(SAF_T_CASHREGISTER_FILE_NAME);
        // Without a logged-in user the user id is left unset.
        if (Workbench.getUser() != null) {
            header.setUserID(Workbench.getUser().getSelgerid());
        }

        Auditfile.Header.AuditfileSender sender = new Auditfile.Header.AuditfileSender();
        sender.setCompanyIdent(firma.getOrgnr());
        sender.setCompanyName(firma.getNavn());
        sender.setTaxRegIdent(firma.getOrgnr() + "MVA");
        header.setAuditfileSender(sender);
        return header;
    }

    /**
     * One period per calendar month that the export period touches, numbered from 1.
     */
    private static Auditfile.Company.Periods createPeriods(Date start, Date end) {
        Auditfile.Company.Periods periods = new Auditfile.Company.Periods();
        Calendar month = Calendar.getInstance();
        month.setTime(start);
        // Only the day moves to the 1st; the time of day from start is kept, which is midnight
        // when start was rounded by startOfDay.
        month.set(Calendar.DAY_OF_MONTH, 1);
        int number = 1;
        // Each pass adds one period and steps to the next month, stopping once a month begins
        // after end. For example, a start on the 15th of one month and an end on the 10th two
        // months later give three periods numbered 1 to 3: the 15th to that month's last
        // millisecond, the whole next month, and the 1st to the 10th.
        while (!month.getTime().after(end)) {
            Calendar last = (Calendar) month.clone();
            last.add(Calendar.MONTH, 1);
            // One month on and one millisecond back gives the month's last instant whatever its
            // length; from a midnight start this is 23:59:59.999 on the 28th or 29th for February.
            last.add(Calendar.MILLISECOND, -1);

            Auditfile.Company.Periods.Period period = new Auditfile.Company.Periods.Period();
            period.setPeriodNumber(BigInteger.valueOf(number++));
            // The description uses the default locale, so month names follow the machine's
            // language.
            period.setPeriodDesc(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
            // The first and last periods are clipped to start and end, so no period reaches
            // outside the export bounds.
            Date periodStart = month.getTime().before(start) ? start : month.getTime();
            Date periodEnd = last.getTime().after(end) ? end : last.getTime();
            try {
                period.setStartDatePeriod(XmlUtils.getXMLGregorianCalendarFromDate(periodStart));
                period.setStartTimePeriod(XmlUtils.getXMLGregorianCalendarFromDate(periodStart));
                period.setEndDatePeriod(XmlUtils.getXMLGregorianCalendarFromDate(periodEnd));
                period.setEndTimePeriod(XmlUtils.getXMLGregorianCalendarFromDate(periodEnd));
            } catch (DatatypeConfigurationException ex) {
                throw new RuntimeException(ex);
            }
            periods.getPeriod().add(period);

            month.add(Calendar.MONTH, 1);
        }
        return periods;
    }

    private static Auditfile.Company.VatCodeDetails createVatCodeDetails() {
        Auditfile.Company.VatCodeDetails details = new Auditfile.Company.VatCodeDetails();
        // Each VAT code's numeric id serves as both the code and the standard code; an empty table
        // gives an empty section.
        for (mvakodeObject mvakode : EntityService.getAll(mvakodeObject.class)) {
            Auditfile.Company.VatCodeDetails.VatCodeDetail detail = new Auditfile.Company.VatCodeDetails.VatCodeDetail();
            detail.setVatCode(Integer.toString(mvakode.getMvakodeid()));
            detail.setVatDesc(mvakode.getNavn());
            detail.setStandardVatCode(Integer.toString(mvakode.getMvakodeid()));
            details.getVatCodeDetail().add(detail);
        }
        return details;
    }

    /**
     * The name's last word is the surname and the rest the first name.
     */
    private static Auditfile.Company.Employees createEmployees() {
        Auditfile.Company.Employees employees = new Auditfile.Company.Employees();
        for (selgerObject selger : EntityService.getAll(selgerObject.class)) {
            Auditfile.Company.Employees.Employee employee = new Auditfile.Company.Employees.Employee();
            employee.setEmpID(selger.getSelgerid());
            // A null name becomes empty, leaving both parts empty; trimming first keeps a trailing
            // space from producing an empty surname.
            String name = selger.getNavn() == null ? "" : selger.getNavn().trim();
            // For a three-word name "A B C" the first name is "A B" and the surname "C"; a single
            // word "A" fills both parts with "A".
            int lastSpace = name.lastIndexOf(' ');
            employee.setFirstName(lastSpace > -1 ? name.substring(0, lastSpace) : name);
            employee.setSurName(lastSpace > -1 ? name.substring(lastSpace + 1) : name);
            employees.getEmployee().add(employee);
        }
        return employees;
    }

    private static Auditfile.Company.Articles createArticles() {
        Auditfile.Company.Articles articles = new Auditfile.Company.Articles();
        // Every article in the table is included, in the order getAll returns them.
        for (varerObject vare : EntityService.getAll(varerObject.class)) {
            Auditfile.Company.Articles.Article article = new Auditfile.Company.Articles.Article();
            article.setArtID(vare.getVareid());
            article.setArtGroupID(vare.getVaregruppeid());
            article.setArtDesc(vare.getVarenavn());
            articles.getArticle().add(article);
        }
        return articles;
    }

    /**
     * The predefined article groups, basic type 04.
     */
    private static Auditfile.Company.Basics createBasics() {
        Auditfile.Company.Basics basics = new Auditfile.Company.Basics();
        // Every constant of ArticleGroupCodes becomes one entry, its id written as both the local
        // and the predefined id.
        for (ArticleGroupCodes code : ArticleGroupCodes.values()) {
            Auditfile.Company.Basics.Basic basic = new Auditfile.Company.Basics.Basic();
            basic.setBasicType("04");
            basic.setBasicID(Integer.toString(code.getId()));
            basic.setPredefinedBasicID(Integer.toString(code.getId()));
            basic.setBasicDesc(code.getTranslatedName());
            basics.getBasic().add(basic);
        }
        return basics;
    }

    /**
     * Clears the time fields to give midnight of the same day in the default time zone.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        // Adding a calendar day before stepping back one millisecond gives 23:59:59.999 of the
        // same day even on a daylight-saving change, when the day is not 24 hours long.
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
