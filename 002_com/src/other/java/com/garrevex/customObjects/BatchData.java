/*
 * Builds a read-only list of payment batches from the telepay table, with one BatchObject per
 * oppdragsnr that has rows with status above STATUS_FORSLAG. getListFromModel runs one grouping
 * query over all batches. For each batch it then runs two more queries, one for the count and sum
 * still open and one for the set of statuses, which decides whether the batch may be deleted. The
 * constructor binds a PresentationModel to a fresh BatchObject, and getModel, getKey and getTable
 * read that object. The other load, save and delete methods do no work and return fixed values.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

public class BatchData<T extends Model> extends ModelObject<T> implements ObjectData<T> {
    public BatchObject p;

    public BatchData() {
        super();

        // Sort column on the inherited where object; getListFromModel writes its own ORDER-free
        // SQL and does not read this setting.
        this.getWhereObject().setOrderBy("oppdragsnr");

        this.p = new BatchObject();
        model = new PresentationModel(p);

        // Clears the changed flag right after binding, so the empty BatchObject does not count as
        // an unsaved edit.
        model.resetChanged();

    }

    @SuppressWarnings("unchecked")
    @Override
    public T getModel() {
        // Unchecked cast of the BatchObject to T, so a caller whose T is not a supertype of
        // BatchObject gets a ClassCastException where it uses the result.
        return (T) p;
    }

    @Override
    public ModelList getAll() {
        // Returns null, not an empty list; the batch list is only available through
        // getListFromModel.
        return null;
    }

    @Override
    public int delete(final Model m) {
        return 0;
    }

    @Override
    public ModelList getAll(final boolean listener, final int li) {
        return null;
    }

    public void useLimit(final boolean x) {

    }

    @Override
    public ModelList getAll(final boolean listener) {
        return null;
    }

    public String getKey() {
        return this.p.getKey();
    }

    /**
     * Returns null when no telepay row has status above STATUS_FORSLAG. It returns an empty array
     * when batches exist but none still has open entries. Each batch costs two extra queries, so
     * the work grows with the number of batches.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T[] getListFromModel() {
        final ModelList ml = new ModelList();

        final jData jdata = new jData();
        // The inner queries run on jdata2 so that jdata keeps its cursor over the batch rows
        // during the loop.
        final jData jdata2 = new jData();

        final String query = "select distinct oppdragsnr, oppdragsdato, count(*) as antall, sum(belop) as totalsum from telepay "
                + "where status > " + RemitteringUtils.STATUS_FORSLAG + " group by oppdragsnr";


        try {
            jdata.query(query);
            if (!jdata.gotoFirst()) {
                return null;
            }

            do {
                final BatchObject obj = new BatchObject();

                obj.setOppdragsnr(jdata.getPropertyint("oppdragsnr"));
                obj.setOppdragsdato(jdata.getPropertyDate("oppdragsdato"));
                obj.setOpprantallOppdrag(jdata.getPropertyint("antall"));
                obj.setTotalsum(jdata.getPropertyBigDecimal("totalsum"));

                jdata2.query("select count(*) as ant, sum(belop) as gjenstaaende from telepay "
                        + "where oppdragsnr=" + obj.getOppdragsnr() + " and status > "
                        + RemitteringUtils.STATUS_FORSLAG + " and status < "
                        + RemitteringUtils.STATUS_HISTORIKK + " group by oppdragsnr");

                // With no row here, every entry of the batch is at or above STATUS_HISTORIKK.
                // antallOppdrag then stays 0 and gjenstaaendesum stays null, so the check further
                // down drops the batch.
                if (jdata2.gotoFirst()) {
                    obj.setGjenstaaendesum(jdata2
                            .getPropertyBigDecimal("gjenstaaende"));
                    obj.setAntallOppdrag(jdata2.getPropertyint("ant"));
                }

                // A batch can only be deleted when every entry in it has status 2
                obj.setKanslettes(true);
                // This query has no status filter, so entries at or below STATUS_FORSLAG also
                // count. For example, statuses {2} keep the flag true, and statuses {2, 3} clear
                // it.
                jdata2.query("select distinct status from telepay where oppdragsnr="
                        + obj.getOppdragsnr());
                if (jdata2.gotoFirst()) {
                    do {
                        if (jdata2.getPropertyint("status") != 2) {
                            obj.setKanslettes(false);
                        }
                    } while (jdata2.gotoNext());
                } else {
                    obj.setKanslettes(false);
                }

                // Keeps only batches with at least one entry between STATUS_FORSLAG and
                // STATUS_HISTORIKK, exclusive on both ends.
                if (obj.getAntallOppdrag() > 0) {
                    ml.setLinje(obj);
                }

            } while (jdata.gotoNext());
        } finally {
            // Runs on the early return and on exceptions too, so both handles are always closed.
            jdata.close();
            jdata2.close();
        }

        final BatchObject[] batches = new BatchObject[ml.getAntLinjer()];
        for (int i = 0; i < ml.getAntLinjer(); i++) {
            batches[i] = (BatchObject) ml.getLinjer().get(i);
        }

        return (T[]) batches;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] getListFromModel(final int id) {
        // The id is ignored, and the full batch list is returned.
        return (T[]) this.getListFromModel();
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
    public boolean lagre(final Model h) {
        return false;
    }

    public void lagreEndring() {

    }

    @Override
    public T ny() {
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
