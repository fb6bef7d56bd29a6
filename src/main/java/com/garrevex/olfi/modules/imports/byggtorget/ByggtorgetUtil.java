/*
 * Imports semicolon-separated register exports from a local folder into the application's
 * entities, and fetches such files from an FTP server. runImport goes through the selected
 * registers in a fixed order and hands each to importRegister. That method finds the register's
 * files by prefix, sorts them and reads them line by line, sending each record to a per-record
 * method by its leading tag. It then moves each file into an importert subfolder. Each per-record
 * method looks up the existing entity by key or creates one, copies the non-empty columns, saves
 * it and bumps the new/changed counters that runImport writes into the report text. The static FTP
 * helpers work on their own: downloadDirectory lists one remote folder and downloadSingleFile
 * fetches each file and renames it into a remote backup folder.
 */
package com.garrevex.olfi.modules.imports.byggtorget;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.changeListeners.varelevListener;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Instances carry state across the import methods: the report text, the new/changed counters and
 * the campaign agreement. Repeated runImport calls on one instance therefore add to earlier totals
 * and report text. The FTP and string helpers are static and use none of this state.
 */
public class ByggtorgetUtil
{

    /**
     * Shared parser and formatter for the eight-digit year-month-day dates in item and
     * supplier-item rows, and for truncating today's date to midnight.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public static char IGNORE_FIELD = '¤';
    public static String importFilePath2 = "G:\\Teamdisker\\Integrasjoner\\importExport\\byggtorget\\";
    /**
     * runImport and importRegister take the folder as a parameter of the same name, which hides
     * this field inside those methods.
     */
    public static String importFilePath = "C:\\impex\\byggtorget\\";

    private int varemal;
    /**
     * Collects report lines from every register and file, and is returned whole by runImport; it
     * is never cleared.
     */
    private StringBuilder reportBuilder = new StringBuilder();
    private String reportPrefix = "Byggtorget_";

    // Kampanje
    fastprisavtaleObject fastprisAvtale = EntityService.get(fastprisavtaleObject.class, 999);

    // Tellere
    int nyeVarer = 0;
    /**
     * Counter pairs per register: the first is bumped when the key lookup finds nothing and a new
     * record is built, the second when an existing record is updated. None are reset, so they sum
     * over all files of a register.
     */
    int endredeVarer = 0;

    int nyeVgr = 0;
    int endredeVgr = 0;

    int nyeLev = 0;
    int endredeLev = 0;

    int nyeVarelev = 0;
    int endredeVarelev = 0;

    int nyeEan = 0;
    int endredeEan = 0;

    int nyeMerker = 0;
    int endredeMerker = 0;

    int nyeEnheter = 0;
    int endredeEnheter = 0;

    public ByggtorgetUtil(int varemal)
    {
        this.varemal = varemal;
    }

