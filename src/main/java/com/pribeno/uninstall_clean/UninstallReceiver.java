/*
 * Reacts to a package being fully removed by opening MemoryCleanWindow as window type 8, passing
 * the removed package name and a display label. The name is taken from the broadcast's data
 * string. The label comes from PackageManager, or from InstalledAppCache's labelCache when that
 * lookup throws NameNotFoundException.
 */
package com.pribeno.uninstall_clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.cleaner.InstalledAppCache;
import app.permission.AppUtils;

import com.pribeno.funcation_window.MemoryCleanWindow;

public class UninstallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(final Context context, Intent intent) {
    final String action = intent.getAction();

    // An update removes the old version with EXTRA_REPLACING set: nothing was uninstalled.
    if (action.equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
      String packageName = "";

      // Get the name of the package that was just uninstalled.
      final String pkg = intent.getDataString();
      if (!TextUtils.isEmpty(pkg)) {
        // The data string has the form package:com.example.app, and everything after the first
        // colon is the name. With no colon, or a colon at position 0, the name stays empty.
        int index = pkg.indexOf(":");
        if (index > 0) {
          packageName = pkg.substring(index + 1);
        }
      }
      Log.i("HAHA_DEBUG","Uninstall pkg:"+packageName);
      Intent windowIntent = new Intent(context, MemoryCleanWindow.class);
      windowIntent.putExtra("function_window_type", 8);
      windowIntent.putExtra("key_pkgname", packageName);

      String applicationName = "";
      // With an empty name no lookup is attempted, and key_appname is sent as an empty string.
      if(context!=null && !TextUtils.isEmpty(packageName)) {
        PackageManager pm = context.getPackageManager();
        if(pm!=null){
          try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
              ApplicationInfo applicationInfo = info.applicationInfo;
              CharSequence label = pm.getApplicationLabel(applicationInfo);
              if(label!=null) {
                applicationName = label.toString();
              }
            }
          } catch (PackageManager.NameNotFoundException e) {
            // A removed package is gone: its label is the one the start's scan kept.
            String label = InstalledAppCache.getInstance().labelCache.get(packageName);
            if (label != null) {
              applicationName = label;
            }
          }
        }
      }


      // applicationName is still empty here when neither PackageManager nor the cache gave a
      // label.
      windowIntent.putExtra("key_appname", applicationName);

      AppUtils.launchActivity(context, windowIntent, true);

    }

  }
}
