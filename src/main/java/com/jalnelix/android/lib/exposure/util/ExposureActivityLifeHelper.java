/*
 * Decides whether a remembered activity is the top activity of the foremost running task.
 * initExposureActivity keeps the first Activity it is given as a weak reference and ignores later
 * calls, so it has to run before isForeground can give anything but the default answer.
 * isForeground compares that activity's class name with the task's top activity and logs the
 * outcome.
 */
package com.jalnelix.android.lib.exposure.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExposureActivityLifeHelper {

    //记录被监听的activity
    private WeakReference<Activity> activityWeakReference;

    public void initExposureActivity(Context context){
        // Only the first Activity is kept; a context that is not an Activity, or any later call,
        // leaves the reference unchanged.
        if(context != null && activityWeakReference == null) {
            if(context instanceof Activity){
                activityWeakReference = new WeakReference<>((Activity) context);
            }

        }
    }

    public boolean isForeground() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            try {
                Context context = activityWeakReference.get();
                String topActivityClassName = activityWeakReference.get().getClass().getName();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the single foremost task is asked for, and a match is by class name, so two
                // instances of the same activity class are not told apart.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                    if (topActivityClassName.equals(runningTaskInfo.get(0).topActivity.getClassName())) {
                        ExposureLog.i("current is foreground");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExposureLog.i("current is not foreground");
            return false;
        }
        // With no activity recorded, or once it has been collected, the answer defaults to
        // foreground.
        ExposureLog.i("activityWeakReference is null");
        return true;
    }
}
