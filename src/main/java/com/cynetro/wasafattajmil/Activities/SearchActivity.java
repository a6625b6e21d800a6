/*
 * Runs a search-as-you-type recipe screen. Each text change that leaves the field non-empty starts
 * a background query of the local SQLite database, and the results replace a meal-list fragment in
 * the result panel. onCreate sets up the toolbar, forces the soft keyboard open, starts loading an
 * interstitial and a banner ad, and wires the side drawer, whose entries open other activities or
 * external links. The SearchText field carries the latest query from the text watcher to
 * LongOperation, which reads it on its worker thread. A global click counter in sharedData decides
 * when drawer taps show the interstitial.
 */
package com.cynetro.wasafattajmil.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetro.wasafattajmil.Adapters.DataAdapter;
import com.cynetro.wasafattajmil.DB.SQLiteAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;
import com.cynetro.wasafattajmil.coreData.navItem;
import com.cynetro.wasafattajmil.coreData.sharedData;
import com.cynetro.wasafattajmil.fragments.fragment_meal_list;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends AppCompatActivity {
    /**
     * Latest full contents of the search field; the text watcher writes it and
     * LongOperation.doInBackground reads it when it runs.
     */
    String SearchText = "";
    /**
     * Category list from the database; setupNavDrawer and the drawer taps reload it before passing
     * it to the next activity.
     */
    ArrayList<meal> data = new ArrayList<>();
    /**
     * Status line for search progress and empty results; it is assigned near the end of onCreate,
     * before any typing can trigger the watcher that writes to it.
     */
    TextView search_result;
    /**
     * Requested once in onCreate; displayInterstitial shows it only after loading has finished.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageButton btn_home = (ImageButton) toolbar.findViewById(R.id.btn_home);
        // Hidden on this screen, where the up arrow configured below takes its place in the
        // toolbar.
        btn_home.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // Both titles are cleared so no text is drawn beside the back arrow.
        toolbar.setTitle("");
        ab.setTitle("");
        ab.setHomeAsUpIndicator(R.drawable.ic_action_back); // set a custom icon for the default home button
        // Taps on this arrow arrive in onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);
        interstitial = new InterstitialAd(SearchActivity.this);
        interstitial.setAdUnitId(getString(R.string.full_Ads));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        // Loading is asynchronous, so starting it here gives the ad time to be ready before a
        // drawer tap calls displayInterstitial.
        interstitial.loadAd(adRequest1);
        setupNavDrawer();
        final TextInputLayout search = (TextInputLayout) findViewById(R.id.SearchTextLayout);
        View divider = findViewById(R.id.divid);
        search.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);

        final EditText searchTxt = (EditText) findViewById(R.id.SearchTxt);
        ImageButton search_icon = (ImageButton) findViewById(R.id.btn_search);
        // The search icon, button and title are hidden because results update while typing, with
        // no submit step.
        search_icon.setVisibility(View.GONE);
        searchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus plus a forced keyboard lets the user start typing immediately.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        Button search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.Title);
        title.setVisibility(View.GONE);

        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is stored, not just the change, so typing a second letter
                // queries the full two-letter string.
                SearchText = s.toString();
                if (!SearchText.isEmpty()) {
                    // A new task instance is needed for each change because an AsyncTask can be
                    // executed only once.
                    new LongOperation().execute();
                } else {
                    // An emptied field starts no query and only shows a prompt; the previous
                    // results fragment stays in the panel.
                    search_result.setText("انت لم تكتب ما تود البحث عنه , يرجى كتابة كلمة واحدة على الاقل من أجل البحث");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        search_result = (TextView) findViewById(R.id.search_result);
        LoadAds();

    }

    /**
     * Loads the categories once to size the badge on the recipes entry, then builds seven fixed
     * entries whose list position selects the action in the click listener. The datasource is
     * final so every click can reuse it, opening and closing it around each query.
     */
    public void setupNavDrawer() {
        final DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        final SQLiteAdapter datasource = new SQLiteAdapter(getApplication());
        datasource.open();
        data = datasource.getAllCategory();
        datasource.close();

        ArrayList<navItem> itemArr = new ArrayList<navItem>();
        itemArr.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The badge is the category count plus 3; for example, 12 categories gives the int 15,
        // which the trailing "" turns into the string "15".
        itemArr.add(new navItem("الوصفات", R.drawable.ic_action_cat, data.size() + 3 + "", true));
        itemArr.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));
        itemArr.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, "+500", true));
        itemArr.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        itemArr.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        itemArr.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));
        ListView lv = (ListView) findViewById(R.id.listView);
        DataAdapter cust = new DataAdapter(this, itemArr);
        lv.setAdapter(cust);
        final String packageName = this.getPackageName();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mDrawerLayout.closeDrawers();
                Intent intent;
                // The counter is static in sharedData, so taps on other screens also count; an
                // interstitial is offered on counts 3, 6, 9 and so on.
                sharedData.ClickCount++;
                if (sharedData.ClickCount % 3 == 0 && sharedData.ClickCount != 0) {
                    displayInterstitial();
                }
                // The case numbers follow the order of itemArr above, so reordering the entries
                // means renumbering these cases.
                switch (position) {
                    case 0:
                        datasource.open();
                        data = datasource.getAllCategory();
                        // The home screen receives the categories in random order.
                        Collections.shuffle(data);
                        intent = new Intent(SearchActivity.this, MainActivity.class);
                        // "Meals_Data" is the key that every screen in this code uses to hand over
                        // meal lists.
                        intent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(intent);
                        // Closing after startActivity is fine because the list has already been
                        // read; startActivity only queues the new activity.
                        datasource.close();
                        break;
                    case 1:
                        datasource.open();
                        data = datasource.getAllCategory();
                        intent = new Intent(SearchActivity.this, CatActivity.class);
                        intent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(intent);
                        datasource.close();
                        break;
                    case 2:
                        datasource.open();
                        data = datasource.get_Fav_meal();
                        intent = new Intent(SearchActivity.this, FavActivity.class);
                        intent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(intent);
                        datasource.close();
                        break;
                    case 3:
                        // This entry and the share entry show the interstitial regardless of the
                        // counter; displayInterstitial shows nothing if the ad has not loaded.
                        displayInterstitial();
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getString(R.string.market_url)));
                        startActivity(intent);
                        break;
                    case 4:
                        RatingApp();
                        break;
                    case 5:
                        displayInterstitial();
                        Intent sendIntent = new Intent();
                        // The share text combines the app name with a store link built from this
                        // package's id.
                        String link = "الأن يمكنكم تحميل تطبيق \t" + getResources().getString(R.string.app_name) + "\t" + "من العنوان التالي : \n" + "https://play.google.com/store/apps/details?id=" + packageName;
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                        // The chooser asks the user which app to share with every time.
                        startActivity(Intent.createChooser(sendIntent, "المشاركة مع "));
                        break;
                    case 6:
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getString(R.string.facebook_url)));
                        startActivity(intent);
                        break;

                }


            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that leaving for any other screen or app ends this activity, so
        // coming back later starts a fresh, empty search.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * If the ad is not loaded, nothing is shown; the second log line is written in both cases.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ", "Ads 1 Display");
        }
        Log.e("Ads 2 Display ", "Ads 2 Display");
    }

    private void LoadAds() {
        final LinearLayout adsPanel = (LinearLayout) findViewById(R.id.adsPanel);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner panel is made visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     adsPanel.setVisibility(View.VISIBLE);
                                 }
                             }
        );
    }

    /**
     * Tries the store app's market: scheme first; if no activity handles it, the
     * ActivityNotFoundException falls back to the web store page.
     */
    public void RatingApp() {
        String packageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName)));
        }

    }

    /**
     * Runs one search: it sets the status text on the UI thread, queries on a worker thread, and
     * swaps the fragment back on the UI thread. Its own data field shadows the activity's data, so
     * search results never overwrite the category list.
     */
    private class LongOperation extends AsyncTask<Void, Void, Void> {
        ArrayList<meal> data = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            search_result.setText("يتم الأن البحث");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This adapter is created, opened and closed entirely inside the worker thread.
            SQLiteAdapter sqldb = new SQLiteAdapter(getApplication());
            sqldb.open();
            // SearchText is read when the task runs, so it may already hold newer text than the
            // change that started this task.
            this.data = sqldb.get_Searched_meal(SearchText);
            sqldb.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // With no results, a message is set and an empty-list fragment still replaces the
            // panel, clearing any earlier query's results.
            if (data.isEmpty()) {
                data = new ArrayList<>();
                search_result.setText("لا يوجد نتائج , يمكنك البحث عن كلمات أخرى");
                fragment_meal_list frag = new fragment_meal_list();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Meals_Data", data);
                frag.setArguments(bundle);
                transaction.replace(R.id.result_panel, frag);
                // commitAllowingStateLoss lets the swap go ahead even after the activity's state
                // has been saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            } else {
                fragment_meal_list frag = new fragment_meal_list();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Meals_Data", data);
                frag.setArguments(bundle);
                transaction.replace(R.id.result_panel, frag);
                transaction.commitAllowingStateLoss();
            }
        }

    }
}
