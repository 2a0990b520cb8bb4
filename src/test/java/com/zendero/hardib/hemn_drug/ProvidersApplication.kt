package com.zendero.hardib.hemn_drug

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's providers (Picasso's)
 * before the app starts.
 */
class ProvidersApplication : Application() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
