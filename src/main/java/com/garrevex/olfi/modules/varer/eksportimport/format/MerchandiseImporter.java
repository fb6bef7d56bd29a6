/*
 * Imports merchandise lines into the database. Each ImportedLine is first filtered by the import
 * type. It is then turned into a varerObject, either loaded or built from the template hashtable,
 * filled with the line's fields and saved. After that it gets a barcode row and a
 * supplier-merchandise (varelev) row. Every progress message fans out to all registered
 * ProgressWorkers. rowsHandled accumulates across calls and is reported by setCompletionText, so
 * workers should be added before parsing and the completion text requested after the last line.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * 
 * Merchandise class helper for importing to system
 * 
 * Steps are:
 * 
 * 1: Retrieve data from input source
 * 2: call parseImportedLine on each imported line
 * 3: setCompletionText
 *
 */
public class MerchandiseImporter {
	
    /**
     * Read only by addSupplierToMerchandise, where together with a non-zero standardSupplierId it
     * writes that id as the merchandise's leverandorid.
     */
    private final boolean setSupplierAsStandard;
    private final MerchandiseImporter.SystemSupplierOptions systemSupplierOptions;
    private final MerchandiseImporter.ImportType importType;
    private final DatabaseService<varerObject> merchandiseDataBase = new DatabaseServiceImplementation<>(varerObject.class);
    private final DatabaseService<eanObject> barcodeDatabase = new DatabaseServiceImplementation<>(eanObject.class);
    private final DatabaseService<varelevObject> supplierMerchandiseDatabase = new DatabaseServiceImplementation<>(varelevObject.class);
    private final MerchandiseImporter.GroupOptions groupOptions;
    /**
     * Keys are property names set through a PresentationModel, and only on newly created
     * merchandise. A null map makes creating any new merchandise throw.
     */
    private final Hashtable merchandiseTemplateValues;
    /**
     * 0 means no system supplier: the five-argument constructor passes 0, and every
     * standard-supplier path checks for non-zero or positive before using it.
     */
    private final int standardSupplierId;
    private final ArrayList<ProgressWorker> progressWorkers = new ArrayList<>();
    /**
     * Counts lines that pass the import-type filter, not lines read. For example, an INSERT run
     * over 10 lines where 3 already exist ends at 7.
     */
    private int rowsHandled = 0;

    public MerchandiseImporter(boolean setSupplierAsStandard, MerchandiseImporter.SystemSupplierOptions systemSupplierOptions, MerchandiseImporter.ImportType importType, MerchandiseImporter.GroupOptions groupOptions, Hashtable merchandiseTemplateValues) {
        this(setSupplierAsStandard, systemSupplierOptions, importType, groupOptions, merchandiseTemplateValues, 0);
    }

    public MerchandiseImporter(boolean setSupplierAsStandard, MerchandiseImporter.SystemSupplierOptions systemSupplierOptions, MerchandiseImporter.ImportType importType, MerchandiseImporter.GroupOptions groupOptions, Hashtable merchandiseTemplateValues, int standardSupplierId) {
        this.setSupplierAsStandard = setSupplierAsStandard;
        this.systemSupplierOptions = systemSupplierOptions;
        this.importType = importType;
        this.groupOptions = groupOptions;
        this.merchandiseTemplateValues = merchandiseTemplateValues;
        this.standardSupplierId = standardSupplierId;
    }

    /**
     * Synchronized, so the counter and the per-line sequence of saves are serialized between
     * threads calling the same instance. The merchandise is saved before the barcode and varelev
     * rows because both copy its vareid.
     */
    public synchronized void parseImportedLine(ImportedLine lineToParse) {
        setProgressText("Leser inn vare fra linje: " + lineToParse.getLineOfOrigin() + " id: '" + lineToParse.getMerchandiseId() + "' navn: '" + lineToParse.getStandardName() + "'");
        // UPDATE_AND_INSERT fails both tests and always reaches the import branch.
        if (importType == MerchandiseImporter.ImportType.UPDATE && !lineToParse.isMerchandiseExist()) {
            setProgressText("\tVaren eksisterer ikke. Hopper over siden importen skal bare oppdatere");
        } else if (importType == MerchandiseImporter.ImportType.INSERT && lineToParse.isMerchandiseExist()) {
            setProgressText("\tVaren eksisterer. Hopper over siden importen skal bare opprette");
        } else {
            rowsHandled += 1;
            setProgressText("\tStarter innlesning");
            varerObject merchandise = getObjectFromImportedLine(lineToParse);
            insertImportDataToMerchandise(merchandise, lineToParse);
            setProgressTextNoLog("\tLagrer vare leverand\u00f8rid:" + merchandise.getLeverandorid());
            saveMerchandise(merchandise);
            insertBarCode(merchandise, lineToParse);
            insertSupplierMerchandiseData(merchandise, lineToParse);
        }

    }

