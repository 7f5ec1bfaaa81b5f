/*
 * Shared string constants. There are three sync-status labels and six key names: one each for the
 * current assessment, district and lab, and three for user token and email values.
 */
package com.gallarel.labassessment.utils;

public class AppConstants {
    public final static String UNSYNC = "Unsynced";
    public final static String SYNCED = "Synced";
    public final static String FAILURE = "Failure";

    public final static String CURRENT_ASSESSMENT_ID = "CURRENT_ASSESSMENT_ID";
    public final static String CURRENT_DIST_ID = "CURRENT_DIST_ID";
    public final static String CURRENT_LAB_ID = "CURRENT_LAB_ID";

    public final static String USER_TOKEN = "USER_TOKEN";
    public final static String USER_EMAIL = "USER_EMAIL";
    public final static String USER_TOKEN_TO_POST = "USER_TOKEN_TO_POST";
}
