/*
 * View binding for the preview_inspiration_app_widget layout. It holds the root RelativeLayout
 * together with the appwidget_text TextView and the imageView ImageView found inside it. It is
 * built the same way as the other bindings: inflate inflates the layout without attaching it, adds
 * it to the parent only when attachToParent is set, and then passes the root to bind for the child
 * lookups.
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

public final class PreviewInspirationAppWidgetBinding implements ViewBinding {
    public final TextView appwidgetText;
    public final ImageView imageView;
    private final RelativeLayout rootView;

    private PreviewInspirationAppWidgetBinding(RelativeLayout rootView, TextView appwidgetText, ImageView imageView) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
        this.imageView = imageView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PreviewInspirationAppWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false for attachment, so the inflated layout root is what bind
     * receives. Passing attachToParent true with a null parent throws from addView.
     */
    public static PreviewInspirationAppWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preview_inspiration_app_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the ID currently being checked, so the exception names the first missing view. A
     * root that is not a RelativeLayout fails the cast.
     */
    public static PreviewInspirationAppWidgetBinding bind(View rootView) {
        int id = R.id.appwidget_text;
        TextView appwidgetText = ViewBindings.findChildViewById(rootView, R.id.appwidget_text);
        if (appwidgetText != null) {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                return new PreviewInspirationAppWidgetBinding((RelativeLayout) rootView, appwidgetText, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
