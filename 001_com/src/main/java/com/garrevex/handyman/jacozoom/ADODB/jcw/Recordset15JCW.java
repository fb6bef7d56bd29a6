package com.garrevex.handyman.jacozoom.ADODB.jcw;

public class Recordset15JCW {

}
