/*
 * Lists telepay lines that have not reached history status, filtered by this object's where
 * conditions and summed per payee name and due date. The constructor sets table telepay and order
 * oppdragsnr on the where object and binds a fresh OppdragsObject to a PresentationModel. Callers
 * add filter conditions to the where object before calling getListFromModel. That method builds
 * the SQL through WhereUtil, maps each grouped row to an OppdragsObject, adds error text for
 * return codes above 2, and returns the rows as an array.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.SubData;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.io.TelepayErrors;

import java.util.ArrayList;
import java.util.List;

public class OppdragsData extends ModelObject<OppdragsObject>  implements ObjectData<OppdragsObject> {


    /**
     * Bean bound to the presentation model; getModel, getKey and getTable read from it.
     */
    public OppdragsObject p;

    public OppdragsData() {
        super();

        getWhereObject().setTablename("telepay");
        getWhereObject().setOrderBy("oppdragsnr");
        p = new OppdragsObject();
        model = new PresentationModel(p);
        model.resetChanged();
    }

    public OppdragsObject ny() {
        return null;
    }

    public int slett(String id) {

        return 0;
    }

    private List<SubData> subdata = new ArrayList<SubData>();

    public void addSubData(SubData s) {
        subdata.add(s);
    }

    public List<SubData> getSubData() {
        return subdata;
    }

    public OppdragsObject getModel() {
        return p;
    }

    public ModelList getAll() {

        return null;
    }

    public int delete(OppdragsObject m)    {
        return 0;
    }

    public ModelList getAll(boolean listener, int li) {

        return null;
    }

    public int slett(int id) {
        return 0;
    }

    public void useLmit(boolean x) {

    }

    public ModelList getAll(boolean listener) {

        return null;
    }


    public String getKey() {
        return p.getKey();
    }


    public OppdragsObject[] getListFromModel() {


        ModelList ml = new ModelList();

        jData jdata = new jData();


        try {
            // The status test is joined with "and", so the text from WhereUtil.getWhere must
            // already open a WHERE clause with a condition. Grouping is on navn and forfallsdato,
            // so two lines to the same payee on the same due date, say 100 and 250, come back as
            // one row with totalsum 350.
            jdata.query("select oppdragsnr, leverandorid, navn, kontomottaker, returkode21, forfallsdato, sum(belop) as totalsum from telepay "+ WhereUtil.getWhere(getWhereObject())+" and status < "+RemitteringUtils.STATUS_HISTORIKK+" group by navn, forfallsdato");
            // No matching lines gives null rather than an empty array. The handle is still closed
            // in finally.
            if (!jdata.gotoFirst())
                return null;

            do {

                OppdragsObject obj = new OppdragsObject();
                obj.setOppdragsnr(jdata.getPropertyint("oppdragsnr"));
                obj.setLeverandorid(jdata.getPropertyint("leverandorid"));
                obj.setNavn(jdata.getPropertyString("navn"));
                obj.setKontomottaker(jdata.getPropertyString("kontomottaker"));
                obj.setTotalsum(jdata.getPropertyBigDecimal("totalsum"));
                // The error code comes from the returkode21 column, which the check below relies
                // on.
                obj.setFeilkodeid(jdata.getPropertyint("returkode21"));
                obj.setForfallsdato(jdata.getPropertyDate("forfallsdato"));
                // Return codes above 2 are errors with a descriptive text
                if (obj.getFeilkodeid() > 2)
                    obj.setFeilmelding(TelepayErrors.getErrorText(obj.getFeilkodeid()));

                ml.setLinje(obj);

            } while (jdata.gotoNext());


        } finally {
            jdata.close();

        }

        // The array length equals the number of grouped rows read.
        OppdragsObject[] x = new OppdragsObject[ml.getAntLinjer()];
        for (int i = 0; i < ml.getAntLinjer(); i++) {
            x[i] = (OppdragsObject) ml.getLinjer().get(i);
        }

        return x;
    }


    public OppdragsObject[] getListFromModel(int id) {
        // The id is not used; this returns the same list as the no-argument form.
        return getListFromModel();
    }

    public String getTable() {
        return p.getTable();
    }

    public boolean hente(int type, int i) {

        return true;
    }

    public boolean hente(int type, String i) {

        return true;
    }

    public boolean lagre(OppdragsObject h) {

        return false;
    }

    public void lagreEndring() {

    }


    public void page(int type) {

    }

}
