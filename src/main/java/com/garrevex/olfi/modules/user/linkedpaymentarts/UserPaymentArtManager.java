package com.garrevex.olfi.modules.user.linkedpaymentarts;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.relationsmanager.RelationService;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.model.RelationModelService;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton to manage user<->payment art relations.
 *
 */
public class UserPaymentArtManager
{

    private final RelationModelService modelService;
    private final RelationService relationService;

    /**
     * All relations are kept under the module key "UserPaymentArtManager"; the key has to stay the
     * same or links already stored are lost.
     */
    private UserPaymentArtManager()
    {
        modelService = new RelationModelService("UserPaymentArtManager", new UserPaymentArtFactory());
        relationService = modelService.getRelationService();
    }

    /**
     * Returns every lonnsart id, in the order the database gives them. On an empty table it
     * returns an empty list.
     */
    private List<String> getAllPaymentArtsAsIds()
    {
        List<String> lonnsarts = new ArrayList<String>();

        jData sql = new jData();
        try
        {
            sql.query("select LONNSARTID from lonnsart");

            if (sql.gotoFirst())
            {
                do
                {
                    lonnsarts.add(sql.getPropertyNotNull("LONNSARTID"));
                }
                while (sql.gotoNext());
            }
        }
        finally
        {
            sql.close();
        }

        return lonnsarts;
    }

    /**
     * The holder class is loaded on first use, so the instance is created lazily and only once
     * without explicit locking.
     */
    private static class SingletonHolder
    {

        public static final UserPaymentArtManager instance = new UserPaymentArtManager();
    }

    public static UserPaymentArtManager getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Adds a single payment art on a user
     *
     * @param userid The user id
     * @param paymentArtid The payment art id
     */
    public void addPaymentArtToUser(String userid, String paymentArtid)
    {
        relationService.addRelation(userid, paymentArtid);
    }

    /**
     * Removes a single payment art from a user
     *
     * @param userid The user id
     * @param paymentArtid The payment art id
     */
    public void removePaymentArtFromUser(String userid, String paymentArtid)
    {
        relationService.removeRelation(userid, paymentArtid);
    }

    /**
     * Gets all the payment arts on the user (only as ids)
     *
     * @param userid The user id
     * @return A list with all the ids (each one of the elements is an id of the
     * payment art)
     */
    public List<String> getPaymentArtIdsOnUser(String userid)
    {
        return relationService.getTargetsForSource(userid);
    }

    /**
     * Returns a list of lonnsartObjects linked through the order participants
     * of the given order to their project payment arts
     */
    public List<lonnsartObject> getAllOrderUserPaymentArt(int hodeid)
    {
        List<lonnsartObject> orderlist = new ArrayList<lonnsartObject>();
        DBService d1 = new DBService<lonnsartObject>(lonnsartObject.class);
        jData d = new jData();
        try
        {
            // Relations are joined across two modules: order participants of hodeid
            // (OrderParticipantManager) go to their project's payment arts
            // (ProjectPaymentArtManager). distinct keeps a payment art that several participants
            // share from appearing twice. hodeid is an int, so concatenating it cannot break the
            // query.
            d.query("select distinct  b.RELATION_TWO as r FROM relations a, relations b where a.relation_one=" + hodeid + " and a.module='OrderParticipantManager'  and  b.module='ProjectPaymentArtManager' and a.relation_two=b.relation_one");
            if (d.gotoFirst())
            {
                do
                {
                    // Unlike getPaymentArtsOnUser, this does not check for null, so a relation
                    // that points to a deleted lonnsart adds a null entry.
                    lonnsartObject lo = (lonnsartObject) d1.getObjectbyId(d.getPropertyString("r"));
                    orderlist.add(lo);
                }
                while (d.gotoNext());
            }
        }
        finally
        {
            d.close();
        }
        return orderlist;
    }

    /**
     * Gets all the payment arts on the user as lonnsartObject
     *
     * @param userid The user id
     * @return A list with all the lonnsartObject
     */
    public List<lonnsartObject> getPaymentArtsOnUser(String userid)
    {
        List<String> paymentsArtsOnUser = getPaymentArtIdsOnUser(userid);
        List<lonnsartObject> paymentArtObjects = new ArrayList<lonnsartObject>(paymentsArtsOnUser.size());

        DBService payartService = new DBService<lonnsartObject>(lonnsartObject.class);

        // The ids are fetched a second time here, not taken from the list above; the earlier list
        // only sizes the result.
        for (String id : getPaymentArtIdsOnUser(userid))
        {
            lonnsartObject payart = (lonnsartObject) payartService.getObjectbyId(id);

            // Ids whose lonnsart no longer exists are skipped, so the result can be shorter than
            // the id list.
            if (payart != null)
            {
                paymentArtObjects.add(payart);
            }
        }

        return paymentArtObjects;
    }

    /**
     * Checks if a payment art is on the user
     *
     * @param userid The user id
     * @param paymentArt The payment art id
     * @return Returns true if the payment art is on the user
     */
    public boolean isPaymentArtOnUser(String userid, String paymentArt)
    {
        return relationService.hasRelation(userid, paymentArt);
    }

    /**
     * Creates a dual list model for all payment arts given the user.
     *
     * @param userid The id of the user
     * @return An instance of DualListModelForSelectingTargets. The model that
     * DualListModel needs.
     */
    public DualListModelForSelectingTargets getModelForUser(String userid)
    {
        // The dual list offers every payment art and marks the ones already linked to the user.
        return modelService.createDualListModelForSelectingTargets(userid, getAllPaymentArtsAsIds());
    }

    /**
     * Sets all payment arts for a user given a DualListModelForSelectingTargets
     * object (use with getModelForUser)
     *
     * @param model The payment arts as a DualListModelForSelectingTargets, from
     * getModelForUser
     * @param userid The user id
     */
    public void setPaymentArtForUser(DualListModelForSelectingTargets model, String userid)
    {
        modelService.setTargetsFromDualListModelForSelectingTargets(model, userid);
    }
}
