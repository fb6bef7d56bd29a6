/*
 * Builds a timeline of events for a timber package, looked up by package id. Each matching package
 * row has its stock movements loaded once, filtered on serial number and item id. Every extractor
 * scans that one movement list for its own movement codes and turns each hit into a PackageHistory
 * with a type, a description, a time, a user and related CMS nodes. Entries are appended kind by
 * kind in a fixed call order and are not sorted by time here. A package produced from another
 * package pulls in the source package's whole history through recursion, and a separate order-line
 * lookup adds its current reservation status.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The unchecked warning is suppressed for the whole class because getReservedInOrder uses raw
 * DBService instances and casts the object returned by getObjectbyId to hodeObject.
 */
@SuppressWarnings("unchecked")
public class PackageHistoryFactory {

	/**
	 * Loads every package row whose pakkeid equals the argument and concatenates each row's
	 * history in the order the rows are returned. If no rows match, the result is an empty list
	 * rather than null.
	 */
	public static List<PackageHistory> getPackageHistory(int pakkeid) {
		List<PackageHistory> h = new ArrayList<PackageHistory>();
		DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
		s.addPersistentWhere("pakkeid", pakkeid, "=");

		List<trelast_pakkeObject> linjer = s.getResult();

		for (trelast_pakkeObject t : linjer) {
			List<PackageHistory> historyForTrelastPackage = getHistoryForTrelastPackage(t);
			h.addAll(historyForTrelastPackage);
		}

		return h;
	}

	/**
	 * Runs one movement query per package and hands the same list to every extractor, so each
	 * extractor filters it independently by bevegtxtid. The final list is grouped by event kind in
	 * the order of the calls below, and each group keeps the order of the movement list.
	 */
	private static List<PackageHistory> getHistoryForTrelastPackage(trelast_pakkeObject t) {
		DBService<varebevegelseObject> s2 = new DBService<varebevegelseObject>(varebevegelseObject.class);

		s2.addPersistentWhere("serienr", t.getPakkenr());
		s2.addPersistentWhere("vareid", t.getVareid());

		List<varebevegelseObject> bevegelse = s2.getResult();

		List<PackageHistory> h = new ArrayList<PackageHistory>();

		// The null guards matter only for extractors that can return null: the single-entry ones
		// and isPackageProducedFromOtherPackage. The list extractors below always build and return
		// a list.
		List<PackageHistory> soldHistory = getSoldHistory(t, bevegelse);
		if (soldHistory != null && !soldHistory.isEmpty()) {
			h.addAll(soldHistory);
		}

		List<PackageHistory> delHistory = getDeletedHistory(t, bevegelse);
		if (delHistory != null && !delHistory.isEmpty()) {
			h.addAll(delHistory);
		}

		List<PackageHistory> undelHistory = getUnDeletedHistory(t, bevegelse);
		if (undelHistory != null && !undelHistory.isEmpty()) {
			h.addAll(undelHistory);
		}
		
		List<PackageHistory> opptellingHistory = getPakketellingdHistory(t, bevegelse);
		if (opptellingHistory != null && !opptellingHistory.isEmpty()) {
			h.addAll(opptellingHistory);
		}
		
		// getOrdreReservasionHistory always returns a list, so an emptiness check is enough here.
		List<PackageHistory> orderReservasionHistory = getOrdreReservasionHistory(t, bevegelse);
		if (!orderReservasionHistory.isEmpty()) {
			h.addAll(orderReservasionHistory);
		}
		
		// This entry describes the reservation state at the moment of the call, not a stored
		// movement. It yields at most one entry.
		PackageHistory res = getReservedInOrder(t, bevegelse);
		if (res != null) {
			h.add(res);
		}
		
		// getManualCreatedImportedHistory and getImportedHistory require opposite values of
		// manuelt_opprettet, so at most one of the two can add an entry for a given package.
		PackageHistory man = getManualCreatedImportedHistory(t, bevegelse);
		if (man != null) {
			h.add(man);
		}
		List<PackageHistory> splitTilHistory = getSplitHistory(t, bevegelse);
		if (!splitTilHistory.isEmpty()) {
			h.addAll(splitTilHistory);
		}
		
		List<PackageHistory> bruttHistory = getBrutHistory(t, bevegelse);
		if (!bruttHistory.isEmpty()) {
			h.addAll(bruttHistory);
		}
		
		List<PackageHistory> transferHistory = getTransferHistory(t, bevegelse);
		if (!transferHistory.isEmpty()) {
			h.addAll(transferHistory);
		}
		
		List<PackageHistory> tadjustmentHistory = getAdjustmentHistory(t, bevegelse);
		if (!tadjustmentHistory.isEmpty()) {
			h.addAll(tadjustmentHistory);
		}
		
		// When this package was produced from another one, the source package's complete history
		// is appended here, including its own source if it has one. Each link in that chain costs
		// a new set of queries.
		List<PackageHistory> packageProducedFromOtherPackage = isPackageProducedFromOtherPackage(t,bevegelse);
		if (packageProducedFromOtherPackage != null && !packageProducedFromOtherPackage.isEmpty()) {
			h.addAll(packageProducedFromOtherPackage);
		}

		// Yields a single entry, or null when the package is not both passive and produced onward,
		// or when no consumption movement exists.
		PackageHistory producedHistory = getProducedHistory(t, bevegelse);
		if (producedHistory != null) {
			h.add(producedHistory);
		}

		PackageHistory impHistory = getImportedHistory(t, bevegelse);
		if (impHistory != null) {
			h.add(impHistory);
		}
		
		List<PackageHistory> internsalgHistory = getInternsalgHistory(t, bevegelse);
		if (internsalgHistory != null && !internsalgHistory.isEmpty()) {
			h.addAll(internsalgHistory);
		}
		
		List<PackageHistory> internkjopHistory = getInternkjopHistory(t, bevegelse);
		if (internkjopHistory != null && !internkjopHistory.isEmpty()) {
			h.addAll(internkjopHistory);
		}
		
		return h;
	}

