/*
 * Links a CMS document to a purchase header (hodeObject) by tagging the document with the category
 * "ElektroniskBilagInnkjop" and inserting a relation between the two. Saving first undoes any
 * previous link for the header and then moves the new document under the pending CMS path. Lookups
 * run in both directions, and header queries can list a supplier's purchases, optionally only
 * those without a linked document.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LedgerEbUtil
{
    public static void saveEbToInnkjop(Ingbilag bilag, rep_nodeObject doc)
            throws MissingResourceException
    {
        saveEbToInnkjop(getHode(bilag), doc);

    }

    /**
     * Old links are always removed first. With a null doc this just unlinks; otherwise a document
     * named "a.pdf" is tagged, placed at DOCUMENT_CMS_PENDING_PATH + "/a.pdf", saved and related
     * to the header.
     */
    public static void saveEbToInnkjop(hodeObject hode, rep_nodeObject doc)
            throws MissingResourceException
    {
        removeOldEBRelations(hode);

        if (doc != null)
        {
            CmsDbTools.addCategory(doc, "ElektroniskBilagInnkjop");
            
            doc.setParentpath(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH);
            doc.setPath(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH + "/" + doc.getName());
            CmsDbTools.saveNode(doc);
            CmsDbTools.insertRelation(doc, hode);
        }
    }

    public static rep_nodeObject getEbToInnkjop(Ingbilag i)
    {
        return getEbToInnkjop(getHode(i));
    }

    public static rep_nodeObject getEbToInnkjop(hodeObject h)
    {
        Collection<rep_nodeObject> r =
            CmsDbTools.getRelatedNodesByCategory(h, "ElektroniskBilagInnkjop");

        if (r == null || r.size() == 0)
        {
            return null;
        }

        // When several nodes carry the category, the first in the collection's iteration order is
        // returned.
        return (rep_nodeObject)r.toArray()[0];
    }

    public static hodeObject getInnkjopToEb(rep_nodeObject document)
    {
        int hodeid = getInnkjopHodeIdToEb(document);

        if (hodeid != 0)
        {
            return getHode(hodeid);
        }

        return null;


    }

    /**
     * Returns the id of the first related object of type "hode", or 0 when there is none. Callers
     * treat 0 as no header.
     */
    public static int getInnkjopHodeIdToEb(rep_nodeObject document)
    {
        Collection<rep_zindexObject> documents =
            CmsDbTools.getRelatedObjectsTooNode(document);

        if (documents != null && documents.size() > 0)
        {
            for (rep_zindexObject documentx : documents)
            {
                if (documentx.getType().equals("hode"))
                {
                    return new Integer(documentx.getId()).intValue();
                }
            }
        }

        return 0;
    }
    
    
    /**
     * Keeps only the headers with no linked document, at one lookup per header. For example, if
     * three purchases exist and one is linked, two are returned.
     */
    public static List<hodeObject> getTilgjengeligeInnkjopForLeverandor(int leverandorid)
    {
        List<hodeObject>list=getInnkjopForLeverandor(leverandorid);
        List<hodeObject>newList=new ArrayList<hodeObject>(list.size());
        for (hodeObject ho : list)
            if (getEbToInnkjop(ho)==null)
                newList.add(ho);
        return newList;
    }
        

    /**
     * Always filters on a fixed order type id; a leverandorid of 0 drops the supplier filter and
     * returns every such header.
     */
    public static List<hodeObject> getInnkjopForLeverandor(int leverandorid)
    {
        List<hodeObject> l = new ArrayList<hodeObject>();

        DBService s =
            new DBService<hodeObject>(hodeObject.class);

        s.useLimit(false);
        s.addPersistentWhere("ordretypeid", 10030, "=");
        
        if (leverandorid!= 0)
        {
            s.addPersistentWhere("kundeid", leverandorid, "=");
        }

        Model[] m = s.getListFromModel();

        for (Model x : m)
        {
            l.add((hodeObject)x);
        }

        return l;
    }

    /**
     * Reverses a link by removing the category and the relation and resetting the document's path
     * to the pending folder. A RepositoryNodeNotFoundException from setDocumentPath is only
     * printed, so the unlink still completes.
     */
    private static void removeOldEBRelations(hodeObject h)
            throws MissingResourceException
    {
        
        rep_nodeObject doc = getEbToInnkjop(h);

        if (doc != null)
        {
            CmsDbTools.removeCategoryFromNode(doc,
                                              "ElektroniskBilagInnkjop");
       
            CmsDbTools.deleteRelation(doc, h);
            
            doc.setParentpath(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH);
            doc.setPath(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH + "/" + doc.getName());
            CmsDbTools.saveNode(doc);
            try
            {
                VoucherRepositoryUtil.setDocumentPath(doc);
            }
            catch (RepositoryNodeNotFoundException ex)
            {
                ex.printStackTrace();    
            }
        }
    }

    private static hodeObject getHode(Ingbilag i)
    {
        return getHode(i.getHodeid());
    }

    /**
     * Returns the first matching header, or null when no row has this hodeid.
     */
    private static hodeObject getHode(int hodeid)
    {
        DBService s =
            new DBService<hodeObject>(hodeObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");
        ModelList l = s.getAll(false);

        if (l.getLinjer().size() == 0)
        {
            return null;
        }

        return (hodeObject)l.getLinje(0);
    }


    
}
