/*
 * Holds the asset currently shown and its active rent record, each wrapped in a JGoodies
 * PresentationModel that the UI binds to. Setting the asset, by id or by object, replaces the
 * asset bean and notifies the asset listeners. It then reloads the rent record from AssetDAO,
 * falling back to a new rent object when none is active, and notifies the rent listeners.
 * Listeners are kept in WeakLists. The ForEdit getters return property copies, so edits do not
 * touch the displayed beans.
 */
package com.garrevex.olfi.modules.assets.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.anleggsregisterListener;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class AssetModel {

    public interface AssetModelUpdatedListener {

        public void currentAssetObjectChanged(anleggsregisterObject modelChanged);
    }

    public interface RentModelUpdatedListener {

        public void currentRentObjectChanged(anleggsregisterutleieObject modelChanged);
    }
    private String assetId;

    private final PresentationModel assetPresentationModel;
    private final PresentationModel rentPresentationModel;

    private final WeakList<AssetModelUpdatedListener> assetObjectListeners = new WeakList<AssetModelUpdatedListener>();
    private final WeakList<RentModelUpdatedListener> rentObjectListeners = new WeakList<RentModelUpdatedListener>();

    private anleggsregisterObject currentAssetObject;
    private anleggsregisterutleieObject currentRentObject;

    /**
     * Loads the asset for the id, or a new asset from AssetDAO when it is not found. This must run
     * after both presentation models exist, because loading sets their beans.
     */
    public AssetModel(String assetId) {
        this.assetId = assetId;
        this.assetPresentationModel = new PresentationModel(new anleggsregisterObject());
        this.rentPresentationModel = new PresentationModel(new anleggsregisterutleieObject());

        this.updateAllPresentationsFromDatabase();
    }

    /**
     * The given object becomes the displayed asset; the asset id is taken from it, and its rent
     * record is loaded from the database.
     */
    public AssetModel(anleggsregisterObject currentAssetObject_) {
        this.assetPresentationModel = new PresentationModel(currentAssetObject_);
        this.rentPresentationModel = new PresentationModel(new anleggsregisterutleieObject());

        this.setCurrentAssetObject(currentAssetObject_);
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * Changing the id reloads both the asset and its rent record and fires both listener kinds.
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
        updateAllPresentationsFromDatabase();
    }

    public PresentationModel getAssetPresentationModel() {
        return assetPresentationModel;
    }

    /**
     * The order matters: the bean is replaced and asset listeners are told before the rent record
     * is reloaded, so rent listeners fire afterwards. The asset model lock is held while the rent
     * model lock is taken.
     */
    public void setCurrentAssetObject(anleggsregisterObject currentAssetObject) {
        synchronized (assetPresentationModel) {
            this.currentAssetObject = currentAssetObject;
            this.assetId = currentAssetObject.getAnleggsregisterid();
            assetPresentationModel.setBean(currentAssetObject);
            this.fireAssetModelUpdated(currentAssetObject);

            //update the rentObject:
            updateRentPresentationFromDatabase();

        }
    }

    public anleggsregisterObject getCurrentDisplayedAssetObject() {
        return currentAssetObject;
    }

    /**
     * Get anleggsregisterObject which has listeners connected. I.e you can edit
     * this object without changing the object which is visible in the UI
     *
     * @return anleggsregisterObject for edit (with listeners)
     */
    public anleggsregisterObject getAssetObjectForEdit() {
        // Builds a fresh asset and copies the displayed asset's properties into it. If the copy
        // fails, the failure is logged and the partly filled object is still returned.
        anleggsregisterObject newAssetWithListeners = new anleggsregisterObject();
        try {
            BeanUtils.copyProperties(newAssetWithListeners, getCurrentDisplayedAssetObject());
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AssetModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AssetModel.class.getName()).log(Level.SEVERE, null, ex);
        }

        anleggsregisterListener anlegglistener = new anleggsregisterListener();
        newAssetWithListeners.addPropertyChangeListener(anlegglistener);
        // Sends the listener the evt_hentet event, so the copy is handled like an object just
        // loaded.
        anlegglistener.propertyChange(new PropertyChangeEvent(newAssetWithListeners, Listener.evt_hentet, null, null));

        return newAssetWithListeners;
    }

    public PresentationModel getRentPresentationModel() {
        return rentPresentationModel;
    }

    public void setCurrentRentObject(anleggsregisterutleieObject currentRentObject) {
        synchronized (rentPresentationModel) {
            this.currentRentObject = currentRentObject;
            rentPresentationModel.setBean(currentRentObject);
            this.fireRentModelUpdated(currentRentObject);
        }
    }

    public anleggsregisterutleieObject getCurrentDisplayedRentObject() {
        return currentRentObject;
    }

    /**
     * Returns a property copy of the displayed rent record. Any copy failure is only logged, and
     * unlike the asset copy, no change listener is attached.
     */
    public anleggsregisterutleieObject getRentObjectForEdit() {
        anleggsregisterutleieObject newAssetWithListeners = new anleggsregisterutleieObject();
        try {
            BeanUtils.copyProperties(newAssetWithListeners, getCurrentDisplayedRentObject());
        } catch (Throwable ex) {
            Logger.getLogger(AssetModel.class.getName()).log(Level.SEVERE, null, ex);
        }

        new Exception("Her må vi få inn anleggsregisterutleieListener").printStackTrace();

        return newAssetWithListeners;
    }

    public boolean removeAssetModelUpdatedListener(AssetModelUpdatedListener o) {
        return assetObjectListeners.remove(o);
    }

    public boolean addAssetModelUpdatedListener(AssetModelUpdatedListener e) {
        return assetObjectListeners.add(e);
    }

    /**
     * Dispatch runs over an array snapshot, so listeners may add or remove listeners meanwhile;
     * null entries are skipped.
     */
    public void fireAssetModelUpdated(anleggsregisterObject asset) {
        AssetModelUpdatedListener[] toArray = assetObjectListeners.toArray(new AssetModelUpdatedListener[assetObjectListeners.size()]);
        for (AssetModelUpdatedListener listener : toArray) {
            if (listener != null) {
                listener.currentAssetObjectChanged(asset);
            }
        }
    }

    /**
     * Removes a rent listener and returns the list's remove result.
     */
    public boolean RentAssetModelUpdatedListener(RentModelUpdatedListener o) {
        return rentObjectListeners.remove(o);
    }

    public boolean addRentModelUpdatedListener(RentModelUpdatedListener e) {
        return rentObjectListeners.add(e);
    }

    public void fireRentModelUpdated(anleggsregisterutleieObject rentModel) {
        RentModelUpdatedListener[] toArray = rentObjectListeners.toArray(new RentModelUpdatedListener[rentObjectListeners.size()]);
        for (RentModelUpdatedListener listener : toArray) {
            if (listener != null) {
                listener.currentRentObjectChanged(rentModel);
            }

        }
    }

    /**
     * Uses the current assetId; when no active rent exists, a new rent object with listeners from
     * AssetDAO is shown instead.
     */
    private void updateRentPresentationFromDatabase() {
        synchronized (rentPresentationModel) {
            anleggsregisterutleieObject rent;
            try {
                rent = AssetDAO.getActiveRentObjectForAsset(assetId);
            } catch (NotFoundException ex) {
                rent = AssetDAO.getNewRentObjectWithListeners();
            }
            setCurrentRentObject(rent);
        }
    }

    /**
     * Loads the asset under the asset model lock, then reloads the rent record for the id that
     * setCurrentAssetObject stored.
     */
    private void updateAllPresentationsFromDatabase() {
        synchronized (assetPresentationModel) {
            anleggsregisterObject asset;
            try {
                asset = AssetDAO.getAsset(assetId);
            } catch (NotFoundException ex) {
                asset = AssetDAO.getNewAssetWithListeners();
            }
            setCurrentAssetObject(asset);
        }
        updateRentPresentationFromDatabase();
    }
}
