package com.hd.peacockwallpaper.peacock.wallpapers;

public class securing {
    String solved = "", skeleton = "";
    long bald = 0L, demand = 0L, amanath = 0L, toolkit = 0L, toes = 0L, farther = 0L;

    /**
     * Needs at least eight comma-separated fields; spaces are removed and extra fields are
     * ignored. For example, "5, 2, 1, 3, 0, 4, Unity, main" gives toes 1 and skeleton "unity".
     * Rejected input leaves zeros and empty strings.
     */
    public securing(String encrypted) {
        String[] parts = encrypted.split(",");
        if (parts.length > 7) {
            // Fields 0 to 5 must be numbers.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", "")) && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", ""))) {
                bald = Long.parseLong(parts[0].replace(" ", ""));
                demand = Long.parseLong(parts[1].replace(" ", ""));
                amanath = Long.parseLong(parts[2].replace(" ", ""));
                toolkit = Long.parseLong(parts[3].replace(" ", ""));
                toes = Long.parseLong(parts[4].replace(" ", ""));
                if (toes < 1) {
                    toes = 1L;
                }
                farther = Long.parseLong(parts[5].replace(" ", ""));
                skeleton = parts[6].replace(" ", "").toLowerCase();
                solved = parts[7].replace(" ", "");
            } else {
                bald = 0L;
                demand = 0L;
                amanath = 0L;
                toolkit = 0L;
                toes = 0L;
                farther = 0L;
                skeleton = "";
                solved = "";
            }
        } else {
            bald = 0L;
            demand = 0L;
            amanath = 0L;
            toolkit = 0L;
            toes = 0L;
            farther = 0L;
            skeleton = "";
            solved = "";
        }

    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
