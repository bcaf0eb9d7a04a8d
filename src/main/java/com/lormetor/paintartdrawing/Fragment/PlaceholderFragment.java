/*
 * Creates category pages that carry their category number in the arguments bundle. When the view
 * is created, the page builds a two-column grid with a new adapter made for that category. The
 * public adapter field is replaced each time the view is recreated.
 */
package com.lormetor.paintartdrawing.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetor.paintartdrawing.Adapter.RecycleViewAdapter;
import com.lormetor.paintartdrawing.R;

/**
 * One category page of the home screen: a grid of that category's pictures.
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_CATEGORY = "category";

    public RecycleViewAdapter adapter;

    /**
     * The category goes in the arguments rather than a constructor parameter, so it survives when
     * the system recreates the fragment.
     */
    public static PlaceholderFragment newInstance(int category) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // getArguments() is set only for fragments made through newInstance; a fragment created
        // any other way throws a NullPointerException here.
        adapter = new RecycleViewAdapter(getActivity(), getArguments().getInt(ARG_CATEGORY));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
