package com.garrevex.olfi.modules.project;

/**
 * The collection of different system types a project may denote to describe what
 * the project is used for.
 */
public enum ProjectSystemTypes
{	
	/** Regular Olfi project. */
	REGULAR(0),
	
	/** Project belonging to an agency client. */
	AGENCY_CLIENT(1),
	
	/** Project representing an ongoing service. */
	SERVICE_ONGOING(2),
	
	/** Project representing a finished service. */
	SERIVCE_FINISHED(3);

	/**
	 * Numeric id kept apart from ordinal(), so reordering the constants does not change the id a
	 * project carries.
	 */
	private final int typeId;
	
	private ProjectSystemTypes(int typeId)
	{
		this.typeId = typeId;
	}
	
	public int getTypeId()
	{
		return typeId;
	}
}
