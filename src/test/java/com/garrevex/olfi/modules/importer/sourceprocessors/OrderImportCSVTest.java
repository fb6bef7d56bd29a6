package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A job made with "Ny jobb" for the CSV order format, its encoding left empty, run on a file as
 * ImportProcessor hands it over: the format's default encoding is used and the orders are made.
 */
class OrderImportCSVTest {

    /**
     * This is set once in setUp. Every CSV row in these tests names this customer.
     */
    private static int kundeid;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        kundeObject k = new kundeObject();
        k.setNavn("Bøler Rør AS");
        EntityService.save(k);
        kundeid = k.getKundeid();
    }

    @Test
    void ordersAreMadeWithTheDefaultEncoding() throws Exception {
        ImportJob job = new ImportJob();
        job.setName("Ordre fra CSV");
        job.setFormat(ImportPropertyUtil.getFormat("OrderCSV"));
        job.setSourceGetter(ImportPropertyUtil.getImportSourceGetter("localFile"));
        // The '#' line is a header. Both rows share head 9701, so they must make one head. The
        // vare column is left empty in both rows.
        String csv = "# hode;kunde;vare;pris;antall;fra;til;tekst;ref;rabatt\n"
                + "9701;" + kundeid + ";;1200;2;;;Service av varmepumpe;Ola;0\n"
                + "9701;" + kundeid + ";;350;1;;;Kjøring;Ola;0\n";

        new OrderImportCSV().processSource(csv.getBytes(StandardCharsets.UTF_8), job, "ordre1.csv", CmsImportStorage.instance);

        // The first CSV column is matched as ponumber, stored as text.
        List<hodeObject> heads = EntityService.getAll(hodeObject.class, "hode.ponumber='9701'");
        assertEquals(1, heads.size());
        assertEquals(kundeid, heads.get(0).getKundeid());
        // Kundensref comes from the "ref" column.
        assertEquals("Ola", heads.get(0).getKundensref());
    }

    /**
     * "Kjør ImportJobb" on a saved job reading a folder: RunImportJob shows ImportProcessor's
     * report as the summary when the format's isShowCompletionMessage is true, and the report
     * names what the run read and made; a file with an unknown item is left where it was, its
     * error in the report.
     */
    @Test
    void aRunReportsWhatItImportedAndWhatFailed(@TempDir Path inn) throws Exception {
        ImportJob job = mappejobb("Ordre fra mappe", "OrderCSV", inn);
        // This guards the premise that the run's report is shown as the summary for this format.
        assertTrue(Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "isShowCompletionMessage")));

        // One file holding two heads is counted as 1 source element and 1 report, while 2 heads
        // are made.
        Files.writeString(inn.resolve("uke12.csv"), "9801;" + kundeid + ";;1200;2;;;Service;Kari;0\n"
                + "9802;" + kundeid + ";;350;1;;;Kjøring;Per;0\n");
        String report = ImportProcessor.ImportJobDelivery(job);
        assertTrue(report.startsWith("Leste inn 1 kildeelementer"), report);
        assertTrue(report.contains("Importerte 1 rapport(er)"), report);
        assertEquals(2, EntityService.getAll(hodeObject.class, "hode.ponumber in ('9801','9802')").size());

        // The file is removed so the second run reads only uke13.csv.
        Files.delete(inn.resolve("uke12.csv"));
        // XYZ-404 is in the vare column and no item has that id, so the report must quote it.
        Files.writeString(inn.resolve("uke13.csv"), "9803;" + kundeid + ";XYZ-404;99;1;;;Filter;Kari;0\n");
        report = ImportProcessor.ImportJobDelivery(job);
        assertTrue(report.contains("1 kildeelementer ble ikke lest inn"), report);
        assertTrue(report.contains("Ukjent vareid 'XYZ-404'"), report);
        // The file that failed stays in the folder.
        assertTrue(Files.exists(inn.resolve("uke13.csv")));
    }

    /**
     * The server's run (ImportServerImportJobs) lists the saved server jobs by their category; a
     * source getter saved from the global import settings (SourceGetters) has the same category.
     */
    @Test
    void serverJobsAreListedBesideASavedSourceGetter(@TempDir Path inn) throws Exception {
        ImportJob job = mappejobb("Ordre på server", "OrderCSV", inn);
        // The flag is set before saving so the stored job carries it.
        job.setServerJob(true);
        CmsImportStorage.instance.saveImportJob(job);
        // The saved source getter sits beside the job in the same listing, and the job must still
        // be returned.
        CmsImportStorage.instance.saveSuperImportSourceGetter(ImportPropertyUtil.getImportSourceGetter("localFile"));

        ImportJob[] jobs = CmsImportStorage.instance.listImportJobs(true);

        assertTrue(Arrays.stream(jobs).anyMatch(j -> job.getUid().equals(j.getUid())));
    }

    /** "Flytt til mappe når ferdig" naming a folder that is not there yet: the read file ends up in it. */
    @Test
    void aReadFileIsMovedToANewFolder(@TempDir Path inn) throws Exception {
        ImportJob job = mappejobb("Ordre flyttes", "OrderCSV", inn);
        // The test never creates "ferdig", so the run itself must make the folder.
        sett(job, "moveWhenDone", inn.resolve("ferdig").toString());
        Files.writeString(inn.resolve("uke14.csv"), "9901;" + kundeid + ";;500;1;;;Service;Kari;0\n");

        String report = ImportProcessor.ImportJobDelivery(job);

        assertTrue(report.contains("Importerte 1 rapport(er)"), report);
        assertTrue(Files.exists(inn.resolve("ferdig").resolve("uke14.csv")), report);
    }

    /** "Filmønster" with a named file beside a wildcard: a longer name that begins with the named one is not read. */
    @Test
    void aNamedFileInThePatternDoesNotMatchLongerNames(@TempDir Path inn) throws Exception {
        ImportJob job = mappejobb("Ordre etter mønster", "OrderCSV", inn);
        // Patterns are separated by ';'. Here a named file stands beside a wildcard.
        sett(job, "filePattern", "uke15.csv;*.txt");
        Files.writeString(inn.resolve("uke15.csv"), "9902;" + kundeid + ";;500;1;;;Service;Kari;0\n");
        // This name starts with "uke15.csv", and its head 9903 must not be imported.
        Files.writeString(inn.resolve("uke15.csv.bak"), "9903;" + kundeid + ";;500;1;;;Service;Kari;0\n");

        ImportProcessor.ImportJobDelivery(job);

        assertEquals(1, EntityService.getAll(hodeObject.class, "hode.ponumber='9902'").size());
        assertEquals(0, EntityService.getAll(hodeObject.class, "hode.ponumber='9903'").size());
    }

    /**
     * This sets the value and the override flag on the matching source getter parameter, then
     * saves the job again so the stored job holds them too.
     */
    private static void sett(ImportJob job, String id, String verdi) throws Exception {
        for (ImportParameter p : job.getSourceGetter().getImportParamters()) {
            if (id.equals(p.getId())) {
                p.setValue(verdi);
                p.setOverride(true);
            }
        }
        CmsImportStorage.instance.saveImportJob(job);
    }

    /** A saved import job of the format reading the folder (FileSourceGetter "localFile"), as "Ny jobb" saves it. */
    static ImportJob mappejobb(String navn, String format, Path inn) throws Exception {
        ImportJob job = new ImportJob();
        job.setName(navn);
        job.setFormat(ImportPropertyUtil.getFormat(format));
        job.setSourceGetter(ImportPropertyUtil.getImportSourceGetter("localFile"));
        // This points the job's folder reader at the test's temporary folder.
        for (ImportParameter p : job.getSourceGetter().getImportParamters()) {
            if ("absolutePath".equals(p.getId())) {
                p.setValue(inn.toString());
                p.setOverride(true);
            }
        }
        CmsImportStorage.instance.saveImportJob(job);
        return job;
    }
}
