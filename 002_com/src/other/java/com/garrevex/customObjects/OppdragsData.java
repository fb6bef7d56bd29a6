/*
 * Lists open payment entries from the telepay table for a list view, limited by the conditions on
 * the inherited where object and by status below STATUS_HISTORIKK. Rows are grouped by recipient
 * name and due date, and each group becomes one OppdragsObject with its summed amount. A return
 * code above 2 also gets its error text from TelepayErrors. The constructor points the where
 * object at telepay and binds a PresentationModel to a fresh OppdragsObject. The other load, save
 * and delete methods do no work and return fixed values.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.io.TelepayErrors;

public class OppdragsData extends ModelObject<OppdragsObject> implements
        ObjectData<OppdragsObject> {

    public OppdragsObject p;

    public OppdragsData() {
        super();

        // The where object names telepay, while getTable reports the table constant of the
        // OppdragsObject instead.
        this.getWhereObject().setTablename("telepay");
        this.getWhereObject().setOrderBy("oppdragsnr");

        this.p = new OppdragsObject();
        model = new PresentationModel(p);

        // Resets the changed state so the freshly bound object does not start out as modified.
        model.resetChanged();

    }

    @Override
    public OppdragsObject getModel() {
        return this.p;
    }

    @Override
    public ModelList getAll() {
        return null;
    }

    @Override
    public int delete(final OppdragsObject m) {
        return 0;
    }

    @Override
    public ModelList getAll(final boolean listener, final int li) {
        return null;
    }

    public void useLmit(final boolean x) {

    }

    @Override
    public ModelList getAll(final boolean listener) {
        return null;
    }

    public String getKey() {
        return this.p.getKey();
    }

    @Override
    public OppdragsObject[] getListFromModel() {
        final ModelList ml = new ModelList();

        final jData jdata = new jData();


        try {
            // The status condition is appended with " and ", so the text from WhereUtil.getWhere
            // must already be a WHERE clause with at least one condition. Two rows with the same
            // navn and forfallsdato, with belop 100 and 250, give one object with totalsum 350.
            // oppdragsnr, leverandorid, kontomottaker and returkode21 are not aggregated, so the
            // group yields only one of their values.
            final String query = "select oppdragsnr, leverandorid, navn, kontomottaker, returkode21, forfallsdato, sum(belop) as totalsum from "
                    + "telepay "
                    + WhereUtil.getWhere(this.getWhereObject())
                    + " and status < " + RemitteringUtils.STATUS_HISTORIKK+ " group by navn, forfallsdato";
            jdata.query(query);
            // Returns null rather than an empty array when nothing matches.
            if (!jdata.gotoFirst()) {
                return null;
            }

            do {
                final OppdragsObject obj = new OppdragsObject();

                obj.setOppdragsnr(jdata.getPropertyint("oppdragsnr"));
                obj.setLeverandorid(jdata.getPropertyint("leverandorid"));
                obj.setNavn(jdata.getPropertyString("navn"));
                obj.setKontomottaker(jdata.getPropertyString("kontomottaker"));
                obj.setTotalsum(jdata.getPropertyBigDecimal("totalsum"));
                obj.setFeilkodeid(jdata.getPropertyint("returkode21"));
                obj.setForfallsdato(jdata.getPropertyDate("forfallsdato"));

                // Codes 0 to 2 get no text, so feilmelding stays null. Code 5, for example, is
                // looked up through TelepayErrors.getErrorText(5).
                if (obj.getFeilkodeid() > 2) {
                    obj.setFeilmelding(TelepayErrors.getErrorText(obj.getFeilkodeid()));
                }

                ml.setLinje(obj);

            } while (jdata.gotoNext());
        } finally {
            jdata.close();
        }

        final OppdragsObject[] x = new OppdragsObject[ml.getAntLinjer()];
        for (int i = 0; i < ml.getAntLinjer(); i++) {
            x[i] = (OppdragsObject) ml.getLinjer().get(i);
        }

        return x;
    }

    @Override
    public OppdragsObject[] getListFromModel(final int id) {
        // The id is ignored, and the same full list is returned.
        return this.getListFromModel();
    }

    @Override
    public String getTable() {
        return this.p.getTable();
    }

    @Override
    public boolean hente(final int type, final int i) {
        // Reports success without loading anything.
        return true;
    }

    @Override
    public boolean hente(final int type, final String i) {
        return true;
    }

    @Override
    public boolean lagre(final OppdragsObject h) {
        return false;
    }

    public void lagreEndring() {

    }

    @Override
    public OppdragsObject ny() {
        return null;
    }

    public void page(final int type) {

    }

    @Override
    public int slett(final int id) {
        return 0;
    }

    @Override
    public int slett(final String id) {
        return 0;
    }

}
