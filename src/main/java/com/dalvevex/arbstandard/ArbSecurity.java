/*
 * Builds device-identifying strings from several sources with fallbacks. getDiviceSerial tries
 * Build.getSerial on newer APIs, then getDiviceSerial2 walks system properties and Build.SERIAL,
 * screening each candidate with isSerialNull. getIMEI joins a serial, the TelephonyManager device
 * ID and, as a last resort, getDiviceInfo into one tagged string. Public methods catch exceptions,
 * report Error015 and return a String, often empty, instead of throwing.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class ArbSecurity {
    /**
     * Returns Settings.Secure.ANDROID_ID, or "" after reporting Error015 if the lookup throws.
     */
    private static String getDiviceID(Context context){
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error015);
            return "";
        }
    }

    /**
     * Rejects null, empty, three characters or fewer, Build.UNKNOWN ignoring case,
     * "systemserialnumber" and strings made only of zeros. For example, "0000000" is rejected,
     * while "00a1" passes. An exception also counts as rejected.
     */
    private static boolean isSerialNull(String result){
        boolean isNull=false;
        try {
            if (result == null) {
                isNull=true;
            } else if (result.equals("")){
                isNull=true;
            } else if (result.length()<=3){
                isNull=true;
            } else if (result.toLowerCase().equals(Build.UNKNOWN.toLowerCase())){
                isNull=true;
            } else if (result.toLowerCase().equals("systemserialnumber")){
                isNull=true;
            } else {
                boolean is000=true;
                for (int i = 0; i < result.length(); i++) {
                    if (is000){
                        if (!result.substring(i,i+1).equals("0")){
                            is000=false;
                            break;
                        }
                    }
                }
                if (is000){
                    isNull=true;
                }
            }
            return isNull;
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error015);
            return true;
        }
    }

    public static String getDiviceSerial(Context context,boolean useDiviceID){
        String result="";
        boolean isNull=true;
        try{
            // Build.getSerial throws SecurityException without phone-state permission. isNull then
            // stays true and the property fallbacks run.
            if (Build.VERSION.SDK_INT > 25) {
                try {
                    result = Build.getSerial();
                    isNull=isSerialNull(result);
                } catch (SecurityException se) {
                }
            }
            if (isNull) {
                return getDiviceSerial2(context,useDiviceID);
            }else{
                return result;
            }
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error015);
            return "";
        }
    }

    /**
     * Each later source is read only while every earlier one was rejected. A failing step reports
     * Error015 and moves on. If all are rejected, the result is "Not" plus ANDROID_ID when
     * useDiviceID is true, or "" otherwise, so a failed ANDROID_ID lookup gives just "Not".
     */
    private static String getDiviceSerial2(Context context,boolean useDiviceID){
        String result="";
        boolean isNull=true;
        try{
            // Try several system properties in turn until one yields a usable serial
            Class<?> c = null;
            Method get = null;
            try {
                // The hidden SystemProperties.get(key, default) is called by reflection with a ""
                // default, so a missing property yields "", which isSerialNull rejects.
                c = Class.forName("android.os.SystemProperties");
                get = c.getMethod("get", String.class, String.class);
                result = (String) get.invoke(c, "ril.serialnumber", "");
                result = result.trim();
                isNull=isSerialNull(result);
            } catch (Exception e2) {
                ArbGlobal.addMes(ArbMessage.Error015);
            }

            if (isNull) {
                try {
                    c = Class.forName("android.os.SystemProperties");
                    get = c.getMethod("get", String.class, String.class);
                    result = (String) get.invoke(c, "ro.serialno", "");
                    result = result.trim();
                    isNull=isSerialNull(result);
                } catch (Exception e2) {
                    ArbGlobal.addMes(ArbMessage.Error015);
                }
            }

            if (isNull) {
                try {
                    c = Class.forName("android.os.SystemProperties");
                    get = c.getMethod("get", String.class, String.class);
                    result = (String) get.invoke(c, "gsm.sn1", "");
                    result = result.trim();
                    isNull=isSerialNull(result);
                } catch (Exception e2) {
                    ArbGlobal.addMes(ArbMessage.Error015);
                }
            }

            if (isNull) {
                try {
                    c = Class.forName("android.os.SystemProperties");
                    get = c.getMethod("get", String.class, String.class);
                    result = (String) get.invoke(c, "sys.serialnumber", "");
                    result = result.trim();
                    isNull=isSerialNull(result);
                } catch (Exception e2) {
                    ArbGlobal.addMes(ArbMessage.Error015);
                }
            }

            if (isNull) {
                try {
                    result = Build.SERIAL.trim();
                    isNull=isSerialNull(result);
                } catch (Exception e2) {
                    ArbGlobal.addMes(ArbMessage.Error015);
                }
            }

            if (isNull) {
                if (useDiviceID){
                    result="Not"+getDiviceID(context);
                }else{
                    result="";
                }
            }
            return result;
        }catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error015);
            return "";
        }
    }

    /**
     * The result is "Info#" brand "#" model "#" followed by eight digits, each the length of one
     * Build field modulo 10. For example, a BOARD of 12 characters contributes 2.
     */
    public static String getDiviceInfo(){
        try {
            return "Info#" + Build.BRAND + "#" + Build.MODEL + "#"
                    + (Build.BOARD.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                    + (Build.MANUFACTURER.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10) + (Build.USER.length() % 10) ;
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error015);
            return "";
        }
    }

    /**
     * Both the serial and the device ID are screened as in isSerialNull. Both present gives
     * "serial_id", only the serial gives "serial_NotFound", and only the ID gives "NotFound_id".
     */
    public static String getIMEI(Context context){
        String deviceId="";
        String serialNumber="";
        try{
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId().trim();
            }
            if (isSerialNull(deviceId)){
                deviceId="";
            }
        }catch (Exception e) {
            deviceId="";
        }
        try{
            serialNumber = getDiviceSerial(context,false);
            if (!serialNumber.equals("") && !deviceId.equals("")) {
                return  serialNumber+"_"+deviceId;
            } else if (!serialNumber.equals("") && deviceId.equals("")) {
                return  serialNumber+"_NotFound";
            } else if (serialNumber.equals("") && !deviceId.equals("")) {
                return  "NotFound_"+deviceId;
            }
            // Reached only when both are empty. The serial is fetched again with the ANDROID_ID
            // fallback, giving for example "NotAll_Not" plus the ANDROID_ID, then "_Info#…".
            serialNumber=getDiviceSerial(context,true);
            if (deviceId.equals("")) {
                return "NotAll_"+serialNumber+"_"+getDiviceInfo();
            } else {
                return "NotAll_"+serialNumber+"_"+deviceId;
            }
        }catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error015,e);
            return "";
        }
    }

    /**
     * Skips Build.getSerial and goes straight to the property fallbacks with ANDROID_ID enabled,
     * then appends the device info.
     */
    public static String getInfoID( Context context){
        try {
            return getDiviceSerial2(context,true)+"_"+getDiviceInfo();
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error015,e);
            return "";
        }
    }
}
