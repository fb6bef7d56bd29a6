-- Key figures of a project (type hovedprosjekt) and of its sub projects (type underprosjekt), read by ProjectUtil.getSubProjectKeyNumberRowForProject.
-- :projectidparam is replaced by the project id and :projectparamlist by the quoted ids of the sub projects ('N/A' when there are none).
-- totalsforproject: invoiced (revenue postings, report groups 300-399, as a positive amount); resultat: all result postings, sign as stored;
-- additionalInvoiceAmount: addition invoices (order types 900-1000 and invoice lines outside the project order).
select case when prosjekt.PROSJEKTID = ':projectidparam' then 'hovedprosjekt' else 'underprosjekt' end as type,
       prosjekt.PROSJEKTID, prosjekt.NAVN,
       prosjekt.PROSJEKTBELOP as contractamount,
       (select -sum(kontoposter.BELOP) from kontoposter, konto, kontosort
         where kontoposter.PROSJEKT = prosjekt.PROSJEKTID and kontoposter.KONTOID = konto.KONTOID
           and konto.RAPPORTGRUPPEID = kontosort.KONTOSORTID and kontosort.PARENT between 300 and 399) as totalsforproject,
       (select sum(kontoposter.BELOP) from kontoposter inner join konto on (kontoposter.KONTOID = konto.KONTOID and konto.RESULTATBALANSE = 2)
         where kontoposter.PROSJEKT = prosjekt.PROSJEKTID) as resultat,
       prosjekt.BUD_SALG_SUB_LEVEL_TILLEGG as additionalsale,
       ifnull((select sum(linje.BELOP) from linje, hode
                where linje.HODEID = hode.HODEID and hode.ORDRETYPEID between 900 and 1000 and hode.PROSJEKTORDRE = 0
                  and linje.PROSJEKTID = prosjekt.PROSJEKTID), 0)
       + ifnull((select sum(statlinje.BELOP) from statlinje, stathode
                  where statlinje.PROSJEKTID = prosjekt.PROSJEKTID and statlinje.JOURNALNR = stathode.JOURNALNR
                    and statlinje.STATHODEID = stathode.STATHODEID and stathode.PROSJEKTORDRE = 0), 0) as additionalInvoiceAmount
from prosjekt
where prosjekt.PROSJEKTID = ':projectidparam' or prosjekt.PROSJEKTID in (:projectparamlist)
