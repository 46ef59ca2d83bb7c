/*
 * Builds and starts the requested activity through setup() with a launcher intent. The calling
 * test fails with an AssertionError when the manifest does not list that class as a launcher
 * entry.
 */
package com.brinovio.ljdcggg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

//像启动器那样打开界面: 只打开清单里登记为 MAIN/LAUNCHER 的
class Qidong {
    static <T extends Activity> T qidong(Class<T> c) {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brinovio.ljdcggg");
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(i, 0)) {
            if (r.activityInfo.name.equals(c.getName())) {
                // setClassName turns the implicit MAIN intent into one aimed at that exact class.
                return Robolectric.buildActivity(c, i.setClassName(r.activityInfo.packageName, r.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError(c.getName() + " 不在启动器里");
    }
}
