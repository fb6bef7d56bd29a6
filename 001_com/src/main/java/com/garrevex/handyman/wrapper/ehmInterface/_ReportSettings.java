package com.garrevex.handyman.wrapper.ehmInterface;

public class _ReportSettings {

}