    /**
     * Each flag enables one register. The fixed order runs suppliers and supplier-items before
     * items, and units, barcodes and brands after items, so record types that refer to items or
     * suppliers are read after them within one run. The returned string is the accumulated report,
     * including file names and moves.
     */
    public String runImport(ProgressRunnable progress, String importFilePath, boolean varer, boolean varegrupper, boolean ean, boolean enheter, boolean merker, boolean leverandorer, boolean varelev) throws FileNotFoundException, IOException
    {
        progress.setProgressText("IMPORT -> " + importFilePath);

        if (leverandorer)
        {
            progress.setProgressText("Starter på Leverandører");

            importRegister(importFilePath, "Leverandorer_", progress);
            String txt = "Leverandører\t nye/endrede :" + nyeLev + "/" + endredeLev + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        if (varelev)
        {
            progress.setProgressText("Starter på Varelev");

            importRegister(importFilePath, "Underleverandorer_", progress);
            String txt = "Varelev\t\t nye/endrede :" + nyeVarelev + "/" + endredeVarelev + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        if (varer)
        {
            progress.setProgressText("Starter på Varer");

            importRegister(importFilePath, "Vareregister_", progress);
            String txt = "Varer\t\t nye/endrede :" + nyeVarer + "/" + endredeVarer + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        if (enheter)
        {
            importRegister(importFilePath, "Enheter_", progress);
            String txt = "Varer\t\t nye/endrede :" + nyeVarer + "/" + endredeVarer + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
            reportBuilder.append("Enheter\t\t nye/endrede :" + nyeEnheter + "/" + endredeEnheter + "\n");

            // Runs after the unit import so units created just now are included. It flags as
            // standard every unit row whose ENHETID equals the owning item's ENHETPAKNING, and the
            // affected row count goes into the report.
            String qry = "update v_enhet, varer set v_enhet.STANDARD=1 where v_enhet.vareid = varer.vareid and v_enhet.ENHETID=varer.ENHETPAKNING";
            jData jdata = new jData();
            try
            {
                int queryUpdateInt = jdata.queryUpdateInt(qry);
                reportBuilder.append("Ant. Enheter oppdatert som \t\t standard :" + queryUpdateInt + "\n");
            } finally
            {
                // Closing in finally releases the query object even when the update throws.
                jdata.close();
            }
        }

        if (varegrupper)
        {
            importRegister(importFilePath, "Varegrupper_", progress);
            String txt = "Varegrupper\t\t nye/endrede :" + nyeVgr + "/" + endredeVgr + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        if (ean)
        {
            importRegister(importFilePath, "Strekkoder_", progress);
            String txt = "Strekkoder\t\t nye/endrede :" + nyeEan + "/" + endredeEan + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        if (merker)
        {
            importRegister(importFilePath, "Merker_", progress);
            String txt = "Merker\t\t nye/endrede :" + nyeMerker + "/" + endredeMerker + "\n";
            progress.setProgressText(txt);
            reportBuilder.append(txt);
        }

        return reportBuilder.toString();
    }

    /**
     * Manual check of decimal rounding: 2.40000000000 at scale 11 rounded HALF_UP to scale 2
     * prints 2.40.
     */
    public static void main(String[] args)
    {
        BigDecimal bigDecimal = new BigDecimal("2.40000000000");

        System.out.println("bigDecimal : " + bigDecimal.setScale(2, RoundingMode.HALF_UP));

    }

    /**
     * Importerer et register
     *
     * @param importFilePath mappe hvor registerfilene befinner seg
     * @param register       hvilket register (navn)
     * @param pr
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void importRegister(String importFilePath, final String register, ProgressRunnable pr) throws FileNotFoundException, IOException
    {
        // The agreement with id 999 is read once when the instance is built. If it was absent, the
        // first register import creates and saves it, and the field then stays non-null for later
        // registers and item rows.
        if (fastprisAvtale == null)
        {
            fastprisAvtale = new fastprisavtaleObject();
            fastprisAvtale.setDbkey(null);
            fastprisAvtale.setNavn("Kampanje Byggtorget");
            fastprisAvtale.setBeskrivelse("Kampanjepriser Byggtorget");
            fastprisAvtale.setFastprisavtaleid(999);
            fastprisAvtale.setAktiv(true);
            EntityService.save(fastprisAvtale);
        }

        File f = new File(importFilePath);
        // Matches only names with the register prefix and a .csv ending, e.g.
        // "Vareregister_0001.csv" for "Vareregister_". listFiles returns null when the path is not
        // a readable directory, and then nothing is imported.
        File[] matchingFiles = f.listFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String name)
            {
                return name.startsWith(register) && name.endsWith(".csv");
            }
        });

        /**
         * Sortere filene på navn
         */
        if (matchingFiles != null)
        {
            // Sorting by name makes files run in lexicographic order, so a later-named file of the
            // same register updates records after an earlier one.
            Arrays.sort(matchingFiles, new Comparator()
            {
                public int compare(Object f1, Object f2)
                {
                    String fileName1 = ((File) f1).getName();
                    String fileName2 = ((File) f2).getName();

                    return fileName1.compareTo(fileName2);
                }
            });

            for (File childFile : matchingFiles)
            {
                reportBuilder.append("Importerer--> " + childFile.getAbsoluteFile() + "\n");
                System.out.println("Importerer--> " + childFile.getAbsoluteFile());
                // The reader handles the records; a second stream below reads the file separately
                // only to count its lines.
                try (BufferedReader reader = new BufferedReader(new FileReader(childFile)))
                {

                    String line;
                    int teller = 0;

                    // The line count sets the progress maximum; any failure while counting is
                    // ignored so the import still goes ahead.
                    try (Stream<String> lines = Files.lines(childFile.toPath(), Charset.defaultCharset()))
                    {
                        long numOfLines = lines.count();
                        pr.setMaximumProgress((int) numOfLines);
                        System.out.println("Ant linjer : " + numOfLines);
                    } catch (Exception ex)
                    {

                    }

                    // Each line is dispatched by its own leading tag, not by the file name, so a
                    // file may mix record types. Lines with no known tag, such as headers, are
                    // skipped, but all lines advance teller.
                    while ((line = reader.readLine()) != null)
                    {

                        if (line.startsWith("LEVER"))
                        {
                            importLeverandorer(line);
                        } else if (line.startsWith("VALEV"))
                        {
                            importVarelev(line);
                        } else if (line.startsWith("VARER"))
                        {
                            importVarer(line, pr, teller);
                        } else if (line.startsWith("VAGRP"))
                        {
                            importVaregruppe(line);
                        } else if (line.startsWith("EAN"))
                        {
                            importEan(line);
                        } else if (line.startsWith("VAENH"))
                        {
                            importEnheter(line);
                        } else if (line.startsWith("MERKE"))
                        {
                            importMerker(line);
                        }

                        teller++;
                    }
                }

                // The move happens only after the reader is closed and the whole file has been
                // read. An exception from a record handler leaves the file in place and ends this
                // register's import. REPLACE_EXISTING overwrites an earlier file of the same name
                // in importert.
                File file = new File(importFilePath + "/importert/" + childFile.getName());
                file.getParentFile().mkdirs();
                Path move = Files.move(childFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                reportBuilder.append("Fil importert og flyttet til " + move.toString() + "\n");
            }

        }

    }

    /**
     * Columns here are handled by 1-based position (i + 1), while the other record methods use
     * 0-based split indexes. String.split drops trailing empty fields, so the array can be shorter
     * than the highest column read. Empty fields are skipped, so existing values survive.
     */
    public void importVarer(String line, ProgressRunnable pr, int teller)
    {
        String[] split = line.split(";");
        String vareid = split[2];

        String levVarenr = "";
        String levVarenavn = "";
        int levBestillingsdager = 1;
        BigDecimal levRabatt = BigDecimal.ZERO;

        varerObject o = EntityService.get(varerObject.class, vareid);
        boolean ny = false;

        // A new item first gets the template defaults from MalStore, and the columns below then
        // overwrite them. A cleared dbkey marks the object as not yet stored, which
        // importLeverandorer also tests.
        if (o == null)
        {
            nyeVarer++;
            o = new varerObject();
            MalStore.setDefaultMalOnObject(o);
            o.setVareid(vareid);
            o.setDbkey(null);
            ny = true;
        } else
        {
            endredeVarer++;
        }

        // Legg på kampanjepris
        String kampanjePris = split[72];
        try
        {
            if (!"0".equals(kampanjePris))
            {
                fastprisObject fastpris = new fastprisObject();
                fastpris.setVareid(vareid);
                fastpris.setFastprisavtaleid(fastprisAvtale.getFastprisavtaleid());

                Date fra_dato = sdf.parse(split[74]);
                Date til_dato = sdf.parse(split[75]);
                fastpris.setFra_dato(fra_dato);
                fastpris.setTil_dato(til_dato);

                // Today is formatted and parsed back to midnight, so on the last campaign day
                // (til_dato at midnight) a run in the afternoon still counts as inside the range.
                // The check includes both endpoints.
                if (isDateInBetweenIncludingEndPoints(fra_dato, til_dato, sdf.parse(sdf.format(new Date()))))
                    fastpris.setAktiv(true);

                // "149,90" becomes 149.90. With a 25% VAT rate on the item it is divided by 125 to
                // give 1.199200, then times 100 gives 119.9200 ex VAT. The rate used is the item's
                // rate before mvaKodeFix below applies this row's code.
                fastpris.setPris(calcKampanjeprisFraMva(o, new BigDecimal(kampanjePris.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP)));
                EntityService.save(fastpris);
            }

        } catch (Exception e)
        {
        }

        // Index 60 holds the VAT scenario. It sets the VAT code here and, at column 56, decides
        // whether the sales price includes VAT.
        String mvakodeScenario = split[60];
        mvaKodeFix(mvakodeScenario, o);

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i + 1)
            {
                case 2:
                    o.setLagerid(Integer.parseInt(input));
                    break;
                case 4:
                    o.setVarenavn(input);
                    break;
                case 5:
                    o.setSokenavn(input);
                    break;
                case 17:
                    o.setSokegruppe1id(input);
                    break;
                case 22:
                    o.setEnhetsalg(input);
                    break;
                case 43:
                    int supplierId = Integer.parseInt(input);
                    o.setLeverandorid(supplierId);
                    break;
                case 44:
                    levVarenr = input;
                    break;
                case 45:
                    levVarenavn = input;
                    break;
                case 46:
                    levBestillingsdager = Integer.parseInt(input);
                    break;
                case 48:
                    levRabatt = new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP);
                    break;
                case 49:
                    o.setEnhetkjop(input);
                    break;
                // Both 51 and 55 set kostpris; the loop runs in column order, so a non-empty
                // column 55 overwrites column 51.
                case 51: // Gjennonmsnittlig innkjøpspris
                    o.setKostpris(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 54:
                    o.setInnkjopspris(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 55: // Siste innkjøpspris
                    o.setKostpris(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 56:
                    BigDecimal pris = new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP);
                    // Scenarios 6 and 7 give a price including VAT. Only a new item gets its
                    // ex-VAT price derived from it, e.g. 125.00 at 25% gives 100.0000, while an
                    // existing item keeps its stored ex-VAT price.
                    if ("6".equals(mvakodeScenario) || "7".equals(mvakodeScenario))
                    {
                        o.setSalgsprisinkmva(pris);

                        if (ny)
                            calcSalgsprisFraMva(o);

                        break;
                    } else
                    {
                        o.setSalgspris(pris);
                    }
                    break;
                case 100:
                    o.setAntipakningkjop(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 101:
                    o.setAntipakning(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 102:
                    o.setEnhetpakning(input);
                    break;
                case 116:
                    o.setAntienhetkjop(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                // Column 117 also sets antipakningkjop and, coming later, overrides column 100. A
                // value that does not parse is ignored here, leaving column 100's value or the
                // earlier value.
                case 117:
                    try
                    {
                        o.setAntipakningkjop(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    } catch (Exception e)
                    {
                    }

                    break;

                case 119:
                    o.setVaregruppeid(input);
                    break;
                case 131:
                    o.setMerkeid(Integer.parseInt(input));
                    break;

                case 139:
                    o.setSokegruppe2id(input);
                    break;

            }
        }

        // The first save stores the item fields before the supplier-item sync. The second save at
        // the end stores any change varelevListener.oppdaterPris makes to the item it receives.
        EntityService.save(o);

        String txt = teller + "-Importerer Ny:" + ny + " vareid : " + o.getVareid() + " mva% : " + o.getMvaprosent() + " eks/ink: " + o.getSalgspris() + "/" + o.getSalgsprisinkmva() + "  levid : " + o.getLeverandorid();
        pr.setProgressText(txt);

        // A supplier id of 0 means no supplier column was imported, so no supplier-item row is
        // touched. Otherwise the first row matching item and supplier is updated, or a new one is
        // built.
        if (o.getLeverandorid() != 0)
        {
            DBService<varelevObject> service = new DBService(varelevObject.class);
            service.addPersistentWhere("varelev.vareid = '" + sqlString(vareid) + "' and varelev.leverandorid =" + o.getLeverandorid());
            List<varelevObject> result = service.getResult();
            varelevObject vareLev;

            if (result != null && !result.isEmpty())
                vareLev = result.get(0);
            else
                vareLev = new varelevObject();

            vareLev.setVareid(vareid);
            vareLev.setLeverandorvarenr(levVarenr);
            vareLev.setLeverandorvarenavn(levVarenavn);
            vareLev.setLeverandorid(o.getLeverandorid());
            vareLev.setInnkjopspris(o.getInnkjopspris());
            vareLev.setRabattprosent(levRabatt);
            // Net cost is purchase price minus discount: 200.00 with 15.00% gives 200.00 × 15.00 /
            // 100 = 30.00, so vkost and kost are both 170.00.
            vareLev.setVkost(vareLev.getInnkjopspris().subtract(vareLev.getInnkjopspris().multiply(vareLev.getRabattprosent()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)));
            vareLev.setKost(vareLev.getInnkjopspris().subtract(vareLev.getInnkjopspris().multiply(vareLev.getRabattprosent()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)));
            vareLev.setEnhetkjop(o.getEnhetsalg());
            vareLev.setEnhetpakning(o.getEnhetsalg());
            vareLev.setEnhetsalg(o.getEnhetsalg());
            vareLev.setAnatllienhet(o.getAntienhet());
            vareLev.setAntallipakning(o.getAntipakning());
            vareLev.setPrisdato(new Date());

            vareLev.setTollbelop(BigDecimal.ZERO);
            vareLev.setFraktbelop(BigDecimal.ZERO);
            // Customs and freight are forced to zero, so intake cost equals kost, e.g. 170.00 + (0
            // + 0) = 170.00.
            vareLev.setInntakskost(vareLev.getKost().add((vareLev.getTollbelop().add(vareLev.getFraktbelop()))));

            // Saved once before the listener's price update and once after, so the stored row
            // reflects whatever oppdaterPris sets.
            service.lagre(vareLev);

            varelevListener.oppdaterPris(vareLev, o);
            service.lagre(vareLev);

            System.out.println("Oppdaterer pris kostpris på fra varelev-->" + vareLev.getInntakskost() + "  varene sin kost : " + o.getKostpris());
        }
        EntityService.save(o);
    }

    /**
     * Index 1 is the group id used both for lookup and as the new id, and index 2 is the name.
     * Only new groups get parent "0"; existing groups keep their parent.
     */
    public void importVaregruppe(String line)
    {
        String[] split = line.split(";");
        varegruppeObject o = EntityService.get(varegruppeObject.class, split[1]);

        if (o == null)
        {
            nyeVgr++;
            o = new varegruppeObject();
            o.setParentid("0");
            o.setDbkey(null);
        } else
        {
            endredeVgr++;
        }

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 1:
                    o.setVaregruppeid(input);
                    break;
                case 2:
                    o.setNavn(input);
                    break;

            }
        }

        EntityService.save(o);
    }

    public void importEan(String line)
    {
        String[] split = line.split(";");
        // Index 1 is the barcode key, 3 the item id and 4 the unit type. standard is reset to
        // false on every row, so a barcode becomes standard only when this row's unit matches.
        eanObject o = EntityService.get(eanObject.class, split[1]);

        if (o == null)
        {
            nyeEan++;
            o = new eanObject();
            o.setStandard(false);
            o.setDbkey(null);
        } else
        {
            endredeEan++;
            o.setStandard(false);
        }

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 1:
                    o.setEanid(input);
                    break;
                case 3:
                    o.setVareid(input);
                    break;
                case 4:
                    // Index 3 comes before index 4 in the loop, so the item id is already set when
                    // its basis unit is fetched. The match ignores case, e.g. "STK" matches "stk".
                    // A lookup failure is printed and leaves the barcode non-standard.
                    String unit = input.trim();
                    o.setEnhettypeid(unit);
                    try
                    {

                        if (vareUtil.getBasisUnit(o.getVareid()).equalsIgnoreCase(unit))
                            o.setStandard(true);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        EntityService.save(o);
    }

    public void importEnheter(String line)
    {
        String[] split = line.split(";");
        // A unit is keyed by item id (index 2) plus unit id (index 3). Both are escaped by
        // sqlString before going into the where clause, and the first match is updated.
        v_enhetObject o = EntityService.getFirst(v_enhetObject.class, "vareid='" + sqlString(split[2]) + "' and ENHETID='" + sqlString(split[3]) + "'");

        if (o == null)
        {
            nyeEnheter++;
            o = new v_enhetObject();
            o.setDbkey(null);
        } else
            endredeEnheter++;

        // Length and weight types are written on every row, new or existing, and are not taken
        // from the file.
        o.setLength_type("m");
        o.setWeight_type("kg");

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 2:
                    o.setVareid(input);
                    break;
                case 3:
                    o.setEnhetid(input);
                    break;
                case 4:
                    // The conversion factor keeps five decimals, e.g. "0,333333" becomes 0.33333.
                    // The size, weight and volume columns keep two.
                    o.setFaktor(new BigDecimal(input.replaceAll(",", ".")).setScale(5, RoundingMode.HALF_UP));
                    break;
                case 5:
                    o.setBredde_c(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 6:
                    o.setDybde_c(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 7:
                    o.setHoyde_c(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 8:
                    o.setVekt_c(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 9:
                    o.setVolum_c(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 11:
                    o.setGtin_nr(input);
                    break;

            }
        }
        System.out.println("Saver venhet : " + o.getVareid() + " - " + o.getEnhetid());

        DBService<v_enhetObject> dbService = new DBService<v_enhetObject>(v_enhetObject.class);
        dbService.lagre(o);
    }

    public void importMerker(String line)
    {
        String[] split = line.split(";");
        // Index 1 is the numeric brand id and index 2 the name; the console lines only trace the
        // record being read.
        merkeObject o = EntityService.get(merkeObject.class, split[1]);

        if (o == null)
        {
            nyeMerker++;
            o = new merkeObject();
            o.setDbkey(null);
        } else
            endredeMerker++;

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 0:
                    System.out.println("RecType:" + input + "--> " + line);
                    break;

                case 1:
                    o.setMerkeid(Integer.parseInt(input));
                    System.out.print(" merkeid:" + input);
                    break;

                case 2:
                    o.setNavn(input);
                    System.out.println(" merkenavn:" + input);
                    break;

            }
        }

        EntityService.save(o);
    }

    public void importLeverandorer(String line)
    {
        String[] split = line.split(";");
        // The supplier id is parsed before the lookup. A non-numeric index 1 throws out of
        // importRegister, which stops this register's import.
        int leverandorid = Integer.parseInt(split[1]);
        leverandorObject o = EntityService.get(leverandorObject.class, leverandorid);

        if (o == null)
        {
            nyeLev++;
            o = new leverandorObject();
            MalStore.setDefaultMalOnObject(o);
            o.setDbkey(null);
        } else
            endredeLev++;

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 1:
                    o.setLeverandorid(leverandorid);
                    System.out.print(" levid:" + leverandorid);
                    break;
                case 2:
                    o.setNavn(input);
                    System.out.println(" navn:" + input);
                    break;
                case 3:
                    o.setAdresse1(input);
                    break;
                case 4:
                    o.setAdresse2(input);
                    break;
                case 5:
                    o.setAdresse3(input);
                    break;
                case 6:
                    o.setPostnrid(input);
                    break;
                case 7:
                    // The place field may carry a country suffix after four spaces: "    Sv" or "
                    // Se" gives SE, "    Dk" or "    DK" gives DK, and anything else gives NO.
                    // Only the "    No" and "    Sv" suffixes are removed from the text, e.g.
                    // "STOCKHOLM    Sv" gives SE and "STOCKHOLM".
                    o.setLandid("NO");
                    if (input.endsWith("    Sv") || input.endsWith("    Se"))
                    {
                        o.setLandid("SE");
                    } else if (input.endsWith("    Dk") || input.endsWith("    DK"))
                    {
                        o.setLandid("DK");
                    }
                    input = input.replaceAll("    No", "");
                    input = input.replaceAll("    Sv", "");
                    o.setPoststed(input.trim());
                    break;

                case 9:
                    o.setTelefon(input);
                    break;

                case 10:
                    o.setTelefax(input);
                    break;
                case 11:
                    o.setMobil(input);
                    break;

                case 12:
                    o.setOrgnr(input);
                    break;

                case 13:
                    // Bankkonto: legges bare til når den er ukjent eller leverandøren er ny
                    String bankkontonr = input;
                    // An id of 0 means the account number is not yet registered. The dbkey test
                    // uses the record state from the lookup, so a brand-new supplier always gets
                    // the account added, and this happens before the supplier itself is saved
                    // below.
                    int bankkontoIdFromBankkonto = BankkontoUtil.getBankkontoIdFromBankkonto(bankkontonr);
                    if (bankkontoIdFromBankkonto != 0 && o.getDbkey() != null)
                    {

                    } else
                    {
                        leverandorUtil.addBankAccountToSupplier(leverandorid, bankkontonr, true);
                    }
                    break;

            }
        }

        EntityService.save(o);
    }

    public void importVarelev(String line)
    {
        String[] split = line.split(";");
        String vareid = split[2];
        // The supplier id at index 3 may carry decimals with a comma: "123,00" becomes 123.00 and
        // intValue gives 123, dropping any fraction.
        int leverandorid = new BigDecimal(split[3].replaceAll(",", ".")).intValue();

        varelevObject o = EntityService.getFirst(varelevObject.class, "varelev.vareid='" + sqlString(vareid) + "' and varelev.leverandorid=" + leverandorid);
        if (o == null)
        {
            nyeVarelev++;
            o = new varelevObject();
            o.setDbkey(null);
            o.setVareid(vareid);
            o.setLeverandorid(leverandorid);
        } else
            endredeVarelev++;

        // Currency is set to NOK on every row, overwriting whatever an existing row had.
        o.setValutaid("NOK");

        for (int i = 0; i < split.length; i++)
        {
            String input = split[i];
            if (input == null || input.isEmpty())
                continue;
            input = cleanUpInput(input);

            switch (i)
            {
                case 4:
                    o.setLeverandorvarenr(input);
                    break;
                case 5:
                    o.setLeverandorvarenavn(input);
                    break;
                case 6:
                    o.setRabattavtale(input);
                    break;
                case 7:
                    o.setRabattprosent(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 8:
                    o.setInnkjopspris(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 9:
                    o.setInntakskost(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                // One column sets the purchase, sales and package unit alike.
                case 14:
                    o.setEnhetkjop(input);
                    o.setEnhetsalg(input);
                    o.setEnhetpakning(input);
                    break;
                case 16:
                    o.setFraktkost(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 18:
                    o.setAnatllienhet(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 19:
                    o.setAntallipakning(new BigDecimal(input.replaceAll(",", ".")).setScale(2, RoundingMode.HALF_UP));
                    break;

                case 20:
                    try
                    {
                        o.setPrisdato(sdf.parse(input));
                    } catch (ParseException ex)
                    {
                        // A price date that does not parse falls back to the time of import, so
                        // the row is still saved.
                        o.setPrisdato(new Date());
                    }
                    break;

            }
        }

        EntityService.save(o);
    }

    private static String sqlString(String value)
    {
        // Doubles backslashes and single quotes so the value can sit inside a single-quoted SQL
        // literal, e.g. A\B'C becomes A\\B''C.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Removes at most one double quote at each end, then trims, e.g. "\" Hammer \"" becomes
     * "Hammer". A quote inside the text stays.
     */
    private static String cleanUpInput(String input)
    {
        if (input.startsWith("\""))
        {
            input = input.substring((1));
        }

        if (input.endsWith("\""))
        {
            input = input.substring(0, input.length() - 1);
        }

        return input.trim();
    }

    /**
     * Maps the file's scenario codes to the application's VAT code ids: 3 and 6 give 1, 5 and 7
     * give 2, 4 gives 4, and any other value, including null, gives 1.
     */
    private void mvaKodeFix(String mvakodeScenario, varerObject o)
    {
        if ("3".equals(mvakodeScenario))
        {
            o.setMvakodeid(1);
        } else if ("4".equals(mvakodeScenario))
        {
            o.setMvakodeid(4);
        } else if ("5".equals(mvakodeScenario))
        {
            o.setMvakodeid(2);
        } else if ("6".equals(mvakodeScenario))
        {
            o.setMvakodeid(1);
        } else if ("7".equals(mvakodeScenario))
        {
            o.setMvakodeid(2);
        } else
            o.setMvakodeid(1);
    }

    /**
     * Calc salespricer
     *
     * @param k
     */
    private void calcSalgsprisFraMva(varerObject k)
    {
        BigDecimal faktor = k.getMvaprosent().add(new BigDecimal("100"));

        BigDecimal prisen = k.getSalgsprisinkmva().divide(faktor, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_HALF_UP);
        k.setSalgspris(prisen);
    }

    /**
     * Uses the same formula as calcSalgsprisFraMva but returns the result instead of storing it on
     * the item; the printed line shows the ex-VAT result in both positions.
     */
    private BigDecimal calcKampanjeprisFraMva(varerObject k, BigDecimal pris)
    {
        BigDecimal faktor = k.getMvaprosent().add(new BigDecimal("100"));

        BigDecimal prisen = pris.divide(faktor, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_HALF_UP);

        System.out.println("Kampanjepris vareid : " + k.getVareid() + " mva% : " + k.getMvaprosent() + " eks/ink: " + prisen + "/" + prisen);
        return prisen;

    }

    /**
     * Returns true if the given date is between the given begin and end date
     * (included the end points).
     *
     * @param min  begin of the time frame the date should be in
     * @param max  end of the time frame the date should be in
     * @param date the date to check
     * @return true - if date is between min and max or equal to one of them;
     * otherwise false
     */
    public static boolean isDateInBetweenIncludingEndPoints(final Date min, final Date max, final Date date)
    {
        // Both endpoints count: a date equal to min or to max returns true, since it is neither
        // before min nor after max.
        return !(date.before(min) || date.after(max));
    }

    /**
     * Lists a single remote folder, parentDir or parentDir/currentDir when currentDir is not
     * empty, and downloads only plain files, so subfolders are not entered. Each file's local path
     * is saveDir + parentDir + separator (+ currentDir + separator) + name. A failed file is
     * reported to the progress object and sb, and the loop moves on to the next file.
     */
    public static void downloadDirectory(FTPClient ftpClient, String parentDir,
                                         String currentDir, String saveDir, StringBuilder sb, ProgressRunnable pr) throws IOException
    {
        String dirToList = parentDir;
        if (!currentDir.equals(""))
        {
            dirToList += "/" + currentDir;
        }

        FTPFile[] fileList = ftpClient.listFiles(dirToList);

        sb.append("\nAntall filer/foldere: " + fileList.length);
        pr.setProgressText("Antall filer/mapper: " + fileList.length);

        if (fileList != null && fileList.length > 0)
        {
            for (FTPFile aFile : fileList)
            {
                String currentFileName = aFile.getName();
                if (currentFileName.equals(".") || currentFileName.equals(".."))
                {
                    // skip parent directory and the directory itself
                    continue;
                }
                String filePath = parentDir + "/" + currentDir + "/"
                        + currentFileName;
                if (currentDir.equals(""))
                {
                    filePath = parentDir + "/" + currentFileName;
                }

                String newDirPath = saveDir + parentDir + File.separator
                        + currentDir + File.separator + currentFileName;
                if (currentDir.equals(""))
                {
                    newDirPath = saveDir + parentDir + File.separator
                            + currentFileName;
                }

                if (aFile.isFile())
                {
                    boolean success = downloadSingleFile(ftpClient, aFile,
                            newDirPath, sb, pr);
                    if (success)
                    {
                        System.out.println("DOWNLOADED the file: " + filePath);
                        pr.setProgressText("Lasted ned fil : " + filePath);
                    } else
                    {
                        pr.addContinueErrorMessage("COULD NOT download the file: "
                                + filePath);
                        sb.append("\nCOULD NOT download the file: " + filePath);
                    }

                }
            }
        }
    }

    /**
     * Download a single file from the FTP server
     *
     * @param ftpClient an instance of org.apache.commons.net.ftp.FTPClient class.
     * @param file      an FTPFile object holds information of the remote file.
     * @param savePath  destination path of the remote file.
     * @return true if the file is downloaded successfully, false otherwise.
     * @throws IOException if any network or IO error occurred.
     */
    public static boolean downloadSingleFile(FTPClient ftpClient,
                                             FTPFile file, String savePath, StringBuilder sb, ProgressRunnable pr) throws IOException
    {
        // creates the parent directory if needed
        File f = new File(savePath);
        // Only the immediate parent folder is created (mkdir, not mkdirs), so savePath's
        // grandparent must already exist.
        File parentDir = f.getParentFile();

        if (!parentDir.exists())
        {
            parentDir.mkdir();
        }

        // The local file is created before the transfer starts, so a failed retrieve leaves an
        // empty or partial file at savePath.
        OutputStream outputStream = new BufferedOutputStream(
                new FileOutputStream(f));

        try
        {
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            sb.append("\nDownloading file: " + file.getName());
            // Only the file name is passed, so the remote file, and the backup target below, are
            // resolved against the FTP client's current working directory. The method's result is
            // the download result alone, and the rename's outcome is not checked.
            boolean ok = ftpClient.retrieveFile(file.getName(), outputStream);

            // After a successful download the remote file is moved to GARREVEX_BACKUP so that it is
            // not downloaded again.
            if (ok && file.isFile())
            {
                pr.setProgressText("FTP flytter file til backupfolder: GARREVEX_BACKUP/" + file.getName());
                ftpClient.rename(file.getName(), "GARREVEX_BACKUP/" + file.getName());
            }

            return ok;
        } catch (IOException ex)
        {
            // The IOException is rethrown unchanged, and the finally block still closes the local
            // stream first.
            throw ex;
        } finally
        {
            if (outputStream != null)
            {
                outputStream.close();
            }
        }
    }
}