    /**
     * Print completion text.
     * 
     * This usually adds import result text.
     */
    public void setCompletionText() {
        // Uses rowsHandled as it stands, so calling this before the last line is parsed reports a
        // partial count.
        setProgressCompletionText("Import ferdig.\n\nLeste inn " + rowsHandled + " linjer fra fil");
    }


    /**
     * Plain ArrayList access: an index outside the list throws IndexOutOfBoundsException.
     */
    public ProgressWorker removeProgressWorker(int index) {
		return progressWorkers.remove(index);
	}


	public ProgressWorker getProgressWorker(int index) {
		return progressWorkers.get(index);
	}

	public boolean addProgressWorker(ProgressWorker e) {
		return progressWorkers.add(e);
	}

	/**
	 * Sends the text to each worker in registration order. With no workers registered the message
	 * is simply dropped.
	 */
	private void setProgressText(String text) {
		for(ProgressWorker worker: progressWorkers) {
			worker.setProgressText(text);
		}
	}

	/**
	 * Same fan-out as setProgressText, but through setProgressTextWithoutLog on each worker.
	 */
	private void setProgressTextNoLog(String text) {
		for(ProgressWorker worker: progressWorkers) {
			worker.setProgressTextWithoutLog(text);
		}
	}
	
	private void setProgressCompletionText(String text) {
		for(ProgressWorker worker: progressWorkers) {
			worker.addCompletionMessage(text);
		}
	}
    
    
    /**
     * Returns a merchandise that has already been saved once under the line's id. If the line
     * claims the merchandise exists but the lookup throws NotFoundException, a new template-based
     * merchandise is made instead, so the line is still imported.
     */
    private varerObject getObjectFromImportedLine(ImportedLine lineToParse) {
        varerObject merchandise;
        if (lineToParse.isMerchandiseExist()) {
            try {
                merchandise = merchandiseDataBase.get(lineToParse.getMerchandiseId());
            } catch (NotFoundException ex) {
                setProgressText("\tModel claims merchandise " + lineToParse.getMerchandiseId() + " exist but it was not found. Creating new merchandise");
                merchandise = merchandiseDataBase.createModel();
                this.applyTemplateToMerchandise(merchandise);
            }
        } else {
            merchandise = merchandiseDataBase.createModel();
            this.applyTemplateToMerchandise(merchandise);
        }

        addMerchandiseId(merchandise, lineToParse);
        // First save, carrying the template values and the id. saveMerchandise saves again after
        // insertImportDataToMerchandise has applied the file fields.
        merchandiseDataBase.saveModel(merchandise);
        return merchandise;
    }

    /**
     * Only called for newly created merchandise, never for loaded ones. Each key is set in its own
     * try block, so a key that fails is reported and skipped while the remaining keys are still
     * applied.
     */
    private void applyTemplateToMerchandise(varerObject merchandise) {
        if (this.merchandiseTemplateValues == null) {
            throw new RuntimeException("Problem med malvare. Kan ikke fortsette, malvaren er korrupt");
        } else {
            Enumeration enums = this.merchandiseTemplateValues.keys();
            PresentationModel model = new PresentationModel(merchandise);

            while(enums.hasMoreElements()) {
                Object key = null;

                try {
                    key = enums.nextElement();
                    // The key is compared by its string form, so "TABLE" or "Table" is skipped
                    // too.
                    if (!(key + "").equalsIgnoreCase("table") && this.merchandiseTemplateValues.get(key) != null) {
                        model.getModel("" + key).setValue(this.merchandiseTemplateValues.get(key));
                    }
                } catch (Throwable t) {
                    setProgressText("\tDet er et problem med malvaren. Kunne ikke legge til: " + key);
                }
            }

        }
    }

