/*
 * Checks under Robolectric how ArbSecurity builds device identity strings from Build fields, the
 * Android ID, the telephony device ID and the serial, and that ArbText.GetNumberLine counts
 * newlines. The first test sets every input through shadows and reflection, then changes the
 * serial and device ID step by step, so each assertion depends on the values left by the lines
 * before it.
 */
package com.dalvevex.arbstandard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArbSecurityTest {
    @Test
    public void theDeviceIdentityComesFromItsValuesAndFallsBackWhenTheSerialIsUnusable() {
        Context context = RuntimeEnvironment.getApplication();
        String[] fields = {"BOARD", "CPU_ABI", "DEVICE", "MANUFACTURER", "PRODUCT", "TAGS", "TYPE", "USER"};
        for (int i = 0; i < fields.length; i++) // lengths 1 to 7, then 18: the digits are 12345678
            ReflectionHelpers.setStaticField(Build.class, fields[i], "abcdefghijklmnopqr".substring(0, i < 7 ? i + 1 : 18));
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Phone 9");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The expected info returns below as the tail of every fallback identity: brand, model and
        // the digits from the field lengths, joined by #.
        String info = "Info#Acme#Phone 9#12345678";
        assertEquals(info, ArbSecurity.getDiviceInfo());

        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        // The spaces around the device ID must be trimmed, since the result carries 3569 alone.
        telephony.setDeviceId(" 3569 ");
        ShadowBuild.setSerial("R58M1");
        assertEquals("R58M1_3569", ArbSecurity.getIMEI(context));
        // A 0000 serial turns only the serial half into NotFound; the device ID half is unchanged.
        ShadowBuild.setSerial("0000");
        assertEquals("NotFound_3569", ArbSecurity.getIMEI(context));
        // With both the serial and the device ID unusable, getIMEI falls back to NotAll_, then the
        // Android ID after Not, then the device info.
        telephony.setDeviceId("000");
        assertEquals("NotAll_Nota1b2_" + info, ArbSecurity.getIMEI(context));
        // A usable serial with the unusable device ID gives NotFound in the device ID's place, so
        // each half falls back on its own.
        ShadowBuild.setSerial("R58M1");
        assertEquals("R58M1_NotFound", ArbSecurity.getIMEI(context));
        // getInfoID skips Build.getSerial and goes through the system properties
        assertEquals("Nota1b2_" + info, ArbSecurity.getInfoID(context));

        ShadowBuild.setSerial("0001");
        // With true, a usable serial is returned as is, and a 0000 serial gives the Android ID
        // after Not; with false, the same 0000 serial gives an empty string.
        assertEquals("0001", ArbSecurity.getDiviceSerial(context, true));
        ShadowBuild.setSerial("0000");
        assertEquals("Nota1b2", ArbSecurity.getDiviceSerial(context, true));
        assertEquals("", ArbSecurity.getDiviceSerial(context, false));
        // Spaces around the static SERIAL field are trimmed from the result.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", " BS123 ");
        assertEquals("BS123", ArbSecurity.getDiviceSerial(context, false));
        ShadowBuild.setSerial("unknown");
        // When the serial reads unknown, the trimmed ro.serialno property is used, and getInfoID
        // then puts it before the device info.
        ShadowSystemProperties.override("ro.serialno", " SN777 ");
        assertEquals("SN777", ArbSecurity.getDiviceSerial(context, false));
        assertEquals("SN777_" + info, ArbSecurity.getInfoID(context));
    }

    @Test
    public void getNumberLineCountsTheNewlines() {
        // A text without a newline counts 0; the second has three newline characters, counting the
        // leading one and both of the pair.
        assertEquals(0, ArbText.GetNumberLine("one line"));
        assertEquals(3, ArbText.GetNumberLine("\na\n\nb"));
    }
}
