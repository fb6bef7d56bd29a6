-- Project report: hours registered on the project at cost price, grouped by wage type. zZz is replaced by the project filter ("timer.PROSJEKTID='...'").
select '3' as D1OVER, 'Timer' as D1OVERNAVN,
       lonnsart.LONNSARTID as D1HOVED, lonnsart.NAVN as D1HOVEDNAVN,
       timer.SELGERID as ID, selger.NAVN as NAVN,
       timer.ANTALL * timer.KOSTPRIS as belop,
       year(timer.REGDATO) as REGNSKAPSAAR, month(timer.REGDATO) as REGNSKAPSPERIODE
from timer
     left join lonnsart on (lonnsart.LONNSARTID = timer.LONNSARTID)
     left join selger on (selger.SELGERID = timer.SELGERID)
where zZz