    /**
     * The order matters. Group id is written by addGroupId and then again by addMerchandiseGroup;
     * both follow the configured group option.
     */
    private void insertImportDataToMerchandise(varerObject merchandise, ImportedLine lineToParse) {
        // Repeats the id already set in getObjectFromImportedLine with the same line value.
        addMerchandiseId(merchandise, lineToParse);
        addGroupId(merchandise, lineToParse);
        addPassive(merchandise, lineToParse);
        addStandardName(merchandise, lineToParse);
        addVATCode(merchandise, lineToParse);
        addStandardSalesPrice(merchandise, lineToParse);
        // Calling addGroupId twice gives the same result as once. With
        // USE_FILE_DATA_IF_NONE_EXIST_ON_MERCHANDISE, an empty group and file value "A" become "A"
        // on the first call, and the second call sees a non-empty group and leaves it.
        addMerchandiseGroup(merchandise, lineToParse);
        addSupplierToMerchandise(merchandise, lineToParse);
        addUnitData(merchandise, lineToParse);
    }

    private void insertBarCode(varerObject merchandise, ImportedLine lineToParse) {
        String barCode = lineToParse.getBarCode();
        // Skipped when the barcode already exists in the ean table, whichever merchandise owns it,
        // so an existing barcode is never moved to this merchandise.
        if (barCode != null && !barCode.isEmpty() && !ExistUtils.doRecordExist(barCode, "ean")) {
            setProgressText("\tLegger til barkode '" + barCode + "'");
            eanObject ean = barcodeDatabase.createModel();
            ean.setEanid(barCode);
            ean.setVareid(merchandise.getVareid());
            ean.setStandard(true);
            barcodeDatabase.saveModel(ean);
        }

    }

    /**
     * NEVER_USE_FILE_DATA leaves the group untouched. ALWAYS_USE_FILE_DATA writes the line value
     * even when it is null, and saveMerchandise later replaces a null with the stored group.
     */
    private void addGroupId(varerObject merchandise, ImportedLine lineToParse) {
        if (groupOptions == MerchandiseImporter.GroupOptions.ALWAYS_USE_FILE_DATA) {
            merchandise.setVaregruppeid(lineToParse.getMerchandiseGroupId());
        } else if (groupOptions == MerchandiseImporter.GroupOptions.USE_FILE_DATA_IF_NONE_EXIST_ON_MERCHANDISE && (merchandise.getVaregruppeid() == null || merchandise.getVaregruppeid().isEmpty())) {
            merchandise.setVaregruppeid(lineToParse.getMerchandiseGroupId());
        }

    }

    /**
     * Any value other than 1, such as 0 or 2, clears the flag, so an existing passive merchandise
     * turns active unless its line carries 1.
     */
    private void addPassive(varerObject merchandise, ImportedLine lineToParse) {
        int passiveCode = lineToParse.getPassive();
        if (passiveCode == 1) {
            merchandise.setPassivkode(true);
        } else {
            merchandise.setPassivkode(false);
        }

    }

    /**
     * A null or empty name keeps the loaded or template name.
     */
    private void addStandardName(varerObject merchandise, ImportedLine lineToParse) {
        String name = lineToParse.getStandardName();
        if (name != null && !name.isEmpty()) {
            merchandise.setVarenavn(name);
        }

    }

    private void addMerchandiseId(varerObject merchandise, ImportedLine lineToParse) {
        String merchandiseId = lineToParse.getMerchandiseId();
        if (merchandiseId != null && !merchandiseId.isEmpty()) {
            System.out.println("setter vareid: " + merchandiseId);
            merchandise.setVareid(merchandiseId);
        }

    }

