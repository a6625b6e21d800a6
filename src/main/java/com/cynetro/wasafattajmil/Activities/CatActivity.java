/*
 * Sets the toolbar title to the recipes label once the parent screen is built, and overrides
 * showMeals so the inherited meal list is laid out as a two-column grid inside the main content
 * frame.
 */
package com.cynetro.wasafattajmil.Activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynetro.wasafattajmil.Adapters.MainRecyclerAdapter;
import com.cynetro.wasafattajmil.R;

// the recipes screen: the main screen with its toolbar, drawer and ads, showing the recipes as a grid
public class CatActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the lookup below, since findViewById only finds Title after a layout
        // holding it has been set.
        super.onCreate(savedInstanceState);

        TextView Title = (TextView) findViewById(R.id.Title);
        Title.setText("الوصفات");
    }

    @Override
    void showMeals() {
        FrameLayout content = (FrameLayout) findViewById(R.id.fragment_MainContent);
        // Passing content with attachToRoot false gives the list the frame's layout parameters
        // without attaching it; the addView call below does the attaching once.
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.fragment_meal_list, content, false);
        // The span count of 2 gives two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(CatActivity.this, 2));
        recyclerView.setAdapter(new MainRecyclerAdapter(CatActivity.this, data));
        content.addView(recyclerView);
    }
}
