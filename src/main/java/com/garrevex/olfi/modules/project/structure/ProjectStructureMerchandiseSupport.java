/*
 * Contract for objects that hold a merchandise list, so shared code can read and refresh each
 * holder's lines through one type.
 */
package com.garrevex.olfi.modules.project.structure;

import java.util.List;

public interface ProjectStructureMerchandiseSupport {


	public List<ProjectStructureMerchandise> getMerchandise();
	public void setMerchandise(List<ProjectStructureMerchandise> merchandise);

	public boolean removeMerchandise(ProjectStructureMerchandise strukturLine);
	public boolean addMerchandise(ProjectStructureMerchandise strukturLine);
	
}
