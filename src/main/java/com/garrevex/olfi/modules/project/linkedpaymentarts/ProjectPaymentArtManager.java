/*
 * Keeps the links between projects and payment types through a relation service. Project ids are
 * the sources and payment type ids the targets. The single instance wraps a RelationModelService
 * built with ProjectPaymentArtFactory, and every add, remove or query goes to its relation
 * service. For editing, it builds a dual-list model whose candidates are every payment type id in
 * lonnsart. It writes that model back for one project.
 */
package com.garrevex.olfi.modules.project.linkedpaymentarts;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.relationsmanager.RelationService;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.model.RelationModelService;

import java.util.ArrayList;
import java.util.List;

public class ProjectPaymentArtManager {

	private ProjectPaymentArtManager() {
	}

	/**
	 * Holder idiom: the instance is created by class initialization on the first getInstance call.
	 */
	private static class SingletonHolder {
		public static final ProjectPaymentArtManager instance = new ProjectPaymentArtManager();
	}
	/**
	 * The name string keys the relations this service stores, and the factory turns ids into
	 * displayable sources and targets.
	 */
	private final RelationModelService modelService = new RelationModelService(
			"ProjectPaymentArtManager", new ProjectPaymentArtFactory());
	private final RelationService relationService = modelService
			.getRelationService();

	public static ProjectPaymentArtManager getInstance() {
		return SingletonHolder.instance;
	}

	public void addPaymentArtToProject(final String projectId,
			final String paymentArtId) {
		relationService.addRelation(projectId, paymentArtId);
	}

	public void removePaymentArtFromProject(final String projectId,
			final String paymentArtId) {
		relationService.removeRelation(projectId, paymentArtId);

	}

	public List<String> getPaymentArtIdsOnProject(
			final String projectId) {
		return relationService.getTargetsForSource(projectId);

	}

	/**
	 * Turns the linked ids into lonnsart records. Ids with no matching record are skipped, so the
	 * list can be shorter than the id list.
	 */
	public List<lonnsartObject> getPaymentArtsOnProject(final String projectId) {
		final List<String> usersOnProject = getPaymentArtIdsOnProject(projectId);

		final ArrayList<lonnsartObject> arrayList = new ArrayList<lonnsartObject>(
				usersOnProject.size());

		final DBService<lonnsartObject> dbService = 
                        new DBService<lonnsartObject>(lonnsartObject.class);

		for (final String s : getPaymentArtIdsOnProject(projectId)) {
			final Model model = dbService.getObjectbyId(s);
			if (model != null) {
				arrayList.add((lonnsartObject) model);
			}
		}
		return arrayList;

	}

	public boolean isPaymentArtOnProject(final String projectId,
			final String paymentArt) {
		return relationService.hasRelation(projectId, paymentArt);

	}

	/**
	 * The candidates are all payment types, and the project's current links mark which ones are
	 * already chosen.
	 */
	public DualListModelForSelectingTargets getModelForProject(
			final String projectId) {
		return modelService.createDualListModelForSelectingTargets(projectId,
				getAllPaymentArtsAsIds());
	}

	/**
	 * Stores the chosen side of the model as the project's set of payment types.
	 */
	public void setPaymentArtForProject(
			final DualListModelForSelectingTargets model, final String projectId) {
		modelService.setTargetsFromDualListModelForSelectingTargets(model,
				projectId);

	}

	private List<String> getAllPaymentArtsAsIds() {
		final ArrayList<String> arrayList = new ArrayList<>();
		final jData sql = new jData();
		try {
			sql.query("select LONNSARTID from lonnsart");
			// The do/while reads the first row before moving on. An empty table gives an empty
			// list.
			if (sql.gotoFirst()) {
				do {
					arrayList.add(sql.getPropertyNotNull("LONNSARTID"));
				} while (sql.gotoNext());
			}

		} finally {
			sql.close();
		}
		return arrayList;
	}

}
