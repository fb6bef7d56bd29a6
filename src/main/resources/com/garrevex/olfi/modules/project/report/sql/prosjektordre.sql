-- Project report: lines on the project's own order (material used on the project), grouped by item group. zZz is replaced by the project filter (" and linje.PROSJEKTID='...'").
select '2' as D1OVER, 'Prosjektordre' as D1OVERNAVN,
       varegruppe.VAREGRUPPEID as D1HOVED, varegruppe.NAVN as D1HOVEDNAVN,
       linje.VAREID as ID, linje.VARENAVN as NAVN,
       linje.BELOP as belop,
       year(hode.ORDREDATO) as REGNSKAPSAAR, month(hode.ORDREDATO) as REGNSKAPSPERIODE
from linje
     inner join hode on (linje.HODEID = hode.HODEID)
     left join varer on (varer.VAREID = linje.VAREID)
     left join varegruppe on (varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID)
where hode.PROSJEKTORDRE = 1 zZz
