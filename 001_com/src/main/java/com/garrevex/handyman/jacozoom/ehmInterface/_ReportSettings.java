package com.garrevex.handyman.jacozoom.ehmInterface;

public class _ReportSettings {

}
