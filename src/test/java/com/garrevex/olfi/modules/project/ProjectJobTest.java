/*
 * Integration tests for the project module, run against a test database readied once before all
 * tests. Most tests make a project with newProject and give it an id ending in the last eight
 * digits of System.nanoTime. They then add accounts, posts, hours or order lines through the
 * private helpers account and post, through EntityService or through direct SQL. Each then checks
 * what the balance, key-figure, report, import or invoice code returns. Printed reports are
 * flattened to their text elements with texts; xmlPrint and invoiceReport build the JasperPrint
 * from XML. Amounts are compared with assertAmount, which ignores BigDecimal scale.
 */
package com.garrevex.olfi.modules.project;

import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.EntityService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.project.goliath.GoliathImportHoursSilent;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.SubProjectKeyNumberRow;
import com.garrevex.olfi.modules.project.reports.ProjectReportUtil;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProjectBalanceBean;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProperProjectBalanceBuilder;
import com.garrevex.olfi.modules.project.reports.projectposts.AccountingPost;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultModel;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultRow;
import com.garrevex.olfi.modules.project.reports.projectresult.ProjectResultRowBuilder;
import com.garrevex.olfi.modules.project.storagetransaction.ImportMaterialConsumptionXls;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectInvoiceUtil;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.scenario.ScenarioProjectImport;
import com.google.gson.JsonObject;
import com.ixviria.IxviriaApiException;
import com.ixviria.IxviriaClient;
import com.sun.net.httpserver.HttpServer;

import static org.junit.jupiter.api.Assertions.*;

class ProjectJobTest {

