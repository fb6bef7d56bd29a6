/*
 * Static helpers around LicenseManager's current license: adding or removing a product module in
 * memory, reading holder and serial details through null-safe walks, and checking company
 * ownership. The runtime add and remove change only the license object, never the saved file. The
 * variants without a license argument fire LicenseManager's change event only when something
 * actually changed.
 */
package com.garrevex.core.license;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.models.Company;
import com.garrevex.license.models.LicenseDetails;
import com.garrevex.license.models.LicenseHolder;
import com.garrevex.license.models.LicenseProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LicenseManagerHelper {

    /**
     * Expects the license, its details and its module list to be non-null. Matching uses
     * Objects.equals, so a null productId matches a module with a null number. The modules are
     * replaced by a copy with a placeholder entry appended, not extended in place. E.g. modules
     * [A, B] with productId C give [A, B, C] and true; productId B returns false and leaves the
     * list untouched.
     */
    public static boolean addLicenseInRuntimeIfItDoesntExist(String productId, GarrevexLicense license) {
        //Check if it already exists
        List<LicenseProduct> modules = license.getLicenseDetails().getModules();
        for (LicenseProduct m : modules) {
            if (Objects.equals(productId, m.getProductNumber())) {
                return false;//It does exists
            }
        }


        //We know for a fact that it does not exist so we generate one
        List<LicenseProduct> arrayList = new ArrayList<>(modules);

        LicenseProduct licenseModules = new LicenseProduct();
        licenseModules.setProductNumber(productId);
        licenseModules.setProductName("Unkown");
        licenseModules.setDescription("");
        arrayList.add(licenseModules);

        license.getLicenseDetails().setModules(arrayList);
        return true;
    }

    /**
     * Listeners are notified only when a module was actually added.
     */
    public static boolean addLicenseInRuntimeIfItDoesntExistToCurrentLicense(String productId) {
        if (LicenseManagerHelper.addLicenseInRuntimeIfItDoesntExist(productId, LicenseManager.getInstance().getCurrentLicense())) {
            LicenseManager.getInstance().fireLicenseChangedEvent();
            return true;
        }
        return false;
    }

    /**
     * Walks the license's own list while removing from a copy, so the loop never sees its list
     * change. It stops at the first match, so only one entry with that number goes even if several
     * exist. With no match it returns false and leaves the modules as they were.
     */
    public static boolean removeLicenseInRuntimeIfItDoesntExist(String productId, GarrevexLicense license) {
        //Remove it if it exists
        List<LicenseProduct> modules = new ArrayList<>(license.getLicenseDetails().getModules());
        System.out.println("skal fjerne " + productId);
        for (LicenseProduct m : license.getLicenseDetails().getModules()) {
            System.out.println("sjekker mot: '" + m.getProductNumber() + "'");
            if (Objects.equals(productId, m.getProductNumber())) {
                modules.remove(m);
                System.out.println("fjerner lisens!");
                license.getLicenseDetails().setModules(modules);
                return true;
            }
        }

        return false;
    }

    /**
     * Same removal on the current license, firing the change event only when something was
     * removed.
     */
    public static boolean removeLicenseInRuntimeIfItDoesntExist(String productId) {
        if (LicenseManagerHelper.removeLicenseInRuntimeIfItDoesntExist(productId, LicenseManager.getInstance().getCurrentLicense())) {
            LicenseManager.getInstance().fireLicenseChangedEvent();
            return true;
        }
        return false;
    }

    /**
     * Walks current license, holder and company, returning null if any link or the name is
     * missing; the address and zip getters below follow the same path to a different company
     * field.
     */
    public static String getLicenseHolderName() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseHolder licenseHolder = currentLicense.getLicenseHolder();
            if (licenseHolder != null) {
                Company company = licenseHolder.getCompany();
                if (company != null) {
                    String name = company.getName();
                    if (name != null) {
                        return name;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The serial is the license number from the details, or null when the license, the details or
     * the number is absent.
     */
    public static String getSerial() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseDetails licenseDetails = currentLicense.getLicenseDetails();
            if (licenseDetails != null) {
                String licenseNumber = licenseDetails.getLicenseNumber();
                if (licenseNumber != null) {
                    return licenseNumber;
                }
            }

        }
        return null;
    }

    public static String getAddress1() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseHolder licenseHolder = currentLicense.getLicenseHolder();
            if (licenseHolder != null) {
                Company company = licenseHolder.getCompany();
                if (company != null) {
                    String name = company.getAdresse1();
                    if (name != null) {
                        return name;
                    }
                }
            }
        }

        return null;
    }

    public static String getAddress2() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseHolder licenseHolder = currentLicense.getLicenseHolder();
            if (licenseHolder != null) {
                Company company = licenseHolder.getCompany();
                if (company != null) {
                    String name = company.getAdresse2();
                    if (name != null) {
                        return name;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Postnr field of the holder's company, or null when any step on the way is missing.
     */
    public static String getZipCode() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseHolder licenseHolder = currentLicense.getLicenseHolder();
            if (licenseHolder != null) {
                Company company = licenseHolder.getCompany();
                if (company != null) {
                    String name = company.getPostnr();
                    if (name != null) {
                        return name;
                    }
                }
            }
        }

        return null;
    }

    public static String getZipCodeName() {

        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        if (currentLicense != null) {
            LicenseHolder licenseHolder = currentLicense.getLicenseHolder();
            if (licenseHolder != null) {
                Company company = licenseHolder.getCompany();
                if (company != null) {
                    String name = company.getPoststed();
                    if (name != null) {
                        return name;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Delegates to isCompanyLicenseHolderOwner, which compares the two organization numbers with
     * non-digits removed.
     */
    public static boolean isCompanyOwnerOfCurrentLicense(firmaObject company) {
        LicenseManager l = LicenseManager.getInstance();
        return l.isCompanyLicenseHolderOwner(l.getCurrentLicense(), company);
    }
}
