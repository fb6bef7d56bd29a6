/*
 * Exports the active rows of trelast_pakke (passiv = 0, optionally limited to dato_tid at or after
 * a given date) as a zip file holding two UTF-8 JSON entries, data/packages.json and
 * manifest.json. exportActivePackages runs the steps in order: it fetches the ids, loads each
 * package through TrelastPackageUtil, turns each PackageData into an ordered map by reflection,
 * serializes payload and manifest with one shared Gson and then writes the zip. An optional
 * ProgressRunnable receives counts and text, and it can stop the export before anything is
 * written. The class holds no state beyond constants, and it reads company and user names from
 * Constants.currentserver and Workbench.getUser().
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Eksporterer aktive Trelast-pakker til en zip-fil med JSON-data og manifest.
 */
public final class TrelastPackageExportUtil
{
    /**
     * Used both for the entry names in the zip directory and for encoding the JSON text written
     * into each entry.
     */
    private static final Charset ZIP_CHARSET = StandardCharsets.UTF_8;
    private static final String DATA_FILE = "data/packages.json";
    private static final String MANIFEST_FILE = "manifest.json";
    /**
     * Pattern with milliseconds, where XXX prints the zone offset as +hh:mm, or Z when the offset
     * is zero; shared by formatDate and by Gson's handling of Date values.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private TrelastPackageExportUtil()
    {
    }

    /**
     * A null fromDate means no date limit, and a null progressRunnable turns all progress
     * reporting off. If a stop is requested, the method returns without opening targetFile.
     * Failures loading a package or writing the zip propagate to the caller.
     */
    public static void exportActivePackages(File targetFile, ProgressRunnable progressRunnable, Date fromDate) throws Exception
    {
        List<Integer> packageIds = getActivePackageIds(fromDate);
        List<PackageData> packages = new ArrayList<PackageData>();

        if (progressRunnable != null)
        {
            progressRunnable.resetProgress();
            // One progress step per id, matched by the addProgress call in the loop; for example,
            // 40 ids give a maximum of 40.
            progressRunnable.setMaximumProgress(packageIds.size());
            progressRunnable.setProgressText("Henter aktive Trelast-pakker...");
        }

        for (Integer packageId : packageIds)
        {
            // Stop is checked before each load, so a stop request takes effect within one package.
            if (progressRunnable != null && progressRunnable.isStop())
            {
                return;
            }

            // Packages are added in the ascending pakkeid order of the query, which is the order
            // they take in the packages array.
            packages.add(TrelastPackageUtil.getPackageById(packageId.intValue()));

            if (progressRunnable != null)
            {
                progressRunnable.setProgressTextWithoutLog("Eksporterer pakkeid " + packageId);
                progressRunnable.addProgress();
            }
        }

        // Catches a stop requested while the last package was loading, before any JSON is built.
        if (progressRunnable != null && progressRunnable.isStop())
        {
            return;
        }

        // One Gson instance serializes both documents, so date format, pretty printing and the
        // selectedLine exclusion apply to each.
        Gson gson = createGson();
        String payloadJson = gson.toJson(createPayload(packages));
        String manifestJson = gson.toJson(createManifest(packages));

        if (progressRunnable != null)
        {
            progressRunnable.setProgressText("Skriver zip-fil...");
        }

        // Both JSON strings are built in memory first, so a serialization failure leaves
        // targetFile unopened.
        writeZip(targetFile, payloadJson, manifestJson);

        if (progressRunnable != null)
        {
            progressRunnable.setProgressText("Ferdig");
        }
    }

    /**
     * Returns ids in ascending order, or an empty list when no rows match; the export then still
     * writes a zip with an empty packages array and totalPackages 0. With a fromDate the bound is
     * inclusive, so a package whose dato_tid equals fromDate is included.
     */
    private static List<Integer> getActivePackageIds(Date fromDate)
    {
        List<Integer> packageIds = new ArrayList<Integer>();
        jData data = new jData();

        try
        {
            if (fromDate == null)
            {
                data.query("SELECT pakkeid FROM trelast_pakke WHERE passiv = 0 ORDER BY pakkeid");

                // gotoFirst is false on an empty result, so the do-while only starts when there is
                // at least one row.
                if (data.gotoFirst())
                {
                    do
                    {
                        packageIds.add(Integer.valueOf(data.getPropertyint("pakkeid")));
                    }
                    while (data.gotoNext());
                }
            }
            else
            {
                try
                {
                    // The date is bound as a SQL Timestamp, which keeps the time of day of
                    // fromDate and not only the date.
                    ResultSet rs = data.queryPreparedStatment(
                            "SELECT pakkeid FROM trelast_pakke WHERE passiv = 0 AND dato_tid >= ? ORDER BY pakkeid",
                            new Timestamp(fromDate.getTime()));

                    // first() returns false on an empty result, so no id is read then.
                    if (rs.first())
                    {
                        do
                        {
                            packageIds.add(Integer.valueOf(rs.getInt("pakkeid")));
                        }
                        while (rs.next());
                    }
                }
                catch (SQLException ex)
                {
                    // The checked SQLException is wrapped unchecked, and the finally block below
                    // still runs before it leaves the method.
                    throw new RuntimeException("Kunne ikke hente pakker for valgt datoavgrensning", ex);
                }
            }
        }
        finally
        {
            // Releases data on every path, including the wrapped SQLException.
            data.close();
        }

        return packageIds;
    }

