/*
 * Shows one recipe that the launching intent passes as a parcelable under the key "meal_info". Its
 * text goes into the layout's views, its image into the header, and a heart icon toggles the
 * favourite flag in both the object and the SQLite store. A side drawer offers seven entries:
 * three open other screens with lists read through SQLiteAdapter, and the rest open store, share
 * and social links. Native, banner and interstitial ads are loaded, and displayInterstitial is
 * called from several click handlers. setupNavDrawer and LoadAds run at the end of onCreate, after
 * setContentView, because both look up views in this layout.
 */
package com.cynetro.wasafattajmil.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cynetro.wasafattajmil.Adapters.DataAdapter;
import com.cynetro.wasafattajmil.DB.SQLiteAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;
import com.cynetro.wasafattajmil.coreData.navItem;
import com.cynetro.wasafattajmil.coreData.sharedData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Collections;

public class activity_meal_info extends AppCompatActivity {

    /**
     * Created and loaded in onCreate before any listener is attached, so every displayInterstitial
     * call finds a non-null instance.
     */
    private InterstitialAd interstitial;

    DrawerLayout mDrawerLayout;

    ProgressBar progress_bar;
    TextView total_imgs, cat_name;

    int Selected_sms_Index;
    ArrayList<meal> smsItemList;
    /**
     * Holds the result of the latest database query; each drawer click that opens a list screen
     * replaces it and sends it along as an intent extra.
     */
    ArrayList<meal> data = new ArrayList<meal>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById call; otherwise the lookups return null.
        setContentView(R.layout.activity_meal_info);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageButton btn_search = (ImageButton) toolbar.findViewById(R.id.btn_search);
        btn_search.setVisibility(View.GONE);

        // The toolbar has to be installed as the action bar first, so that getSupportActionBar
        // returns the bar that the next lines configure.
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        toolbar.setTitle("");
        ab.setTitle("");
        ab.setHomeAsUpIndicator(R.drawable.ic_action_back); // set a custom icon for the default home button
        ab.setDisplayHomeAsUpEnabled(true);
        TextView Title = (TextView)findViewById(R.id.Title);
        Title.setVisibility(View.GONE);

        NativeExpressAdView native_ad = (NativeExpressAdView)findViewById(R.id.native_ads);
        AdRequest request = new AdRequest.Builder().build();
        native_ad.loadAd(request);

        // Loaded here rather than on demand, so that an ad has a chance to be ready when a button
        // later calls displayInterstitial.
        interstitial = new InterstitialAd(activity_meal_info.this);
        interstitial.setAdUnitId(activity_meal_info.this.getString(R.string.full_Ads));
        AdRequest full_request = new AdRequest.Builder().build();
        interstitial.loadAd(full_request);



        // Null when the extra is missing; the views then keep their layout defaults and no
        // favourite listener is attached.
        final meal meal_info = getIntent().getParcelableExtra("meal_info");


        TextView name = (TextView)findViewById(R.id.name_txt);
        TextView cook_time= (TextView)findViewById(R.id.cock_time);
        TextView pre_time = (TextView)findViewById(R.id.pre_time);
        TextView summary = (TextView)findViewById(R.id.summery_txt);
        TextView ingredients = (TextView)findViewById(R.id.ingredients_txt);
        final TextView directions = (TextView)findViewById(R.id.directions_txt);
        final ImageView header = (ImageView)findViewById(R.id.header);
        final ImageView isFav = (ImageView)findViewById(R.id.isFav);
        final ImageView incFont = (ImageView)findViewById(R.id.incFont);
        final ImageView decFont = (ImageView)findViewById(R.id.decFont);


