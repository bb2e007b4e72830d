/*
 * Binds the fragment_bandcard layout, a ConstraintLayout root holding a ViewStub and a
 * RecyclerView, into one object with typed fields. inflate creates the view and delegates to bind,
 * which checks the stub and then the list. bind builds the instance only when both exist, and
 * otherwise throws naming the first absent ID.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class FragmentBandcardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the stub, not to what it inflates; after ViewStub.inflate the stub leaves the
     * hierarchy, so the inflated view has to come from that call's return value.
     */
    @NonNull
    public final ViewStub emptyView;

    @NonNull
    public final RecyclerView rvBandCard;

    private FragmentBandcardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewStub emptyView, @NonNull RecyclerView rvBandCard) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.rvBandCard = rvBandCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBandcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBandcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is asked not to attach so it returns this layout's root; parent, if
        // supplied, still gives the root its layout params.
        View root = inflater.inflate(R.layout.fragment_bandcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBandcardBinding bind(@NonNull View rootView) {
        int id;
        // empty_view is looked up before rv_band_card. If both are absent, the break after the
        // first lookup means only empty_view appears in the message.
        missingId: {
            id = R.id.empty_view;
            ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rv_band_card;
            RecyclerView rvBandCard = ViewBindings.findChildViewById(rootView, id);
            if (rvBandCard == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
            return new FragmentBandcardBinding((ConstraintLayout) rootView, emptyView, rvBandCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
