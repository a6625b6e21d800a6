/*
 * Shows the meals passed in its arguments as a vertical list driven by MainAdapter. The arguments
 * must hold a parcelable list under Meals_Data before the view is created.
 */
package com.cynetro.wasafattajmil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynetro.wasafattajmil.Adapters.MainAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;

import java.util.ArrayList;

public class fragment_meal_list extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_meal_list, container, false);
        // The key must match the one the caller used; the list is rebuilt through meal.CREATOR.
        ArrayList<meal> data = getArguments().getParcelableArrayList("Meals_Data");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MainAdapter(getActivity(), data));
        return recyclerView;
    }
}