    /**
     * Only a positive price is written, and compareTo ignores scale, so 0.00 counts as zero. A
     * line with price 0 or a negative price keeps the previous sales price.
     */
    private void addStandardSalesPrice(varerObject merchandise, ImportedLine lineToParse) {
        BigDecimal salesPrice = lineToParse.getStandardSalesPrice();
        if (salesPrice != null && salesPrice.compareTo(BigDecimal.ZERO) > 0) {
            merchandise.setSalgspris(lineToParse.getStandardSalesPrice());
            System.out.println("setter salgspris: " + lineToParse.getStandardSalesPrice() + " p\u00e5 " + lineToParse.getMerchandiseId());
        }

    }

    /**
     * Uses the constructor's standard supplier, not the line's getSupplier(). The line's supplier
     * only feeds the varelev row. The merchandise is changed only when the standard id is non-zero
     * and setSupplierAsStandard is true.
     */
    private void addSupplierToMerchandise(varerObject merchandise, ImportedLine lineToParse) {
        int supplier = this.standardSupplierId;
        if (supplier != 0) {
            if (this.setSupplierAsStandard) {
                merchandise.setLeverandorid(supplier);
            }
        } else if (this.standardSupplierId != 0 && this.systemSupplierOptions == MerchandiseImporter.SystemSupplierOptions.USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER) {
            merchandise.setLeverandorid(this.standardSupplierId);
        } else if (this.standardSupplierId != 0 && this.systemSupplierOptions == MerchandiseImporter.SystemSupplierOptions.ALWAYS_USE_SYSTEM_SUPPLIER) {
            merchandise.setLeverandorid(this.standardSupplierId);
        }

    }

    /**
     * Only null is filtered here, so a unit size of 0 is written to the merchandise, while the
     * varelev path needs a value above zero.
     */
    private void addUnitData(varerObject merchandise, ImportedLine lineToParse) {
        if (lineToParse.getSupplierUnitSize() != null) {
            merchandise.setAntienhet(lineToParse.getSupplierUnitSize());
        }

        if (lineToParse.getSupplierUnitType() != null) {
            merchandise.setEnhetsalg(lineToParse.getSupplierUnitType());
        }

    }

    /**
     * Writes the line's supplier data onto a loaded or new varelev object and saves it. The
     * supplier merchandise number falls back to the merchandise id when the line has none.
     * Currency, name and unit type need non-empty values, and discount, purchase price and unit
     * size need values above zero, or the existing values are kept.
     */
    private void addSupplierMerchandiseInfo(varelevObject supplierMerchandise, ImportedLine lineToParse, varerObject merchandise) {
        setProgressTextNoLog("\tOppdaterer leverand\u00f8rens vareinformasjon");
        String currency = lineToParse.getSupplierCurrency();
        String supplierMerchandiesId;
        if (lineToParse.getSupplierMerchandiseId() != null && !lineToParse.getSupplierMerchandiseId().isEmpty()) {
            supplierMerchandiesId = lineToParse.getSupplierMerchandiseId();
        } else {
            supplierMerchandiesId = lineToParse.getMerchandiseId();
        }

        String supplierMerchandiseName = lineToParse.getSupplierMerchandiseName();
        BigDecimal supplierDiscount = lineToParse.getSupplierDiscount();
        BigDecimal supplierSalesPrice = lineToParse.getSupplierSalesPrice();
        BigDecimal supplierUnitSize = lineToParse.getSupplierUnitSize();
        String supplierUnitType = lineToParse.getSupplierUnitType();
        if (currency != null && !currency.isEmpty()) {
            supplierMerchandise.setValutaid(currency);
        }

        supplierMerchandise.setLeverandorvarenr(supplierMerchandiesId);
        supplierMerchandise.setVareid(merchandise.getVareid());
        if (supplierMerchandiseName != null && !supplierMerchandiseName.isEmpty()) {
            supplierMerchandise.setLeverandorvarenavn(supplierMerchandiseName);
        }

        if (supplierDiscount != null && supplierDiscount.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setRabattprosent(supplierDiscount);
        }

        if (supplierSalesPrice != null && supplierSalesPrice.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setInnkjopspris(supplierSalesPrice);
        }

        if (supplierUnitSize != null && supplierUnitSize.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setAnatllienhet(supplierUnitSize);
        }

        if (supplierUnitType != null && !supplierUnitType.isEmpty()) {
            supplierMerchandise.setEnhetsalg(supplierUnitType);
        }

        supplierMerchandiseDatabase.saveModel(supplierMerchandise);
    }

