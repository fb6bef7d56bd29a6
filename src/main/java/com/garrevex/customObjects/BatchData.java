/*
 * Builds one summary row per payment batch (oppdragsnr) from the telepay table. getListFromModel
 * runs one grouping query over lines past proposal status. For each batch it runs two more queries
 * on a second handle: one for the open-line count and sum, one over the distinct statuses to
 * decide whether the batch can be deleted. Batches without a positive open count are dropped, and
 * the rest are copied into a typed array. The constructor binds a PresentationModel to a fresh
 * BatchObject, which getModel, getKey and getTable read from.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.SubData;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchData<T extends Model> extends ModelObject<T> implements ObjectData<T> {


    /**
     * Bean wrapped by the presentation model built in the constructor; getModel, getKey and
     * getTable all go through it.
     */
    public BatchObject p;
	
	public BatchData()
	{
		super();
		
		getWhereObject().setOrderBy("oppdragsnr");
		p = new BatchObject();
		model = new PresentationModel(p);
        // Clears the changed state right after binding, so the empty bean does not start out
        // marked as edited.
        model.resetChanged();
	}

    public T ny()    {
        return null;
    }

    public int slett(String id) {

        return 0;
    }

    private List<SubData> subdata = new ArrayList<SubData>();
    public void addSubData(SubData s)    {
        subdata.add(s);
    }

    public List<SubData> getSubData()    {
        return subdata;
    }




    public T getModel()    {
        // Unchecked cast: because of erasure nothing is checked here, and a mismatched T only
        // fails where the caller uses the result.
        return (T) p;
    }

    public ModelList getAll()    {

        return null;
    }

    public ModelList getAll(boolean listener, int li)    {

        return null;
    }

    public ModelList getAll(boolean listener)    {

        return null;
    }

    @Override
    public int delete(Model m) {
        return 0;
    }


    public int slett(int id) {  return 0;  }

	
	
	public String getKey()
	{
		return p.getKey();
	}

    public void useLimit(boolean x)    {

    }

    public void page(int type) {

    }

	
	public T[] getListFromModel()
	{

        ModelList ml = new ModelList();

		jData jdata = new jData();
        // A second handle is used so the per-batch queries do not move the cursor of the outer
        // batch loop on jdata.
        jData jdata2 = new jData();

		try{
            // totalsum and antall count every line past proposal, history lines included, while
            // the per-batch query below leaves history out.
            jdata.query("select distinct oppdragsnr, oppdragsdato, count(*) as antall, sum(belop) as totalsum from telepay where status > "+ RemitteringUtils.STATUS_FORSLAG+" group by oppdragsnr");

			// With no batches at all the method returns null, not an empty array. The finally
			// block still closes both handles.
			if (!jdata.gotoFirst())
				return null;
			
			
			do{
				BatchObject obj = new BatchObject();
				obj.setOppdragsnr(jdata.getPropertyint("oppdragsnr"));
                obj.setOppdragsdato(jdata.getPropertyDate("oppdragsdato"));
                obj.setOpprantallOppdrag(jdata.getPropertyint("antall"));
				obj.setTotalsum(jdata.getPropertyBigDecimal("totalsum"));
                // Remaining count and sum: only lines that are past proposal but not yet history
                jdata2.query("select count(*) as ant, sum(belop) as gjenstaaende from telepay where oppdragsnr="+obj.getOppdragsnr()+" and status > "+ RemitteringUtils.STATUS_FORSLAG+" and status < "+RemitteringUtils.STATUS_HISTORIKK+" group by oppdragsnr");
                // When no open lines match, no row comes back and gjenstaaendesum and
                // antallOppdrag keep whatever BatchObject starts with.
                if (jdata2.gotoFirst())   {
                    obj.setGjenstaaendesum(jdata2.getPropertyBigDecimal("gjenstaaende"));
                    obj.setAntallOppdrag(jdata2.getPropertyint("ant"));
                }

                // The batch can only be deleted when every line in it has status 2
                obj.setKanslettes(true);
                // The flag starts true and any status other than 2 clears it. For example,
                // statuses {2, 3} give false and {2} alone gives true.
                jdata2.query("select distinct status from telepay where oppdragsnr="+obj.getOppdragsnr());
                if (jdata2.gotoFirst())   {
                    do
                    {
                        if (jdata2.getPropertyint("status")!=2)    {
                            obj.setKanslettes(false);
                        }
                    }while(jdata2.gotoNext());
                }
                else    {
                    // An empty status result also counts as not deletable.
                    obj.setKanslettes(false);
                }

                // Only batches with a positive open-line count reach the list, so fully processed
                // batches are left out of the array.
                if (obj.getAntallOppdrag()>0)
                    ml.setLinje(obj);

			} while (jdata.gotoNext());
			
		}finally{
			jdata.close();
            jdata2.close();
		}

        // The array is sized after filtering, so its length equals the number of kept batches.
        BatchObject[] batches = new BatchObject[ml.getAntLinjer()];

        for (int i = 0;i<ml.getAntLinjer();i++) {
            batches[i] = (BatchObject) ml.getLinjer().get(i);
        }

		return (T[]) batches;
	}

    public T[] getListFromModel(int id)   {
        // The id is ignored; this gives the same list as the no-argument form.
        return getListFromModel();
    }
	
	
	
	public String getTable()
	{
		return p.getTable();
	}

    public boolean hente(int type, int i)   {

        return true;
    }

    public boolean hente(int type, String i)   {

        return true;
    }


    public void lagreEndring()   {

    }

    public boolean lagre(Model h)   {

        return false;
    }

}