    /**
     * Runs once for the whole class before any test. No test deletes its rows, so tests depend on
     * fresh ids and on account reusing existing accounts, not on an empty database.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /** A project as NewProjectDialog.createAndOpenProject makes it: the row, then its order head through ProjectDetails. */
    static ProjectDetails newProject(String id, String name) {
        // The contract type is fixed price, and start and end dates are both today. saveModel must
        // return true, or the test fails here before ProjectDetails is built.
        DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);
        prosjektObject project = projectService.createModel();
        project.setProsjektid(id);
        project.setNavn(name);
        project.setStartdato(new Date());
        project.setSluttdato(new Date());
        project.setKontraktstype(ContractType.FIXED_PRICE.getDbValue());
        assertTrue(projectService.saveModel(project));
        // ProjectDetails is built with two null arguments. Its ProjectComponent supplies the
        // project's order head, which is saved here; later tests read its hodeid.
        ProjectDetails details = new ProjectDetails(project, null, null);
        EntityService.save(details.getPc().getProjectHode());
        return details;
    }

    @Test
    void projectWithStructureHoursAndCostsGivesBalance() throws Exception {
        // The id is the prefix plus nanoTime modulo 100000000. For example, 123456789012 gives
        // PJ56789012. Later tests use the same scheme with other prefixes.
        String id = "PJ" + System.nanoTime() % 100000000L;
        ProjectDetails details = newProject(id, "Tilbygg");
        ProjectComponent pc = details.getPc();
        hodeObject head = EntityService.get(hodeObject.class, pc.getProjectHode().getHodeid());
        // The saved head must point back to this project and have the order type this test expects
        // for a project head.
        assertEquals(20000, head.getOrdretypeid());
        assertEquals(id, head.getProsjektid());

        // the structure editor: a section and an activity under it
        avsnittObject section = new avsnittObject();
        section.setProsjektid(id);
        section.setAvsnittid("A1");
        section.setNavn("Grunnarbeid");
        // The section is stored before the activity, which names section A1 in the same project.
        ProjectStructureDatabaseUtil.addSectionToProject(section);
        aktivitetObject activity = new aktivitetObject();
        activity.setProsjektid(id);
        activity.setAvsnittid("A1");
        activity.setAktivitetid("AK1");
        activity.setNavn("Graving");
        ProjectStructureDatabaseUtil.addActivityToSection(activity);
        // Reading the structure back from the database checks that both rows landed: one section
        // whose first activity is AK1.
        ProjectStructure structure = ProjectStructureDatabaseUtil.getProjectStructure(details.getProject());
        assertEquals(1, structure.getSections().size());
        assertEquals("AK1", structure.getSections().get(0).getActivities().get(0).getActivityObject().getAktivitetid());

        // posted: 7.5 approved hours and a cost of 4000 on the activity, 10000 invoiced
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid("L" + id);
        wage.setNavn("Montør");
        wage.setEnhet("0");
        EntityService.save(wage);
        timerObject hours = new timerObject();
        hours.setProsjektid(id);
        hours.setAvsnittid("A1");
        hours.setAktivitetid("AK1");
        // The hours are tied to the project's head as well as to section A1 and activity AK1, and
        // are marked approved. The balance's man-hours for AK1 must then come out as 7.5.
        hours.setHodeid(head.getHodeid());
        hours.setRegdato(new Date());
        hours.setLonnsartid(wage.getLonnsartid());
        hours.setAntall(new BigDecimal("7.5"));
        hours.setGodkjent(true);
        EntityService.save(hours);
        // account creates 94710 under parent 400 and 94711 under parent 300 only if they are
        // missing, so other tests and reruns reuse them.
        int cost = account(94710, 400, "Prosjektkostnad");
        int income = account(94711, 300, "Prosjektinntekt");
        // The cost of 4000 goes on A1/AK1. The income is posted as -10000 with no section or
        // activity, and is expected back with the opposite sign, 10000, on the income row named
        // Kontrakt.
        post(id, cost, "A1", "AK1", "4000");
        post(id, income, null, null, "-10000");

        // The balance is built for the project up to today. Its rows are then scanned for the AK1
        // activity row and the Inntekter/Kontrakt row.
        GarrevexTable<ProjectBalanceBean> balance = ProperProjectBalanceBuilder.getProjectBalanceTable(details.getProject(), new Date(), false);
        ProjectBalanceBean activityRow = null;
        ProjectBalanceBean contractRow = null;
        for (ProjectBalanceBean b : balance.getRowManager().getAllRows()) {
            if (b.isActivityRow() && "AK1".equals(b.getActivityId())) {
                activityRow = b;
            }
            if ("Inntekter".equals(b.getType()) && "Kontrakt".equals(b.getName())) {
                contractRow = b;
            }
        }
        assertNotNull(activityRow);
        assertAmount("4000", activityRow.getIncurredAmount());
        assertAmount("10000", contractRow.getIncurredAmount());

        // the key figures of the project card
        SubProjectKeyNumberRow keys = ProjectUtil.getSubProjectKeyNumberRowForProject(id, false);
        // Result 6000 = invoiced 10000 - cost 4000. The next line also asserts that
        // getProjectResult gives the same figure with the opposite sign, -6000.
        assertAmount("10000", keys.getInvoicedAmount());
        assertAmount("6000", keys.getResultAmount());
        assertAmount(ProjectUtil.getProjectResult(id).negate().toPlainString(), keys.getResultAmount());
        // Man-hours come from the approved 7.5 hours, not from the posted amounts.
        assertAmount("7.5", activityRow.getManHours());
    }

    /**
     * A Goliath hours file (lineid;date;wage type;employee;asset;project;department;activity;hours;from;to;note)
     * with a date in another pattern and a blank hour count: both lines are logged and the file stops,
     * rather than booking an hour on the import day or without hours.
     */
    @Test
    void goliathLinesWithABadDateOrHourCountAreLoggedAndNothingIsImported() throws Exception {
        String id = "PG" + System.nanoTime() % 100000000L;
        newProject(id, "Hytte");
        lonnsartObject wage = EntityService.newObject(lonnsartObject.class);
        wage.setLonnsartid("L" + id);
        wage.setNavn("Montør");
        EntityService.save(wage);
        // This builds three lines. The first is well formed (2026/03/02, 7.5 hours). The second
        // has its date in dd.MM.yyyy form, and the third leaves the hours field empty. Their first
        // fields, id-1 to id-3, are what the query below looks for in timer.fremmedref2.
        String file = id + "-1;2026/03/02;L" + id + ";ADMIN;;" + id + ";;;7.5;07:00;14:30;Grunnmur\n"
                + id + "-2;03.03.2026;L" + id + ";ADMIN;;" + id + ";;;6;07:00;13:00;Forskaling\n"
                + id + "-3;2026/03/04;L" + id + ";ADMIN;;" + id + ";;;;07:00;15:00;Støp\n";

        // The bytes are passed with their charset name. The call returns a log text that the test
        // inspects instead of catching an exception.
        String log = GoliathImportHoursSilent.importSmartDokHours(file.getBytes("UTF-8"), "UTF-8", "Goliath", "timer.csv");

        // The log must quote the bad date, name the third line's id and contain feilet. The log
        // itself is the failure message.
        assertTrue(log.contains("'03.03.2026'") && log.contains(id + "-3") && log.contains("feilet"), log);
        // No hours row from this file may exist, not even one for the well-formed first line.
        assertEquals(0, EntityService.getAll(timerObject.class, "timer.fremmedref2 like '" + id + "-%'").size());
    }

    /** The project result's drill-down from an account's sum row shows the posts of that account only. */
    @Test
    void projectResultAccountRowShowsOnlyItsOwnPosts() throws Exception {
        String id = "PR" + System.nanoTime() % 100000000L;
        newProject(id, "Verksted");
        // Both accounts sit under parent 400. 94731 is then given 94730 as its report group, yet
        // each must keep its own sum row with its own posts.
        int group = account(94730, 400, "Innleid arbeid");
        int hire = account(94731, 400, "Innleie maskiner");
        kontoObject tools = EntityService.get(kontoObject.class, hire);
        tools.setRapportgruppeid(group);
        EntityService.save(tools);
        // Two posts go on 94730 (1200 and 300) and one on 94731 (800), so the drill-downs must
        // hold 2 posts and 1 post.
        post(id, group, null, null, "1200");
        post(id, group, null, null, "300");
        post(id, hire, null, null, "800");
        // The current period is taken in yyyyMM form. period % 100 gives the month and period /
        // 100 the year, passed as month then year twice for a one-period range.
        int period = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date()));

        ProjectResultModel model = new ProjectResultRowBuilder().getResultRowsForProject(id, period % 100, period / 100, period % 100, period / 100);

        int seen = 0;
        // Only the sum rows of the two test accounts are checked.
        // getAccountPostsForProjectResultRow maps each sum row to its posts, and every post must
        // carry that row's account id.
        for (ProjectResultRow sum : model.getReskontroRows()) {
            if (sum.getAccountId() == group || sum.getAccountId() == hire) {
                seen++;
                for (kontoposterObject k : model.getAccountPostsForProjectResultRow().get(sum)) {
                    assertEquals(sum.getAccountId(), k.getKontoid());
                }
                // A row that took in the other account's posts would fail this count even if the
                // ids matched.
                assertEquals(sum.getAccountId() == group ? 2 : 1, model.getAccountPostsForProjectResultRow().get(sum).size());
            }
        }
        // Both accounts must appear as separate sum rows among the reskontro rows.
        assertEquals(2, seen);
    }

    @Test
    void subProjectFiguresCountInTheMainProjectWhenAsked() throws Exception {
        String main = "PM" + System.nanoTime() % 100000000L;
        newProject(main, "Boligfelt");
        // The sub project is made as an ordinary project, then tied to the main one through
        // parentprosjektid and saved again.
        prosjektObject sub = newProject(main + "-1", "Hus 1").getProject();
        sub.setParentprosjektid(main);
        EntityService.save(sub);
        // These are the same accounts as in the first test; account only creates them when
        // missing.
        int cost = account(94710, 400, "Prosjektkostnad");
        int income = account(94711, 300, "Prosjektinntekt");
        post(main, income, null, null, "-10000");
        post(main, cost, null, null, "4000");
        post(sub.getProsjektid(), income, null, null, "-2000");
        post(sub.getProsjektid(), cost, null, null, "1500");

        // Main alone: invoiced 10000, result 10000 - 4000 = 6000. With sub projects: invoiced
        // 10000 + 2000 = 12000, result 6000 + (2000 - 1500) = 6500. With the third flag true, only
        // the sub project counts: 2000 invoiced, result 500.
        SubProjectKeyNumberRow alone = ProjectUtil.getSubProjectKeyNumberRowForProject(main, false);
        assertAmount("10000", alone.getInvoicedAmount());
        assertAmount("6000", alone.getResultAmount());
        SubProjectKeyNumberRow withSub = ProjectUtil.getSubProjectKeyNumberRowForProject(main, true);
        assertAmount("12000", withSub.getInvoicedAmount());
        assertAmount("6500", withSub.getResultAmount());
        SubProjectKeyNumberRow onlySub = ProjectUtil.getSubProjectKeyNumberRowForProject(main, true, true);
        assertAmount("2000", onlySub.getInvoicedAmount());
        assertAmount("500", onlySub.getResultAmount());
    }

    /**
     * A row of the material consumption sheet (ImportMaterialConsumptionXls) whose quantity cell
     * holds TRUE has no quantity, which the import reports, rather than a quantity of -1.
     */
    @Test
    void materialConsumptionRowWithBooleanQuantityHasNoQuantity() throws Exception {
        // The workbook is built in memory and closed by try-with-resources; no file is read.
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            // Row index 1 has the article in column 1, a boolean in column 2 and P1 in column 5.
            // The other cells are never created.
            Row row = book.createSheet().createRow(1);
            row.createCell(1).setCellValue("VARE-1");
            row.createCell(2).setCellValue(true);
            row.createCell(5).setCellValue("P1");
            // The mapped transaction must carry a null quantity for a boolean cell rather than any
            // number.
            assertNull(ImportMaterialConsumptionXls.mapStorageTransaction(row).getQuantity());
        }
    }

    /**
     * The project's material registration (MaterialRegistrering, "Skriv ut plukkliste") prints the
     * lines of the project's order through blankett 1's Prosjekt plukkliste.
     */
    @Test
    void materialRegistrationPrintsThePickListOfTheProjectOrder() throws Exception {
        String id = "PL" + System.nanoTime() % 100000000L;
        int hodeid = newProject(id, "Garasje").getPc().getProjectHode().getHodeid();
        // Two order lines are inserted by SQL straight onto the project's head, with quantities 4
        // and 20 in storage 1.
        Bilag.sql("insert into linje (hodeid, vareid, varenavn, antall, lagerid) values (" + hodeid + ", 'SPIK', 'Spiker 75 mm', 4, 1), (" + hodeid + ", 'LEKT', 'Lekter 36x48', 20, 1)");
        // addReport prints prosjekt_plukkliste filtered to this head, with 3 passed as it stands.
        // The text of every element on every page is collected, the same way texts does it.
        List<String> texts = new reportQue().addReport(reportUtil.prosjekt_plukkliste, "where linje.hodeId = " + hodeid, 3).getPages().stream()
                .flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
        // The header must read "Prosjekt: " plus id and name. Both article names and the quantity
        // 20 must each appear as whole text elements; the quantity 4 is not checked.
        assertTrue(texts.containsAll(List.of("Prosjekt: " + id + " Garasje", "Spiker 75 mm", "Lekter 36x48", "20")), texts.toString());
    }

    /**
     * The project's Tilbudsrapport (ProjectDetails) prints the structure with the project order's
     * lines through blankett 1's Prosjekt tilbud, as XML from /Offer/Details.
     */
    @Test
    void offerReportPrintsTheProjectAndItsLines() throws Exception {
        String id = "PT" + System.nanoTime() % 100000000L;
        ProjectDetails details = newProject(id, "Carport");
        int hodeid = details.getPc().getProjectHode().getHodeid();
        // These lines also carry the project id, prosjektres 1, an ordered quantity and a unit
        // price, for example 20 at 30.
        Bilag.sql("insert into linje (hodeid, prosjektid, prosjektres, vareid, varenavn, antallbestiltopr, enhetspris) values (" + hodeid + ", '" + id + "', 1, 'SPIK', 'Spiker 75 mm', 4, 25), (" + hodeid + ", '" + id + "', 1, 'LEKT', 'Lekter 36x48', 20, 30)");
        // The stored structure is copied without its database link, and the order's merchandise is
        // then added to that copy before the offer XML is built.
        ProjectStructure structure = ProjectStructureTemplateUtil.getStructureWithoutDatabaseLink(ProjectStructureDatabaseUtil.getProjectStructure(details.getProject()));
        ProjectStructureTemplateUtil.addMerchandiseFromProjectToTemplate(structure, details.getPc());
        // The prosjekt_tilbud template reads records at /Offer/Details. The quantity 20 is
        // expected printed with two decimals as 20.00.
        JasperPrint print = xmlPrint(reportUtil.prosjekt_tilbud, "/Offer/Details", ProjectReportUtil.getTilbudXml(details.getProject(), details.getPc().getProjectHode(), structure));
        assertTrue(texts(print).containsAll(List.of("Tilbud", "Carport", "Spiker 75 mm", "Lekter 36x48", "20.00")), texts(print).toString());
    }

    /** A partial invoice with specified hours and materials attaches Prosjekt timeliste and Prosjekt materialliste (ProjectInvoiceUtil). */
    @Test
    void specifiedProjectInvoicePrintsItsTimeAndMaterialLists() throws Exception {
        prosjektObject project = newProject("PF" + System.nanoTime() % 100000000L, "Bod").getProject();
        // Bilag.kunde returns a customer id, and the customer row is then read back; the test
        // expects its name on the time list.
        kundeObject kunde = EntityService.get(kundeObject.class, Bilag.kunde("Ola Bygg"));
        List<timerObject> hours = new ArrayList<>();
        // The hours objects are only built in memory, never saved, with 7.5 and 2 hours under wage
        // type MONT.
        for (String n : new String[] {"7.5", "2"}) {
            timerObject t = new timerObject();
            t.setProsjektid(project.getProsjektid());
            t.setRegdato(new Date());
            t.setLonnsartid("MONT");
            t.setInfo("Montering " + n);
            t.setAntall(new BigDecimal(n));
            hours.add(t);
        }
        List<linjeObject> lines = new ArrayList<>();
        // The lines are not saved either: 10 each of two articles, named Vare SPIK and Vare LEKT.
        for (String v : new String[] {"SPIK", "LEKT"}) {
            linjeObject l = new linjeObject();
            l.setVareid(v);
            l.setVarenavn("Vare " + v);
            l.setAntall(BigDecimal.TEN);
            lines.add(l);
        }
        // getTimeRapport is reached by reflection through invoiceReport. The hours are expected
        // with two decimals, as 7.50 and 2.00.
        List<String> time = texts(invoiceReport("getTimeRapport", ProjectReportUtil.getTimeListeXml(project, kunde, hours)));
        assertTrue(time.containsAll(List.of("Timeliste", "Kunde: " + kunde.getKundeid() + " Ola Bygg", "7.50", "2.00")), time.toString());
        // getMaterialRapport likewise prints the material list from the line XML. Its header must
        // name the project id and name.
        List<String> material = texts(invoiceReport("getMaterialRapport", ProjectReportUtil.getVareListeXml(project, kunde, lines)));
        assertTrue(material.containsAll(List.of("Materialliste", "Prosjekt: " + project.getProsjektid() + " Bod", "Vare SPIK", "Vare LEKT")), material.toString());
    }

    /** CreateWorkOrderAction ("Vis på skjerm") prints Prosjekt arbeidsordre through blankett 1 from its parameters alone. */
    @Test
    void workOrderPrintsItsParameters() throws Exception {
        ReportQueryObject rqo = new ReportQueryObject();
        // getBlankettId looks up the template for prosjekt_arbeidsordre with 0 and null, and
        // getBlankett then gives its name. No rows or XML are supplied, so every checked text
        // comes from the parameter map.
        BlankettDispatcher dispatcher = new BlankettDispatcher();
        dispatcher.getBlankettId(reportUtil.prosjekt_arbeidsordre, 0, null);
        rqo.setTemplatename(dispatcher.getBlankett());
        // The keys are the template's parameter names. projectName is expected printed as
        // "Prosjekt: Garasje", and barCode and arbeidsordretekst as given.
        Map parameters = new HashMap();
        parameters.put("projectName", "Garasje");
        parameters.put("barCode", "P1..");
        parameters.put("teamLeader", "Ukjent");
        parameters.put("arbeidsordretekst", "Stopp lekkasje i tak");
        rqo.setParameters(parameters);
        List<String> texts = texts(ReportView.CompileReport(rqo));
        assertTrue(texts.containsAll(List.of("Arbeidsordre", "Prosjekt: Garasje", "P1..", "Stopp lekkasje i tak")), texts.toString());
    }

    /**
     * Prints a report from XML data. The dispatcher picks the template for the report type, and
     * the query is flagged as XML with its record path. The parsed document is then compiled into
     * a JasperPrint.
     */
    static JasperPrint xmlPrint(String type, String path, String xml) throws Exception {
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(type, 0, null);
        rqo.setTemplatename(b.getBlankett());
        rqo.setXmlPath(path);
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
        return ReportView.CompileReport(rqo);
    }

    /**
     * Looks up a ProjectInvoiceUtil method by name taking one String, makes it accessible and
     * invokes it with a null target, so the method must be static. An exception it throws arrives
     * wrapped in InvocationTargetException.
     */
    static JasperPrint invoiceReport(String method, String xml) throws Exception {
        Method m = ProjectInvoiceUtil.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        return (JasperPrint) m.invoke(null, xml);
    }

    /**
     * Flattens all pages into their text elements in page and element order, keeping each
     * element's full text. Elements of other kinds are dropped.
     */
    static List<String> texts(JasperPrint print) {
        return print.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
    }

    @Test
    void aLedgerPostToReinvoiceCarriesOnlyTheAccountPostsOfItsOwnUpdate() throws Exception {
        String id = "PJ" + System.nanoTime() % 100000000L;
        newProject(id, "Garasje");
        // Both updates share one voucher number, year and kind, so only the update number tells
        // the two pairs apart.
        int voucher = (int) (System.nanoTime() % 100000000L);
        int cost = account(94710, 400, "Prosjektkostnad");
        // Updates 1 and 2 each get a ledger post and an account post of update * 100, that is 100
        // and 200.
        for (int update = 1; update <= 2; update++) {
            reskontroposterObject ledger = EntityService.newObject(reskontroposterObject.class);
            ledger.setBilagsnr(voucher);
            ledger.setForingsaar(2026);
            ledger.setArt(1);
            ledger.setOppdateringsnr(update);
            ledger.setReskontrotype(1);
            ledger.setBelop(new BigDecimal(update * 100));
            EntityService.save(ledger);
            kontoposterObject p = EntityService.newObject(kontoposterObject.class);
            p.setKontoid(cost);
            p.setProsjekt(id);
            p.setBilagsnr(voucher);
            p.setForingsaar(2026);
            p.setArt(1);
            p.setOppdateringsnr(update);
            p.setBelop(new BigDecimal(update * 100));
            EntityService.save(p);
        }
        // There must be one entry per ledger post. Each entry holds only the account post of its
        // own update, and its project amount must equal its ledger amount, 100 or 200.
        List<LopendeProsjektUtil.ReskontroInformation> posts = LopendeProsjektUtil.getBilagIkkeFakturert(id);
        assertEquals(2, posts.size());
        for (LopendeProsjektUtil.ReskontroInformation post : posts) {
            assertEquals(1, post.getAccountingDetails().size());
            assertAmount(post.getReskontroObject().getBelop().toPlainString(), post.getProjectPaymentAmount());
        }
    }

    @Test
    void aSecondReceiptOfAPurchaseLineAddsToTheSameProjectReservation() throws Exception {
        String id = "PJ" + System.nanoTime() % 100000000L;
        ProjectDetails details = newProject(id, "Bod");
        DBService<varerObject> items = new DBService<>(varerObject.class);
        // ny creates the article model, and lagre must store it so the reservation can refer to
        // the article.
        varerObject item = items.ny();
        item.setVareid("V" + id);
        item.setVarenavn("Takstein");
        item.setEnhetsalg("STK");
        assertTrue(items.lagre(item));
        // The purchase head is only built, not saved, and carries the project id.
        hodeObject purchase = EntityService.newObject(hodeObject.class);
        purchase.setProsjektid(id);
        linjeObject line = EntityService.newObject(linjeObject.class);
        line.setVareid(item.getVareid());
        line.setVarenavn("Takstein");
        line.setAntall(new BigDecimal("6"));
        line.setEnhetspris(new BigDecimal("100"));
        line.setBelopinkmva(new BigDecimal("-750"));
        line.setBelopmva(new BigDecimal("-150"));
        // Only the line is saved, which gives it the linjeid the reservation points back to
        // through fralinjeid.
        EntityService.save(line);

        // Two receipts of 4 and 2 come from the same line. The second must add to the reservation
        // made by the first, 4 + 2 = 6, instead of making a second reservation.
        ProjectReservationUtil.addVarerFromInnkjopNonAttached(line, purchase, new BigDecimal("4"));
        ProjectReservationUtil.addVarerFromInnkjopNonAttached(line, purchase, new BigDecimal("2"));

        DBService<linjeObject> reservations = new DBService<>(linjeObject.class);
        // Reservations are looked up on the project's own order head and by the purchase line they
        // came from.
        reservations.addPersistentWhere("hodeid", details.getPc().getProjectHode().getHodeid(), "=");
        reservations.addPersistentWhere("fralinjeid", line.getLinjeid(), "=");
        List<linjeObject> result = reservations.getResult();
        assertEquals(1, result.size());
        linjeObject reservation = result.get(0);
        assertAmount("6", reservation.getAntall());
    }

    /**
     * compareTo ignores scale, so 6 matches 6.00 where equals would not. A null actual fails with
     * the message instead of throwing.
     */
    static void assertAmount(String expected, BigDecimal actual) {
        assertTrue(actual != null && new BigDecimal(expected).compareTo(actual) == 0, "expected " + expected + " but was " + actual);
    }

    /**
     * Creates an account group and an account with the same id when the account is missing, and
     * returns the id either way. An existing account is returned untouched, even if the name or
     * parent differ. The grouping code is 3000 for parent 300 and 4300 for any other parent. The
     * account is its own report group until a test changes it.
     */
    private static int account(int id, int parent, String name) {
        if (EntityService.get(kontoObject.class, id) == null) {
            kontosortObject group = EntityService.newObject(kontosortObject.class);
            group.setKontosortid(id);
            group.setParent(parent);
            group.setNavn(name);
            EntityService.save(group);
            kontoObject konto = EntityService.newObject(kontoObject.class);
            konto.setKontoid(id);
            konto.setNavn(name);
            konto.setResultatbalanse("2");
            konto.setRapportgruppeid(id);
            konto.setGroupingcode(parent == 300 ? "3000" : "4300");
            EntityService.save(konto);
        }
        return id;
    }

    /**
     * Saves one account post dated now, with its period taken as yyyyMM from the same instant so
     * that date and period agree. Section and activity may be null for posts on the project as a
     * whole.
     */
    private static void post(String project, int konto, String section, String activity, String amount) {
        Date now = new Date();
        kontoposterObject p = EntityService.newObject(kontoposterObject.class);
        p.setKontoid(konto);
        p.setProsjekt(project);
        p.setAvsnittid(section);
        p.setAktivitetid(activity);
        p.setBelop(new BigDecimal(amount));
        p.setForingsdato(now);
        p.setForing(Integer.parseInt(new SimpleDateFormat("yyyyMM").format(now)));
        EntityService.save(p);
    }

    /** Two rows of a Scenario project file (Prosjektoppf) with the same group: both projects get the group made for it. */
    @Test
    void scenarioProjectsAreLinkedToTheirGroup() throws Exception {
        // Each row has 62 semicolon-separated fields, all blank except the project id, name and
        // group in fields 1 to 3.
        String[] first = new String[62];
        String[] second = new String[62];
        Arrays.fill(first, "");
        Arrays.fill(second, "");
        first[1] = "SC1";
        first[2] = "Garasje";
        first[3] = "Bygg";
        second[1] = "SC2";
        second[2] = "Carport";
        // The two groups differ only in case, Bygg and bygg, and must still give one group.
        second[3] = "bygg";

        // A header line comes first, followed by the two rows, each ending in a newline.
        ScenarioProjectImport.ProjectImportResult result = ScenarioProjectImport.getDataFromFile("header\n" + String.join(";", first) + "\n" + String.join(";", second) + "\n");
        assertEquals(1, result.getGroup().size());
        assertEquals(2, result.getProjects().size());
        // Each imported project must point at the id of that single group.
        for (prosjektObject project : result.getProjects().keySet()) {
            assertEquals(result.getGroup().get(0).getProsjektgruppeid(), project.getProsjektgruppeid());
        }
    }

    /** A project's customer post as the project post report (OpenPostTable) lists it: the customer's standard contact and the project's type. */
    @Test
    void projectPostShowsTheStandardContactAndTheProjectType() throws Exception {
        String id = "PJ" + System.nanoTime() % 100000000L;
        prosjektObject project = newProject(id, "Tilbygg").getProject();
        // Project type 7 is set after creation and must come back on the post row as the string
        // "7".
        project.setProsjekttypeid(7);
        EntityService.save(project);
        int kunde = Bilag.kunde("Kari Bygg");
        // Two contacts are added and only Kari Hansen is flagged standard; the post row must name
        // her.
        Bilag.sql("insert into kontaktpers (kundeid, navn, standard) values (" + kunde + ", 'Kari Hansen', 1), (" + kunde + ", 'Per Olsen', 0)");
        int konto = account(94720, 300, "Prosjektinntekt");
        kontoObject k = EntityService.get(kontoObject.class, konto);
        // 94720 is marked as a project account before the post is made on it.
        k.setProsjekt(true);
        EntityService.save(k);
        int voucher = (int) (System.nanoTime() % 100000000L);
        // This adds a customer ledger post of 1000, which shares voucher, year and kind with an
        // account post of -1000 on the project.
        reskontroposterObject ledger = EntityService.newObject(reskontroposterObject.class);
        ledger.setBilagsnr(voucher);
        ledger.setForingsaar(2026);
        ledger.setArt(1);
        ledger.setReskontrotype(0);
        ledger.setReskontronr(kunde);
        ledger.setBelop(new BigDecimal("1000"));
        EntityService.save(ledger);
        kontoposterObject post = EntityService.newObject(kontoposterObject.class);
        post.setKontoid(konto);
        post.setProsjekt(id);
        post.setBilagsnr(voucher);
        post.setForingsaar(2026);
        post.setArt(1);
        post.setBelop(new BigDecimal("-1000"));
        EntityService.save(post);

        // Arguments 0, 0 and false are passed as they stand. Exactly one row is expected, the
        // customer post.
        List<AccountingPost> rows = PostUtil.createAllPostsForProject(0, 0, id, false);
        assertEquals(1, rows.size());
        assertEquals("Kari Hansen", rows.get(0).getSupplierOrCustomerContactPersonName());
        assertEquals("7", rows.get(0).getProjectTypeId());
    }

    /**
     * Ixviria refuses a contact of a project's customer (HTTP 422) because fields are missing or
     * already in use: the user is told to fill in or change the field, not to fix its format. A
     * local server stands in for Ixviria.
     */
    @Test
    void ixviriaRefusingMissingOrTakenFieldsTellsTheUserWhatToDo() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the client's base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is answered with status 422 and a body of four field errors: three
        // required fields and one taken value. The request body is read before replying.
        server.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            byte[] body = ("{\"message\":\"The given data was invalid.\",\"errors\":{"
                    + "\"email\":[\"The email field is required.\"],"
                    + "\"start_date\":[\"The start date field is required.\"],"
                    + "\"vat_identification_number\":[\"The vat identification number field is required.\"],"
                    + "\"contact.email\":[\"The contact.email has already been taken.\"]}}").getBytes("UTF-8");
            x.sendResponseHeaders(422, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            // createContact with an empty object must throw. getUserMessage must map each field
            // key to its label and put each error on a new line, with the required and taken cases
            // worded differently.
            IxviriaApiException refused = assertThrows(IxviriaApiException.class,
                    () -> new IxviriaClient("http://127.0.0.1:" + server.getAddress().getPort(), "token").createContact(new JsonObject()));
            String message = refused.getUserMessage();
            assertTrue(message.contains("\nE-postadresse: Feltet er obligatorisk og skal fylles ut."), message);
            assertTrue(message.contains("\nStartdato: Feltet er obligatorisk og skal fylles ut."), message);
            assertTrue(message.contains("\nOrganisasjonsnummer: Feltet er obligatorisk og skal fylles ut."), message);
            assertTrue(message.contains("\nE-postadresse: Verdien er allerede i bruk i Ixviria."), message);
        } finally {
            // The server is stopped at once, whether or not the assertions pass.
            server.stop(0);
        }
    }
}
