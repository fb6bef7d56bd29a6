-- Project report: cost postings of the project in the general ledger (report groups 400-999), grouped by report group. zZz is replaced by the project filter (" and kontoposter.PROSJEKT='...'").
select kontosort.PARENT as D1OVER, overgruppe.NAVN as D1OVERNAVN,
       kontosort.KONTOSORTID as D1HOVED, kontosort.NAVN as D1HOVEDNAVN,
       konto.KONTOID as ID, konto.NAVN as NAVN,
       kontoposter.BELOP as belop,
       kontoposter.FORINGSAAR as REGNSKAPSAAR, kontoposter.FORINGSPERIODE as REGNSKAPSPERIODE
from kontoposter
     inner join konto on (kontoposter.KONTOID = konto.KONTOID)
     inner join kontosort on (konto.RAPPORTGRUPPEID = kontosort.KONTOSORTID)
     left join kontosort overgruppe on (overgruppe.KONTOSORTID = kontosort.PARENT)
where kontosort.PARENT between 400 and 999 zZz
