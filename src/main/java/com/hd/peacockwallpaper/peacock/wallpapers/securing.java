package com.hd.peacockwallpaper.peacock.wallpapers;

public class securing {
    String placement = "", network = "";
    long onlyTime = 0L, jedi = 0L, firstTime = 0L, clicksFirstTime = 0L, clicks = 0L, clicksAfterTime = 0L;

    /**
     * Needs at least eight comma-separated fields; spaces are removed and extra fields are
     * ignored. For example, "5, 2, 1, 3, 0, 4, Unity, main" gives clicks 1 and network "unity".
     * Rejected input leaves zeros and empty strings.
     */
    public securing(String encrypted) {
        String[] parts = encrypted.split(",");
        if (parts.length > 7) {
            // Only fields 0 to 2 are checked as numbers, so a non-numeric field 3, 4 or 5 throws
            // NumberFormatException.
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", "")) && !parts[3].replace(" ", "").equals("") && !parts[4].replace(" ", "").equals("")) {
                onlyTime = Long.parseLong(parts[0].replace(" ", ""));
                jedi = Long.parseLong(parts[1].replace(" ", ""));
                firstTime = Long.parseLong(parts[2].replace(" ", ""));
                clicksFirstTime = Long.parseLong(parts[3].replace(" ", ""));
                clicks = Long.parseLong(parts[4].replace(" ", ""));
                if (clicks < 1) {
                    clicks = 1L;
                }
                clicksAfterTime = Long.parseLong(parts[5].replace(" ", ""));
                network = parts[6].replace(" ", "").toLowerCase();
                placement = parts[7].replace(" ", "");
            } else {
                onlyTime = 0L;
                jedi = 0L;
                firstTime = 0L;
                clicksFirstTime = 0L;
                clicks = 0L;
                clicksAfterTime = 0L;
                network = "";
                placement = "";
            }
        } else {
            onlyTime = 0L;
            jedi = 0L;
            firstTime = 0L;
            clicksFirstTime = 0L;
            clicks = 0L;
            clicksAfterTime = 0L;
            network = "";
            placement = "";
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
