package android.app.wallpaper;

/**
 * Test-only stand-in for an SDK 36 class that android-all 15 lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures (robolectric#11520), so WallpaperManager
 * can't be loaded without it. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
