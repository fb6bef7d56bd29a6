/*
 * Exports every subscription, together with the customers, subscription groups, projects and
 * merchandise it refers to, as one JSON document packed into a ZIP file alongside a meta.json
 * describing it. The menu action asks for a target file and then starts a progress task. That task
 * first builds the whole payload with createExportPayload, walking each subscription through
 * createSubscriptionExport, and only then hands it to writePackage. Shared id sets and JSON arrays
 * are threaded through the per-subscription calls so that each referenced record lands once in its
 * top-level section, and each subscription entry points to those records by id. Every row becomes
 * JSON through bean introspection in toJson and normalizeJsonValue.
 */
package com.garrevex.olfi.modules.kunder.commonroutines;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportSubscriptionsToGarrevexPlusRoutine extends DefaultActionRoutine {

  /**
   * Bean property names left out of every exported row. toJson already stops introspection at
   * Object, so "class" is listed here only as an extra guard.
   */
  private static final Set<String> IGNORED_PROPERTIES = new HashSet<>(Arrays.asList(
      "class",
      "propertyChangeListeners",
      "orginalHash",
      "empty",
      "presentation"
  ));

  /**
   * Registers the routine under the Customers group and adds a single "Eksporter til ZIP" action
   * whose handler starts the export.
   */
  public ExportSubscriptionsToGarrevexPlusRoutine() {
    setGroupId("Customers");
    setTitle("Eksporter abonnement til Garrevex+");
    setSubtitle("Eksporterer abonnement med kunde-, prosjekt- og varedetaljer for opprett/oppdatering i Garrevex+");
    setLargeIconPath("images/32/history2.png");
    setSmallIconPath("images/16/history2.png");

    addActionGroup(new ActionGroup("Abonnementseksport", new AbstractAction("Eksporter til ZIP") {
      @Override
      public void actionPerformed(ActionEvent e) {
        exportSubscriptions();
      }
    }));
  }

  /**
   * A null file from the save dialog means the user cancelled, so nothing else happens. The work
   * then runs as a ProgressRunnable inside the dialog, and any exception is caught there and shown
   * as an error message instead of propagating.
   */
  private void exportSubscriptions() {
    File exportFile = FilePathManager.browseForSaveFile(
        Workbench.getMainFrame(),
        FilePathManager.getUserStore(),
        null,
        "aboGarrevexPlusExport",
        "Lagre abonnementseksport",
        null,
        createDefaultFileName()
    );

    if (exportFile == null) {
      return;
    }

    final ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Eksporterer abonnement");
    dialog.addTask(new ProgressRunnable("Eksporterer abonnement til Garrevex+", new ProgressWorker[]{dialog}) {
      @Override
      public void run() {
        try {
          setProgressText("Leser abonnement, kunder, prosjekter og varer");
          // The payload is built completely before writePackage opens the output file, so a
          // failure while reading data never reaches the file-writing step.
          JSONObject root = createExportPayload(this);

          setProgressText("Pakker eksportfil");
          writePackage(exportFile, root);

          addCompletionMessage("Abonnementspakke skrevet til:\n" + exportFile.getAbsolutePath());
        } catch (Exception ex) {
          addErrorMessage("Det oppstod en feil under eksport av abonnement", ex);
        }
      }
    });
    dialog.showDialog();
  }

  /**
   * Reads all subscriptions once and advances the progress bar by one per subscription. The four
   * id sets start empty here and are shared across all calls, which is what deduplicates the
   * top-level sections.
   */
  private JSONObject createExportPayload(ProgressRunnable progressRunnable)
      throws IOException, IntrospectionException, InvocationTargetException, IllegalAccessException, JSONException {
    List<aboObject> subscriptions = new DBService<>(aboObject.class).getResult();
    // With no subscriptions the maximum is still 1, so the progress dialog never gets a zero
    // range.
    progressRunnable.setMaximumProgress(Math.max(subscriptions.size(), 1));

    JSONArray customers = new JSONArray();
    JSONArray projects = new JSONArray();
    JSONArray merchandise = new JSONArray();
    JSONArray subscriptionGroups = new JSONArray();
    JSONArray subscriptionsJson = new JSONArray();

    Set<Integer> exportedCustomerIds = new LinkedHashSet<>();
    Set<String> exportedProjectIds = new LinkedHashSet<>();
    Set<String> exportedMerchandiseIds = new LinkedHashSet<>();
    Set<Integer> exportedGroupIds = new LinkedHashSet<>();

    for (aboObject subscription : subscriptions) {
      subscriptionsJson.put(createSubscriptionExport(
          subscription,
          customers,
          projects,
          merchandise,
          subscriptionGroups,
          exportedCustomerIds,
          exportedProjectIds,
          exportedMerchandiseIds,
          exportedGroupIds
      ));
      progressRunnable.addProgress();
    }

    // The counts are the lengths of the finished arrays. For example, 3 subscriptions sharing one
    // customer give subscriptions=3 and customers=1.
    JSONObject counts = new JSONObject();
    counts.put("subscriptions", subscriptionsJson.length());
    counts.put("customers", customers.length());
    counts.put("projects", projects.length());
    counts.put("merchandise", merchandise.length());
    counts.put("subscriptionGroups", subscriptionGroups.length());

    JSONObject root = new JSONObject();
    root.put("exportType", "subscription-export");
    root.put("target", "Garrevex+");
    root.put("version", 1);
    root.put("exportedAt", formatDateTime(new Date()));
    root.put("counts", counts);
    root.put("customers", customers);
    root.put("projects", projects);
    root.put("merchandise", merchandise);
    root.put("subscriptionGroups", subscriptionGroups);
    root.put("subscriptions", subscriptionsJson);
    return root;
  }

  /**
   * Appends to the shared arrays any customer, group, project or merchandise this subscription
   * refers to that no earlier subscription has added. It returns only the subscription's own
   * entry.
   */
  private JSONObject createSubscriptionExport(aboObject subscription,
                                              JSONArray customers,
                                              JSONArray projects,
                                              JSONArray merchandise,
                                              JSONArray subscriptionGroups,
                                              Set<Integer> exportedCustomerIds,
                                              Set<String> exportedProjectIds,
                                              Set<String> exportedMerchandiseIds,
                                              Set<Integer> exportedGroupIds)
      throws IntrospectionException, InvocationTargetException, IllegalAccessException, JSONException {
    List<abovarerObject> merchandiseLines = getRows(abovarerObject.class, "aboid", subscription.getAboid());
    List<abo_prosjektObject> projectLinks = getRows(abo_prosjektObject.class, "aboid", subscription.getAboid());

    // Set.add returns false for an id already seen, so a customer is looked up once per export. A
    // customer id of 0 is treated as having no customer. The id is recorded before the lookup, so
    // a customer that is not found is skipped for the rest of the run and leaves no entry.
    if (subscription.getKundeid() != 0 && exportedCustomerIds.add(subscription.getKundeid())) {
      kundeObject customer = getSingleRow(kundeObject.class, "kundeid", subscription.getKundeid());
      if (customer != null) {
        customers.put(createCustomerExport(customer));
      }
    }

    // The group follows the same rule as the customer: 0 means none, each id is fetched once, and
    // a group that is not found is silently omitted.
    if (subscription.getAbogruppeid() != 0 && exportedGroupIds.add(subscription.getAbogruppeid())) {
      abogruppeObject subscriptionGroup = getSingleRow(abogruppeObject.class, "abogruppeid", subscription.getAbogruppeid());
      if (subscriptionGroup != null) {
        subscriptionGroups.put(toJson(subscriptionGroup));
      }
    }

    // Project ids are trimmed first, so " P1 " and "P1" count as the same id. Null or blank ids
    // are skipped.
    for (abo_prosjektObject projectLink : projectLinks) {
      String projectId = safeTrim(projectLink.getProsjektid());
      if (projectId.isEmpty() || !exportedProjectIds.add(projectId)) {
        continue;
      }

      prosjektObject project = getSingleRow(prosjektObject.class, "prosjektid", projectId);
      if (project != null) {
        projects.put(toJson(project));
      } else {
        JSONObject missingProject = new JSONObject();
        missingProject.put("prosjektid", projectId);
        missingProject.put("missingInSource", true);
        projects.put(missingProject);
      }
    }

    // Merchandise lines are deduplicated and given placeholders exactly like project links, keyed
    // by the trimmed vareid.
    for (abovarerObject merchandiseLine : merchandiseLines) {
      String merchandiseId = safeTrim(merchandiseLine.getVareid());
      if (merchandiseId.isEmpty() || !exportedMerchandiseIds.add(merchandiseId)) {
        continue;
      }

      varerObject merchandiseObject = getSingleRow(varerObject.class, "vareid", merchandiseId);
      if (merchandiseObject != null) {
        merchandise.put(toJson(merchandiseObject));
      } else {
        JSONObject missingMerchandise = new JSONObject();
        missingMerchandise.put("vareid", merchandiseId);
        missingMerchandise.put("missingInSource", true);
        merchandise.put(missingMerchandise);
      }
    }

    // Each entry carries the full subscription row plus its customer and group ids at the top
    // level, and the raw link rows whose ids refer into the shared sections.
    JSONObject subscriptionJson = new JSONObject();
    subscriptionJson.put("subscription", toJson(subscription));
    subscriptionJson.put("customerId", subscription.getKundeid());
    subscriptionJson.put("subscriptionGroupId", subscription.getAbogruppeid());
    subscriptionJson.put("projectLinks", toJsonArray(projectLinks));
    subscriptionJson.put("merchandiseLines", toJsonArray(merchandiseLines));
    return subscriptionJson;
  }

  /**
   * Wraps a customer row with all its contact persons and delivery addresses, both fetched by
   * kundeid.
   */
  private JSONObject createCustomerExport(kundeObject customer)
      throws IntrospectionException, InvocationTargetException, IllegalAccessException, JSONException {
    JSONObject customerExport = new JSONObject();
    customerExport.put("customer", toJson(customer));
    customerExport.put("contacts", toJsonArray(getRows(kontaktpersObject.class, "kundeid", customer.getKundeid())));
    customerExport.put("deliveryAddresses", toJsonArray(getRows(leveringsadrObject.class, "kundeid", customer.getKundeid())));
    return customerExport;
  }

  /**
   * Numeric values are passed to the filter as int and all other values as their string form, each
   * with an "=" comparison. A null result becomes an empty list so callers can loop without a
   * check.
   */
  private <T extends Model> List<T> getRows(Class<T> type, String propertyName, Object value) {
    DBService<T> dbService = new DBService<>(type);
    if (value instanceof Number) {
      dbService.addPersistentWhere(propertyName, ((Number) value).intValue(), "=");
    } else {
      dbService.addPersistentWhere(propertyName, String.valueOf(value), "=");
    }
    List<T> result = dbService.getResult();
    return result == null ? Collections.emptyList() : result;
  }

  /**
   * Returns the first matching row, or null when nothing matches. Callers rely on that null to
   * choose between a real record and a placeholder.
   */
  private <T extends Model> T getSingleRow(Class<T> type, String propertyName, Object value) {
    List<T> rows = getRows(type, propertyName, value);
    if (rows.isEmpty()) {
      return null;
    }
    return rows.get(0);
  }

  private JSONArray toJsonArray(List<?> rows) throws IntrospectionException, InvocationTargetException, IllegalAccessException, JSONException {
    JSONArray jsonArray = new JSONArray();
    for (Object row : rows) {
      jsonArray.put(toJson(row));
    }
    return jsonArray;
  }

  /**
   * Reads every bean property that has a getter, except the ignored names, and stores its
   * normalized value under the property name. A null bean yields an empty object.
   */
  private JSONObject toJson(Object bean)
      throws IntrospectionException, InvocationTargetException, IllegalAccessException, JSONException {
    JSONObject json = new JSONObject();
    if (bean == null) {
      return json;
    }

    for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
      String propertyName = descriptor.getName();
      Method readMethod = descriptor.getReadMethod();
      if (readMethod == null || IGNORED_PROPERTIES.contains(propertyName)) {
        continue;
      }

      Object value = readMethod.invoke(bean);
      json.put(propertyName, normalizeJsonValue(value));
    }

    return json;
  }

  /**
   * Converts a property value into something org.json can serialize. Null becomes JSONObject.NULL
   * so the key is still present in the output.
   */
  private Object normalizeJsonValue(Object value) {
    if (value == null) {
      return JSONObject.NULL;
    }
    // Strings, numbers and booleans are returned unchanged so they serialize as native JSON
    // values.
    if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
      return value;
    }
    if (value instanceof BigDecimal) {
      return ((BigDecimal) value).toPlainString();
    }
    // Timestamps and other Dates both come out in the ISO-style form produced by formatDateTime.
    if (value instanceof Timestamp) {
      return formatDateTime((Timestamp) value);
    }
    if (value instanceof Date) {
      return formatDateTime((Date) value);
    }
    if (value instanceof Enum<?>) {
      return ((Enum<?>) value).name();
    }
    // Lists are converted element by element through this same method, so nested lists become
    // nested arrays.
    if (value instanceof List<?>) {
      JSONArray array = new JSONArray();
      for (Object element : (List<?>) value) {
        array.put(normalizeJsonValue(element));
      }
      return array;
    }
    // Any other object, such as a nested bean, is written as its toString text rather than
    // expanded.
    return String.valueOf(value);
  }

  /**
   * A new formatter is created on every call, so no SimpleDateFormat instance is shared between
   * threads. XXX writes the local offset, such as +01:00, or Z when the offset is zero. Locale.US
   * keeps the digits ASCII.
   */
  private String formatDateTime(Date value) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
    dateFormat.setTimeZone(TimeZone.getDefault());
    return dateFormat.format(value);
  }

  /**
   * The JSON is turned into bytes once, and those same bytes are both hashed and written, so the
   * checksum in meta.json matches the stored entry exactly. The meta timestamp is taken here, so
   * it can be slightly later than the payload's own exportedAt.
   */
  private void writePackage(File file, JSONObject payload)
      throws IOException, JSONException, NoSuchAlgorithmException {
    String exportedAt = formatDateTime(new Date());
    String dataFileName = "subscriptions.json";

    byte[] payloadBytes = payload.toString(2).getBytes(StandardCharsets.UTF_8);
    JSONObject meta = createMetaFile(dataFileName, payload, payloadBytes, exportedAt);
    byte[] metaBytes = meta.toString(2).getBytes(StandardCharsets.UTF_8);

    // The data entry is written before meta.json. Try-with-resources closes the ZIP stream first,
    // which finishes the archive, and then the file stream.
    try (FileOutputStream fos = new FileOutputStream(file); ZipOutputStream zos = new ZipOutputStream(fos)) {
      writeZipEntry(zos, dataFileName, payloadBytes);
      writeZipEntry(zos, "meta.json", metaBytes);
    }
  }

  /**
   * Describes the package for the importer: the name of the data file, its SHA-256, the same
   * counts object as the payload, the section names, and upsert hints.
   */
  private JSONObject createMetaFile(String dataFileName, JSONObject payload, byte[] payloadBytes, String exportedAt)
      throws JSONException, NoSuchAlgorithmException {
    JSONObject meta = new JSONObject();
    meta.put("packageType", "ziriusplus-subscription-import");
    meta.put("packageVersion", 1);
    meta.put("sourceSystem", "Garrevex Cloud 4.0");
    meta.put("targetSystem", "Garrevex+");
    meta.put("exportedAt", exportedAt);
    meta.put("dataFile", dataFileName);
    meta.put("dataFormat", "application/json");
    meta.put("dataSha256", sha256(payloadBytes));
    meta.put("counts", payload.getJSONObject("counts"));

    JSONArray includedSections = new JSONArray();
    includedSections.put("customers");
    includedSections.put("projects");
    includedSections.put("merchandise");
    includedSections.put("subscriptionGroups");
    includedSections.put("subscriptions");
    meta.put("includedSections", includedSections);

    JSONObject importHints = new JSONObject();
    importHints.put("mode", "upsert");
    importHints.put("supportsCreate", true);
    importHints.put("supportsUpdate", true);
    importHints.put("dataFileContainsMasterAndRelationData", true);
    meta.put("importHints", importHints);
    return meta;
  }

  private void writeZipEntry(ZipOutputStream zos, String entryName, byte[] content) throws IOException {
    ZipEntry zipEntry = new ZipEntry(entryName);
    zos.putNextEntry(zipEntry);
    zos.write(content);
    zos.closeEntry();
  }

  /**
   * Produces a 64-character lowercase hex digest from the 32 hash bytes.
   */
  private String sha256(byte[] data) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    byte[] hash = digest.digest(data);
    StringBuilder sb = new StringBuilder(hash.length * 2);
    for (byte b : hash) {
      // For a byte argument, %02x prints the unsigned value, so -1 becomes "ff" and 10 becomes
      // "0a".
      sb.append(String.format(Locale.US, "%02x", b));
    }
    return sb.toString();
  }

  /**
   * The timestamp uses yyyyMMdd-HHmmss, so the suggested names sort chronologically.
   */
  private String createDefaultFileName() {
    SimpleDateFormat fileDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
    return "abo-ziriusplus-" + fileDate.format(new Date()) + ".zip";
  }

  /**
   * Turns null into an empty string, so the isEmpty checks above skip null and blank ids alike.
   */
  private String safeTrim(String value) {
    return value == null ? "" : value.trim();
  }
}
