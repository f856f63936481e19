/*
 * Produces a request time and signature: getParamTime returns the current Unix time in whole
 * seconds, and getParamHash joins that time, a string resource and the English month name, then
 * md5 hashes the result into 32 lowercase hex characters.
 */
package com.ralleria.paramountchannel_android.utils;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ServiceUtils {

    /**
     * Gives the full month name such as "March"; Locale.ENGLISH keeps the hash input the same
     * whatever the device language.
     */
    private static SimpleDateFormat formater = new SimpleDateFormat("MMMM", Locale.ENGLISH);

    public static long getParamTime() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        long ret = calendar.getTimeInMillis() / 1000;
        return ret;
    }

    public static String getParamHash() {
        String month = formater.format(new Date());
        // Parts are joined in the order time, resource string, month, with no separators between
        // them.
        return md5(getParamTime() + ParamountApplication.getContext().getString(R.string.back_secret) +  month);
    }

    private static final String md5(final String s) {
        String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // 0xFF & widens the signed byte to 0..255, so -1 gives "ff"; the padding loop
                // turns the "a" for 10 into "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
