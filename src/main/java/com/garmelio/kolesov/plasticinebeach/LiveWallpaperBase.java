package com.garmelio.kolesov.plasticinebeach;

import android.service.wallpaper.WallpaperService;

/**
 * Common base class of the app's wallpaper services.
 */
public abstract class LiveWallpaperBase extends WallpaperService {
}