    /**
     * Reads the supplier id from the line; the overload below does the lookup.
     */
    private varelevObject getSupplierMerchandise(varerObject merchandise, ImportedLine lineToParse) {
        int supplierId = lineToParse.getSupplier();
        return this.getSupplierMerchandise(supplierId, merchandise);
    }

    /**
     * Returns the first varelev row stored for this merchandise and supplier pair. If there is
     * none, or the supplier id has no leverandor record, it returns a new unsaved model carrying
     * the supplier id, which the add…Info methods save.
     */
    private varelevObject getSupplierMerchandise(int supplierId, varerObject merchandise) {
        if (ExistUtils.doRecordExist(supplierId, "leverandor")) {
            // quotes in the merchandise id are doubled to keep the SQL literal intact
            List<varelevObject> resultSet = supplierMerchandiseDatabase.getAllFromWhere("varelev.VAREID = '" + merchandise.getVareid().replace("'", "''") + "' AND varelev.LEVERANDORID = " + supplierId);
            if (resultSet.size() > 0) {
                return resultSet.get(0);
            }

            setProgressText("\tFant ikke leverand\u00f8rens vareinformasjon. Oppretter ny varelev rad");
            varelevObject supplierMerchandise = supplierMerchandiseDatabase.createModel();
            supplierMerchandise.setLeverandorid(supplierId);
            return supplierMerchandise;
        } else {
            setProgressText("\tFant ikke leverand\u00f8rens vareinformasjon. Oppretter ny varelev rad");
            varelevObject supplierMerchandise = supplierMerchandiseDatabase.createModel();
            supplierMerchandise.setLeverandorid(supplierId);
            return supplierMerchandise;
        }
    }

    /**
     * NEVER_USE_SYSTEM_SUPPLIER uses only a non-zero line supplier.
     * USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER prefers the line supplier and falls
     * back to a positive standard id. ALWAYS_USE_SYSTEM_SUPPLIER uses only a positive standard id.
     * If no applicable supplier is found, no varelev row is touched.
     */
    private void insertSupplierMerchandiseData(varerObject merchandise, ImportedLine lineToParse) {
        int supplierId = lineToParse.getSupplier();
        if (this.systemSupplierOptions == MerchandiseImporter.SystemSupplierOptions.NEVER_USE_SYSTEM_SUPPLIER) {
            if (supplierId != 0) {
                varelevObject supplierMerchandise = this.getSupplierMerchandise(merchandise, lineToParse);
                this.addSupplierMerchandiseInfo(supplierMerchandise, lineToParse, merchandise);
            }
        } else {
            varelevObject supplierMerchandise;
            if (this.systemSupplierOptions == MerchandiseImporter.SystemSupplierOptions.USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER) {
                if (supplierId != 0) {
                    supplierMerchandise = this.getSupplierMerchandise(merchandise, lineToParse);
                    this.addSupplierMerchandiseInfo(supplierMerchandise, lineToParse, merchandise);
                } else if (this.standardSupplierId > 0) {
                    supplierMerchandise = this.getSupplierMerchandise(this.standardSupplierId, merchandise);
                    this.addSupplierMerchandiseInfo(supplierMerchandise, lineToParse, merchandise);
                }
            } else if (this.systemSupplierOptions == MerchandiseImporter.SystemSupplierOptions.ALWAYS_USE_SYSTEM_SUPPLIER && this.standardSupplierId > 0) {
                supplierMerchandise = this.getSupplierMerchandise(this.standardSupplierId, merchandise);
                this.addStandardSupplierMerchandiseInfo(merchandise, supplierMerchandise, lineToParse);
            }
        }

    }

    /**
     * Always overwrites, including with null when the line has no VAT code.
     */
    private void addVATCode(varerObject merchandise, ImportedLine lineToParse) {
        merchandise.setMvakodeid(lineToParse.getVatCode());
    }

