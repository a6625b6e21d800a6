/*
 * Binds a list of meals to a RecyclerView with one card layout, meal_full_item2, per meal. Binding
 * fills name, preview image and preparation time and wires two taps. The heart toggles the
 * favorite flag in memory and through SQLiteAdapter. The card opens activity_meal_info and
 * advances the click counter shared with MainAdapter, so every second counted tap shows this
 * adapter's full-screen ad.
 */
package com.cynetro.wasafattajmil.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cynetro.wasafattajmil.Activities.activity_meal_info;
import com.cynetro.wasafattajmil.DB.SQLiteAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;
import com.cynetro.wasafattajmil.coreData.sharedData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.CustomViewHolder> {
    private List<meal> categoryItemList;
    private Context mContext;
    private InterstitialAd interstitial;

    public MainRecyclerAdapter(Context context, List<meal> categoryItemList) {
        this.categoryItemList = categoryItemList;
        this.mContext = context;
        // The interstitial is created and first loaded here, so it may be ready before any tap;
        // displayInterstitial reloads it after each show.
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getString(R.string.full_Ads));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meal_full_item2, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        final meal Item;
        Item = categoryItemList.get(i);
        Log.e("hhhh", "hhhh");
        customViewHolder.meal_name.setText(Item.getRecipe_name());

        // A preview named "soup" becomes "@drawable/soup", which getIdentifier resolves against
        // the app package, returning 0 when no drawable has that name.
        String uri = "@drawable/"+Item.getImage_preview();
        Log.e("uri image : ",uri);
        int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
        Drawable res =  mContext.getResources().getDrawable(imageResource);
        customViewHolder.meal_img.setImageDrawable(res);

        customViewHolder.meal_time.setText(Item.getPrepare_time());
        // Non-favorites get a white tint here instead of the gray that MainAdapter uses.
        if (Item.is_Fav() == 1) {
            customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
        } else
            customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));

        // Each bind replaces this listener, and the captured meal is the one at the current
        // position, so a toggle reaches the meal this holder now shows.
        customViewHolder.isFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteAdapter db = new SQLiteAdapter(mContext);
                // Only 0 counts as not favorite here. The new flag is written to the meal and to
                // the database so the list stays in step without a reload.
                if (Item.is_Fav() == 0) {
                    YoYo.with(Techniques.Pulse)
                            .duration(500)
                            .playOn(customViewHolder.isFav);
                    customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));

                    Item.setIs_Fav(1);
                    db.Update_Fav_meal(Item.getId(), 1);
                } else {
                    YoYo.with(Techniques.Pulse)
                            .duration(500)
                            .playOn(customViewHolder.isFav);
                    Item.setIs_Fav(0);
                    customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));
                    db.Update_Fav_meal(Item.getId(), 0);

                }
            }
        });
        customViewHolder.category_component.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(mContext, activity_meal_info.class);
                intent.putExtra("meal_info",Item);
                mContext.startActivity(intent);
                // The counter is static and shared with MainAdapter, so taps in either list add
                // up. Reaching 2, 4 or 6 shows an ad if one is loaded, while 1, 3 and 5 do not.
                sharedData.ClickCount++;
                if((sharedData.ClickCount%2==0)&&(sharedData.ClickCount!=0)){
                    displayInterstitial();}
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != categoryItemList ? categoryItemList.size() : 0);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        public CardView category_component;
        public ImageView meal_img;
        public TextView meal_name;
        public TextView meal_time;
        public ImageView isFav;

        public CustomViewHolder(View view) {
            super(view);
            this.category_component = (CardView)view.findViewById(R.id.category_component);
            this.meal_img = (ImageView) view.findViewById(R.id.meal_img);
            this.isFav = (ImageView)view.findViewById(R.id.isFav);
            this.meal_name= (TextView) view.findViewById(R.id.meal_name);
            this.meal_time= (TextView) view.findViewById(R.id.meal_time);
        }

    }
    public void displayInterstitial() {
        // Without a loaded ad nothing happens; after a show, the next ad starts loading at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
