/*
 * Imports a chosen set of Scenario CSV export files into the database, one file at a time, and
 * builds a text report of the outcome. run opens a CSV JDBC connection on the directory and sorts
 * the files into a fixed order. For each file it counts the rows to size the progress bar, then
 * queries the file again and feeds each row to an Import routine: ImportDagbok when diary is set,
 * otherwise the one ImportFactory picks by file name. Project and hours files skip that path; they
 * are parsed whole and saved through DBService. After all files, washData runs, supplier
 * conversion runs if goods or suppliers were imported, and the report goes to the completion
 * message and getRapport.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.imports.rutiner.Import;
import com.garrevex.olfi.modules.imports.rutiner.ImportDagbok;
import com.garrevex.olfi.modules.imports.rutiner.ImportFactory;
import com.garrevex.olfi.modules.imports.rutiner.ImportScenarioLeverandor;
import com.garrevex.olfi.modules.imports.rutiner.ImportScenarioLinjer;
import com.garrevex.olfi.modules.imports.rutiner.ImportScenarioVarer;
import com.garrevex.olfi.modules.imports.rutiner.oppvask.statistikk.StatHodeLinjeVask;
import com.garrevex.olfi.modules.varer.utils.konverterLeverandor;
import com.garrevex.scenario.ScenarioProjectImport;
import com.garrevex.scenario.ScenarioTimeImport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class imports extends ProgressRunnable {

  /**
   * Base file names in import order, matched ignoring case; for example "selger" (index 0) sorts
   * before "varer" (7), and "hode" (9) before "linje" (10).
   */
  private static final String[] orderOfFiles = new String[] { "selger",
      "ansatt", "lager", "firma", "avdeling", "kunder", "leverand", "varer",
      "eanvarer", "hode", "linje", "prosjektoppf", "konto" };

  /**
   * Every element must be a myFile, since both the comparator and the import loop cast to it.
   */
  Object[] files;

  /**
   * Directory appended to the CSV JDBC URL; each file's base name is then queried as a table name.
   */
  String path;

  /**
   * When true, every file goes through ImportDagbok, bypassing the project, hours and factory
   * branches.
   */
  boolean diary;

  boolean customer;

  /**
   * Handed to ImportScenarioVarer through setMainStorageId; stays 1 unless the storage-id
   * constructor sets it.
   */
  int mainStorageId = 1;

  /**
   * Set only after setMainStorageId succeeds and never reset inside run; together with
   * leverandorImportert it decides whether konverterLeverandor runs.
   */
  private boolean varerImportert = false;

  private boolean leverandorImportert = false;

  private boolean netto = false;

  private StatHodeLinjeVask statHodeLinjeVask;

  private boolean update = false;

  /**
   * Replaced at the start of each run, so getRapport reflects only the latest run.
   */
  private StringBuffer rapport = new StringBuffer();

  /**
   * Chains with all flags false, then overrides the storage id after the chained constructor has
   * finished.
   */
  public imports(Object[] f, String path, int mainStorageId,ProgressWorker... dialog) {
    this(f, path, false, false, false, false, dialog);
    this.mainStorageId = mainStorageId;
  }

  public imports(Object[] f, String path,ProgressWorker... dialog) {
    this(f, path, false, false, false, false, dialog);
  }

  /**
   * customer, netto and update are only read when an ImportDagbok is created.
   */
  public imports(Object[] f, String path, boolean diary, boolean customer,
      boolean netto, boolean update,ProgressWorker... dialog) {
    super("Importer",dialog);
    this.files = f;
    this.path = path;
    this.diary = diary;
    this.customer = customer;
    this.netto = netto;
    this.update = update;
  }

  public StringBuffer getRapport() {
    return rapport;
  }

  @Override
  public void run() {

    resetProgress();
    setProgressText("Importerer...");
    Import importer = null;
    int antok = 0;
    int feil = 0;

    rapport = new StringBuffer();

    try {
      // The class is loaded by name so DriverManager can resolve the "jdbc:garrevex:csv:" URL
      // built below.
      Class.forName("com.garrevex.db.csv.CsvDriver");

      Connection conn = null;
      Properties props = new Properties();
      props.put("separator", ";");
      props.put("fileExtension", ".csv");
      conn = DriverManager.getConnection("jdbc:garrevex:csv:" + this.path, props);

      // Sort the files
      Arrays.sort(files, new Comparator<Object>() {

        @Override
        public int compare(Object object1, Object object2) {

          String name1 = ((myFile) object1).getName();
          String name2 = ((myFile) object2).getName();

          // "merknader" sorts after every other name, including names missing from orderOfFiles.
          if (name1.equalsIgnoreCase("merknader")) {
            return 1;
          }
          if (name2.equalsIgnoreCase("merknader")) {
            return -1;
          }

          // Names not found keep index 13 (the array length), so they follow all listed names; the
          // subtraction cannot overflow because both indexes lie in 0..13.
          int index1 = imports.orderOfFiles.length;
          int index2 = imports.orderOfFiles.length;
          String compare;
          for (int i = 0; i < imports.orderOfFiles.length; i++) {
            compare = imports.orderOfFiles[i];

            if (compare.equalsIgnoreCase(name1)) {
              index1 = i;
            }
            if (compare.equalsIgnoreCase(name2)) {
              index2 = i;
            }

          }
          return index1 - index2;
        }
      });

      for (int i = 0; i < files.length; i++) {
        String fil = ((myFile) files[i]).getName();
        // This first query is only a counting pass for the progress maximum; it is closed and the
        // table queried again so the import pass starts from the first row.
        Statement stmt = conn.createStatement();

        ResultSet results = null;
        int counter = 0;
        try {
          results = stmt.executeQuery("SELECT * FROM " + fil);
        } catch (SQLException e) {
          rapport.append("\nKan ikke åpne følgende fil: " + fil + '\n');
          e.printStackTrace();
          continue;
        }

        while (results.next()) {
          counter++;
        }
        resetProgress();
        setMaximumProgress(counter);
        results.close();
        stmt.close();

        stmt = conn.createStatement();

        results = stmt.executeQuery("SELECT * FROM " + fil);
        // Counters and the error buffer are per file, so each file gets its own report block.
        antok = 0;
        feil = 0;

        StringBuffer feilbuffer = new StringBuffer();
        importer = null;
        if (this.diary) {
          importer = new ImportDagbok(customer, this.netto, this.update);
        } else {
          // Project files are read as ISO-8859-1 text and parsed whole; groups are saved first,
          // then one project type per distinct id, named with the id itself, then each project
          // followed by its head.
          if (fil.toUpperCase().equals("Prosjektoppf".toUpperCase())) {
            setProgressText("Importerer prosjekter");
            String readText = FileUtil.readText(((myFile) files[i]).getFile(),
                "ISO-8859-1");
            ScenarioProjectImport.ProjectImportResult dataFromFile = ScenarioProjectImport
                .getDataFromFile(readText);
            List<prosjektgruppeObject> group = dataFromFile.getGroup();
            DBService dbService = new DBService<prosjektgruppeObject>(
                prosjektgruppeObject.class);
            for (prosjektgruppeObject gruppe : group) {
              dbService.lagre(gruppe);
            }
            Set<Integer> projectTypes = dataFromFile.getProjectTypes();
            dbService = new DBService<prosjekttypeObject>(
                prosjekttypeObject.class);
            for (Integer typeId : projectTypes) {
              prosjekttypeObject prosjekttype = new prosjekttypeObject();
              prosjekttype.setProsjekttypeid(typeId);
              prosjekttype.setNavn(Integer.toString(typeId));
              dbService.lagre(prosjekttype);
            }
            dbService = new DBService<prosjektObject>(prosjektObject.class);
            DBService<hodeObject> dbService2 = new DBService<hodeObject>(
                hodeObject.class);
            Map<prosjektObject, hodeObject> projects = dataFromFile
                .getProjects();
            for (prosjektObject prosjekt : projects.keySet()) {
              dbService.lagre(prosjekt);

              // oppretter en type 20000 = Prosjekt
              hodeObject hode = projects.get(prosjekt);
              hode.setOrdretypeid(20000);
              hode.setFakturatype("P");

              // The head is linked through the project's dbkey, read after the project has been
              // saved.
              hode.setProsjektid(prosjekt.getDbkey());
              dbService2.lagre(hode);
            }
            // continue skips the report block, so project and hours files add no counts to the
            // report.
            continue;
          } else if ("timln".equalsIgnoreCase(fil)) {
            setProgressText("Importerer timer");
            String readText = FileUtil.readText(((myFile) files[i]).getFile(),
                "ISO-8859-1");
            List<timerObject> dataFromFile = ScenarioTimeImport
                .getDataFromFile(readText);
            DBService<timerObject> timeService = new DBService<timerObject>(
                timerObject.class);
            for (timerObject timer : dataFromFile) {
              timeService.lagre(timer);
            }
            continue;
          }

          // The factory is keyed on the lower-cased name; null means there is no routine, and the
          // file is only noted in the report.
          importer = ImportFactory.getImporter(fil.toLowerCase());

          if (importer == null) {
            rapport.append("\nHar ikke importer for denne filen: ").append(fil)
                .append('\n');
            continue;
          }

          // setMainStorageId is called through reflection with an Integer parameter type; any
          // reflection failure is only printed and the file is still imported.
          if (importer instanceof ImportScenarioVarer) {
            try {
              Method method = importer.getClass().getMethod("setMainStorageId",
                  new Class[] { Integer.class });
              method.invoke(importer, new Integer(this.mainStorageId));
              this.varerImportert = true;
            } catch (NoSuchMethodException e) {
              e.printStackTrace();
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            } catch (InvocationTargetException e) {
              e.printStackTrace();
            }
          }

          if (importer instanceof ImportScenarioLeverandor) {
            this.leverandorImportert = true;
          }
        }

        setProgressText("Importerer " + fil + "...");

        // One progress step per row; stopping leaves the remaining rows unread. A failed row is
        // logged by its first two columns, e.g. "linje:123, 4".
        while (results.next() && !isStop()) {

          if (importer != null) {
            addProgress();
            boolean success = importer.insertNewRecord(results);
            if (success) {
              antok++;
            } else {
              feilbuffer.append(
                  fil + ":" + results.getString(1) + ", "
                      + results.getString(2) + "\n");
              feil++;
            }
          }
        }

        // Line importers get processLastOrder called once after their last row, through
        // reflection; failures are only printed.
        if (importer instanceof ImportScenarioLinjer) {
          try {
            Method method = importer.getClass()
                .getMethod("processLastOrder", new Class[] {});
            method.invoke(importer, new Object[] {});
          } catch (NoSuchMethodException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InvocationTargetException e) {
            e.printStackTrace();
          }
        }

        results.close();
        stmt.close();
        // Resultat.
        rapport.append("\nImport av " + fil + " fra Scenario:\n");
        rapport.append("Totalt     : " + (antok + feil) + "\n");
        rapport.append("Antall ok  : " + antok + "\n");
        rapport.append("Antall feil: " + feil + "\n");
        if (feil > 0) {
          rapport.append("\nFeil ved lagring av følgende rader:\n "
              + feilbuffer.toString() + "\n");
        }
      }

      conn.close();

    }

    catch (Exception e) {
      e.printStackTrace();
      rapport.append("\nImporten ble avbrutt på grunn av en feil: " + e
          + "\nResterende filer ble ikke importert.\n");
    }

    // Runs after every run, whether the import succeeded, was stopped or failed.
    washData();

    // gås kun om det skjedde import av varer eller leverandør
    if (this.varerImportert || this.leverandorImportert) {
      konverterLeverandor.konverterLeverandor();
    }

    this.addCompletionMessage(rapport.toString());
  }

  /**
   * Runs the three StatHodeLinjeVask steps in fixed order; a runtime exception in one skips the
   * rest but is swallowed, so run still adds its completion message.
   */
  private void washData() {
    try {
      statHodeLinjeVask = new StatHodeLinjeVask();
      statHodeLinjeVask.oppdaterLagerStyring();
      statHodeLinjeVask.oppdaterDirekteForing();
      statHodeLinjeVask.vaskStathodeVareId();
    } catch (RuntimeException re) {
      re.printStackTrace();
    }
  }
}
