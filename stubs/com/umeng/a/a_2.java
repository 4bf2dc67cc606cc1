package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's entry point, which no registry serves: it only logs the pause
 * and resume events that the base activities report.
 */
public final class a_2 {

    public static void a(Context context) {
        Log.d("a_2", "onPause " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.d("a_2", "onResume " + context.getClass().getName());
    }
}
