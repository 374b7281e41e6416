/*
 * Records activities and fragments in two static stacks in the order they are added, so the last
 * element is the most recent, and offers lookups by exact class and bulk finishing. The stacks are
 * created lazily by the first addActivity or addFragment, so methods that read them without a null
 * check need such a call first. Finishing an activity here only calls finish(); it stays in the
 * stack until removeActivity is called for it. finishAllActivities is the exception, emptying the
 * stack itself.
 */
package com.valrivel.lib_base.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activities;  //存放activity
    private static Stack<Fragment> fragments;
    /**
     * Created by the first getInstance call. The stacks are static, so every caller shares them
     * whichever instance it holds.
     */
    private static com.valrivel.lib_base.base.ActivityStack instance;

    private ActivityStack() {
    }

    public static com.valrivel.lib_base.base.ActivityStack getInstance() {
        if (instance == null) {
            instance = new com.valrivel.lib_base.base.ActivityStack();
        }
        return instance;
    }

    public static Stack<Activity> getActivities() {
        return activities;
    }
    public static Stack<Fragment> getFragments() {
        return fragments;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }


    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public boolean hasActivity() {
        if (activities != null) {
            return !activities.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * 获取当前栈顶Activity
     */
    public Activity currentActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activities.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishCurrentActivity() {
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Activities that are already finishing are skipped, so repeated calls do not call finish
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityOfClass(Class<?> cls) {
        // Matches the exact runtime class, not subclasses, and finishes only the first match,
        // which is the oldest.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Goes oldest first. Removing through the iterator lets the loop change the Stack without
        // a ConcurrentModificationException, and the clear afterwards empties anything left if the
        // loop stopped on an exception.
        Iterator<Activity> it = activities.iterator();
        try {
            while (it.hasNext()) {
                Activity activity = it.next();
                it.remove();
                finishActivity(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activities.clear();
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivityOfClass(Class<?> cls) {
        if (activities != null) {
            // Returns the oldest instance of exactly that class, or null when there is none or no
            // activity was ever added.
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new Stack<>();
        }
        fragments.add(fragment);
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            fragments.remove(fragment);
        }
    }

    public boolean hasFragment() {
        if (fragments != null) {
            return !fragments.isEmpty();
        } else {
            return false;
        }
    }

    public Fragment currentFragment() {
        // Null when no fragment was ever added, but an emptied stack throws
        // NoSuchElementException.
        return fragments != null ? fragments.lastElement() : null;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            activities.clear();
            e.printStackTrace();
        }
    }
}
