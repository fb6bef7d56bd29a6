-- Stock status of one item, read by StorageStatusUtil.getStorageStatus(vareid, batchnr, lagerid).
-- One row per group of stock rows in varefifo (type 0), per order line group of sales orders, production
-- orders (10006) and project orders (20000) (type 1).
-- Every branch takes the item id and the batch number as parameters; the caller may append a having on lagerid.
-- The sales this year (type 2) are the invoice lines of order lines with the batch number.
select * from (
select varefifo.LEVERANDORID as leverandorid, varefifo.LAGERID as lagerid, ifnull(lager.NAVN, 'UKJENT') as lagernavn,
  varefifo.LOKASJONID as lokasjonid, ifnull(lokasjon.NAVN, 'UKJENT') as lokasjonsnavn,
  sum(varefifo.ANTALL) as antall, varefifo.STATUS2 as status2, varefifo.INNKJOPLINJEID as innkjoplinjeid,
  varefifo.INNKJOPSTATUS as innkjopstatus, ifnull(varefifo.PACKAGE_ENHETID, varer.ENHETSALG) as ENHET,
  sum(ifnull(varefifo.PACKAGE_ANTALL, varefifo.ANTALL)) as enhetantall,
  varefifo.HODEID as hodeid, varefifo.LINJEID as linjeid, ifnull(hode.ORDRETYPEID, 0) as ORDRETYPEID, ordretype.NAVN as NAVN,
  hode.ORDRENR as ordrenr, hode.PROSJEKTID as PROSJEKTID, innkjop.ORDRENR as innkjopsnr, innkjop.ORDRETYPEID as innkjopordretypeid,
  0 as type, '' as info
from varefifo
  inner join varer on (varer.VAREID = varefifo.VAREID)
  left outer join lager on (lager.LAGERID = varefifo.LAGERID)
  left outer join lokasjon on (lokasjon.LOKASJONID = varefifo.LOKASJONID)
  left outer join hode on (hode.HODEID = varefifo.HODEID and varefifo.HODEID <> 0)
  left outer join ordretype on (ordretype.ORDRETYPEID = hode.ORDRETYPEID)
  left outer join linje as innkjoplinje on (innkjoplinje.LINJEID = varefifo.INNKJOPLINJEID and varefifo.INNKJOPLINJEID <> 0)
  left outer join hode as innkjop on (innkjop.HODEID = innkjoplinje.HODEID)
where varefifo.VAREID = ?
  and varefifo.BATCHID = ?
group by varefifo.LAGERID, varefifo.LOKASJONID, varefifo.HODEID, varefifo.LINJEID, varefifo.INNKJOPLINJEID,
  varefifo.INNKJOPSTATUS, varefifo.STATUS2, ENHET
UNION ALL
select linje.LEVERANDORID as leverandorid, linje.LAGERID as lagerid, ifnull(lager.NAVN, 'UKJENT') as lagernavn,
  linje.LOKASJONID as lokasjonid, ifnull(lokasjon.NAVN, 'UKJENT') as lokasjonsnavn,
  sum(linje.ANTALLBESTILT) as antall, 0 as status2, 0 as innkjoplinjeid, 0 as innkjopstatus, varer.ENHETSALG as ENHET,
  sum(linje.ANTALLBESTILT) as enhetantall,
  linje.HODEID as hodeid, 0 as linjeid, hode.ORDRETYPEID as ORDRETYPEID, ordretype.NAVN as NAVN,
  hode.ORDRENR as ordrenr, hode.PROSJEKTID as PROSJEKTID, null as innkjopsnr, null as innkjopordretypeid,
  1 as type, '' as info
from hode
  left outer join ordretype on (ordretype.ORDRETYPEID = hode.ORDRETYPEID),
  linje
  left outer join lager on (lager.LAGERID = linje.LAGERID)
  left outer join lokasjon on (lokasjon.LOKASJONID = linje.LOKASJONID),
  varer
where linje.HODEID = hode.HODEID
  and linje.VAREID = ?
  and linje.BATCHNR = ?
  and varer.VAREID = linje.VAREID
  and varer.LAGERSTYRING = 1
  and hode.ORDRETYPEID < 10000
  and linje.ANTALLBESTILT > 0
  and linje.BEHANDLING != 70
  and (linje.KOSTNADSFORT = 0 or linje.KOSTNADSFORT is null)
group by linje.HODEID, linje.LAGERID, linje.LOKASJONID
UNION ALL
select linje.LEVERANDORID as leverandorid, linje.LAGERID as lagerid, ifnull(lager.NAVN, 'UKJENT') as lagernavn,
  linje.LOKASJONID as lokasjonid, ifnull(lokasjon.NAVN, 'UKJENT') as lokasjonsnavn,
  sum(linje.ANTALLBESTILT) as antall, 0 as status2, 0 as innkjoplinjeid, 0 as innkjopstatus, varer.ENHETSALG as ENHET,
  sum(linje.ANTALLBESTILT) as enhetantall,
  linje.HODEID as hodeid, 0 as linjeid, hode.ORDRETYPEID as ORDRETYPEID, ordretype.NAVN as NAVN,
  hode.ORDRENR as ordrenr, hode.PROSJEKTID as PROSJEKTID, null as innkjopsnr, null as innkjopordretypeid,
  1 as type, '' as info
from hode
  left outer join ordretype on (ordretype.ORDRETYPEID = hode.ORDRETYPEID),
  linje
  left outer join lager on (lager.LAGERID = linje.LAGERID)
  left outer join lokasjon on (lokasjon.LOKASJONID = linje.LOKASJONID),
  varer
where linje.HODEID = hode.HODEID
  and linje.VAREID = ?
  and linje.BATCHNR = ?
  and varer.VAREID = linje.VAREID
  and varer.LAGERSTYRING = 1
  and hode.ORDRETYPEID = 10006
  and linje.ANTALLBESTILT > 0
  and linje.BEHANDLING != 70
  and (linje.KOSTNADSFORT = 0 or linje.KOSTNADSFORT is null)
group by linje.HODEID, linje.LAGERID, linje.LOKASJONID
UNION ALL
select linje.LEVERANDORID as leverandorid, linje.LAGERID as lagerid, ifnull(lager.NAVN, 'UKJENT') as lagernavn,
  linje.LOKASJONID as lokasjonid, ifnull(lokasjon.NAVN, 'UKJENT') as lokasjonsnavn,
  sum(linje.ANTALLBESTILT) as antall, 0 as status2, 0 as innkjoplinjeid, 0 as innkjopstatus, varer.ENHETSALG as ENHET,
  sum(linje.ANTALLBESTILT) as enhetantall,
  linje.HODEID as hodeid, 0 as linjeid, hode.ORDRETYPEID as ORDRETYPEID, ordretype.NAVN as NAVN,
  hode.ORDRENR as ordrenr, hode.PROSJEKTID as PROSJEKTID, null as innkjopsnr, null as innkjopordretypeid,
  1 as type, '' as info
from hode
  left outer join ordretype on (ordretype.ORDRETYPEID = hode.ORDRETYPEID),
  linje
  left outer join lager on (lager.LAGERID = linje.LAGERID)
  left outer join lokasjon on (lokasjon.LOKASJONID = linje.LOKASJONID),
  varer
where linje.HODEID = hode.HODEID
  and linje.VAREID = ?
  and linje.BATCHNR = ?
  and varer.VAREID = linje.VAREID
  and varer.LAGERSTYRING = 1
  and hode.ORDRETYPEID = 20000
  and linje.ANTALLBESTILT > 0
  and linje.BEHANDLING != 70
  and (linje.KOSTNADSFORT = 0 or linje.KOSTNADSFORT is null)
group by linje.HODEID, linje.LAGERID, linje.LOKASJONID
UNION ALL
select 0 as leverandorid, statlinje.LAGERID as lagerid, ifnull(lager.NAVN, 'UKJENT') as lagernavn,
  0 as lokasjonid, '' as lokasjonsnavn,
  sum(statlinje.ANTALL) as antall, 0 as status2, 0 as innkjoplinjeid, 0 as innkjopstatus, statlinje.ENHET as ENHET,
  sum(statlinje.ANTALL) as enhetantall,
  0 as hodeid, 0 as linjeid, 0 as ORDRETYPEID, '' as NAVN,
  0 as ordrenr, null as PROSJEKTID, null as innkjopsnr, null as innkjopordretypeid,
  2 as type, '' as info
from stathode, statlinje
  left outer join lager on (lager.LAGERID = statlinje.LAGERID)
where statlinje.STATHODEID = stathode.STATHODEID
  and statlinje.JOURNALNR = stathode.JOURNALNR
  and statlinje.VAREID = ?
  and statlinje.LINJEID in (select linje.LINJEID from linje where linje.BATCHNR = ?)
  and year(stathode.FAKTURADATO) = year(curdate())
group by statlinje.LAGERID, statlinje.ENHET
) A
