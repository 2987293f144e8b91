/*
 * Static app settings; several are read from Data.control when the class first loads, so that
 * configuration must already be set by then.
 */
package com.FenvoRa;

import android.app.Activity;

import managedata.resultact.utils.Data;

public class SettingsClasse extends Activity {

    public static String contactMail = "contact@mail.example";
    /**
     * A non-numeric interval value throws NumberFormatException at class load.
     */
    public static int interstitialFrequence = Integer.parseInt(Data.control.getBabe_interval_ads());
    public static String privacy_policy_url = "https://sites.google.com/view/sample-privacy-policy";


    public static Boolean isOnlineDB = Boolean.valueOf(Data.control.getBabe_dbwallp());
    public static String wallpaperDataBase = Data.control.getBabe_linkdbwalp();

    public static String ourDataFilenameNoSlash = "db.json";
    public static String ourDataFilename = "/"+ourDataFilenameNoSlash;
}
