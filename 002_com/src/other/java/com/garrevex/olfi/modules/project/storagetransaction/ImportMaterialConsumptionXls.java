/*
 * Imports material consumption rows from the first sheet of an .xlsx workbook and turns them into
 * order lines on projects. The Swing action lets the user pick a file. A progress task then maps
 * every row after the header to a StorageTransaction and checks all referenced ids against the
 * database with validateRecords. Only when no error was found does it save each transaction as an
 * order line through projectConsumption and append that line to the table passed to the
 * constructor. The cell helpers convert Excel cells of mixed types into text, integers and
 * two-decimal amounts.
 */
package com.garrevex.olfi.modules.project.storagetransaction;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.storagetransaction.model.StorageTransaction;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportMaterialConsumptionXls extends AbstractAction {

    /**
     * Table that receives each imported order line; it is written to only after validation of the
     * whole file has passed.
     */
    private final GarrevexTable<linjeObject> createTable;

    public ImportMaterialConsumptionXls(GarrevexTable<linjeObject> createTable) {
        this.createTable = createTable;

        putValue(NAME, "Importer materiell");
        putValue(SHORT_DESCRIPTION, "Importer materialforbruk på dette prosjektet");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("Åpne dialog for å hente fil..");
        JFileChooser jFileChooser = new JFileChooser();
        // Opens the chooser in the directory stored under this key by the previous import, or in
        // the user's default directory when nothing is stored.
        File file = FilePathManager.getNetworkStore().getFile("ImportMaterialConsumptionXls", new File(jFileChooser.getFileSystemView().getDefaultDirectory().toString()));
        jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jFileChooser.setCurrentDirectory(file);
        jFileChooser.setDialogTitle("Velg import fil");
        int userAction = jFileChooser.showSaveDialog(null);

        if (userAction == JFileChooser.APPROVE_OPTION) {
            // Stores the chosen file so the next import opens in the same place.
            FilePathManager.getNetworkStore().setFile("ImportMaterialConsumptionXls", jFileChooser.getSelectedFile());

            ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));

            // The task parses, validates and saves in that order; any exception stops it and is
            // shown in an error box instead of a completion message.
            dialog.addTask(new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    try {

                        setIndeterminate(true);

                        List<StorageTransaction> list = new ArrayList();

                        setProgressText("Starter import av materiell  : " + jFileChooser.getSelectedFile().getAbsolutePath());
                        System.out.println("FILE : " + jFileChooser.getSelectedFile().getAbsolutePath());
                        FileInputStream fis = new FileInputStream(jFileChooser.getSelectedFile().getAbsolutePath());

                        Workbook workbook = new XSSFWorkbook(fis);

                        Sheet sheet = workbook.getSheetAt(0); //reading data from a sheet in the excel file
                        int i = 0;
                        for (Row row : sheet) {
                            // Counter i skips only the first row, which is treated as the header;
                            // every later row becomes one transaction, including rows whose cells
                            // are blank.
                            if (i > 0) {
                                StorageTransaction s = mapStorageTransaction(row);
                                list.add(s);
                            } else {
                                System.out.println("Header hopper over!!!");

                            }
                            i++;
                        }
                        
                        // Validation covers the whole list before anything is written, so one
                        // unknown id anywhere in the file blocks the entire import.
                        String error = validateRecords(list, this);
                        if (error.isEmpty()) {
                            for (StorageTransaction x : list) {
                               // Each call saves its line and recalculates the order at once, so
                               // lines are persisted one by one.
                               linjeObject l = projectConsumption(x);
                                createTable.getRowManager().addRow(l);
                            }
                            
                             addCompletionMessage("Importert " + list.size() + " linjer fra fil");
                        } else {
                            addCompletionMessage("Feil i grunndata!\n" + "============================\n" + error);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MessageBox.createErrorMessageBox("Noe gikk feil : ", "", ex).showDialog();

                    }
                }

            });

            dialog.showDialog();
        }
    }

    /**
     * Returns the collected messages, each starting with a newline; an empty string means every
     * record passed. Each message is also pushed to the progress dialog. Merchandise and project
     * ids are always checked, while section and activity ids are checked only when present.
     */
    private String validateRecords(List<StorageTransaction> list, ProgressRunnable progress) {
        StringBuilder error = new StringBuilder();
        for (StorageTransaction x : list) {
            String merchandiseId = x.getMerchandiseId(); //vareid
            if (!ExistUtils.doRecordExist(merchandiseId, "varer")) {
                String txt = "\nVareid finnes ikke -->" + merchandiseId;
                error.append(txt);
                progress.addErrorMessage(txt);
            }

            String prosjektnr = x.getTargetId(); //ProjectId
            if (!ExistUtils.doRecordExist(prosjektnr, "prosjekt")) {
                String txt = "\nProsjektid finnes ikke -->" + prosjektnr;
                error.append(txt);
                progress.addErrorMessage(txt);
            }

            String avsnittid = x.getTarget2Id(); //AvsnittId
            if (avsnittid != null && !avsnittid.isEmpty() && !ExistUtils.doRecordExist(avsnittid, "avsnitt")) {
                String txt = "\nAvsnittid finnes ikke -->" + avsnittid;
                error.append(txt);
                progress.addErrorMessage(txt);
            }

            String aktivitetid = x.getTarget3Id(); //AktivitetId
            if (aktivitetid != null && !aktivitetid.isEmpty() && !ExistUtils.doRecordExist(aktivitetid, "aktivitet")) {
                String txt = "\nAktivitetid finnes ikke -->" + aktivitetid;
                error.append(txt);
                progress.addErrorMessage(txt);
            }
        }

        if (!error.toString().isEmpty()) {
            return error.toString();
        } else {
            return error.toString();
        }

    }

    /**
     * Column 0 is not read; columns 1 to 7 hold merchandise id, quantity, storage, location,
     * project, section and activity. Storage and location are set only when positive, and the text
     * ids only when non-empty, so missing values keep the transaction's defaults.
     */
    public static StorageTransaction mapStorageTransaction(Row row) {
        StorageTransaction s = new StorageTransaction();
        s.setTransactionType(4);
        s.setMerchandiseId(poiGetCellTextValue(row.getCell(1))); //vareid
        s.setQuantity(poiGetCellBigdecimalValue(row.getCell(2))); //antall
        int lager = poiGetCellIntValue(row.getCell(3));
        if (lager > 0) {
            s.setStorageId(lager); //lagerid
        }

        int location = poiGetCellIntValue(row.getCell(4));
        if (location > 0) {
            s.setLocationId(location);//lokasjonid
        }

        String targetid = poiGetCellTextValue(row.getCell(5));
        if (targetid != null && !targetid.isEmpty()) {
            s.setTargetId(targetid);//ProjectId
        }

        String avsnitt = poiGetCellTextValue(row.getCell(6));
        if (avsnitt != null && !avsnitt.isEmpty()) {
            s.setTarget2Id(avsnitt);   //avsnittId
        }

        String aktivitet = poiGetCellTextValue(row.getCell(7));
        if (aktivitet != null && !aktivitet.isEmpty()) {
            s.setTarget3Id(aktivitet); //aktivitetId
        }
        return s;
    }
    

    /**
     * Always reports enabled, whatever setEnabled has been called with on this action.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Looks up the project, fetches its order and appends a new line with the transaction's
     * merchandise, quantity (written to both antall and antall_1) and storage, plus location,
     * section and activity when set. The lines are saved under the order header id, the order is
     * recalculated and the header saved before the line is returned for display. Throws when the
     * project has no database key.
     */
    public static  linjeObject projectConsumption(StorageTransaction ofr) throws Exception{
       prosjektObject p = (prosjektObject)DBService.getObjectById(ofr.getTargetId(), prosjektObject.class);
       if (p.getDbkey() ==null) {
           throw new Exception("Invalid project: " + ofr.getTargetId());
       }
   
       OrdreDAO d = ProjectUtil.getOrderObjectForProject(p);
       // Update order row with storage details
       linjeObject l = d.getNewOrdreLinje();
       l.setVareid(ofr.getMerchandiseId());
       l.setAntall(ofr.getQuantity());
       l.setAntall_1(ofr.getQuantity());
       l.setLagerid(ofr.getStorageId());
       if( ofr.getLocationId() > 0)  {
           
           l.setLokasjonid(ofr.getLocationId());
       }
        if (ofr.getTarget2Id() != null) {
             l.setAvsnittid(ofr.getTarget2Id());
         }
        if (ofr.getTarget3Id() != null) {
             l.setAktivitetid(ofr.getTarget3Id());
         }
      
       
       
       d.getOrdreLinjer().addLinje(l);
       System.currentTimeMillis();
      d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());
      d.calculateOrdre();
        d.lagre(d.getHodeModel());
        return l;
    }

    /**
     * Returns the FIFO records for the merchandise with hodeid 0 whose serial number appears in
     * serienr, with at most one record per serial number. Matched numbers are removed from the
     * caller's list, so afterwards that list holds only the unmatched ones.
     */
    public static List<varefifoObject> getFifoSerienr(String vareid, List serienr) {
        List<varefifoObject> list = new ArrayList<>();
        DBService<varefifoObject> vareFifoService = new DBService<>(varefifoObject.class);
        vareFifoService.addPersistentWhere("vareid", vareid, "=");
        vareFifoService.addPersistentWhere("hodeid", 0, "=");
        List<varefifoObject> models = vareFifoService.getResult();
        List<String> snr = serienr;
        for (varefifoObject f : models) {
            if (f.getSerienrid() != null && f.getSerienrid().length() != 0) {
                for (String s : snr) {
                    if (f.getSerienrid().equals(s)) {
                        list.add(f);
                        // The break right after the removal stops the inner loop from going on
                        // over the changed list.
                        snr.remove(s);
                        System.out.println("Fant fifo record  : " + f.getVarefifoid());
                        break;
                    }
                }
            }

        }
        System.out.println("Ant fiforecord matchet : " + list.size());
        return list;
    }

    /**
     * Numeric and formula cells give their numeric value, and string cells are parsed, so a
     * non-numeric string throws NumberFormatException. Any other type, such as blank, yields -1.
     */
    private static double poiGetCellDoubleValue(Cell cell) {
          System.out.println("type: " + cell.getCellType());
            if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            return cell.getNumericCellValue();
        } else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            return Double.parseDouble(cell.getStringCellValue());
        }
        else if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
            return cell.getNumericCellValue();
        }

        return -1;

    }

    private static BigDecimal poiGetCellBigdecimalValue(Cell cell) {
        double poiGetCellDoubleValue = poiGetCellDoubleValue(cell);
        // Going through Double.toString keeps the short decimal form: 2.345 becomes "2.345" and
        // rounds HALF_UP to 2.35. A blank cell gives -1.00.
        BigDecimal bd = new BigDecimal(Double.toString(poiGetCellDoubleValue));
        return bd.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Numeric and formula values are truncated toward zero, so 3.9 gives 3. String cells are
     * parsed as integers, and other types give 0, which mapStorageTransaction treats as not set.
     */
    private static int poiGetCellIntValue(Cell cell) {

        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
            return (int) cell.getNumericCellValue();
        } else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            return Integer.parseInt(cell.getStringCellValue());
        }

        return 0;

    }

    /**
     * Numeric cells are truncated to whole numbers, so 1234.0 becomes "1234" and 12.7 becomes
     * "12". Any exception, including the one raised for a missing cell, gives an empty string,
     * which callers treat as absent.
     */
    private static String poiGetCellTextValue(Cell cell) {
        try {
            if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                return Integer.toString((int) cell.getNumericCellValue());
            }
            return cell.getStringCellValue();
        } catch (Exception e) {
            return "";
        }

    }
  

    /**
     * Parses the first sheet of a fixed workbook the same way as the import and prints project,
     * merchandise and quantity for each row, without validation or database writes.
     */
    public static void main(String[] args) throws IOException {

        File file = new File("G:\\Delte disker\\Integrasjoner\\importExport\\prosjekt\\materiellforbruk\\test1.xlsx");
        FileInputStream fis = new FileInputStream(file);
        Workbook workbook = new XSSFWorkbook(fis);

        Sheet sheet = workbook.getSheetAt(0); //reading data from a sheet in the excel file

        try {
            List<StorageTransaction> list = new ArrayList();
            int i = 0;
            for (Row row : sheet) {
                if (i > 0) {
                    StorageTransaction ss = mapStorageTransaction(row);
                    list.add(ss);
                } else {
                    System.out.println("Header hopper over");

                }
                i++;
            }
            
            for (StorageTransaction x : list) {
                System.out.println("Looper liste    prosjekt/vareid/ant " +  x.getTargetId() + "/" + x.getMerchandiseId()+ "/" + x.getQuantity());

            }
            

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
