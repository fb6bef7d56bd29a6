-- Project report: invoiced lines of the project, grouped by item group. zZz is replaced by the project filter (" and statlinje.PROSJEKTID='...'").
select '1' as D1OVER, 'Fakturert' as D1OVERNAVN,
       varegruppe.VAREGRUPPEID as D1HOVED, varegruppe.NAVN as D1HOVEDNAVN,
       statlinje.VAREID as ID, statlinje.VARENAVN as NAVN,
       statlinje.BELOP as belop,
       year(stathode.FAKTURADATO) as REGNSKAPSAAR, month(stathode.FAKTURADATO) as REGNSKAPSPERIODE
from statlinje
     inner join stathode on (statlinje.STATHODEID = stathode.STATHODEID and statlinje.JOURNALNR = stathode.JOURNALNR)
     left join varer on (varer.VAREID = statlinje.VAREID)
     left join varegruppe on (varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID)
where 1 = 1 zZz