        // Each tap grows the directions text by one pixel, for example from 42px to 43px; only the
        // directions view changes.
        incFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Shake).duration(500).playOn(incFont);
                // getTextSize() is in pixels, so the new size is set in pixels too
                float font = directions.getTextSize() ;
                directions.setTextSize(TypedValue.COMPLEX_UNIT_PX, font + 1);

            }
        });

        decFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Shake).duration(500).playOn(decFont);
                float font = directions.getTextSize();
                // Mirrors the increase, taking one pixel off per tap.
                directions.setTextSize(TypedValue.COMPLEX_UNIT_PX, font - 1);
                displayInterstitial();
            }
        });


        FloatingActionButton share = (FloatingActionButton)findViewById(R.id.share_meal);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayInterstitial();
                // Joins the raw field strings with newlines, so any HTML markup in them is shared
                // as written rather than rendered.
                String share_txt = meal_info.getRecipe_name() + "\n" + meal_info.getSummary() + "\n" +  meal_info.getIngredients() + "\n" +  meal_info.getDirections()  ;
                String app_id  =           activity_meal_info.this.getPackageName() ;

                 // The body is the recipe text, then blank lines, then an Arabic line naming the
                 // app with its store address built from the package name.
                 share(getResources().getString(R.string.app_name),
                        share_txt + "\n\n\n" +
                                "يمكنكم تحميل تطبيق " +
                                getResources().getString(R.string.app_name)  + "\t" +
                                "من خلال العنوان التالي : " + "\n" +
                                "https://play.google.com/store/apps/details?id=" + app_id);
            }
        });


        if(meal_info != null) {

            name.setText(meal_info.getRecipe_name());
            cook_time.setText(meal_info.getCook_time());
            pre_time.setText(meal_info.getPrepare_time());
            // Html.fromHtml renders the markup stored in these fields as styled text.
            summary.setText(Html.fromHtml(meal_info.getSummary()));
            ingredients.setText(Html.fromHtml(meal_info.getIngredients()));
            directions.setText(Html.fromHtml(meal_info.getDirections()));


            // For example, a preview value "soup1" becomes "@drawable/soup1", which getIdentifier
            // resolves to a resource id in this app's package.
            String img_name = "@drawable/"+meal_info.getImage_preview();
            int imgResource = this.getResources().getIdentifier(img_name, null, this.getPackageName());
            header.setImageDrawable(this.getResources().getDrawable(imgResource));

            // Only the value 1 gets the red tint; any other value shows grey.
            if (meal_info.is_Fav() == 1){
                isFav.setColorFilter(Color.argb(255, 255, 0, 0));
            }else{
                isFav.setColorFilter(Color.argb(255, 168, 168, 168));
            }

            // The test is against 0, so any nonzero flag, not just 1, turns off on the next tap.
            isFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SQLiteAdapter sqLiteAdapter = new SQLiteAdapter(getApplicationContext());
                    if(meal_info.is_Fav() == 0) {

                        YoYo.with(Techniques.Shake).duration(500).playOn(isFav);
                        isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                        // Updating the in-memory object as well as the row lets the next tap read
                        // the new state without querying the database again.
                        meal_info.setIs_Fav(1);
                        sqLiteAdapter.Update_Fav_meal(meal_info.getId(), 1);
                    }else{
                        YoYo.with(Techniques.Shake).duration(500).playOn(isFav);
                        meal_info.setIs_Fav(0);
                        isFav.setColorFilter(Color.argb(255, 168, 168, 168));
                        sqLiteAdapter.Update_Fav_meal(meal_info.getId(), 0);
                    }
                }
            });

        }


        setupNavDrawer();

        LoadAds();





    }




  /**
   * Wires the drawer button and builds the drawer list. Item positions 0 to 6 in the list match
   * the switch cases in the click listener, so reordering the list means reordering the cases too.
   */
  public void setupNavDrawer() {
        // ---findviews---
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        ImageButton btn_home = (ImageButton)findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.END opens the drawer on the end edge, which is the right side in
                // left-to-right layouts and the left side in right-to-left layouts.
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

      // Final so the click listener can capture it; the listener reopens and closes this same
      // adapter on each click.
      final SQLiteAdapter datasource = new SQLiteAdapter(getApplication());
      datasource.open();
      data  = datasource.getAllCategory();
      datasource.close();

        ArrayList<navItem> items = new ArrayList<>();
        items.add(new navItem("الرئيسية",R.drawable.ic_home  ,"0", false));
        // The recipes badge shows the category count plus three; for example, 10 categories give
        // "13".
        items.add(new navItem("الوصفات",R.drawable.ic_action_cat  ,"" + (data.size() + 3), true));
        items.add(new navItem("المفضلة",R.drawable.like_ico ,"0", false));
        items.add(new navItem("تطبيقاتنا",R.drawable.ic_menu  ,"+500", true));
        items.add(new navItem("تقييم التطبيق",R.drawable.ic_action_rate  ,"0",false));
        items.add(new navItem("مشاركة التطبيق",R.drawable.ic_action_share2  ,"0",false));
        items.add(new navItem("اتصل بنا",R.drawable.ic_action_fbook  ,"0",false));


        ListView lv = (ListView) findViewById(R.id.listView);
        DataAdapter adapter = new DataAdapter(activity_meal_info.this, items);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawers();
                // The shared counter is incremented before the test, so clicks 3, 6, 9 and so on
                // show an interstitial, and the first two do not.
                sharedData.ClickCount++;
                if(sharedData.ClickCount % 3 == 0 && sharedData.ClickCount != 0){
                    displayInterstitial();
                }

                switch (position){
                    case 0: datasource.open();
                        data = datasource.getAllCategory();
                        // Shuffled so the home screen gets the categories in a new order on each
                        // visit.
                        Collections.shuffle(data);
                        Intent mainIntent = new Intent(activity_meal_info.this , MainActivity.class);
                        // The fresh list travels as a parcelable array extra under "Meals_Data",
                        // which is the same key that cases 1 and 2 use.
                        mainIntent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(mainIntent);
                        datasource.close();
                        break;
                    case 1: datasource.open();
                        data = datasource.getAllCategory();
                        Intent catIntent = new Intent(activity_meal_info.this , CatActivity.class);
                        catIntent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(catIntent);
                        datasource.close();

                        break;
                    case 2: datasource.open();
                        data = datasource.get_Fav_meal();
                        Intent favIntent = new Intent(activity_meal_info.this , FavActivity.class);
                        favIntent.putParcelableArrayListExtra("Meals_Data", data);
                        startActivity(favIntent);
                        datasource.close();
                        break;
                    case 3:
                        displayInterstitial();
                        //More Featured Apps
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The target address comes from a string resource, so it can change
                        // without touching this code.
                        intent.setData(Uri.parse(getString(R.string.market_url)));
                        startActivity(intent);

                        break;
                    case 4:
                        //Rate App
                        RatingApp();
                        break;
                    case 5:
                        displayInterstitial();
                        //Share App
                        String app_id  = activity_meal_info.this.getPackageName() ;
                        String share_txt = "الأن يمكنكم تحميل تطبيق "
                                +"\t"+getResources().getString(R.string.app_name) +"\t"
                                +"من العنوان التالي : " + "\n" +
                                "https://play.google.com/store/apps/details?id=" + app_id;

                                // Sends plain text through the system chooser, so the user picks
                                // the receiving app.
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(android.content.Intent.EXTRA_TEXT, share_txt);
                                startActivity(Intent.createChooser(share, "المشاركة مع "));
                        break;

                    case 6:
                        Intent facebook_intent = new Intent(Intent.ACTION_VIEW);
                        facebook_intent.setData(Uri.parse(getString(R.string.facebook_url)));
                        startActivity(facebook_intent);
                        break;

                }

            }
        });

    }



    /**
     * The toolbar's up arrow arrives as android.R.id.home and is handled like the back key; other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Requests a banner into adView. The panel around it only becomes visible after an ad has
     * loaded, so until then it keeps the visibility that the layout gives it.
     */
    private void LoadAds() {
        final LinearLayout adsPanel = (LinearLayout) findViewById(R.id.adsPanel);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                adsPanel.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * Shows the interstitial only when one has finished loading; otherwise the call shows nothing.
     */
    public void displayInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
            // Starts loading the next ad right after showing, because a shown interstitial cannot
            // be shown again.
            interstitial.loadAd(new AdRequest.Builder().build());

            Log.e("Ads 1 Display ", "Ads 1 Display");
        }
        Log.e("Ads 2 Display ", "Ads 2 Display");
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the web address of the same listing is opened instead.
     */
    public void RatingApp() {
        String app_id = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app_id)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_id)));
        }

    }




    /**
     * Shares the subject and body as plain text through a chooser; the recipe share button
     * supplies the app name as the subject.
     */
    public void share(String subject, String body){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sharingIntent,"مشاركة مع :" ));
    }

}