	/**
	 * Follows the produsert_fra link only when both sides agree. The source package must match the
	 * recorded source package number and item, must itself be flagged produsert_til, and must
	 * point at this package's item id. When several rows match, only the first is used. The method
	 * returns null when the flag is off or no confirming source row exists.
	 */
	private static List<PackageHistory> isPackageProducedFromOtherPackage(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		if (t.getProdusert_fra()) {
			DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
			s.addPersistentWhere("pakkenr", t.getProdusert_fra_pakkenr(), "=");
			s.addPersistentWhere("vareid", t.getProdusert_fra_varenr(), "=");
			
			// The boolean column is compared against the string "1".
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
	 * Adds one sold entry for each movement carrying the invoice code. A package invoiced twice
	 * therefore shows two entries.
	 */
	private static List<PackageHistory> getSoldHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> lista = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_faktura) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.sold_TypeId);
				pk.setTypeName(PackageHistoryUtils.sold_name);

				// The movement's own description wins only when it is non-null and non-empty.
				// Otherwise the text is composed from invoice data: invoice 1234 to ledger 55
				// named Acme gives "Fakturanr: 1234 , kunde: 55 Acme".
				if (vb.getBeskrivelse() != null && !vb.getBeskrivelse().isEmpty()) {
					pk.setDescription(vb.getBeskrivelse());
				} else {
					pk.setDescription("Fakturanr: " + vb.getFakturanr() + " , kunde: " + vb.getReskontronr() + " " + vb.getReskontronavn());
				}

				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				// The display name is looked up per entry from the movement's user id, so every
				// entry costs one name lookup.
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				// CMS nodes linked to the movement are copied onto the entry, so the history can
				// point back to the related documents.
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				lista.add(pk);
			}
		}
		return lista;
	}
	
	/**
	 * Two movement codes, ukurant and slettet, are both reported under the single deleted type.
	 */
	private static List<PackageHistory> getDeletedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> lista = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_ukurant || vb.getBevegtxtid() == vareUtil.bevegtxtid_slettet) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.deleted_TypeId);
				pk.setTypeName(PackageHistoryUtils.deleted_name);

				// Only null triggers the fallback. An empty movement description is kept as an
				// empty string instead of falling back to the package's ukurant_txt, unlike the
				// sold entries above.
				if (vb.getBeskrivelse() != null) {
					pk.setDescription(vb.getBeskrivelse());
				} else {
					pk.setDescription(t.getUkurant_txt());
				}

				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				lista.add(pk);
			}
		}
		return lista;
	}
	
	/**
	 * Produces one entry per tilbakestillsletting movement.
	 */
	private static List<PackageHistory> getUnDeletedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> lista = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_tilbakestillsletting) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.unDeleted_TypeId);
				pk.setTypeName(PackageHistoryUtils.unDeleted_name);

				// The description has three fallback levels. The movement's description comes
				// first, then the package's ukurant_txt prefixed as the reason, then a fixed text
				// when both are null or empty.
				if (vb.getBeskrivelse() != null && !vb.getBeskrivelse().isEmpty()) {
					pk.setDescription(vb.getBeskrivelse());
				} else if(t.getUkurant_txt()!=null && !t.getUkurant_txt().isEmpty()) {
					pk.setDescription("Opphevet sletting årsak: " + t.getUkurant_txt());
				}else {
					pk.setDescription("Opphevet sletting fra ordre/app");
				}

				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				lista.add(pk);
			}
		}
		return lista;
	}
	
	/**
	 * Produces one entry per opptelling movement. As in getDeletedHistory, a null description
	 * falls back to the package's ukurant_txt and an empty one is kept.
	 */
	private static List<PackageHistory> getPakketellingdHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> lista = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_opptelling) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.opptelling_TypeId);
				pk.setTypeName(PackageHistoryUtils.opptelling_name);

				if (vb.getBeskrivelse() != null) {
					pk.setDescription(vb.getBeskrivelse());
				} else {
					pk.setDescription(t.getUkurant_txt());
				}

				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				lista.add(pk);
			}
		}
		return lista;
	}

	/**
	 * Applies only to packages that are both passive and produsert_til. The description is built
	 * from package fields first, but the entry is returned only once a forbruk_pakkeproduksjon
	 * movement supplies its time and user. Without such a movement the method returns null and the
	 * description is discarded.
	 */
	private static PackageHistory getProducedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		if (t.getPassiv() && t.getProdusert_til()) {
			PackageHistory pk = new PackageHistory();
			// A missing target item id marks the package as deregistered rather than produced into
			// another item. With no register ids and a blank target serial number, only "Pakken er
			// Avregistrert med <lopemeter> LM." remains.
			if(t.getProdusert_til_varenr()==null) {
				pk.setTypeId(PackageHistoryUtils.avregistrert_TypeId);
				pk.setTypeName(PackageHistoryUtils.avregistrert_name);
				pk.setDescription("Pakken er Avregistrert med " + t.getLopemeter() + " LM."
						+ (t.getAnleggsregisterid()!=null? "  fra "+t.getAnleggsregisterid() +" ( "+RecordNameUtil.getAnleggsregisterName(t.getAnleggsregisterid())+" )" :"")
						+ (t.getAvregistrert_anleggsregisterid()!=null? "  til "+t.getAvregistrert_anleggsregisterid() +" ( "+RecordNameUtil.getAnleggsregisterName(t.getAvregistrert_anleggsregisterid())+" )" :"")
						+ (t.getProdusert_til_serienr()!=null && !t.getProdusert_til_serienr().trim().equals("") ? ",  til serienr: " + t.getProdusert_til_serienr() : ""));
			}else {
				pk.setTypeId(PackageHistoryUtils.prod_TypeId);
				pk.setTypeName(PackageHistoryUtils.prod_name);
				// The target package number is appended only when it is non-null. The item name
				// comes from a lookup on the target item id.
				pk.setDescription("Produsert til vare " + t.getProdusert_til_varenr() + " ( " + RecordNameUtil.getVareNavn(t.getProdusert_til_varenr()) + " )"
						+ (t.getProdusert_til_pakkenr() != null ? ", til Pakkenr: " + t.getProdusert_til_pakkenr() : ""));
			}


			// Only the first consumption movement in the list is used. Any later ones are ignored.
			for (varebevegelseObject vb : bevegelse) {
				if (vb.getBevegtxtid() == vareUtil.bevegtxtid_forbruk_pakkeproduksjon) {


					pk.setTime(vb.getRegdato());
					pk.setUserId(vb.getBruker());
					pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
					List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
					for (rep_nodeObject relatedNode : relatedNodesTooObject) {
						pk.addRelations(relatedNode);
					}
					return pk;
				}
			}
		}
		return null;
	}

	/**
	 * Applies to manually created packages that were not produced from another package. The entry
	 * is completed from the first pakkeproduksjon movement; with none, the method returns null.
	 */
	private static PackageHistory getManualCreatedImportedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		if (!t.getProdusert_fra() && t.getManuelt_opprettet()) {
			PackageHistory pk = new PackageHistory();
			pk.setTypeId(PackageHistoryUtils.man_TypeId);
			pk.setTypeName(PackageHistoryUtils.man_name);

			for (varebevegelseObject vb : bevegelse) {
				if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakkeproduksjon) {

					// A null movement description is replaced by a default text, and a non-null
					// one is trimmed. Warehouse and location names are trimmed and joined as
					// "warehouse: location".
					pk.setDescription((vb.getBeskrivelse() == null ? "Manuelt pakkeproduksjon" : vb.getBeskrivelse().trim()) + ". Vare " + t.getVareid() + " ( " + RecordNameUtil.getVareNavn(t.getVareid()) + " )"
							+ (t.getAnleggsregisterid()!=null? ", fra "+t.getAnleggsregisterid() +" ( "+RecordNameUtil.getAnleggsregisterName(t.getAnleggsregisterid())+" )" :"")
							+ ", til lager: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim()+": "+RecordNameUtil.getLokasjonsNavn(vb.getLokasjonid()).trim() + ".");

					pk.setTime(vb.getRegdato());
					pk.setUserId(vb.getBruker());
					pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
					List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
					for (rep_nodeObject relatedNode : relatedNodesTooObject) {
						pk.addRelations(relatedNode);
					}
					// The package's kilde value is resolved as a CMS node id. When it resolves to
					// a node, that node is linked in addition to the movement's nodes.
					rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(t.getKilde());
					if(nodeFromId!=null) {
						pk.addRelations(nodeFromId);
					}
					
					return pk;
				}
			}
		}
		return null;
	}

	/**
	 * Covers packages that are neither produced from another package nor manually created. It uses
	 * the same first-pakkeproduksjon-movement rule and kilde node linking as the manual case.
	 */
	private static PackageHistory getImportedHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		if (!t.getProdusert_fra() && !t.getManuelt_opprettet()) {
			PackageHistory pk = new PackageHistory();
			pk.setTypeId(PackageHistoryUtils.imp_TypeId);
			pk.setTypeName(PackageHistoryUtils.imp_name);

			for (varebevegelseObject vb : bevegelse) {
				if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakkeproduksjon) {
					pk.setDescription("Importert til vare " + t.getVareid() + " " + RecordNameUtil.getVareNavn(t.getVareid())
							+(t.getAnleggsregisterid()!=null? ", fra "+t.getAnleggsregisterid() +" ( "+RecordNameUtil.getAnleggsregisterName(t.getAnleggsregisterid())+" )" :"")
							+ ", til lager: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim()+": "+RecordNameUtil.getLokasjonsNavn(vb.getLokasjonid()).trim() + ".");

					pk.setTime(vb.getRegdato());
					pk.setUserId(vb.getBruker());
					pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
					List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
					for (rep_nodeObject relatedNode : relatedNodesTooObject) {
						pk.addRelations(relatedNode);
					}
					
					rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(t.getKilde());
					if(nodeFromId!=null) {
						pk.addRelations(nodeFromId);
					}
					
					return pk;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Produces one entry per pakkebryting movement, using the movement's quantity rather than the
	 * package's length. A quantity of 3 at warehouse A, location B, with no description gives
	 * "Pakken er brutt med 3 LM. lager: A: B.".
	 */
	private static List<PackageHistory> getBrutHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakkebryting) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.bryt_TypeId);
				pk.setTypeName(PackageHistoryUtils.bryt_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription("Pakken er brutt med " + vb.getBevegantall() + " LM."
						+" lager: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim()+": "+RecordNameUtil.getLokasjonsNavn(vb.getLokasjonid()).trim() + "."
						+(vb.getBeskrivelse() == null ? "" : " " + vb.getBeskrivelse().trim()));
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));

				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				tr.add(pk);
			}
		}
		return tr;
	}
	
	/**
	 * Produces one entry per pakkesplitt movement. The movement's quantity is reported as the
	 * length the package was created with, followed by its trimmed description when present.
	 */
	private static List<PackageHistory> getSplitHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakkesplitt) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.split_TypeId);
				pk.setTypeName(PackageHistoryUtils.split_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription("Pakken er laget via split med " + vb.getBevegantall() + " LM."
						+ (vb.getBeskrivelse() == null ? "" : " " + vb.getBeskrivelse().trim()));
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));

				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				tr.add(pk);
			}
		}
		return tr;
	}
	
	/**
	 * Produces one entry per overforing movement. A non-empty description is shown after "Overført
	 * ". Otherwise the destination is composed from the movement's warehouse and location names.
	 */
	private static List<PackageHistory> getTransferHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_overforing) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.transfer_TypeId);
				pk.setTypeName(PackageHistoryUtils.transfer_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				
				if(vb.getBeskrivelse() != null && !vb.getBeskrivelse().isEmpty()) {
					pk.setDescription("Overført " + vb.getBeskrivelse());
				}else {
					pk.setDescription("Overført: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim() + ": "+RecordNameUtil.getLokasjonsNavn(vb.getLokasjonid()).trim() + ".");
				}

				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
		}
		return tr;
	}
	
	/**
	 * Produces one entry per pakkejustering movement, reporting the movement's quantity as the
	 * change in length and appending the trimmed description when present.
	 */
	private static List<PackageHistory> getAdjustmentHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakkejustering) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.adjustment_TypeId);
				pk.setTypeName(PackageHistoryUtils.adjustment_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription("Pakken er endret med " + vb.getBevegantall() + " LM."
						+ (vb.getBeskrivelse() == null ? "" : " " + vb.getBeskrivelse().trim()));
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
		}
		return tr;
	}

	
	/**
	 * Reservation and release movements are checked with two independent conditions in the same
	 * loop, so both kinds interleave in movement order. Both branches trim the description without
	 * a null check, so these movements must carry a description or a NullPointerException is
	 * thrown.
	 */
	private static List<PackageHistory> getOrdreReservasionHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakke_reservert) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.pakke_reservert_TypeId);
				pk.setTypeName(PackageHistoryUtils.pakke_reservert_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription(vb.getBeskrivelse().trim());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_pakke_frigitt) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.pakke_frigitt_TypeId);
				pk.setTypeName(PackageHistoryUtils.pakke_frigitt_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription(vb.getBeskrivelse().trim());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
		}
		
		return tr;
	}
	
	
	/**
	 * Reports current reservations from order lines rather than from movements. It finds lines for
	 * this item and package number, loads each line's order header, and returns an entry for the
	 * first order that is not skipped. It returns null when there are no lines or every line is
	 * skipped.
	 */
	private static PackageHistory getReservedInOrder(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		DBService s = new DBService<linjeObject>(linjeObject.class);
		s.addPersistentWhere("vareid", t.getVareid(), "=");
		s.addPersistentWhere("pakkenr", t.getPakkenr(), "=");

		
		List<linjeObject> l = s.getAll(false).getLinjer();
		if (l != null && !l.isEmpty()) {
			for (int i =0; i< l.size();i++) {
				linjeObject li = l.get(i);
				DBService s2 = new DBService<hodeObject>(hodeObject.class);
				// Each line costs one header lookup until a qualifying order is found.
				hodeObject h = (hodeObject) s2.getObjectbyId(li.getHodeid());
				if(h.getOrdretypeid()==50000) {
					continue;// orders of type 50000 do not count as a reservation
				}
				
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.res_TypeId);
				pk.setTypeName(PackageHistoryUtils.res_name);
				pk.setDescription("Per idag status: pakken er reservert mot ordre " + h.getOrdrenr() + " med status '" + h.getOrdretypenavn() + "', kunde: " + h.getKundeid() + " " + h.getNavn());
				// The time is the moment of the call, because the entry states today's status
				// rather than a recorded event.
				pk.setTime(new Timestamp(new Date().getTime()));
				// The user shown is the order's creator, and related nodes are taken from the
				// order header instead of a movement.
				pk.setUserId(h.getOpprettetav());
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(h);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}
				
				return pk;

			}
		}
		return null;
	}
	

	/**
	 * Produces one entry per internsalg movement. The description reports the package's current
	 * lopemeter, not the movement's quantity. Order 10, invoice 20 and warehouse Lager1 give
	 * "Ordre: 10 ; Faktura:20 ; Internsalg fra lager: Lager1 med <lopemeter> LM.".
	 */
	private static List<PackageHistory> getInternsalgHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_internsalg) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.internsalg_TypeId);
				pk.setTypeName(PackageHistoryUtils.internsalg_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription("Ordre: " + vb.getOrdrenr() + " ; Faktura:" +  vb.getFakturanr() + " ; " + "Internsalg fra lager: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim() + " med "+t.getLopemeter()+" LM.");
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
		}
		return tr;
	}
	
	/**
	 * Mirrors getInternsalgHistory for internkjop movements, with the warehouse shown as the
	 * receiving side and the package's current lopemeter as the length.
	 */
	private static List<PackageHistory> getInternkjopHistory(trelast_pakkeObject t, List<varebevegelseObject> bevegelse) {
		List<PackageHistory> tr = new ArrayList<PackageHistory>();

		for (varebevegelseObject vb : bevegelse) {
			if (vb.getBevegtxtid() == vareUtil.bevegtxtid_internkjop) {
				PackageHistory pk = new PackageHistory();
				pk.setTypeId(PackageHistoryUtils.internkjop_TypeId);
				pk.setTypeName(PackageHistoryUtils.internkjop_name);
				pk.setTime(vb.getRegdato());
				pk.setUserId(vb.getBruker());
				pk.setDescription("Ordre: " + vb.getOrdrenr() + " ; Faktura:" +  vb.getFakturanr() + " ; " + "Internkjøp til lager: " + RecordNameUtil.getLagerNavn(vb.getLagerid()).trim() + " med "+t.getLopemeter()+" LM.");
				pk.setUserName(RecordNameUtil.getSelgerNavn(pk.getUserId()));
				List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(vb);
				for (rep_nodeObject relatedNode : relatedNodesTooObject) {
					pk.addRelations(relatedNode);
				}

				tr.add(pk);
			}
		}
		return tr;
	}
}
