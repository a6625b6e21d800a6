/*
 * Shows the app's home screen: a list of the meals handed in under the "Meals_Data" intent extra,
 * a side drawer of seven entries, a toolbar with search and an options menu, a banner, and a
 * full-screen ad on a timer. onCreate sets up the toolbar, loads the interstitial, starts the
 * two-minute timer, reads the extra into data, builds the drawer and then adds the list fragment,
 * so data must be set before showMeals runs. The drawer reads its count and the lists it passes on
 * from SQLiteAdapter, opening and closing it around each query, and hands each list to the next
 * screen under the same extra. The timer uses mHandler and mHandlerTask: onStop removes the task
 * and onRestart posts it again.
 */
package com.cynetro.wasafattajmil.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

public class MainActivity extends AppCompatActivity {

    /**
     * Timer period in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private static final int INTERVAL = 1000 * 60 * 2; //2 minutes
    DrawerLayout mDrawerLayout;
    /**
     * Built with no looper argument while the activity is constructed, so it posts to the main
     * thread; it carries only mHandlerTask.
     */
    Handler mHandler = new Handler();
    /**
     * Starts as the list from the intent; drawer clicks overwrite it with whatever list they pass
     * to the next screen.
     */
    ArrayList<meal> data;
    /**
     * Category list read while the drawer is built; only its size is used, for the recipes entry's
     * count.
     */
    ArrayList<meal> data2;
    /**
     * Re-posts itself before trying the ad, so after one run it fires every INTERVAL until
     * stopRepeatingTask removes it.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mHandlerTask, INTERVAL);
            displayInterstitial();
        }
    };
    /**
     * One interstitial is shared by the timer, the drawer and the options menu; it is loaded here
     * and reloaded after each show.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar's own title stays empty; the app name goes into the Title text view below
        // instead.
        toolbar.setTitle("");

        ActionBar actionbar = getSupportActionBar();
        // The menu icon is set but the home button is kept hidden; btn_home opens the drawer
        // instead.
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setTitle("");

        TextView Title = (TextView) findViewById(R.id.Title);
        Title.setText(getString(R.string.app_name));

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.full_Ads));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Calls run directly, so an ad is tried at once (shown only if already loaded) and the
        // next try is scheduled two minutes later.
        this.startRepeatingTask();
        ImageButton btn_s = (ImageButton) findViewById(R.id.btn_search);
        btn_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        final Intent intent = getIntent();
        // The extra is required here: the log line below calls data.toString(), and showMeals
        // passes this list to the fragment.
        this.data = intent.getParcelableArrayListExtra("Meals_Data");
        Log.e("cat " + data.toString(), "data : " + data.toString());
        setupNavDrawer();
        showMeals();

        LoadAds();
    }

    // the recipes as a list; CatActivity shows them as a grid
    void showMeals() {
        // After a recreation the fragment manager puts the list fragment back itself; adding
        // another would stack a second list in the container, which the screen test's recreate
        // step checks.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_MainContent) != null) {
            return; // restored with the activity
        }
        fragment_meal_list frag1 = new fragment_meal_list();
        Bundle args = new Bundle();
        // The fragment receives the list under the same key the intent used.
        args.putParcelableArrayList("Meals_Data", data);
        frag1.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_MainContent, frag1);
        fragmentTransaction.commit();
    }

    public void setupNavDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // END is the right edge in left-to-right layouts and the left edge in
                // right-to-left ones.
                mDrawerLayout.openDrawer(GravityCompat.END);

            }
        });

        // Each item's index is its case in the click switch below, so inserting a row shifts the
        // action of every later one.
        ArrayList<navItem> mMenuItems = new ArrayList<>();

        // One adapter serves the count here and every later drawer click; each use opens it and
        // closes it again.
        final SQLiteAdapter datasource = new SQLiteAdapter(getApplication());
        datasource.open();
        data2 = datasource.getAllCategory();
        datasource.close();
        mMenuItems.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The count is the number of categories plus 3, as text: with the four recipes the bundled
        // database holds, 4 + 3 gives "7".
        mMenuItems.add(new navItem("الوصفات", R.drawable.ic_action_cat, (data2.size() + 3) + "", true));
        mMenuItems.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));


        mMenuItems.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, "+500", true));
        mMenuItems.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        mMenuItems.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        mMenuItems.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));

        ListView list = (ListView) findViewById(R.id.listView);
        DataAdapter adapter = new DataAdapter(MainActivity.this, mMenuItems);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mDrawerLayout.closeDrawers();
                // ClickCount is static and shared by other screens; every third click (3, 6, 9,
                // ...) tries the interstitial, which shows only if one is loaded.
                sharedData.ClickCount++;
                if (sharedData.ClickCount % 3 == 0 && sharedData.ClickCount != 0) {
                    displayInterstitial();
                }
                switch (position) {
                    case 0: {
                        // Home reloads every category, shuffles it and starts a new MainActivity
                        // on top, so each visit lists the meals in a new order.
                        datasource.open();
                        MainActivity.this.data = datasource.getAllCategory();
                        Collections.shuffle(data);
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        intent.putParcelableArrayListExtra("Meals_Data", MainActivity.this.data);
                        startActivity(intent);
                        datasource.close();
                    }
                    break;

                    case 1: {
                        datasource.open();
                        MainActivity.this.data = datasource.getAllCategory();
                        // The recipes entry sends the unshuffled category list to CatActivity.
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putParcelableArrayListExtra("Meals_Data", MainActivity.this.data);
                        startActivity(intent);
                        datasource.close();
                    }
                    break;

                    case 2: {
                        datasource.open();
                        // Favourites pass only what get_Fav_meal returns, which is empty until a
                        // recipe is hearted.
                        MainActivity.this.data = datasource.get_Fav_meal();
                        Intent intent = new Intent(MainActivity.this, FavActivity.class);
                        intent.putParcelableArrayListExtra("Meals_Data", MainActivity.this.data);
                        startActivity(intent);
                        datasource.close();
                    }
                    break;

                    case 3: {
                        displayInterstitial();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(getString(R.string.market_url)));
                        startActivity(i);
                    }
                    break;

                    case 4: {
                        // This entry calls no displayInterstitial of its own; only the
                        // every-third-click rule above applies.
                        RatingApp();
                    }
                    break;

                    case 5: {
                        displayInterstitial();
                        String packageName = MainActivity.this.getPackageName();
                        // The message joins the app name with the Play page address built from
                        // this package's name.
                        String url = "الأن يمكنكم تحميل تطبيق \t" + MainActivity.this.getResources().getString(R.string.app_name) + "\tمن العنوان التالي : ";
                        url += "\nhttps://play.google.com/store/apps/details?id=" + packageName;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                        // Wrapped in a chooser, so the started intent is ACTION_CHOOSER with the
                        // send intent inside EXTRA_INTENT, which is how the screen test reads it.
                        startActivity(Intent.createChooser(shareIntent, "المشاركة مع "));
                    }
                    break;

                    case 6: {
                        Intent facebookbtn = new Intent(Intent.ACTION_VIEW);
                        facebookbtn.setData(Uri.parse(getString(R.string.facebook_url)));
                        startActivity(facebookbtn);
                    }
                    break;
                }
            }
        });
    }

    /**
     * The banner panel follows the banner: visible when an ad loads, gone when loading fails;
     * until either callback it keeps the visibility its layout gives it.
     */
    private void LoadAds() {
        final LinearLayout adsPanel = (LinearLayout) findViewById(R.id.adsPanel);
        AdView AdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        AdView.loadAd(adRequest);
        AdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                adsPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String packageName = getPackageName();
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The Up button acts as Back.
                onBackPressed();
                break;

            case R.id.action_share: {
                displayInterstitial();
                String url = "يمكنك الأن تحميل تطبيق " + getString(R.string.app_name) + " من الرابط : https://play.google.com/store/apps/details?id=" + packageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(shareIntent, "المشاركة مع "));

            }
            break;
            case R.id.action_rate: {
                displayInterstitial();
                RatingApp();
            }
            break;
            case R.id.action_more: {
                displayInterstitial();
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example.Dev");
                Intent visitApps = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(visitApps);
            }
            break;
        }

        // Each case breaks rather than returning true, so every item also reaches the superclass
        // handling.
        return super.onOptionsItemSelected(item);
    }

    void startRepeatingTask() {
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes the pending post; since run re-posts before trying the ad, this ends the chain.
        mHandler.removeCallbacks(mHandlerTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With the task removed, no ad is tried while the screen is hidden; the screen test checks
        // hasCallbacks is false after stop.
        stopRepeatingTask();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Waits a full INTERVAL rather than calling run, so returning to the screen shows no ad at
        // once; onCreate does not run on a restart, so this is what starts the timer again.
        mHandler.postDelayed(mHandlerTask, INTERVAL);
    }

    /**
     * Tries the store app's market: scheme first; when no activity handles it,
     * ActivityNotFoundException leads to the web page for the same package.
     */
    public void RatingApp() {
        String packageName = this.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * Shows only an ad that has finished loading and requests the next one straight away; with
     * nothing loaded it only logs, so callers need not check first.
     */
    public void displayInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
            Log.e("Ads 1 Display ", "Ads 1 Display");

        }
        Log.e("Ads 2 Display ", "Ads 2 Display");
    }
}
