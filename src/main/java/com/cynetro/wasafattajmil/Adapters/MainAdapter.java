/*
 * Binds a list of meals to a RecyclerView that mixes two row kinds, chosen by each meal's type: 1
 * gives a meal card and 2 gives a native ad row. Cards show name, preview image, preparation time
 * and a favorite heart whose toggle writes straight through SQLiteAdapter. Tapping a card opens
 * activity_meal_info and bumps the click counter in sharedData, which MainRecyclerAdapter also
 * uses, so every second counted tap shows this adapter's full-screen ad. Each bind also fades its
 * row in.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<meal> items;

    private Context mContext;
    private int lastPosition = -1;
    /**
     * Full-screen ad, created and first loaded in the constructor; displayInterstitial shows it
     * and then starts loading the next one.
     */
    private InterstitialAd interstitial;

    public MainAdapter(Context context, List<meal> items) {
        this.items = items;
        this.mContext=context;

interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getString(R.string.full_Ads));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts as soon as the adapter exists, so an ad may be ready by the time the
        // counter first reaches an even value.
        interstitial.loadAd(adRequest);
    }

    @Override
    public int getItemViewType(int position) {
        // The meal's type is used directly as the view type; 1 and 2 are the values the create and
        // bind switches handle.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1:
                holder= new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.meal_full_item, parent, false));

                break;
            case 2:
                holder = new AdvertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.advert_item, parent, false));

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed, and the row keeps whatever was set before it was
        // thrown.
        try
        {
        int type = getItemViewType(position);

        switch (type) {
            case 1:

                final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

                final meal Item;
                Item = items.get(position);
                Log.e("hhhh", "hhhh");
                contentViewHolder.meal_name.setText(Item.getRecipe_name());

                // A preview named "soup" becomes "@drawable/soup", which getIdentifier resolves
                // against the app package; an unknown name yields 0, getDrawable then throws, and
                // the catch below takes over.
                String uri = "@drawable/"+Item.getImage_preview();
                Log.e("uri image : ",uri);
                int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
                Drawable res =  mContext.getResources().getDrawable(imageResource);
                contentViewHolder.meal_img.setImageDrawable(res);
                contentViewHolder.meal_time.setText(Item.getPrepare_time());


                // Red marks a favorite (is_Fav 1); any other value gets gray.
                if (Item.is_Fav() == 1) {
                    contentViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                } else {
                    contentViewHolder.isFav.setColorFilter(Color.argb(255, 168, 168, 168));

                }

                // The listener is replaced on every bind and captures this position's meal, so a
                // recycled holder acts on the meal it currently shows.
                contentViewHolder.isFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteAdapter db = new SQLiteAdapter(mContext);

                        // The flag is flipped on the in-memory meal and in the database, so a
                        // later rebind from the same list shows the new state without reloading.
                        if (Item.is_Fav() == 0) {
                            YoYo.with(Techniques.Swing)
                                    .duration(500)
                                    .playOn(contentViewHolder.isFav);
                            contentViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                            Item.setIs_Fav(1);
                            db.Update_Fav_meal(Item.getId(), 1);
                        } else {
                            YoYo.with(Techniques.Swing)
                                    .duration(500)
                                    .playOn(contentViewHolder.isFav);
                            Item.setIs_Fav(0);
                            contentViewHolder.isFav.setColorFilter(Color.argb(255, 168, 168, 168));
                            db.Update_Fav_meal(Item.getId(), 0);

                        }
                    }
                });
                contentViewHolder.category_component.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent= new Intent(mContext, activity_meal_info.class);
                        // The whole meal object travels as an extra under the key meal_info for
                        // the opened screen.
                        intent.putExtra("meal_info",Item);
                        mContext.startActivity(intent);
                        // ClickCount is a shared static counter that MainRecyclerAdapter bumps
                        // too. After the increment, an ad is attempted only on even, nonzero
                        // counts: 1 and 3 skip it, while 2 and 4 call displayInterstitial.
                        sharedData.ClickCount++;
                        if((sharedData.ClickCount%2==0)&&(sharedData.ClickCount!=0)){
                            displayInterstitial();}


                    }
                });
                break;
            case 2:
                AdvertViewHolder viewHolder = (AdvertViewHolder) holder;
                AdRequest request = new AdRequest.Builder()
                        .build();

                // Load ads into the native ad view
                viewHolder.adView.loadAd(request);
                break;
        }

            // Runs for both row types on every bind, so rows fade in over 800 ms again whenever
            // they scroll back into view.
            setFadeAnimation(holder.itemView);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    public void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }
    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }


//A simple ViewHolder
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole card takes the open-details tap, while isFav takes the favorite tap.
         */
        public CardView category_component;

        public ImageView meal_img;
        public TextView meal_name;
        public TextView meal_time;

        public ImageView isFav;

        public ContentViewHolder(View view) {
            super(view);
            category_component = (CardView)view.findViewById(R.id.category_component);
            meal_img = (ImageView) view.findViewById(R.id.meal_img);
            isFav = (ImageView)view.findViewById(R.id.isFav);
            meal_name= (TextView) view.findViewById(R.id.meal_name);
            meal_time= (TextView) view.findViewById(R.id.meal_time);

        }

    }
    public static class AdvertViewHolder extends RecyclerView.ViewHolder {

        public NativeExpressAdView adView;

        public AdvertViewHolder(View view) {
            super(view);

            adView     = (NativeExpressAdView) view.findViewById(R.id.native_ads);
        }
    }
    public void displayInterstitial() {
        // When no ad has finished loading, nothing is shown and the counted tap is not retried.
        // After a show, a new load starts for the next even count.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }


}
