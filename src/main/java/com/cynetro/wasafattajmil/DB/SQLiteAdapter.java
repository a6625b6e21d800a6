/*
 * Stores the recipes in one SQLite table, seeded from MEALS the first time the database is
 * created. The three public readers build a selection and share get_meals, which reads every
 * column by position into meal objects. They use sqLiteDatabase, which stays null until open() is
 * called, so callers must open the adapter before reading and close it afterwards. Update_Fav_meal
 * opens and closes its own connection, so after it returns the adapter must be opened again before
 * any further read. A version change drops the table and reseeds it.
 */
package com.cynetro.wasafattajmil.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynetro.wasafattajmil.coreData.meal;

import java.util.ArrayList;

public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "wasafat_db";
    public static final String MYDATABASE_TABLE = "meals";
    /**
     * Raising this makes onUpgrade drop and rebuild the table, so every stored favourite goes back
     * to 0.
     */
    public static final int MYDATABASE_VERSION = 1;

    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "recipe_name";
    public static final String KEY_IMAGE = "image_preview";
    public static final String KEY_PREPARE_TIME = "prepare_time";
    public static final String KEY_COOK_TIME = "cook_time";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_INGREDIENTS = "ingredients";
    public static final String KEY_DIRECTIONS = "directions";
    public static final String KEY_FAV = "is_fav";

    /**
     * The order matters twice: get_meals reads columns by index 0 to 8, and onCreate puts MEALS
     * entry i into COLUMNS[i + 1], so each MEALS row must follow columns 1 to 7.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_NAME, KEY_IMAGE, KEY_PREPARE_TIME, KEY_COOK_TIME,
            KEY_SUMMARY, KEY_INGREDIENTS, KEY_DIRECTIONS, KEY_FAV};

    /**
     * The default of 0 is what marks the seeded rows as not favourite, since onCreate never sets
     * is_fav.
     */
    private static final String SCRIPT_CREATE_DATABASE = "create table " + MYDATABASE_TABLE + " ("
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_NAME + " text not null, "
            + KEY_IMAGE + " text not null, "
            + KEY_PREPARE_TIME + " text, "
            + KEY_COOK_TIME + " text, "
            + KEY_SUMMARY + " text, "
            + KEY_INGREDIENTS + " text, "
            + KEY_DIRECTIONS + " text, "
            + KEY_FAV + " integer not null default 0);";

    // the recipes the app ships with: name, image (a drawable), prepare time, cook time, summary, ingredients, directions
    private static final String[][] MEALS = {
            {"ماسك العسل والليمون لنضارة البشرة", "honey_mask", "10 دقائق", "15 دقيقة",
                    "ماسك طبيعي يمنح البشرة <b>النضارة</b> ويوحد لونها.",
                    "• ملعقة كبيرة من العسل<br>• ملعقة صغيرة من عصير الليمون",
                    "1. اخلطي العسل مع عصير الليمون جيداً.<br>2. ضعي الخليط على وجه نظيف مع تجنب منطقة العينين.<br>3. اتركيه 15 دقيقة ثم اغسلي وجهك بالماء الفاتر."},
            {"مقشر القهوة والسكر للجسم", "coffee_scrub", "5 دقائق", "10 دقائق",
                    "مقشر يزيل الجلد الميت ويترك البشرة <b>ناعمة</b>.",
                    "• ملعقتان كبيرتان من القهوة المطحونة<br>• ملعقة كبيرة من السكر<br>• ملعقة كبيرة من زيت جوز الهند",
                    "1. اخلطي المكونات حتى تحصلي على عجينة متماسكة.<br>2. دلكي بها الجسم بحركات دائرية لمدة 5 دقائق.<br>3. اشطفي بالماء الدافئ."},
            {"حمام زيت الزيتون للشعر", "olive_oil_hair", "5 دقائق", "60 دقيقة",
                    "حمام زيت يغذي الشعر الجاف ويمنحه <b>اللمعان</b>.",
                    "• ثلاث ملاعق كبيرة من زيت الزيتون<br>• ملعقة كبيرة من العسل",
                    "1. سخني زيت الزيتون قليلاً ثم أضيفي العسل.<br>2. وزعي الخليط على الشعر من الجذور حتى الأطراف.<br>3. غطي الشعر ساعة ثم اغسليه بالشامبو."},
            {"ماسك الزبادي والشوفان للبشرة الجافة", "yogurt_mask", "10 دقائق", "20 دقيقة",
                    "ماسك مرطب يهدئ البشرة الجافة ويغذيها.",
                    "• ملعقتان كبيرتان من الزبادي<br>• ملعقة كبيرة من الشوفان المطحون",
                    "1. انقعي الشوفان في الزبادي 5 دقائق.<br>2. ضعي الماسك على الوجه والرقبة.<br>3. اتركيه 20 دقيقة ثم اغسليه بالماء البارد."},
    };

    private SQLiteHelper sqLiteHelper;
    /**
     * Null until open() runs; closed again by close() or Update_Fav_meal.
     */
    private SQLiteDatabase sqLiteDatabase;

    public SQLiteAdapter(Context c) {
        sqLiteHelper = new SQLiteHelper(c);
    }

    /**
     * Returns this so a call can chain, as in new SQLiteAdapter(c).open().getAllCategory(); the
     * first getWritableDatabase call on a device creates and seeds the table.
     */
    public SQLiteAdapter open() {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    /**
     * A null selection returns every row, in id order.
     */
    public ArrayList<meal> getAllCategory() {
        return get_meals(null, null);
    }

    public ArrayList<meal> get_Fav_meal() {
        return get_meals(KEY_FAV + " = 1", null);
    }

    /**
     * The text is bound as an argument and wrapped in % so it matches anywhere in the name;
     * searching ماسك matches the first and fourth seeded recipes.
     */
    public ArrayList<meal> get_Searched_meal(String text) {
        return get_meals(KEY_NAME + " LIKE ?", new String[]{"%" + text + "%"});
    }

    // its callers don't open the adapter first: it opens and closes its own connection
    public void Update_Fav_meal(int id, int fav) {
        open();
        ContentValues values = new ContentValues();
        values.put(KEY_FAV, fav);
        // get_Fav_meal selects only rows where this value is exactly 1.
        sqLiteDatabase.update(MYDATABASE_TABLE, values, KEY_ID + " = " + id, null);
        close();
    }

    /**
     * Rows come back sorted by _id, so lists keep insertion order; a query with no matches yields
     * an empty list, not null.
     */
    private ArrayList<meal> get_meals(String selection, String[] selectionArgs) {
        ArrayList<meal> meals = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, COLUMNS, selection, selectionArgs, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // Index 0 is _id and 8 is is_fav, following COLUMNS.
            meals.add(new meal(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getInt(8)));
        }
        cursor.close();
        return meals;
    }

    private static class SQLiteHelper extends SQLiteOpenHelper {

        SQLiteHelper(Context context) {
            super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database does not exist yet, so seeding
            // happens once per install or upgrade.
            db.execSQL(SCRIPT_CREATE_DATABASE);
            for (String[] item : MEALS) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < item.length; i++) {
                    // The + 1 skips _id so SQLite assigns it; in the first row, item[1] goes to
                    // COLUMNS[2], the image column.
                    values.put(COLUMNS[i + 1], item[i]);
                }
                db.insert(MYDATABASE_TABLE, null, values);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping the table discards the user's favourites along with the recipes before
            // onCreate reseeds it.
            db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE);
            onCreate(db);
        }
    }
}
