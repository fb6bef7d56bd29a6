/*
 * Reads lookup lists from the database and turns them into id/name pairs: document arts, accounts
 * marked for direct posting, departments and non-passive projects. It stores and reads
 * per-supplier last-used account, department and project through PropertyUtil, keyed by the digits
 * of the supplier id. It also tests an art against two lists configured on the options page.
 * VoucherData.fillDefaultValues uses the last-used getters, and VoucherDataDiaryUtil uses the art
 * tests.
 */
package com.garrevex.olfi.modules.voucherdata;

import com.garrevex.config.PropertyUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.voucherdata.ui.options.VoucherDataOptionsPage;

import java.util.ArrayList;
import java.util.List;

public class VoucherDataUtil {

    /**
     * Copies every row DBService returns into a typed list, casting each line. The capacity of 50
     * is only an initial size, not a limit.
     */
    public static List<bilagsartObject> getValidArts() {

        List<bilagsartObject> arts = new ArrayList<>(50);

        DBService db = new DBService<>(bilagsartObject.class);
        ModelList list = db.getAll(false, 0);
        for (Object o : list.getLinjer()) {
            arts.add((bilagsartObject) o);
        }

        return arts;

    }

    /**
     * Pairs keep the order of getValidArts: bilagsartid first, navn second.
     */
    public static List<Pair<Integer, String>> getValidArtsAsPair() {

        List<bilagsartObject> artList = getValidArts();
        List<Pair<Integer, String>> arts = new ArrayList<>(artList.size());
        for (bilagsartObject b : artList) {
            arts.add(new Pair<>(b.getBilagsartid(), b.getNavn()));
        }

        return arts;

    }

    public static List<kontoObject> getValidAccounts() {
        // Only accounts whose direkteforing column equals 1 are returned.
        return EntityService.getAll(kontoObject.class, "direkteforing=1");
    }

    public static List<Pair<Integer, String>> getValidAccountAsPair() {

        List<kontoObject> accountList = getValidAccounts();
        List<Pair<Integer, String>> accounts = new ArrayList<>(accountList.size());
        for (kontoObject b : accountList) {
            accounts.add(new Pair<>(b.getKontoid(), b.getNavn()));
        }

        return accounts;

    }

    public static List<avdelingObject> getValidDepartments() {

        List<avdelingObject> departments = new ArrayList<>(50);

        DBService db = new DBService<>(avdelingObject.class);
        ModelList list = db.getAll(false, 0);
        for (Object o : list.getLinjer()) {
            departments.add((avdelingObject) o);
        }

        return departments;

    }

    public static List<Pair<String, String>> getValidDepartmentsAsPair() {

        List<avdelingObject> departmentList = getValidDepartments();
        List<Pair<String, String>> departments = new ArrayList<>(departmentList.size());
        for (avdelingObject b : departmentList) {
            departments.add(new Pair<>(b.getAvdelingid(), b.getNavn()));
        }

        return departments;

    }

    public static List<prosjektObject> getValidProjects() {

        List<prosjektObject> projects = new ArrayList<>(50);

        DBService db = new DBService<>(prosjektObject.class);
        // The filter is set before getAll, so only projects whose passiv column is 0 are loaded.
        db.setWhere("passiv", 0);
        ModelList list = db.getAll(false, 0);
        for (Object o : list.getLinjer()) {
            projects.add((prosjektObject) o);
        }

        return projects;

    }

    public static List<Pair<String, String>> getValidProjectsAsPair() {

        List<prosjektObject> projectList = getValidProjects();
        List<Pair<String, String>> projects = new ArrayList<>(projectList.size());
        for (prosjektObject b : projectList) {
            projects.add(new Pair<>(b.getProsjektid(), b.getNavn()));
        }

        return projects;

    }
    
    /**
     * Get and put use the same digits-only key, so a value saved under "NO 123 456" is read back
     * under "123456". Each of the three kinds of value uses its own property name.
     */
    public static String getLastUsedDepartment(String supplierId) {
        return PropertyUtil.getValue(false, false, extractOrganizationNumber(supplierId), "lastUsedDepartment");
    }
    
    public static void putLastUsedDepartment(String supplierId, String value) {
        PropertyUtil.putValue(false, false, extractOrganizationNumber(supplierId), value, "lastUsedDepartment");
    }
    
        
    public static String getLastUsedAccount(String supplierId) {
        return PropertyUtil.getValue(false, false, extractOrganizationNumber(supplierId), "lastUsedAccount");
    }
    
    public static void putLastUsedAccount(String supplierId, String value) {
        PropertyUtil.putValue(false, false, extractOrganizationNumber(supplierId), value, "lastUsedAccount");
    }    
    
    public static String getLastUsedProject(String supplierId) {
        return PropertyUtil.getValue(false, false, extractOrganizationNumber(supplierId), "lastUsedProject");
    }
    
    public static void putLastUsedProject(String supplierId, String value) {
        PropertyUtil.putValue(false, false, extractOrganizationNumber(supplierId), value, "lastUsedProject");
    }      

    /**
     * Removes every non-digit character. For example, "NO 987 654 321 MVA" becomes "987654321".
     * fillDefaultValues passes Integer.toString output, so -42 becomes "42", and an id with no
     * digits gives an empty key.
     */
    private static String extractOrganizationNumber(String supplierId) {
        // Keep only the digits of the id
        return supplierId.replaceAll("[^0-9]", "");              
    }
    
    /**
     * A linear scan of the configured customer arts, returning true on the first equal value. Each
     * Integer is unboxed in the loop, so a null element would throw NullPointerException.
     */
    public static boolean isCustomerReskontroArt(int art) {

        Integer[] customerArts = VoucherDataOptionsPage.getCustomerArts();
        for (int i : customerArts) {
            if (i == art) {
                return true;
            }
        }

        return false;
    }

    /**
     * The same scan over the list of arts whose due date is copied from the invoice date. An art
     * not in the list returns false.
     */
    public static boolean isCopyDueDateFromInvoiceDate(int art) {

        Integer[] copyDateToDueDate = VoucherDataOptionsPage.getCopyDateToDueDate();
        for (int i : copyDateToDueDate) {
            if (i == art) {
                return true;
            }
        }

        return false;
    }    
    
}
