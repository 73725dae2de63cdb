package com.rentetix.therapydiaries;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: shows the launch screen. It is also where the widget's deep link lands.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LaunchScreen.show(this);
        super.onCreate(savedInstanceState);
    }
}
