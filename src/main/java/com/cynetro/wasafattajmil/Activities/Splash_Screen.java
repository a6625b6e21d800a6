/*
 * Shows a splash layout while a background task loads all categories from SQLite and waits two
 * seconds, then opens MainActivity with the list under "Meals_Data". The activity finishes itself
 * in onPause, so it is gone once MainActivity covers it.
 */
package com.cynetro.wasafattajmil.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cynetro.wasafattajmil.DB.SQLiteAdapter;
import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.meal;

import java.util.ArrayList;

public class Splash_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        new LongOperation().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    private class LongOperation extends AsyncTask<Void, Void, Void> {
        ArrayList<meal> data = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            SQLiteAdapter sqldb = new SQLiteAdapter(getApplication());
            try {
                sqldb.open();
                data = sqldb.getAllCategory();
                // The fixed sleep sets a minimum display time; if open or the query throws, the
                // catch skips it, and MainActivity still opens, with an empty list.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The database is closed whether or not the query or the sleep failed.
                sqldb.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
            intent.putParcelableArrayListExtra("Meals_Data", data);
            Log.e("dddd" + data.toString(), " rr : " + data.toString());
            startActivity(intent);

        }

    }


}
