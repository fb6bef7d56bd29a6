/*
 * Keeps, as one shared instance, the links between orders and the users taking part in them,
 * stored as relations under one module name through a RelationModelService built with an
 * OrderUserFactory. An order always travels as its numeric id turned into a string, which becomes
 * the relation's source, and each user id is a target. Callers can change single links or read
 * them back as ids or user records. They can also go through a dual-list model, which
 * getModelForOrder builds from every known user and setUsersFromModel writes back for the same
 * order id.
 */
package com.garrevex.olfi.modules.ordre.participants;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.relationsmanager.RelationService;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingSources;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.model.RelationModelService;

import java.util.ArrayList;
import java.util.List;

public class OrderParticipantManager {

	private final RelationModelService modelService;
	private final RelationService relationService;
	/**
	 * Module key for every relation this class stores; getOrders repeats the same text literally
	 * in its SQL, so the two must change together.
	 */
	private final String moduleName = "OrderParticipantManager";

	private OrderParticipantManager() {
		modelService = new RelationModelService(moduleName, new OrderUserFactory());
		relationService = modelService.getRelationService();
	}

	/**
	 * Maps every user record to its id in the order the database returns them; the result is the
	 * full candidate list for the dual-list model.
	 */
	private List<String> getAllUsersAsIds() {
		List<selgerObject> allUsers = getAllUsers();
		ArrayList<String> arrayList = new ArrayList<>(allUsers.size());
		for (selgerObject s : allUsers) {
			arrayList.add(s.getSelgerid());
		}
		return arrayList;
	}

	private List<selgerObject> getAllUsers() {
		return new DBService<>(selgerObject.class).getAll(false).getLinjer();
	}

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and JVM class
	 * initialisation makes that creation happen once even across threads.
	 */
	private static class SingletonHolder {
		public static final OrderParticipantManager instance = new OrderParticipantManager();
	}

	public static OrderParticipantManager getInstance() {
		return SingletonHolder.instance;
	}

	public void addUserToOrderId(int orderId, String userId) {
		relationService.addRelation(Integer.toString(orderId), userId);
	}

	public void removeUserFromorderId(int orderId, String userId) {
		relationService.removeRelation(Integer.toString(orderId), userId);
	}

	public List<String> getUsersOnOrder(int orderId) {
		return relationService.getTargetsForSource(Integer.toString(orderId));
	}

	/**
	 * Looks up each related user id; ids with no matching record are skipped, so the result can be
	 * shorter than getUsersOnOrder.
	 */
	public List<selgerObject> getUsersAsSelgerOnOrder(int orderId) {
		List<String> usersOnOrder = getUsersOnOrder(orderId);
		ArrayList<selgerObject> arrayList = new ArrayList<>(usersOnOrder.size());
		DBService dbService = new DBService<>(selgerObject.class);
		for (String s : getUsersOnOrder(orderId)) {
			Model model = dbService.getObjectbyId(s);
			if (model != null)
				arrayList.add((selgerObject) model);
		}

		return arrayList;
	}

	public boolean isUserOnOrder(int orderId, String userId) {
		return relationService.hasRelation(Integer.toString(orderId), userId);

	}

	/**
	 * Returns each order id that has at least one participant, once each; the join with hode drops
	 * relation sources that match no existing order head, and the query is closed even if reading
	 * fails.
	 */
	public List<String> getOrders() {
		List<String> relations = new ArrayList<String>();
		jData sql = new jData();
		try {
			sql.query("select distinct RELATION_ONE from relations,hode where " + " MODULE='OrderParticipantManager' "
					+ "and hode.hodeid=relations.RELATION_ONE");
			if (sql.gotoFirst()) {
				do {
					relations.add(sql.getPropertyString("RELATION_ONE"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();

		}
		return relations;
	}

	public DualListModelForSelectingTargets getModelForOrder(int orderId) {
		return modelService.createDualListModelForSelectingTargets(Integer.toString(orderId), getAllUsersAsIds());
	}

	public void setUsersFromModel(DualListModelForSelectingTargets model, int orderId) {
		modelService.setTargetsFromDualListModelForSelectingTargets(model, Integer.toString(orderId));
	}

	public void setSourcesFromModel(DualListModelForSelectingSources model, String userId) {
		modelService.setSourcesFromDualListModelForSelectingSources(model, userId);
	}

}
