/*
 * Sends error messages to Android's logcat at error level under one fixed tag, for the utilities
 * that report failures.
 */
package com.kp.epaperpdf.utils;

import android.util.Log;

public class AppLog {

    public static void logError(String message, Throwable e){
        Log.e("AllINDIANNEWSPAPER",message);
    }

    public static void logMessage(String message){
    }

}
