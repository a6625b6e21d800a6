package com.cynetro.wasafattajmil;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Gives getIdentifier("@drawable/name", null, pkg) Android's answer: Android's resource-name parser drops
 * a leading '@', Robolectric's binary-resources AssetManager does not. The app looks its images up that way.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowResourceIdentifier extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        // "@drawable/x" becomes "drawable/x"; a name without '@' passes through unchanged.
        String resourceName = name.startsWith("@") ? name.substring(1) : name;
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, resourceName, defType, defPackage);
    }
}
