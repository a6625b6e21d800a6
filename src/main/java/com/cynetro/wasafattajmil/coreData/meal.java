/*
 * Holds one recipe as read from the database, plus a view type. It is Parcelable so lists of
 * recipes can travel in a Bundle, as fragment_meal_list reads them. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, or a rebuilt recipe gets its values
 * shifted into the wrong fields. Only the favourite flag can change after construction.
 */
package com.cynetro.wasafattajmil.coreData;

import android.os.Parcel;
import android.os.Parcelable;

public class meal implements Parcelable {
    private int id;
    private String recipe_name;
    private String image_preview;
    private String prepare_time;
    private String cook_time;
    private String summary;
    private String ingredients;
    private String directions;
    private int is_Fav;
    // view type in MainAdapter: 1 = recipe card, 2 = advert row
    private int type = 1;

    /**
     * Leaves type at 1, so every recipe built here is a recipe card.
     */
    public meal(int id, String recipe_name, String image_preview, String prepare_time, String cook_time,
                String summary, String ingredients, String directions, int is_Fav) {
        this.id = id;
        this.recipe_name = recipe_name;
        this.image_preview = image_preview;
        this.prepare_time = prepare_time;
        this.cook_time = cook_time;
        this.summary = summary;
        this.ingredients = ingredients;
        this.directions = directions;
        this.is_Fav = is_Fav;
    }

    /**
     * Reads in exactly the order writeToParcel writes, type last, so a parceled copy keeps its
     * view type.
     */
    protected meal(Parcel in) {
        id = in.readInt();
        recipe_name = in.readString();
        image_preview = in.readString();
        prepare_time = in.readString();
        cook_time = in.readString();
        summary = in.readString();
        ingredients = in.readString();
        directions = in.readString();
        is_Fav = in.readInt();
        type = in.readInt();
    }

    /**
     * Parcel uses this to rebuild recipes, including each element of a parcelable ArrayList.
     */
    public static final Creator<meal> CREATOR = new Creator<meal>() {
        @Override
        public meal createFromParcel(Parcel in) {
            return new meal(in);
        }

        @Override
        public meal[] newArray(int size) {
            return new meal[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(recipe_name);
        dest.writeString(image_preview);
        dest.writeString(prepare_time);
        dest.writeString(cook_time);
        dest.writeString(summary);
        dest.writeString(ingredients);
        dest.writeString(directions);
        dest.writeInt(is_Fav);
        dest.writeInt(type);
    }

    public int getId() {
        return id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public String getImage_preview() {
        return image_preview;
    }

    public String getPrepare_time() {
        return prepare_time;
    }

    public String getCook_time() {
        return cook_time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getDirections() {
        return directions;
    }

    /**
     * An int rather than a boolean: 1 means favourite, matching the is_fav column.
     */
    public int is_Fav() {
        return is_Fav;
    }

    /**
     * Changes only this object; the stored flag changes through SQLiteAdapter.Update_Fav_meal.
     */
    public void setIs_Fav(int is_Fav) {
        this.is_Fav = is_Fav;
    }

    public int getType() {
        return type;
    }
}
