/*
 * View binding for the launch_screen layout, which exposes only its root RelativeLayout. inflate
 * inflates the layout detached, adds it to the parent when asked, and passes the root to bind.
 */
package com.rentetix.therapydiaries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.rentetix.therapydiaries.R;

import java.util.Objects;

public final class LaunchScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private LaunchScreenBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LaunchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LaunchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.launch_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups are needed. A null root throws NullPointerException with the message
     * "rootView", and a root of any other type fails the RelativeLayout cast.
     */
    public static LaunchScreenBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new LaunchScreenBinding((RelativeLayout) rootView);
    }
}
