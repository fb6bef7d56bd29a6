/*
 * Builds a list of PackageHistory entries for a timber package number. getPackageHistory finds
 * every package row with that number and hands each one to getHistoryForTrelastPackage. That
 * method loads the row's movements once and passes the same list to a fixed sequence of
 * collectors. Each collector turns matching movement codes or package flags into entries carrying
 * time, user, description and related nodes. Entries come out in collector order, not sorted by
 * time. A package produced from another package pulls in the source package's history recursively,
 * and reservation is read from order lines rather than from movements.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PackageHistoryFactory {

    /**
     * Returns an empty list when no row has this number. Several rows can match one pakkenr, and
     * their histories are simply concatenated in the order the query returns the rows.
     */
    public static List<PackageHistory> getPackageHistory(String pakkenr) {
        List<PackageHistory> h = new ArrayList<>();
        DBService<trelast_pakkeObject> s = new DBService<>(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkenr", pakkenr, "=");
        List<trelast_pakkeObject> linjer = s.getResult();
        for (trelast_pakkeObject t : linjer) {
            List<PackageHistory> historyForTrelastPackage = getHistoryForTrelastPackage(t);
            h.addAll(historyForTrelastPackage);
        }
        return h;
    }

    /**
     * Collects all history for one package row. Movements are matched on both serienr (set to the
     * package number) and vareid, so movements of another article with the same number are left
     * out. The result order is fixed by the call order below: sold, deleted, undeleted, reserved,
     * manual creation, split, transfers, adjustments, source-package history, production, import.
     */
    private static List<PackageHistory> getHistoryForTrelastPackage(trelast_pakkeObject t) {
        DBService<varebevegelseObject> s2 = new DBService<>(varebevegelseObject.class);
        s2.addPersistentWhere("serienr", t.getPakkenr());
        s2.addPersistentWhere("vareid", t.getVareid());

        List<varebevegelseObject> bevegelse = s2.getResult();
        List<PackageHistory> h = new ArrayList<>();

        // Every collector receives the same movement list and only iterates over it, so the order
        // of the calls does not change what each one finds.
        PackageHistory soldHistory = getSoldHistory(t, bevegelse);
        if (soldHistory != null) {
            h.add(soldHistory);
        }
        List<PackageHistory> delHistory = getDeletedHistory(t, bevegelse);
        if (delHistory != null && !delHistory.isEmpty()) {
            h.addAll(delHistory);
        }
        List<PackageHistory> undelHistory = getUnDeletedHistory(t, bevegelse);
        if (undelHistory != null && !undelHistory.isEmpty()) {
            h.addAll(undelHistory);
        }
        PackageHistory res = getReservedInOrder(t, bevegelse);
        if (res != null) {
            h.add(res);
        }
        PackageHistory man = getManualCreatedImportedHistory(t, bevegelse);
        if (man != null) {
            h.add(man);
        }
        PackageHistory splitHistory = getSplitHistory(t, bevegelse);
        if (splitHistory != null) {
            h.add(splitHistory);
        }
        List<PackageHistory> transferHistory = getTransferHistory(t, bevegelse);
        // getTransferHistory and getAdjustmentHistory always return a non-null list, so only
        // emptiness is checked here.
        if (!transferHistory.isEmpty()) {
            h.addAll(transferHistory);
        }
        List<PackageHistory> tadjustmentHistory = getAdjustmentHistory(t, bevegelse);
        if (!tadjustmentHistory.isEmpty()) {
            h.addAll(tadjustmentHistory);
        }
        // Source-package entries are inserted here, after the adjustments and before this
        // package's own production and import entries, so they appear mid-list rather than at
        // either end.
        List<PackageHistory> packageProducedFromOtherPackage = isPackageProducedFromOtherPackage(t, bevegelse);
        if (packageProducedFromOtherPackage != null && !packageProducedFromOtherPackage.isEmpty()) {
            h.addAll(packageProducedFromOtherPackage);
        }
        PackageHistory producedHistory = getProducedHistory(t, bevegelse);
        if (producedHistory != null) {
            h.add(producedHistory);
        }
        PackageHistory impHistory = getImportedHistory(t, bevegelse);
        if (impHistory != null) {
            h.add(impHistory);
        }

        return h;
    }

    // When the package was produced from another package, the history of that source package is included
    private static List<PackageHistory> isPackageProducedFromOtherPackage(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        // The source row must point back to this package: its produsert_til flag is set and its
        // produsert_til_varenr equals this package's vareid. Only the first matching row is used.
        // Returns null when the package is not flagged or no such row exists. Because the call
        // recurses, a chain of productions is followed back until a package has no produsert_fra
        // flag or no matching source row.
        if (t.getProdusert_fra()) {
            DBService<trelast_pakkeObject> s = new DBService<>(trelast_pakkeObject.class);
            s.addPersistentWhere("pakkenr", t.getProdusert_fra_pakkenr(), "=");
            s.addPersistentWhere("vareid", t.getProdusert_fra_varenr(), "=");
            s.addPersistentWhere("produsert_til", "1", "=");
            s.addPersistentWhere("produsert_til_varenr", t.getVareid(), "=");
            List<trelast_pakkeObject> linjer = s.getResult();
            if (!linjer.isEmpty()) {
                return getHistoryForTrelastPackage(linjer.get(0));
            }
        }
        return null;
    }

    /**
     * Emits a sold entry only when stathodeid is non-zero and a movement with code 4 exists. The
     * first such movement supplies time, user and description, for example fakturanr 1001 with
     * reskontronr 20 and reskontronavn ABC gives "Fakturanr: 1001 , kunde: 20 ABC". With a
     * non-zero stathodeid but no code-4 movement, the result is null.
     */
    private static PackageHistory getSoldHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        if (t.getStathodeid() != 0) {
            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.sold_TypeId);
            pk.setTypeName(PackageHistoryUtils.sold_name);
            for (varebevegelseObject object : bevegelse) {
                if (object.getBevegtxtid() == 4) {
                    pk.setTime(object.getRegdato());
                    pk.setUserId(object.getBruker());
                    pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                    pk.setDescription("Fakturanr: " + object.getFakturanr() + " , kunde: " + object.getReskontronr() + " " + object.getReskontronavn());
                    //found the bevegelse!

                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                    for (rep_nodeObject object1 : relatedNodesTooObject) {
                        pk.addRelations(object1);
                    }
                    return pk;
                }
            }
        }
        return null;
    }

    /**
     * Creates one entry per code-30 movement, so repeated deletions each appear. The movement's
     * beskrivelse takes precedence, and only when it is null does the package's ukurant_txt become
     * the description; an empty beskrivelse still takes precedence.
     */
    private static List<PackageHistory> getDeletedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        List<PackageHistory> lista = new ArrayList<>();
        for (varebevegelseObject object : bevegelse) {
            if (object.getBevegtxtid() == 30) {
                PackageHistory pk = new PackageHistory();
                pk.setTypeId(PackageHistoryUtils.deleted_TypeId);
                pk.setTypeName(PackageHistoryUtils.deleted_name);
                if (object.getBeskrivelse() != null) {
                    pk.setDescription(object.getBeskrivelse());
                } else {
                    pk.setDescription(t.getUkurant_txt());
                }
                pk.setTime(object.getRegdato());
                pk.setUserId(object.getBruker());
                pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                //found the bevegelse!
                List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                for (rep_nodeObject object1 : relatedNodesTooObject) {
                    pk.addRelations(object1);
                }
                lista.add(pk);
            }
        }
        return lista;
    }

    /**
     * Creates one entry per code-44 movement, all with the same fixed description. Unlike the sold
     * and split entries, no package flag is checked first.
     */
    private static List<PackageHistory> getUnDeletedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        List<PackageHistory> lista = new ArrayList<>();
        for (varebevegelseObject object : bevegelse) {
            if (object.getBevegtxtid() == 44) {
                PackageHistory pk = new PackageHistory();
                pk.setTypeId(PackageHistoryUtils.unDeleted_TypeId);
                pk.setTypeName(PackageHistoryUtils.unDeleted_name);
                pk.setDescription("Opphevet sletting fra ordre");
                pk.setTime(object.getRegdato());
                pk.setUserId(object.getBruker());
                pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                //found the bevegelse!
                List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                for (rep_nodeObject object1 : relatedNodesTooObject) {
                    pk.addRelations(object1);
                }
                lista.add(pk);
            }
        }
        return lista;
    }

    /**
     * Requires both passiv and produsert_til. The description is built before the loop, but the
     * entry is returned only if a code-42 movement exists; otherwise the result is null. The " til
     * Pakkenr: ..." suffix is appended only when produsert_til_pakkenr is non-null, e.g.
     * "Produsert til vare 100 Bord til Pakkenr: 55".
     */
    private static PackageHistory getProducedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        if (t.getPassiv() && t.getProdusert_til()) {
            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.prod_TypeId);
            pk.setTypeName(PackageHistoryUtils.prod_name);
            pk.setDescription("Produsert til vare "
                    + t.getProdusert_til_varenr() + " " + RecordNameUtil.getVareNavn(t.getProdusert_til_varenr()) + (t.getProdusert_til_pakkenr() != null ? " til Pakkenr: " + t.getProdusert_til_pakkenr() : "")
            );

            for (varebevegelseObject object : bevegelse) {
                if (object.getBevegtxtid() == 42) {
                    pk.setTime(object.getRegdato());
                    pk.setUserId(object.getBruker());
                    pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                    //found the bevegelse!
                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                    for (rep_nodeObject object1 : relatedNodesTooObject) {
                        pk.addRelations(object1);
                    }
                    return pk;
                }
            }
        }
        return null;
    }

    /**
     * Applies to packages that were not produced from another package and are flagged
     * manuelt_opprettet. getImportedHistory covers the same packages with that flag unset, so at
     * most one of the two applies. Uses the first code-41 movement and additionally relates the
     * node found for the package's kilde, added after the movement's own relations.
     */
    private static PackageHistory getManualCreatedImportedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        if (!t.getProdusert_fra() && t.getManuelt_opprettet()) {
            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.man_TypeId);
            pk.setTypeName(PackageHistoryUtils.man_name);

            for (varebevegelseObject object : bevegelse) {
                if (object.getBevegtxtid() == 41) {
                    // Unlike the import text, the ", fra ..." part is always included here, even
                    // when anleggsregisterid is null.
                    pk.setDescription("Manuelt opprettet vare "
                            + t.getVareid() + " " + RecordNameUtil.getVareNavn(t.getVareid()) + ", fra " + t.getAnleggsregisterid() + " " + RecordNameUtil.getAnleggsregisterName(t.getAnleggsregisterid())
                            + ", Til lager " + object.getLagerid() + " " + RecordNameUtil.getLagerNavn(object.getLagerid()));
                    pk.setTime(object.getRegdato());
                    pk.setUserId(object.getBruker());
                    pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                    //found the bevegelse!
                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                    for (rep_nodeObject object1 : relatedNodesTooObject) {
                        pk.addRelations(object1);
                    }
                    rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(t.getKilde());
                    if (nodeFromId != null) {
                        pk.addRelations(nodeFromId);
                    }
                    return pk;
                }
            }
        }
        return null;
    }

    private static PackageHistory getImportedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        // Mirrors the manual case for packages not manually created. The ", fra ..." part is
        // omitted when anleggsregisterid is null, e.g. vare 100 into lager 2 gives "Importert til
        // vare 100 Bord, Til lager 2 " followed by the lager name.
        if (!t.getProdusert_fra() && !t.getManuelt_opprettet()) {

            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.imp_TypeId);
            pk.setTypeName(PackageHistoryUtils.imp_name);

            for (varebevegelseObject object : bevegelse) {
                if (object.getBevegtxtid() == 41) {
                    pk.setDescription("Importert til vare "
                            + t.getVareid() + " " + RecordNameUtil.getVareNavn(t.getVareid()) + ((t.getAnleggsregisterid() != null) ? ", fra " + t.getAnleggsregisterid() + " " + RecordNameUtil.getAnleggsregisterName(t.getAnleggsregisterid()) : "")
                            + ", Til lager " + object.getLagerid() + " " + RecordNameUtil.getLagerNavn(object.getLagerid()));
                    pk.setTime(object.getRegdato());
                    pk.setUserId(object.getBruker());
                    pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                    //found the bevegelse!
                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                    for (rep_nodeObject object1 : relatedNodesTooObject) {
                        pk.addRelations(object1);
                    }
                    rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(t.getKilde());
                    if (nodeFromId != null) {
                        pk.addRelations(nodeFromId);
                    }

                    return pk;
                }
            }
        }
        return null;
    }

    private static PackageHistory getSplitHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        // stathodeid must be 0 here, while getSoldHistory needs it to be non-zero, so one package
        // row never gets both a sold and a split entry. Uses the first code-23 movement and
        // returns null if there is none.
        if (t.getPassiv() && t.getSplittet() && t.getStathodeid() == 0) {
            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.split_TypeId);
            pk.setTypeName(PackageHistoryUtils.split_name);
            pk.setDescription("Pakken er splittet til løpemeter");

            for (varebevegelseObject object : bevegelse) {
                if (object.getBevegtxtid() == 23) {
                    pk.setTime(object.getRegdato());
                    pk.setUserId(object.getBruker());
                    pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                    //found the bevegelse!
                    List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                    for (rep_nodeObject object1 : relatedNodesTooObject) {
                        pk.addRelations(object1);
                    }
                    return pk;
                }
            }
        }
        return null;
    }

    /**
     * Creates one entry per code-11 movement. Each entry describes the target lager and lokasjon,
     * with both ids and names taken from that movement.
     */
    private static List<PackageHistory> getTransferHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        List<PackageHistory> tr = new ArrayList<>();
        for (varebevegelseObject object : bevegelse) {
            if (object.getBevegtxtid() == 11) {
                PackageHistory pk = new PackageHistory();
                pk.setTypeId(PackageHistoryUtils.transfer_TypeId);
                pk.setTypeName(PackageHistoryUtils.transfer_name);
                pk.setTime(object.getRegdato());
                pk.setUserId(object.getBruker());
                pk.setDescription("Overført til lager; " + object.getLagerid() + " " + RecordNameUtil.getLagerNavn(object.getLagerid()) + " , Lokasjon: " + object.getLokasjonid() + " " + RecordNameUtil.getLokasjonsNavn(object.getLokasjonid()));
                pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                //found the bevegelse!
                List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                for (rep_nodeObject object1 : relatedNodesTooObject) {
                    pk.addRelations(object1);
                }
                tr.add(pk);
            }
        }

        return tr;
    }

    /**
     * Creates one entry per code-43 movement. bevegantall is inserted as-is, e.g. 3 gives "Pakken
     * er endret med 3 LM".
     */
    private static List<PackageHistory> getAdjustmentHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        List<PackageHistory> tr = new ArrayList<>();
        for (varebevegelseObject object : bevegelse) {
            if (object.getBevegtxtid() == 43) {
                PackageHistory pk = new PackageHistory();
                pk.setTypeId(PackageHistoryUtils.adjustment_TypeId);
                pk.setTypeName(PackageHistoryUtils.adjustment_name);
                pk.setTime(object.getRegdato());
                pk.setUserId(object.getBruker());
                pk.setDescription("Pakken er endret med " + object.getBevegantall() + " LM");
                pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
                //found the bevegelse!
                List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(object);
                for (rep_nodeObject object1 : relatedNodesTooObject) {
                    pk.addRelations(object1);
                }
                tr.add(pk);
            }
        }

        return tr;
    }

    /**
     * Ignores the movement list and looks up order lines by vareid and pakkenr instead. Only the
     * first line and its head, loaded through hodeid, are used. The entry's time is the moment the
     * history is built, not a stored event time. The user is the head's opprettetav, and related
     * nodes come from the head rather than from a movement.
     */
    private static PackageHistory getReservedInOrder(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
        DBService s = new DBService(linjeObject.class);
        s.addPersistentWhere("vareid", t.getVareid(), "=");
        s.addPersistentWhere("pakkenr", t.getPakkenr(), "=");
        List<linjeObject> l = s.getAll(false).getLinjer();
        if (l != null && !l.isEmpty()) {
            linjeObject li = l.get(0);
            DBService s2 = new DBService(hodeObject.class);
            hodeObject h = (hodeObject) s2.getObjectbyId(li.getHodeid());
            PackageHistory pk = new PackageHistory();
            pk.setTypeId(PackageHistoryUtils.res_TypeId);
            pk.setTypeName(PackageHistoryUtils.res_name);
            pk.setDescription("Pakken er reservert mot ordre " + h.getOrdrenr() + " med status '" + h.getOrdretypenavn() + "', kunde: " + h.getKundeid() + " " + h.getNavn());
            pk.setTime(new Timestamp(new Date().getTime()));
            pk.setUserId(h.getOpprettetav());
            pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
            List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(h);
            for (rep_nodeObject object1 : relatedNodesTooObject) {
                pk.addRelations(object1);
            }
            return pk;
        }
        return null;
    }

}
