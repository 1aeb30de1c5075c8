package com.hd.peacockwallpaper.peacock.wallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The device's wallpaper service for the tests. Robolectric 4.18.1's own shadow of WallpaperManager
 * cannot load on SDK 35 (it names android.app.wallpaper.WallpaperDescription, a class of SDK 36),
 * so this one keeps the image that is set.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    static Bitmap current;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        current = BitmapFactory.decodeStream(data);
        return 1;
    }
}
