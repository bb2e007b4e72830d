/*
 * Binds the fragment_detecte_page layout, a ConstraintLayout root with a single required
 * LinearLayout, into a holder object. The inflate overloads create the view and pass it to bind,
 * which checks that one child and then constructs the instance; getRoot returns the
 * ConstraintLayout.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class FragmentDetectePageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout mainTip;

    private FragmentDetectePageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout mainTip) {
        this.rootView = rootView;
        this.mainTip = mainTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetectePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetectePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here makes the inflater return the layout root; attaching happens on the
        // next lines and needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.fragment_detecte_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetectePageBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block; the null check and the throw stay
        // inline, and the message names main_tip.
        int id = R.id.main_tip;
        LinearLayout mainTip = ViewBindings.findChildViewById(rootView, id);
        if (mainTip == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
        // thrown.
        return new FragmentDetectePageBinding((ConstraintLayout) rootView, mainTip);
    }
}
