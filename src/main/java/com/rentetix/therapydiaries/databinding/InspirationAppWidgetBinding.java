/*
 * View binding for the inspiration_app_widget layout. It exposes the root RelativeLayout together
 * with the appwidget_text TextView and the imageView ImageView. inflate inflates the layout
 * without attaching it, optionally adds it to the parent, and then hands the root to bind. bind
 * looks up both children and builds the binding only when both are found.
 */
package com.rentetix.therapydiaries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetix.therapydiaries.R;

public final class InspirationAppWidgetBinding implements ViewBinding {
    public final TextView appwidgetText;
    public final ImageView imageView;
    private final RelativeLayout rootView;

    private InspirationAppWidgetBinding(RelativeLayout rootView, TextView appwidgetText, ImageView imageView) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
        this.imageView = imageView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static InspirationAppWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false keeps the root view as the return value, so bind always
     * receives the layout root. If attachToParent is true, parent must be non-null or addView
     * throws.
     */
    public static InspirationAppWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.inspiration_app_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the ID being checked, so the exception names the first missing view. A root that is
     * not a RelativeLayout fails the cast.
     */
    public static InspirationAppWidgetBinding bind(View rootView) {
        int id = R.id.appwidget_text;
        TextView appwidgetText = ViewBindings.findChildViewById(rootView, R.id.appwidget_text);
        if (appwidgetText != null) {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                return new InspirationAppWidgetBinding((RelativeLayout) rootView, appwidgetText, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
