/*
 * Fills in the EHF code and name on stored unit entities, using a fixed table that pairs each
 * local unit id with an EHF code, and can also create listed units that are absent.
 * executeMaintenance first loads every unit and builds a lookup keyed by the lowercased local id.
 * It then repairs each unit whose EHF code is empty. Only after that, and only when createMissing
 * is set, does it add any table entries that have no unit yet, through createUnit.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.enhetObject;
import com.garrevex.db.EntityService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class EhfUnitRepairer extends OneTimeMaintenance {

    /**
     * Each entry is EHF code, EHF name, local unit id, local name; local ids are matched
     * case-insensitively below, so two entries whose ids differ only in case would make toMap
     * throw.
     */
    private final List<EHFUnits> units = Arrays.asList(
            new EHFUnits("5B","Batch",  "BAT","Batch"),
            new EHFUnits("ANN",  "Year",  "ÅR","År"),
            new EHFUnits("XBD",  "Board",  "Brett","Brett"),
            new EHFUnits("XBE",  "Bundle",  "Bunt","Bunt"),
            new EHFUnits("XBG",  "Bag",  "POS","Pose"),
            new EHFUnits("XBJ",  "Bucket",  "BØT","Bøtte"),
            new EHFUnits("BLL",  "Barrel",  "FAT","Fat"),
            new EHFUnits("XBO",  "Bottle",  "FL","Flaske"),
            new EHFUnits("XBX",  "Box",  "ESK","Eske"),
            new EHFUnits("XCA",  "Can",  "KAN","Kanne"),
            new EHFUnits("XCL",  "Coil",  "KVL","Kveil"),
            new EHFUnits("CMT",  "Centimetre",  "CM","Centimeter"),
            new EHFUnits("XCS",  "Case",  "CS","Kasse"),
            new EHFUnits("XCT",  "Carton",  "KRT","Kartong"),
            new EHFUnits("D64",  "Block",  "BLO","Blokk"),
            new EHFUnits("DAY", "Day",  "DAG","Dag"),
            new EHFUnits("DMT",  "Decimetre",  "DM","Desimeter"),
            new EHFUnits("XDR",  "Drum",  "TRM","Trommel"),
            new EHFUnits("DZN",  "Dozen",  "DUS","Dusin"),
            new EHFUnits("EA", "Each",  "STK","Stykk"),
            new EHFUnits("GRM",  "Gram",  "G","Gram"),
            new EHFUnits("HUR",  "Hour",  "TIM","Time"),
            new EHFUnits("KGM",  "Kilogram",  "KG","Kilo"),
            new EHFUnits("KT", "Kit",  "SET","Sett"),
            new EHFUnits("KMT",  "Kilometre",  "KM","Kilometer"),
            new EHFUnits("LN",  "Length",  "LGD","Lengde"),
            new EHFUnits("LTR",  "Litre",  "LTR","Liter"),
            new EHFUnits("MMT",  "Millimetre",  "MM","Millimeter"),
            new EHFUnits("MON",  "Month",  "MON","Måned"),
            new EHFUnits("MTK",  "Square metre",  "M2","Kvadratmeter"),
            new EHFUnits("MTQ",  "Qubic metre",  "M3","Kubikkmeter"),
            new EHFUnits("MTR",  "Metre",  "M","Meter"),
            new EHFUnits("XPA",  "Packet",  "PAK","Pakke"),
            new EHFUnits("XPF",  "Pallet (lift)",  "PAL","Pall"),
            new EHFUnits("XPG",  "Plate",  "PLA","Plate"),
            new EHFUnits("PR", "Pair",  "PAR","Par"),
            new EHFUnits("XRL",  "Reel",  "RUL","Rull"),
            new EHFUnits("XSA",  "Sack",  "SEK","Sekk"),
            new EHFUnits("XST",  "Sheet",  "ARK","Ark"),
            new EHFUnits("TNE",  "Tonne",  "TONN","Tonn"),
            new EHFUnits("XTU",  "Tube",  "TUB","Tube"),
            new EHFUnits("WEE",  "Week",  "UKE","Uke")
    );
    /**
     * When false, only existing units are repaired and no units are created.
     */
    private boolean createMissing = false;

    @Override
    public String getId() {
        // The id is a constant, so both constructors, with either createMissing setting, report
        // the same id.
        return "EhfUnitRepairer";
    }
    
    /**
     * Passing true makes a run add absent units as well as repairing existing ones.
     */
    public EhfUnitRepairer(boolean createMissing) {
        this.createMissing = createMissing;
    }
    
    /**
     * Leaves createMissing false, so a run made through this constructor only repairs existing
     * units.
     */
    public EhfUnitRepairer() {
        
    }

    @Override
    public boolean executeMaintenance() {
        // Every unit entity is loaded into memory at once and then examined one by one.
        List<enhetObject> all = EntityService.getAll(enhetObject.class);
        // Maps the lowercased local unit id to its entry; duplicate keys throw
        // IllegalStateException.
        Map<String, EHFUnits> unitMapping = units.parallelStream().collect(Collectors.toMap(new Function<EHFUnits, String>() {
            @Override
            public String apply(EHFUnits t) {
                // Lowercasing the key lets stored ids match in any case; for example, a stored
                // "kg" or "Kg" both find the entry listed as "KG".
                return t.getGarrevexCode().toLowerCase();
            }
        }, new Function<EHFUnits, EHFUnits>() {
            @Override
            public EHFUnits apply(EHFUnits t) {
                // Each value is the whole entry, so both the EHF code and the EHF name are
                // available after a single lookup.
                return t;
            }
        }));
        
        for(enhetObject e : all) {
            // Units that already have an EHF code are left untouched, so hand-set codes survive a
            // rerun.
            if(e.getEhf_code() == null || e.getEhf_code().isEmpty()) {
                // Unit ids not in the table are skipped without change.
                EHFUnits get = unitMapping.get(e.getEnhetid().toLowerCase());
                // Example: a stored unit "kg" with an empty code gets the key "kg", which finds
                // the KGM entry, so it receives code "KGM" and name "Kilogram".
                if(get != null) {
                    e.setEhf_code(get.getEhfCode());
                    e.setEhf_name(get.getEhfName());
                    // Each repaired unit is saved on its own, so units saved before a failure keep
                    // their changes.
                    EntityService.save(e);
                }
            }
        }
        
        // Creation runs after the repair loop, and new units are given their codes directly, so
        // the repair loop never has to revisit them.
        if(createMissing) {
            for(EHFUnits e : units) {
                // The existence check uses the id exactly as listed, so a unit stored under a
                // different case may be created again.
                if(!EntityService.exist(enhetObject.class, e.getGarrevexCode())) {
                    //The unit does not exist, create it
                    createUnit(e);
                }
            }
        }
        
        
        // The method returns true whenever it finishes; an exception from the lookup build or from
        // the entity service propagates instead of producing false.
        return true;
    }
    
    private void createUnit(EHFUnits e) {
        // The new entity is filled from one table entry, with the local id and local name going to
        // the unit's own fields.
        enhetObject newObject = EntityService.newObject(enhetObject.class);
        
        newObject.setEnhetid(e.getGarrevexCode());
        newObject.setEnhetnavn(e.getGarrevexName());
        newObject.setEhf_code(e.getEhfCode());
        newObject.setEhf_name(e.getEhfName());
        
        EntityService.save(newObject);
    }

    /**
     * Immutable holder for one table row; garrevexCode is the local unit id that is matched
     * against stored units and used when a unit is created.
     */
    public static class EHFUnits {

        private final String ehfCode;
        private final String ehfName;
        private final String garrevexCode;
        private final String garrevexName;

        public EHFUnits(String ehfCode, String ehfName, String garrevexCode, String garrevexName) {
            this.ehfCode = ehfCode;
            this.ehfName = ehfName;
            this.garrevexCode = garrevexCode;
            this.garrevexName = garrevexName;
        }

        public String getEhfCode() {
            return ehfCode;
        }

        public String getEhfName() {
            return ehfName;
        }

        public String getGarrevexCode() {
            return garrevexCode;
        }

        public String getGarrevexName() {
            return garrevexName;
        }
        
        
        
    }

}
