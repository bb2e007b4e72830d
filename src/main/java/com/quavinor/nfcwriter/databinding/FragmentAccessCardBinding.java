/*
 * Binds the fragment_access_card layout, a ConstraintLayout root with a RecyclerView and a
 * ViewStub, into a typed holder for a fragment's view. The inflate overloads create the tree and
 * call bind, which requires both children to be present before constructing the instance. The stub
 * is stored as-is and is not inflated here.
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

public final class FragmentAccessCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView accessCardList;

    /**
     * This field refers to the ViewStub itself. Once the stub is inflated it is replaced in the
     * hierarchy, so the inflated content must be taken from the view that ViewStub.inflate
     * returns, not from this field.
     */
    @NonNull
    public final ViewStub emptyView;

    private FragmentAccessCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView accessCardList, @NonNull ViewStub emptyView) {
        this.rootView = rootView;
        this.accessCardList = accessCardList;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccessCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, so bind receives the ConstraintLayout.
        // Attaching to parent is done by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_access_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccessCardBinding bind(@NonNull View rootView) {
        int id;
        // A null from either lookup breaks here with id still holding that lookup's ID;
        // access_card_list is checked first and is reported if both are missing.
        missingId: {
            id = R.id.access_card_list;
            RecyclerView accessCardList = ViewBindings.findChildViewById(rootView, id);
            if (accessCardList == null) {
                break missingId;
            }

            id = R.id.empty_view;
            ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException
            // at this point.
            return new FragmentAccessCardBinding((ConstraintLayout) rootView, accessCardList,
                    emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