    /**
     * A null group is filled from the stored varer row before saving. Under ALWAYS_USE_FILE_DATA a
     * line without a group sets null, and the stored group is restored here. New merchandise with
     * no stored row, or an empty vareid, gets "" instead.
     */
    private void saveMerchandise(varerObject merchandise) {
        if (merchandise.getVaregruppeid() == null) {
            String currentMerchandiseGroup = "";
            if (merchandise.getVareid() != null && !merchandise.getVareid().isEmpty()) {
                jData sql = new jData();

                try {
                    sql.query("select varegruppeid from varer where vareid='" + merchandise.getVareid().replace("'", "''") + "'");
                    if (sql.gotoFirst()) {
                        currentMerchandiseGroup = sql.getPropertyNotNull("varegruppeid");
                    }
                } finally {
                    // Closing in finally releases the query even when query or the property read
                    // throws.
                    sql.close();
                }
            }

            merchandise.setVaregruppeid(currentMerchandiseGroup);
        }

        merchandiseDataBase.saveModel(merchandise);
    }

    /**
     * Delegates to addGroupId, so it follows the same group option.
     */
    private void addMerchandiseGroup(varerObject merchandise, ImportedLine lineToParse) {
        addGroupId(merchandise, lineToParse);
    }

    /**
     * Unlike addSupplierMerchandiseInfo, this forces the standard supplier id onto the row. It
     * also takes the supplier name from the line whenever it is non-null, even if empty, and
     * otherwise falls back to the merchandise's varenavn.
     */
    private void addStandardSupplierMerchandiseInfo(varerObject merchandise, varelevObject supplierMerchandise, ImportedLine lineToParse) {
        supplierMerchandise.setVareid(merchandise.getVareid());
        supplierMerchandise.setLeverandorid(this.standardSupplierId);
        if (lineToParse.getSupplierMerchandiseId() != null && !lineToParse.getSupplierMerchandiseId().isEmpty()) {
            supplierMerchandise.setLeverandorvarenr(lineToParse.getSupplierMerchandiseId());
        } else {
            supplierMerchandise.setLeverandorvarenr(lineToParse.getMerchandiseId());
        }

        if (lineToParse.getSupplierMerchandiseName() != null) {
            supplierMerchandise.setLeverandorvarenavn(lineToParse.getSupplierMerchandiseName());
        } else {
            supplierMerchandise.setLeverandorvarenavn(merchandise.getVarenavn());
        }

        String currency = lineToParse.getSupplierCurrency();
        BigDecimal supplierDiscount = lineToParse.getSupplierDiscount();
        BigDecimal supplierSalesPrice = lineToParse.getSupplierSalesPrice();
        BigDecimal supplierUnitSize = lineToParse.getSupplierUnitSize();
        String supplierUnitType = lineToParse.getSupplierUnitType();
        if (currency != null && !currency.isEmpty()) {
            supplierMerchandise.setValutaid(currency);
        }

        if (supplierDiscount != null && supplierDiscount.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setRabattprosent(supplierDiscount);
        }

        if (supplierSalesPrice != null && supplierSalesPrice.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setInnkjopspris(supplierSalesPrice);
        }

        if (supplierUnitSize != null && supplierUnitSize.compareTo(BigDecimal.ZERO) > 0) {
            supplierMerchandise.setAnatllienhet(supplierUnitSize);
        }

        if (supplierUnitType != null && !supplierUnitType.isEmpty()) {
            supplierMerchandise.setEnhetsalg(supplierUnitType);
        }

        supplierMerchandiseDatabase.saveModel(supplierMerchandise);
    }

    /**
     * Chooses how addGroupId treats the group id from the file.
     */
    public static enum GroupOptions {
        ALWAYS_USE_FILE_DATA,
        USE_FILE_DATA_IF_NONE_EXIST_ON_MERCHANDISE,
        NEVER_USE_FILE_DATA;
    }

    /**
     * Chooses which lines parseImportedLine imports, based on whether the line's merchandise
     * exists.
     */
    public static enum ImportType {
        UPDATE_AND_INSERT,
        UPDATE,
        INSERT;
    }

    /**
     * Chooses between the line's supplier and the constructor's standard supplier in
     * insertSupplierMerchandiseData.
     */
    public static enum SystemSupplierOptions {
        USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER,
        ALWAYS_USE_SYSTEM_SUPPLIER,
        NEVER_USE_SYSTEM_SUPPLIER;
    }
}
