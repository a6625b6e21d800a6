/*
 * Checks SQLiteAdapter on the app's bundled recipes: four rows, no favourites at first, search by
 * a word in a name, and a favourite set and then cleared. One opened adapter does all the reading,
 * while each write goes through a fresh adapter, as the screens do.
 */
package com.cynetro.wasafattajmil.DB;

import com.cynetro.wasafattajmil.coreData.meal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {

    @Test
    public void recipesSearchAndFavourites() {
        SQLiteAdapter datasource = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        datasource.open();
        ArrayList<meal> all = datasource.getAllCategory();
        assertEquals(4, all.size());
        assertTrue(datasource.get_Fav_meal().isEmpty());

        // One word matches only the third recipe; a word in no name gives an empty list, not null.
        ArrayList<meal> found = datasource.get_Searched_meal("الزيتون");
        assertEquals(1, found.size());
        assertEquals("حمام زيت الزيتون للشعر", found.get(0).getRecipe_name());
        assertTrue(datasource.get_Searched_meal("عطر").isEmpty());

        // the screens store a favourite on a new adapter that they don't open
        int id = all.get(2).getId();
        // Flag 1 marks the recipe as a favourite; 0 below clears it.
        new SQLiteAdapter(RuntimeEnvironment.getApplication()).Update_Fav_meal(id, 1);
        ArrayList<meal> favourites = datasource.get_Fav_meal();
        assertEquals(1, favourites.size());
        assertEquals(id, favourites.get(0).getId());
        assertEquals(1, favourites.get(0).is_Fav());

        new SQLiteAdapter(RuntimeEnvironment.getApplication()).Update_Fav_meal(id, 0);
        assertTrue(datasource.get_Fav_meal().isEmpty());
        datasource.close();
    }
}
