/*
 * Holds a project together with its order DAO, which the project constructor loads through
 * ProjectUtil. Both the constructor and setProsjektOrdre flag the order as a project order.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

public class ProjectComponent {

	private prosjektObject	prosjekt;
	private OrdreDAO		prosjektOrdre;

	/**
	 * Leaves both fields null, so getProjectHode needs setProsjektOrdre to be called first.
	 */
	public ProjectComponent() {

	};

	public ProjectComponent(prosjektObject prosjekt) {
		this.prosjekt = prosjekt;
		prosjektOrdre = ProjectUtil.getOrderObjectForProject(prosjekt);
		prosjektOrdre.setProsjekt(true);
	}

	public hodeObject getProjectHode() {
		return prosjektOrdre.getHodeModel();
	}

	public OrdreDAO getProjectOrder() {
		return prosjektOrdre;
	}

	/**
	 * Replaces only the project; the order already held is not reloaded to match it.
	 */
	public void setProsjektObject(prosjektObject prosjektObject) {
		this.prosjekt = prosjektObject;
	}

	public prosjektObject getProsjektObject() {
		return prosjekt;
	}

	/**
	 * @return the prosjektOrdre
	 */
	public OrdreDAO getProsjektOrdre() {
		return prosjektOrdre;
	}

	/**
	 * @param prosjektOrdre the prosjektOrdre to set
	 */
	public void setProsjektOrdre(OrdreDAO prosjektOrdre) {
		this.prosjektOrdre = prosjektOrdre;
		// Every order stored here is flagged as a project order, the same as in the project
		// constructor.
		prosjektOrdre.setProsjekt(true);
	}

}
