/*
 * Bean for one export job, bound to a UI through property-change events on name and description.
 * It holds the main convert recipe, extra sub-format recipes, a publisher recipe, completion flag
 * and error text, and links to a parent and a repository node. ExportWorker clears completion and
 * errors before each run, sets them from the outcome, and uses the repository node id as its lock
 * key. The ObjectDataKey methods return null or empty, so the job supplies no database key or
 * table of its own.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.util.ArrayList;

public class ExportJob extends Model implements ObjectDataKey{

	public static final String PROPERTYNAME_name = "name";
	public static final String PROPERTYNAME_description = "description";

	private String name = null;
	private String description = null;
	private PublisherRecipe publisher = null;
	private ConvertRecipe converter = null;
	private boolean completed = false;
	private String errorHeader = null;
	private String errorBody = null;
	private String id = null;
	private FormatGroup group = null;
	/**
	 * Starts empty and setSubFormats keeps it non-null; each recipe is converted and published
	 * together with the main one.
	 */
	private ArrayList<ConvertRecipe> subFormats = new ArrayList<ConvertRecipe>();
	private String parentId;
	private String parentType;
	/**
	 * When null, ExportWorker runs the job without claiming a lock for it.
	 */
	private String rep_node_id = null;

	public String getRep_node_id() {
		return rep_node_id;
	}

	public void setRep_node_id(String rep_node_id) {
		this.rep_node_id = rep_node_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ConvertRecipe getConverter() {
		return converter;
	}

	public void setConverter(ConvertRecipe converter) {
		this.converter = converter;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		String oldValue = this.description;
		String newValue = description;
		this.description = description;
		// Fired after the field changes, so listeners reading the bean see the new value.
		firePropertyChange(PROPERTYNAME_description, oldValue, newValue);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldValue = this.name;
		String newValue = name;
		this.name = name;
		firePropertyChange(PROPERTYNAME_name, oldValue, newValue);
	}

	public PublisherRecipe getPublisher() {
		return publisher;
	}

	public void setPublisher(PublisherRecipe publisher) {
		this.publisher = publisher;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getErrorBody() {
		return errorBody;
	}

	public void setErrorBody(String errorBody) {
		this.errorBody = errorBody;
	}

	public String getErrorHeader() {
		return errorHeader;
	}

	public void setErrorHeader(String errorHeader) {
		this.errorHeader = errorHeader;
	}

	@Override
	public String getDbkey() {
		return null;
	}

	@Override
	public void setDbkey(String dbkey) {

	}

	@Override
	public String getTable() {
		return "";
	}

	@Override
	public String getKey() {
		return null;
	}

	public FormatGroup getGroup() {
		return group;
	}

	public void setGroup(FormatGroup group) {
		this.group = group;
	}

	/**
	 * Returns the live list, so callers adding to it change this job.
	 */
	public ArrayList<ConvertRecipe> getSubFormats() {
		return subFormats;
	}

	/**
	 * A null list is kept as an empty one, so every reader of the sub formats can loop over them.
	 */
	public void setSubFormats(ArrayList<ConvertRecipe> subFormats) {
		this.subFormats = subFormats != null ? subFormats : new ArrayList<ConvertRecipe>();
	}

	public boolean addSubFormats(ConvertRecipe subFormat) {
		return subFormats.add(subFormat);
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentType(String parentType) {
		this.parentType = parentType;
	}

	@Override
	public void fireChange(String name, Object oldValue, Object newValue) {
	}

}