    /**
     * Builds the data/packages.json document; LinkedHashMap keeps insertion order, so the JSON
     * fields appear in the order written here.
     */
    private static Map<String, Object> createPayload(List<PackageData> packages)
    {
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("format", "garrevex.trelast.active-packages");
        payload.put("version", Integer.valueOf(1));
        payload.put("sourceSystem", "GarrevexCloud4.0");
        // Each call takes the current time, so exportedAt in the payload and in the manifest can
        // differ by a few milliseconds.
        payload.put("exportedAt", formatDate(new Date()));
        payload.put("company", getCompanyName());
        payload.put("exportedBy", getExportedBy());
        payload.put("totalPackages", Integer.valueOf(packages.size()));
        payload.put("includesDistributionMatrix", Boolean.TRUE);
        payload.put("distributionMatrixField", "lengdefordeling");
        payload.put("packages", createExportPackages(packages));
        return payload;
    }

    /**
     * Builds manifest.json, which describes the archive. dataFiles names the single data entry
     * through DATA_FILE, so it matches the entry that writeZip writes.
     */
    private static Map<String, Object> createManifest(List<PackageData> packages)
    {
        Map<String, Object> manifest = new LinkedHashMap<String, Object>();
        manifest.put("packageType", "garrevex.trelast.active-packages.export");
        manifest.put("version", Integer.valueOf(1));
        manifest.put("sourceSystem", "GarrevexCloud4.0");
        manifest.put("exportedAt", formatDate(new Date()));
        manifest.put("company", getCompanyName());
        manifest.put("exportedBy", getExportedBy());
        manifest.put("counts", createCounts(packages.size()));
        manifest.put("dataFiles", createDataFiles());
        manifest.put("notes", Arrays.asList(
                "Alle pakker med passiv = 0 er inkludert i eksporten.",
                "Fordelingsmatrisen eksporteres i feltet lengdefordeling for hver pakke."
        ));
        return manifest;
    }

    private static Map<String, Object> createCounts(int totalPackages)
    {
        Map<String, Object> counts = new LinkedHashMap<String, Object>();
        counts.put("packages", Integer.valueOf(totalPackages));
        return counts;
    }

    private static List<Map<String, Object>> createDataFiles()
    {
        List<Map<String, Object>> dataFiles = new ArrayList<Map<String, Object>>();
        Map<String, Object> file = new LinkedHashMap<String, Object>();
        file.put("role", "active-trelast-packages-json");
        file.put("file", DATA_FILE);
        file.put("format", "garrevex.trelast.active-packages");
        file.put("includesDistributionMatrix", Boolean.TRUE);
        file.put("distributionMatrixField", "lengdefordeling");
        dataFiles.add(file);
        return dataFiles;
    }

    /**
     * Indented output, Date values in DATE_FORMAT, and any field named selectedLine skipped in
     * every class Gson serializes, including objects nested inside the exported maps.
     */
    private static Gson createGson()
    {
        return new GsonBuilder()
                .setPrettyPrinting()
                .setDateFormat(DATE_FORMAT)
                .addSerializationExclusionStrategy(new ExclusionStrategy()
                {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes)
                    {
                        // Matches on the field name only, whatever class declares it.
                        return "selectedLine".equals(fieldAttributes.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz)
                    {
                        // No class is excluded as a whole.
                        return false;
                    }
                })
                .create();
    }

    private static List<Map<String, Object>> createExportPackages(List<PackageData> packages)
    {
        List<Map<String, Object>> exportPackages = new ArrayList<Map<String, Object>>();
        for (PackageData packageData : packages)
        {
            exportPackages.add(createExportPackage(packageData));
        }
        return exportPackages;
    }

