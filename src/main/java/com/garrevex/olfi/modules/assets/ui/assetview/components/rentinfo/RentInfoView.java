package com.garrevex.olfi.modules.assets.ui.assetview.components.rentinfo;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.BorderLayout;

/**
 * Panel that rebuilds its content whenever the current asset or the current rent object changes.
 */
public class RentInfoView extends WhitePanel implements AssetModel.RentModelUpdatedListener, AssetModel.AssetModelUpdatedListener {
	private final AssetModel presentationModel;

	public RentInfoView(AssetModel presentationModel) {
		super(new BorderLayout());
		this.presentationModel = presentationModel;
		//Gjør seg klar til å lytte til tilfeller der aktivt anleggsregister objekt forandrer seg
		presentationModel.addRentModelUpdatedListener(this);
		presentationModel.addAssetModelUpdatedListener(this);
		// Bygg den faktiske viewen
		build();
		
	}
	
	// Listener member method
	@Override
	public void currentRentObjectChanged(anleggsregisterutleieObject newCurrentAnleggsregisterObject) {
		// Fikk aktivt utleieobjekt nytt objekt, build denne view på nytt.
		build();
	}
	
	/**
	 * Always empties the panel first, so repeated rebuilds never stack old content.
	 */
	private void build() {
		
		// Bygg opp viewen basert på om eiendelen er utleid, fremdeles ledig for utleie, eller ikke utleid
		this.removeAll();
		// Resets visibility, because a previous build may have hidden the panel.
		this.setVisible(true);
		if (this.presentationModel.getCurrentDisplayedAssetObject().getUtleid()) {
			// Eiendelen er utleid
			anleggsregisterutleieObject o = presentationModel.getCurrentDisplayedRentObject();
			// Sjekk om vi faktisk har et utleieobjekt. I tilfeller der somme objekter har utleide perioder eller ledige perioder men ikke nåverende, eksisterer ikke currentDisplayedRentedObject
			if (o != null) {
				// The controller fills the layout in its constructor; the instance itself is not
				// kept.
				RentInfoRentedLayout layout = new RentInfoRentedLayout();
				new RentInfoRentedController(presentationModel, layout);
				this.add(layout);
			}
		} else if (this.presentationModel.getCurrentDisplayedAssetObject().getUtleie()) {
			// Eiendelen er ikke utleid for øyeblikket, men er tilgjengelig for utleie
			add(new RentInfoFreeLayout());
		} else {
			// Eiendelen er ikke for utleie
			this.setVisible(false);
		}
		
	}
	@Override
	public void currentAssetObjectChanged(anleggsregisterObject newCurrentAnleggsregisterObject) {
		// Fikk aktivt anleggsobjekt nytt objekt, build denne view på nytt.
		build();		
	}
}
