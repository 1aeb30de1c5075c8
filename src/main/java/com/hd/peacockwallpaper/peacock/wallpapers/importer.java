package com.hd.peacockwallpaper.peacock.wallpapers;

/**
 * Plain public holder pairing a long with a culinary; it has no behaviour.
 */
public class importer
{
    public long depicted;
    public culinary shardul;
}