    /**
     * Copies each instance field declared by PackageData itself into a map keyed by field name,
     * skipping statics and selectedLine; inherited fields are not read. Key order follows
     * getDeclaredFields, whose order Java does not define.
     */
    private static Map<String, Object> createExportPackage(PackageData packageData)
    {
        Map<String, Object> exportPackage = new LinkedHashMap<String, Object>();

        for (Field field : PackageData.class.getDeclaredFields())
        {
            if (Modifier.isStatic(field.getModifiers()) || "selectedLine".equals(field.getName()))
            {
                continue;
            }

            // Lets private fields be read; without it field.get throws IllegalAccessException for
            // them.
            field.setAccessible(true);

            try
            {
                exportPackage.put(field.getName(), convertExportValue(field.get(packageData)));
            }
            catch (IllegalAccessException ex)
            {
                throw new RuntimeException("Kunne ikke eksportere felt '" + field.getName() + "'", ex);
            }
        }

        return exportPackage;
    }

    /**
     * PackageDistanceData becomes a map and lists are rebuilt element by element, recursing so
     * that nested lists are converted too; every other value, null included, is returned unchanged
     * for Gson. For example, a list [d1, null] becomes [map of d1, null].
     */
    private static Object convertExportValue(Object value)
    {
        if (value == null)
        {
            return null;
        }

        if (value instanceof PackageDistanceData)
        {
            return createExportDistance((PackageDistanceData) value);
        }

        if (value instanceof List)
        {
            List<?> sourceList = (List<?>) value;
            // A new list is built, so the list held by the PackageData is not modified.
            List<Object> exportList = new ArrayList<Object>(sourceList.size());
            for (Object item : sourceList)
            {
                exportList.add(convertExportValue(item));
            }
            return exportList;
        }

        return value;
    }

    /**
     * Flattens one PackageDistanceData into a map of its non-static declared fields; the values
     * are put in as they are, without going through convertExportValue.
     */
    private static Map<String, Object> createExportDistance(PackageDistanceData packageDistanceData)
    {
        Map<String, Object> exportDistance = new LinkedHashMap<String, Object>();

        for (Field field : PackageDistanceData.class.getDeclaredFields())
        {
            if (Modifier.isStatic(field.getModifiers()))
            {
                continue;
            }

            field.setAccessible(true);

            try
            {
                exportDistance.put(field.getName(), field.get(packageDistanceData));
            }
            catch (IllegalAccessException ex)
            {
                throw new RuntimeException("Kunne ikke eksportere lengdefordeling", ex);
            }
        }

        return exportDistance;
    }

    /**
     * Writes the data entry first and the manifest second.
     */
    private static void writeZip(File targetFile, String payloadJson, String manifestJson) throws Exception
    {
        // Opening the FileOutputStream creates or truncates targetFile.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(targetFile), ZIP_CHARSET);
        try
        {
            addZipEntry(zipOutputStream, DATA_FILE, payloadJson);
            addZipEntry(zipOutputStream, MANIFEST_FILE, manifestJson);
        }
        finally
        {
            // Closing writes the zip's central directory and closes the file stream; it runs even
            // when writing an entry fails.
            zipOutputStream.close();
        }
    }

    /**
     * Each entry gets its own OutputStreamWriter over the zip stream, encoding content as UTF-8.
     */
    private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, String content) throws Exception
    {
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        // Writer lukkes ikke, da det ville lukket selve zip-strømmen
        Writer writer = new OutputStreamWriter(zipOutputStream, ZIP_CHARSET);
        writer.write(content);
        // Pushes characters still buffered in the writer into the current entry; without this they
        // would be missing from it once closeEntry ends the entry.
        writer.flush();
        zipOutputStream.closeEntry();
    }

    private static String formatDate(Date date)
    {
        // Created per call, so no SimpleDateFormat instance, a class that is not thread-safe, is
        // shared; Locale.US keeps digits and symbols fixed.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // The printed offset is that of the JVM's default zone.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    /**
     * Returns the current server's client name, or an empty string when there is no server, no
     * name or any exception, so missing metadata never stops an export.
     */
    private static String getCompanyName()
    {
        try
        {
            if (Constants.currentserver == null || Constants.currentserver.getClientName() == null)
            {
                return "";
            }
            return Constants.currentserver.getClientName();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Same fallback for the logged-in user's brukernavn: an empty string when there is no user, no
     * name or an exception.
     */
    private static String getExportedBy()
    {
        try
        {
            if (Workbench.getUser() == null || Workbench.getUser().getBrukernavn() == null)
            {
                return "";
            }
            return Workbench.getUser().getBrukernavn();
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
