/*
 * Connects RelationService to the two dual-list models for one module. The create methods load the
 * stored ids for one endpoint, turn the full id list and the related ids into Source or Target
 * objects through the factory, and give both to a model. After the user edits, the set methods
 * read the model's removed and new entries back as ids and apply them, deleting removed pairs
 * before adding new ones. Pass the same endpoint id to the set method as to the create method,
 * because the model's changes are measured against that id's stored relations.
 */
package com.garrevex.olfi.modules.relationsmanager.model;

import com.garrevex.olfi.modules.relationsmanager.DefaultSourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.RelationService;
import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.SourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.Target;

import java.util.ArrayList;
import java.util.List;

public class RelationModelService {

	private final String module;
	private final RelationService relationService;

	/**
	 * Turns ids into the Source and Target objects shown in the models; the one-argument
	 * constructor supplies a DefaultSourceTargetFactory.
	 */
	private SourceTargetFactory factory;
	
	public RelationModelService(final String module, final SourceTargetFactory factory) {
		super();
		this.module = module;
		this.relationService = new RelationService(module);
		this.factory = factory;
	}
	
	public RelationModelService(final String module) {
		this(module, new DefaultSourceTargetFactory());
	}

	/**
	 * Example: initially related {a, b} and now selected {b, c}: the pair (sourceId, a) is
	 * removed, then (sourceId, c) is added; an empty list of changes skips its service call.
	 */
	public void setTargetsFromDualListModelForSelectingTargets(final DualListModelForSelectingTargets model, final String sourceId) {
		List<Target> allRemovedAccessRights = model
				.getAllRemovedSelectedTargets();
		if (!allRemovedAccessRights.isEmpty()) {
			relationService.removeRelationsFromSource(sourceId, convertAccessRightsListToStringIdList(allRemovedAccessRights));
		}
		List<Target> allNewAccessRights = model.getAllNewSelectedTargets();
		if (!allNewAccessRights.isEmpty()) {
			relationService.addRelations(sourceId, convertAccessRightsListToStringIdList(allNewAccessRights));
		}
	}
	
	/**
	 * Applies the same changes from the target side: each removed source loses its pair with
	 * targetId and each new source gains one.
	 */
	public void setSourcesFromDualListModelForSelectingSources(final DualListModelForSelectingSources model, final String targetId) {
		List<Source> allRemovedRightsReceivers = model.getAllRemovedSources();
		if (!allRemovedRightsReceivers.isEmpty()) {
			relationService.removeRelationToSources(targetId, convertRightsReceiverListToStringIdList(allRemovedRightsReceivers));
		}
		List<Source> allNewRightsReceivers = model.getAllNewSelectedSources();
		if (!allNewRightsReceivers.isEmpty()) {
			relationService.addRelationToManySources(targetId, convertRightsReceiverListToStringIdList(allNewRightsReceivers));
		}
	}
	
	/**
	 * The initial selection comes from the database, while allValidTargetIds decides what the list
	 * shows; those ids must be sorted for the model's binary search, and stored targets missing
	 * from them are not preselected.
	 */
	public DualListModelForSelectingTargets createDualListModelForSelectingTargets(String sourceId, final List<String> allValidTargetIds) {
		List<String> accessRightsForAccessReceiver = relationService.getTargetsForSource(sourceId);
		return new DualListModelForSelectingTargets(createTargetsFromIds(allValidTargetIds), createTargetsFromIds(accessRightsForAccessReceiver));
	}
	
	public DualListModelForSelectingSources createDualListModelForSelectingSources(String targetId, final List<String> allValidSourceIds) {
		List<String> accessRightsForAcessReceiver = relationService.getSourcesForTarget(targetId);
		return new DualListModelForSelectingSources(createSourcesFromIds(allValidSourceIds), createSourcesFromIds(accessRightsForAcessReceiver));
	}
	
	private List<String> convertAccessRightsListToStringIdList(List<Target> accessRights) {
		List<String> stringIdList = new ArrayList<String>(accessRights.size());
		for (Target target : accessRights) {
			stringIdList.add(target.getId());
		}
		return stringIdList;
	}
	
	private List<String> convertRightsReceiverListToStringIdList(List<Source> rightsReceiver) {
		List<String> stringIdList = new ArrayList<String>(rightsReceiver.size());
		for (Source source : rightsReceiver) {
			stringIdList.add(source.getId());
		}
		return stringIdList;
	}
	
	private List<Target> createTargetsFromIds(List<String> accessRightsForAcessReceiver) {
		List<Target> targets = new ArrayList<Target>();
		for (String id : accessRightsForAcessReceiver) {
			targets.add(factory.createTarget(id));
		}
		return targets;
	}
	
	private List<Source> createSourcesFromIds(List<String> rightsRecieversId) {
		List<Source> sources = new ArrayList<Source>();
		for (String id : rightsRecieversId) {
			sources.add(factory.createSource(id));
		}
		return sources;
	}
	
	public RelationService getRelationService() {
		return relationService;
	}
}
