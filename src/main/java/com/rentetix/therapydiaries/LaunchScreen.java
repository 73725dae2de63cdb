/*
 * Shows the react-native-splash-screen splash on the given activity.
 */
package com.rentetix.therapydiaries;

import android.app.Activity;

import org.devio.rn.splashscreen.SplashScreen;

public class LaunchScreen {
    public static void show(Activity activity) {
        SplashScreen.show(activity);
    }
}
