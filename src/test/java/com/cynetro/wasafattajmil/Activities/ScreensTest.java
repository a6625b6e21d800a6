/*
 * Drives the app's screens under Robolectric from end to end: the splash into the main list, the
 * recipes grid, favourites, search, a recipe's details, the drawer and the options menu. Each test
 * builds an activity with Robolectric.buildActivity, idles the main looper so posted work and
 * fragment transactions finish, then reads results back by walking the view tree for ids such as
 * meal_name. Screens are chained by taking the intent the previous one started from its shadow and
 * building the next activity with it. The expected names in ALL are the recipes the app's database
 * holds, in the order the screens list them.
 */
package com.cynetro.wasafattajmil.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetro.wasafattajmil.Adapters.MainRecyclerAdapter;
import com.cynetro.wasafattajmil.DB.SQLiteAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// a tall screen, so that every recipe card of a list is laid out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreensTest {

    /**
     * The four recipes in list order; getAllCategory returns four rows, as SQLiteAdapterTest
     * checks.
     */
    private static final String[] ALL = {"ماسك العسل والليمون لنضارة البشرة", "مقشر القهوة والسكر للجسم",
            "حمام زيت الزيتون للشعر", "ماسك الزبادي والشوفان للبشرة الجافة"};

    @Test
    public void splashOpensMainScreenWithAllRecipes() throws Exception {
        // setup runs create through resume; the splash loads on AsyncTask's thread, so
        // finishBackgroundWork must run before its next started activity is there.
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        finishBackgroundWork();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // mHandler and mHandlerTask are package-private, so this test in the same package can
        // check the timer directly.
        assertEquals(Arrays.asList(ALL), turnLeaveAndReturn(main, m -> m.mHandler.hasCallbacks(m.mHandlerTask)));
    }

    @Test
    public void recipesScreenShowsAllRecipesInGrid() {
        // Drawer position 1 is the recipes entry, which starts CatActivity.
        Activity cat = show(CatActivity.class, drawerItem(mainScreen(), 1));
        assertEquals(Arrays.asList(ALL), names(cat));
        // The grid is the first child of the fragment container.
        RecyclerView grid = (RecyclerView) ((ViewGroup) cat.findViewById(R.id.fragment_MainContent)).getChildAt(0);
        assertTrue(grid.getAdapter() instanceof MainRecyclerAdapter);
    }

    @Test
    public void heartedRecipeShowsInFavourites() {
        Activity main = mainScreen();
        // Hearts the second card, ALL[1], so favourites should then hold only that recipe.
        find(main, R.id.isFav).get(1).performClick();
        Intent fav = drawerItem(main, 2);
        assertEquals(FavActivity.class.getName(), fav.getComponent().getClassName());
        ActivityController<FavActivity> favourites = Robolectric.buildActivity(FavActivity.class, fav).setup();
        assertEquals(Arrays.asList(ALL[1]), turnLeaveAndReturn(favourites, f -> f.mHandler.hasCallbacks(f.mHandlerTask)));

        // the recipes grid's heart clears it again
        Activity cat = show(CatActivity.class, drawerItem(main, 1));
        // The grid's second card is ALL[1] again; its heart clears the favourite, and a fresh
        // favourites screen lists nothing.
        find(cat, R.id.isFav).get(1).performClick();
        assertEquals(0, names(show(FavActivity.class, drawerItem(main, 2))).size());
    }

    @Test
    public void searchListsMatchesAndSaysWhenNone() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView text = (TextView) search.findViewById(R.id.SearchTxt);
        TextView result = (TextView) search.findViewById(R.id.search_result);

        // Typing starts a search on the background thread; ALL[0] and ALL[3] are the two names
        // containing this word.
        text.setText("ماسك");
        finishBackgroundWork();
        assertEquals(Arrays.asList(ALL[0], ALL[3]), names(search));

        text.setText("عطر");
        finishBackgroundWork();
        // A word found in no recipe empties the list and puts the no-results message into
        // search_result.
        assertTrue(result.getText().toString().startsWith("لا يوجد نتائج"));
        assertEquals(0, names(search).size());

        text.setText("");
        // The empty case is read without finishBackgroundWork, so its message must be set on the
        // main thread at once.
        assertTrue(result.getText().toString().startsWith("انت لم تكتب"));
    }

    @Test
    public void cardOpensRecipeDetails() {
        Activity main = mainScreen();
        // The first card is ALL[0], so the details below are that recipe's.
        find(main, R.id.category_component).get(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(activity_meal_info.class.getName(), open.getComponent().getClassName());
        Activity info = show(activity_meal_info.class, open);

        assertEquals(ALL[0], text(info, R.id.name_txt));
        assertEquals("10 دقائق", text(info, R.id.pre_time));
        assertEquals("15 دقيقة", text(info, R.id.cock_time));
        assertEquals("ماسك طبيعي يمنح البشرة النضارة ويوحد لونها.", text(info, R.id.summery_txt));
        assertTrue(text(info, R.id.ingredients_txt).contains("ملعقة كبيرة من العسل"));
        assertTrue(text(info, R.id.directions_txt).contains("اخلطي العسل مع عصير الليمون"));
        assertNotNull(((ImageView) info.findViewById(R.id.header)).getDrawable());

        // Hearting on the details screen writes to the database, read back here through a new
        // adapter.
        info.findViewById(R.id.isFav).performClick();
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        db.open();
        assertEquals(ALL[0], db.get_Fav_meal().get(0).getRecipe_name());
        db.close();

        TextView directions = (TextView) info.findViewById(R.id.directions_txt);
        float size = directions.getTextSize();
        info.findViewById(R.id.incFont).performClick();
        // getTextSize returns pixels, so each incFont click must grow the directions text by one
        // pixel.
        assertEquals(size + 1, directions.getTextSize(), 0.01);

        info.findViewById(R.id.share_meal).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(ALL[0] + "\nماسك طبيعي"));
    }

    @Test
    public void drawerAndOptionsMenuOpenTheirScreens() {
        Activity main = mainScreen();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.btn_home).performClick();
        // the drawer slides as it is drawn, which Robolectric does not do
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer to where its slide should be after the clock advanced, so
        // isDrawerVisible sees it open.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.END));

        // a row without a counter, reused for one with a counter, shows it
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Passing row back as convertView is what ListView does when it recycles a row.
        View row = list.getAdapter().getView(0, null, list);
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.navCount).getVisibility());

        assertEquals(MainActivity.class.getName(), drawerItem(main, 0).getComponent().getClassName());
        assertEquals(CatActivity.class.getName(), drawerItem(main, 1).getComponent().getClassName());
        assertEquals(FavActivity.class.getName(), drawerItem(main, 2).getComponent().getClassName());
        assertEquals(Uri.parse(main.getString(R.string.market_url)), drawerItem(main, 3).getData());
        assertEquals("market://details?id=com.cynetro.wasafattajmil", drawerItem(main, 4).getDataString());
        assertEquals(Intent.ACTION_SEND, ((Intent) drawerItem(main, 5).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(Uri.parse(main.getString(R.string.facebook_url)), drawerItem(main, 6).getData());

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // performIdentifierAction sends the item through the activity's onOptionsItemSelected, so
        // each call leaves one started intent to read.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        toolbar.getMenu().performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.cynetro.wasafattajmil", shadowOf(main).getNextStartedActivity().getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    // turned, a screen keeps one list; left, its ad timer stops until the screen is shown again
    private static <T extends Activity> List<String> turnLeaveAndReturn(ActivityController<T> screen, Predicate<T> timerRuns) {
        // Idling first lets the first list fragment be added before recreate; after it, names
        // would count any second list's cards twice.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // pause then stop reaches onStop, which must remove the timer; restart then resume reaches
        // onRestart, which must post it again.
        screen.pause().stop();
        assertFalse(timerRuns.test(screen.get()));
        screen.restart().resume();
        assertTrue(timerRuns.test(screen.get()));
        return names(screen.get());
    }

    /**
     * Builds the main screen the way the home entry does but unshuffled, so cards come in database
     * order.
     */
    private static Activity mainScreen() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ArrayList<meal> data = db.getAllCategory();
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("Meals_Data", data);
        return show(MainActivity.class, intent);
    }

    private static Activity show(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent drawerItem(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // A null view still reaches the item click listener with this position.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    // the splash and the search load on AsyncTask's background thread, then show their result on the main looper
    private static void finishBackgroundWork() throws Exception {
        // An empty task queued on the serial executor finishes only after every task queued before
        // it, so waiting for it waits out the screen's background load; idling then runs the
        // result posted to the main thread.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        // The ten-second cap makes a stuck load fail with a TimeoutException instead of hanging
        // the run.
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Names come in depth-first view order, which the tests take as list order; only cards that
     * have views are counted.
     */
    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View view : find(activity, R.id.meal_name)) {
            names.add(((TextView) view).getText().toString());
        }
        return names;
    }

    private static List<View> find(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    /**
     * Depth-first, checking each view before its children, starting from the decor view itself.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
