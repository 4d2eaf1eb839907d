package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.privitra.customscreenrotation.R;

/**
 * Holds typed references to the views of R.layout.layout_recycler_emptyview, the empty state of
 * a list. The root is a LinearLayout with ID llEmptyViewMain, so getRoot() and llEmptyViewMain
 * are the same object.
 */
public final class LayoutRecyclerEmptyviewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivEmptyImage;

    @NonNull
    public final LinearLayout llEmptyViewMain;

    @NonNull
    public final AppCompatTextView tvEmptyTitle;

    private LayoutRecyclerEmptyviewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivEmptyImage, @NonNull LinearLayout llEmptyViewMain,
            @NonNull AppCompatTextView tvEmptyTitle) {
        this.rootView = rootView;
        this.ivEmptyImage = ivEmptyImage;
        this.llEmptyViewMain = llEmptyViewMain;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LayoutRecyclerEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static LayoutRecyclerEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate() returns the layout's own root and parent
        // only supplies layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_recycler_emptyview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required view under rootView and fails on the first one absent. Only the first
     * missing ID is reported.
     */
    @NonNull
    public static LayoutRecyclerEmptyviewBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the ID that was not
        // found, for the message at the end.
        int id;
        missingId: {
            id = R.id.ivEmptyImage;
            AppCompatImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            // The root itself; the cast throws ClassCastException if it is not a
            // LinearLayout.
            LinearLayout llEmptyViewMain = (LinearLayout) rootView;

            id = R.id.tvEmptyTitle;
            AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            return new LayoutRecyclerEmptyviewBinding((LinearLayout) rootView, ivEmptyImage,
                    llEmptyViewMain, tvEmptyTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
