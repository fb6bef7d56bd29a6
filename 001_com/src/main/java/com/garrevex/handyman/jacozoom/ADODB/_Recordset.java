package com.garrevex.handyman.jacozoom.ADODB;

public class _Recordset {

}
