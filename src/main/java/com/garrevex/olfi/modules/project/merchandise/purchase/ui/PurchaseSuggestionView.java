/*
 * Shows suggested purchases for project merchandise lines as one purchase form per supplier, each
 * in its own tab. initializeContent groups the lines by supplier and builds a tab per group, and
 * each form is prefilled from its lines. Saving a form reserves the project lines against the new
 * purchase lines, updates their merchandise status and removes its tab, and the parent overlay
 * closes after the last tab.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.purchase.ProjectPurchaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseSuggestionView extends ProgressPanel {

	private TabbedPane tabController = new TabbedPane("PurchaseSuggestionView");
	
	private final Overlayable parentView;
	private final List<ProjectStructureMerchandiseLine> lines;
	private final ProjectComponent detailedProject;
	/**
	 * A value of 1 orders each line's not-reserved quantity; any other value orders its
	 * not-available quantity.
	 */
	private final int suggestionType;

	/**
	 * @param suggestionType Suggested purchases based on modification in not reserved (1) or not available (2)
	 */
	public PurchaseSuggestionView(ProjectComponent detailedProject, Overlayable parentView, List<ProjectStructureMerchandiseLine> lines, int suggestionType) {
		this.tabController.setShowCloseButton(false);
		this.detailedProject = detailedProject;
		this.parentView = parentView;
		this.lines = lines;
		this.suggestionType = suggestionType;
	}
	
	@Override
	public Component initializeContent() {
		// Cleared first so that a repeated call rebuilds the tabs instead of adding duplicates.
		tabController.removeAllTabs();
		
		Map<Integer, List<ProjectStructureMerchandiseLine>> sortLinesBySupplier = ProjectPurchaseUtil.sortLinesBySupplier(lines);
		Set<Integer> keySet = sortLinesBySupplier.keySet();
		Integer[] supplierIdsSorted = keySet.toArray(new Integer[keySet.size()]);
		Arrays.sort(supplierIdsSorted);
		
		// Iterate in reverse, so the highest supplier ids come first and lines without a supplier (0) last
		for (int i=supplierIdsSorted.length;i>0;i--) {
			
			int supplierId = supplierIdsSorted[i-1];
			String supplierName;
			
			// Supplier 0 comes from merchandise without a supplier row and gets a fixed label
			// instead of a name lookup.
			if (supplierId > 0) {
				supplierName = RecordNameUtil.getLeverandorNavn(supplierId);
			} else { 
				supplierName = "Uten leverandør";
			}
			// The tab title starts with the id, for example "0 Uten leverandør" for that group.
			tabController.addTab(supplierId+" "+supplierName, createPurchase(sortLinesBySupplier.get(supplierId)));
		}
		
		return tabController;
	}
	
	private Component createPurchase(final List<ProjectStructureMerchandiseLine> linesForSupplier) {
		
		final InnkjopForm of = new InnkjopForm() {
			@Override
			public void lagre() {
				super.lagre();
			};

			@Override
			public void saveAndClose() {
				try {
					// Saving comes first, since the matching below reads the form's order lines
					// after the save.
					super.saveAndClose();
					OrdreLinjer o = getOrdreLinjer();
					List<linjeObject> ll = o.getLinjer();
					for (linjeObject object : ll) {
						// Only purchase lines whose fralinjeid equals a project line's linjeid are
						// reserved; a purchase line with any other fralinjeid reserves nothing.
						int s = object.getFralinjeid();
						for (ProjectStructureMerchandiseLine object1 : linesForSupplier) {
							if(object1.getLinjeid()==s){
								lager.reserveLineToPhurcaseLine(object1.getRealLine(), object);
							}
						}
					}
					for (ProjectStructureMerchandiseLine object1 : linesForSupplier) {
						ProjectStructureDatabaseUtil.setMerchandisestatus(object1);
					}
					// The form removes its own tab; when no tabs remain, the whole suggestion
					// overlay is closed.
					tabController.removeTab(this);
					if (tabController.getTabCount() ==0) {
						parentView.closeOverlay();
						
					}
				} catch (Exception es) {
					// Any failure is printed and the tab stays open.
					es.printStackTrace();
				}
			};
		};
		of.setProjectReservation(Boolean.TRUE);
		of.getVarelinje().buildVarelinje(null);
		of.activate();
		of.addSaveAndCose();
		// Marks the order DAO as a project order before ny() creates the head.
		of.getOrdreDao().setProsjekt(true);
		OrdreDAO ordreDao = of.getOrdreDao();
		of.ny();
		((hodeObject) of.hodedata.getModel()).setOrdretypeid(10012);
		// Supplier, dimensions, project, section, activity and department on the head come from
		// the first line only; later lines only add order lines.
		boolean first=true;
		for (ProjectStructureMerchandiseLine line : linesForSupplier) {
			if (first) {
				((hodeObject)of.hodedata.getModel()).setKundeid(line.getRealLine().getLeverandorid());
				((hodeObject)of.hodedata.getModel()).setDimensjon1id(line.getDimensjon1id());
				((hodeObject)of.hodedata.getModel()).setDimensjon2id(line.getDimensjon2id());
				((hodeObject)of.hodedata.getModel()).setProsjektid(line.getProsjektid());
				((hodeObject)of.hodedata.getModel()).setAvsnittid(line.getAvsnittid());
				((hodeObject)of.hodedata.getModel()).setAktivitetid(line.getAktivitetid());
				((hodeObject)of.hodedata.getModel()).setAvdelingid(line.getAvdelingid());
				first=false;
			}
			linjeObject newOrdreLinje = ordreDao.getLinjeObject();
			newOrdreLinje.setVareid(line.getRealLine().getVareid());
			newOrdreLinje.setAntall(suggestionType==1 ? line.getNotReserved() : line.getNotAvailable());
			newOrdreLinje.setProsjektid(line.getProsjektid());
			newOrdreLinje.setAvsnittid(line.getAvsnittid());
			newOrdreLinje.setAktivitetid(line.getAktivitetid());
			newOrdreLinje.setLeverandorid(line.getRealLine().getLeverandorid());
			// Stores the project line id so that saveAndClose can match this purchase line back to
			// it.
			newOrdreLinje.setFralinjeid(line.getLinjeid());
			newOrdreLinje.setVarenavn(line.getVarenavn());
			newOrdreLinje.setKostpris(line.getKostpris());
			of.addNewOrdreLinje(newOrdreLinje, of.getVarelinje());
		}
		return of;
	}
}
