package com.garrevex.olfi.modules.timer;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.alerter.Alerter;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.EntityService;
import com.garrevex.engine.EngineExecutorWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;
import com.garrevex.olfi.modules.agency.ui.hours.report.AgencyHourTableFactory;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.timer.android.engine.AndroidHoursDataEngine;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.runnable.ApproveTimerRunnable;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.hours.HoursImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.xls.XlsDataExtractor;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.beans.Model;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;

class TimerJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void registerHoursOnAProjectWithAWageType() throws Exception {
        String id = "TJ" + System.nanoTime() % 100000000L;
        DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);
        prosjektObject project = projectService.createModel();
        project.setProsjektid(id);
        project.setNavn("Bad");
        assertTrue(projectService.saveModel(project));
        ProjectDetails details = new ProjectDetails(project, null, null);
        EntityService.save(details.getPc().getProjectHode());
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid("L" + id);
        wage.setNavn("Rørlegger");
        wage.setEnhet("0");
        wage.setSalgspris(new BigDecimal("750"));
        wage.setKostpris(new BigDecimal("400"));
        EntityService.save(wage);

        // the project's "Registrer timer" (RegisterSimpleTimeLineHours): the hours form on the project order, simple line
        TimeRegistreringForm form = new TimeRegistreringForm(details.getPc().getProjectOrder());
        form.setSimpleProjectTimeLinje();
        form.data.getPresentation().getModel("selgerid").setValue(Workbench.getUser().getSelgerid());
        form.data.getPresentation().getModel("prosjektid").setValue(id);
        // the line as typed (date, wage type, 08:30-16:00 from the form's spinners) and its "Legg til"
        timerObject line = (timerObject) form.data.getModel();
        line.setRegdato(new Date());
        line.setLonnsartid(wage.getLonnsartid());
        form.getLinjePanel().saveObject(line);

        List<timerObject> saved = EntityService.getAll(timerObject.class, "timer.prosjektid='" + id + "'");
        assertEquals(1, saved.size());
        timerObject t = saved.get(0);
        assertEquals(details.getPc().getProjectHode().getHodeid(), t.getHodeid());
        assertEquals(Workbench.getUser().getSelgerid(), t.getSelgerid());
        assertEquals(0, new BigDecimal("7.5").compareTo(t.getAntall()), "hours " + t.getAntall());
        assertEquals(0, new BigDecimal("5625").compareTo(t.getBelop()), "amount " + t.getBelop());
        assertEquals(0, new BigDecimal("3000").compareTo(t.getSumkost()), "cost " + t.getSumkost());
        // and the form is ready for the next line with the same wage type
        assertNull(((timerObject) form.data.getModel()).getDbkey());
        assertEquals(wage.getLonnsartid(), ((timerObject) form.data.getModel()).getLonnsartid());
    }

    /**
     * Timeregistrering: a customer's price row on a wage type, based on its cost (innkjøpspris)
     * with a factor, prices the hours at the wage type's cost times the factor.
     */
    @Test
    void wageTypePriceRowOnCostPricesTheHoursAtCostTimesFactor() throws Exception {
        String id = "TP" + System.nanoTime() % 100000000L;
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid(id);
        wage.setNavn("Montør");
        wage.setEnhet("0");
        wage.setSalgspris(new BigDecimal("750"));
        wage.setKostpris(new BigDecimal("400"));
        EntityService.save(wage);
        priserObject row = new priserObject();
        row.setKundeid(10000);
        row.setVareid(id);
        row.setInnkjpospris(true);
        row.setFaktor(new BigDecimal("1.5"));
        row.setAktiv(true);
        new DBService<priserObject>(priserObject.class).lagre(row);

        prisObject price = prisavtaleOppslag.getPrisLonnsart(id, 10000, 0);
        assertEquals(0, new BigDecimal("600").compareTo(price.getPris()), "price " + price.getPris());
    }

    /**
     * Timeregistrering › Godkjenn timer: the hours' cost is posted at approval and the saved row is
     * marked expensed, so the invoice update of its order does not post it again.
     */
    @Test
    void approvedHoursAreSavedAsExpensed() throws Exception {
        String id = "TA" + System.nanoTime() % 100000000L;
        DBService<varerObject> items = new DBService<>(varerObject.class);
        varerObject item = items.ny();
        item.setVareid("V" + id);
        item.setVarenavn("Timer");
        item.setKontokodeid("A");
        items.lagre(item);
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid(id);
        wage.setNavn("Montør");
        wage.setEnhet("0");
        wage.setSalgspris(new BigDecimal("750"));
        wage.setKostpris(new BigDecimal("400"));
        EntityService.save(wage);
        String hourItem = Workbench.getFirma().getTimevarenr();
        Workbench.getFirma().setTimevarenr(item.getVareid());
        try {
            // the hours form of the Timer leaf and its "Legg til"
            TimeRegistreringForm form = new TimeRegistreringForm();
            timerObject line = (timerObject) form.data.getModel();
            line.setSelgerid(Workbench.getUser().getSelgerid());
            line.setRegdato(new Date());
            line.setLonnsartid(id);
            form.getOrdreDAO().getTimeService().addTimerObject(line);
            ProgressWorker worker = (ProgressWorker) Proxy.newProxyInstance(ProgressWorker.class.getClassLoader(), new Class<?>[]{ProgressWorker.class},
                    (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
            new ApproveTimerRunnable(form, new Model[]{line}, worker, true).run();

            timerObject saved = new DBService<timerObject>(timerObject.class).getObjectbyId(line.getTimerid());
            assertTrue(saved.getGodkjent());
            assertEquals(1, saved.getKostnadsfort());
        } finally {
            Workbench.getFirma().setTimevarenr(hourItem);
        }
    }

    /**
     * Byrå › Rapporter › Timer › Min timeforbruk: the hours grouped by client, where the first
     * model column is hidden; each group row names its client in the first shown column.
     */
    @Test
    void myHoursNameTheClientOnEachGroupRow() throws Exception {
        timerObject hours = new timerObject();
        hours.setProsjektid("1001");
        hours.setProsjektnavn("Bakeri Hansen AS");
        hours.setSelgerid(Workbench.getUser().getSelgerid());
        hours.setRegdato(new Date());
        hours.setAntall(new BigDecimal("2"));
        GarrevexTable<AgencyHourService.AgencyHourRecord> table = AgencyHourTableFactory.createMyHoursTable(AgencyHourService.convertToAgencyRecords(List.of(hours)));
        // the table applies its look (hidden columns, grouping) on the event thread
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Klient: 1001 - Bakeri Hansen AS (1)", table.getMainTable().getValueAt(0, 0));
    }

    /**
     * Byrå: time on a client with the admin option "round to the nearest 10 minutes": 35 minutes
     * are billed as four units of ten minutes, 0.67 hours.
     */
    @Test
    void agencyHoursRoundedToTenMinutesAreBilledAsHours() {
        BigDecimal billed = AgencyHourService.calculateTidFakturert(Duration.ofMinutes(35).toMillis(), 10);
        assertEquals(0, new BigDecimal("0.67").compareTo(billed.setScale(2, RoundingMode.HALF_UP)), "billed " + billed);
    }

    /**
     * The Android hours engine started (Innstillinger → Bakgrunnsoppgaver: start at login) with no
     * Android organisation number set up: its first run stops the engine, the message says why,
     * and the engine's wrapper answers again.
     */
    @Test
    void androidHoursEngineWithoutOrganisationNumberStopsWithItsMessage() {
        List<String> errors = new CopyOnWriteArrayList<>();
        AlertHandler.addAlerter((Alerter) Proxy.newProxyInstance(Alerter.class.getClassLoader(), new Class<?>[]{Alerter.class}, (proxy, method, args) -> {
            if (method.getName().equals("showError")) {
                errors.add((String) args[1]);
            }
            return null;
        }));
        AndroidHoursDataEngine engine = new AndroidHoursDataEngine();
        engine.setEngineExecutorWrapper(new EngineExecutorWrapper(engine));
        engine.start();
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            while (!errors.contains("Organisasjonsnummer er ikke satt opp")) {
                Thread.sleep(100);
            }
            assertFalse(engine.getExecutorWrapper().isReady());
        });
        assertFalse(engine.isStarted());
    }

    /**
     * The Android hours engine started (Innstillinger → Bakgrunnsoppgaver): its wrapper is ready
     * after the start, so its timed runs use the executor the start made.
     */
    @Test
    void startedEngineIsReadyForItsRuns() {
        AndroidHoursDataEngine engine = new AndroidHoursDataEngine();
        engine.setEngineExecutorWrapper(new EngineExecutorWrapper(engine));
        engine.getExecutorWrapper().readyEngine();
        assertTrue(engine.getExecutorWrapper().isReady());
    }

    /**
     * Hours from a spreadsheet (Import → XLS on the hour registration screen) where the quantity
     * cell holds the text 7.5, with a period: it is read as 7.5 hours.
     */
    @Test
    void xlsHoursImportReadsQuantityTextWithPeriod() throws Exception {
        HoursImporter importer = new HoursImporter();
        ImportRecipe recipe = new ImportRecipe();
        recipe.setFieldToColumnTitleMapping(false);
        ImportField antall = importer.getSupportedFields().stream().filter(f -> f.getImportFieldObjectName().equals("antall")).findFirst().get();
        recipe.setColumnIndexforImportField(antall, "0");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        sheet.createRow(1).createCell(0).setCellValue("7.5");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);

        RowColumnDataImportResultSet rs = new XlsDataExtractor().getResultSet(new ByteArrayInputStream(out.toByteArray()), importer, recipe);

        assertEquals(0, new BigDecimal("7.5").compareTo((BigDecimal) rs.getValuesForRow(0).stream().filter(v -> v.getField() == antall).findFirst().get().getValue()));
    }
}
