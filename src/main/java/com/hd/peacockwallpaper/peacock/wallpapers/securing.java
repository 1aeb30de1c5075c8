/*
 * Parses a comma-separated settings line into ad limits, timings, a lower-cased network name and
 * an ad unit, with spaces removed from every part. A line with fewer than eight parts, or with a
 * non-numeric value among the first six, leaves every field at 0 or "".
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

public class securing {
    String adUnit = "", network = "";
    long showLimit = 0L, clickLimit = 0L, firstTime = 0L, chance = 0L, clicks = 0L, adDieTime = 0L;

    public securing(String encrypted) {
        String[] parts = encrypted.split(",");
        // Parts past the eighth are ignored. For example, "5,2,1,100,3,0,AdMob,unit" gives
        // showLimit 5, clickLimit 2, firstTime 1, chance 100, clicks 3, adDieTime 0 and network
        // "admob". split drops trailing empty parts, so a line ending in "AdMob," has seven parts
        // and takes the defaults.
        if (parts.length > 7) {
            // Fields 0 to 5 must be numbers.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", "")) && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
                showLimit = Long.parseLong(parts[0].replace(" ", ""));
                clickLimit = Long.parseLong(parts[1].replace(" ", ""));
                firstTime = Long.parseLong(parts[2].replace(" ", ""));
                chance = Long.parseLong(parts[3].replace(" ", ""));
                clicks = Long.parseLong(parts[4].replace(" ", ""));
                // A parsed 0 or negative value such as -2 becomes 1, so a parsed line never yields
                // 0 clicks.
                if (clicks < 1) {
                    clicks = 1L;
                }
                adDieTime = Long.parseLong(parts[5].replace(" ", ""));
                network = parts[6].replace(" ", "").toLowerCase();
                adUnit = parts[7].replace(" ", "");
            } else {
                showLimit = 0L;
                clickLimit = 0L;
                firstTime = 0L;
                chance = 0L;
                clicks = 0L;
                adDieTime = 0L;
                network = "";
                adUnit = "";
            }
        } else {
            showLimit = 0L;
            clickLimit = 0L;
            firstTime = 0L;
            chance = 0L;
            clicks = 0L;
            adDieTime = 0L;
            network = "";
            adUnit = "";
        }

    }

    /**
     * Accepts whatever Long.parseLong accepts, including a leading + or - sign. Empty text and
     * values outside the long range return false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
