/*
 * Side-panel drawer: a RecyclerView whose items arrive later through setNavDrawerItems. The
 * adapter reports clicks back through onItemClicked, which records the selected position and asks
 * the host activity to show that item.
 */
package com.torritra.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.NavigationDrawerAdapter;
import com.torritra.info.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The side panel: the items of the state call, through NavigationDrawerAdapter.
 */
public class FragmentDrawer extends Fragment {
    private RecyclerView drawerList;
    private List<NavDrawerItem> navDrawerItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Must run after onCreateView, which creates drawerList. It copies the items into its own list
     * and attaches a new adapter on every call.
     */
    public void setNavDrawerItems(List<NavDrawerItem> items) {
        navDrawerItems.clear();
        navDrawerItems.addAll(items);
        drawerList.setAdapter(new NavigationDrawerAdapter(this, navDrawerItems));
    }

    public void onItemClicked(NavDrawerItem item, int position) {
        // The selection is stored in the adapter's static field before displayView runs. The host
        // activity must be a MainActivityWithSidePanel for the cast to hold.
        NavigationDrawerAdapter.selectedPosition = position;
        ((MainActivityWithSidePanel) getActivity()).displayView(item);
    }
}
