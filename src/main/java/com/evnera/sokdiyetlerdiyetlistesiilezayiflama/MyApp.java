/*
 * Keeps process-wide static counters and a static handle to this Application, set in the
 * constructor so getContext returns it. MainActivity raises counter on each menu press to pace
 * interstitials.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {
    static  int counter=0;
    static  int counter2=0;

    public static int getCounter() {
        return counter;
    }

    public static void plusCounter() {
        MyApp.counter ++;
    }

    public static int getCounter2() {
        return counter2;
    }

    public static void plusCounter2() {
        MyApp.counter2++;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    private static MyApp instance;

    public MyApp() {
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
