/*
 * Shows a two-column grid of wallpaper thumbnails built from a list fetched over the network.
 * onCreate sets up the grid and, when a connection is up, starts ThumbLoadTask on the thread pool.
 * The task downloads the list text in the background with downloadConfig, then on the main thread
 * parses it and passes the entries to addThumbs. addThumbs appends BgItem entries to the thumbs
 * list shared with FireworkAdapter, refreshes the grid, and starts a native ad request for
 * positions 10, 20 and so on, each with a ThumbAdListener given that position.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;

import app.fireworks.BgItem;
import app.fireworks.FireworkAdapter;
import app.fireworks.GridSpacingDecoration;
import app.fireworks.ThumbAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SawThmbActivity extends AppCompatActivity {

    /**
     * Backing list handed to FireworkAdapter; it is typed as Object, so it can hold BgItem entries
     * and other kinds of item, and every change must be followed by a notify call on adapter.
     */
    public List<Object> thumbs = new ArrayList<>();

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public FireworkAdapter adapter;

    public ThumbLoadTask loadTask;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String navlTag;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sawthumbs);

        progressBar = findViewById(R.id.wt_bar);

        thumbs = new ArrayList<>();
        thumbs.clear();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            navlTag = extras.getString("navl");
        }

        recyclerView = findViewById(R.id.all_bgs);
        int spanCount = 2;
        // One density-independent pixel between grid cells.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        boolean includeEdge = true;
        // The layout manager and the spacing decoration share spanCount, so the column count is
        // changed in one place.
        layoutManager = new GridLayoutManager(SawThmbActivity.this, spanCount);
        recyclerView.setHasFixedSize(true);
        GridSpacingDecoration decoration = new GridSpacingDecoration(spanCount, spacing, includeEdge);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FireworkAdapter(thumbs, SawThmbActivity.this);
        recyclerView.setAdapter(adapter);

        // View types 0 and 1 each take both columns, so with spanCount 2 such items fill a whole
        // row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(adapter.getItemViewType(position)){
                    case 0:
                        return 2;
                    case 1:
                        return 2;
                    default:
                        return -1;
                }
            }
        });

        // Offline, no task is created, so the grid stays empty and loadTask stays null, which
        // onDestroy checks for.
        if (isNetworkAvailable() == false) {
            Toast.makeText(SawThmbActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        // The shared thread pool is used instead of the default serial executor, so this download
        // doesn't queue behind other AsyncTasks.
        loadTask = new ThumbLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class ThumbLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays empty when downloadConfig returns nothing or throws, and onPostExecute treats that
         * as a failure.
         */
        public String responseText = "";

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... param) {
            // Any exception is swallowed here, leaving responseText at the empty string.
            try {
                responseText = downloadConfig();
            } catch(Exception e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            super.onPostExecute(result);

            // An empty download shows a toast and ends the activity; the progress bar is not
            // hidden on this path because the screen closes.
            if (responseText.length() == 0) {
                Toast.makeText(SawThmbActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            try {
                // The value under all_bgs is read as text and parsed a second time as a JSON
                // array; a missing key or unparseable text lands in the catch, which shows a toast
                // but keeps the activity open.
                JSONObject listJson = new JSONObject(responseText);
                String bgsText = listJson.getString("all_bgs");

                JSONArray bgsArray = new JSONArray(bgsText);
                addThumbs(bgsArray);
            } catch(JSONException jsonex) {
                jsonex.printStackTrace();
                jsonex.getMessage();
                Toast.makeText(SawThmbActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
            }

            // Reached after success or after a JSON error, so the spinner is hidden in either
            // case.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An entry that fails to parse or lacks _url is skipped on its own, and the remaining entries
     * keep their order.
     */
    public final void addThumbs(JSONArray thumbArray) {
        for(int i=0; i < thumbArray.length(); i++) {
            try {
                JSONObject thumbJson = thumbArray.getJSONObject(i);
                BgItem wallItem = new BgItem();
                // The _url value feeds both URLs: a full URL of a/fw1.jpg gives the thumbnail
                // a/fw1s.jpg; every .jpg occurrence is stripped before the suffix is added, and a
                // URL such as a.png yields a.pngs.jpg.
                wallItem.fullUrl = thumbJson.getString("_url");
                // Thumbnail URL is the full image URL with an "s" suffix before ".jpg".
                wallItem.thumbUrl = wallItem.fullUrl.replace(".jpg", "") + "s.jpg";
                thumbs.add(wallItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Load a native ad for every tenth position.
        for(int i = 9; i <= thumbs.size(); i++) {
            // Counting from 9 and keeping multiples of 10 selects 10, 20 and so on, up to the list
            // size after the loop above: with 25 thumbs, ads are requested for positions 10 and
            // 20, and with fewer than 10 thumbs, none are.
            if((i % 10) == 0) {
                NativeAd nativeAd = new NativeAd(SawThmbActivity.this, getString(R.string.facebook_nativeappid));
                // Each ad gets its own listener, which is given the activity and the position i.
                nativeAd.setAdListener(new ThumbAdListener(SawThmbActivity.this, i));
                nativeAd.loadAd();
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the response lines with no separator, so line breaks are dropped. On an I/O failure it
     * returns whatever was read before the error, often the empty string.
     */
    public final String downloadConfig() {

        String response = "";
        URL url = null;
        URLConnection connection;
        BufferedReader in;

        try {
            url = new URL("https://wallpapers.example/findrl.txt");
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }

        try {
            connection = url.openConnection();

            in = new BufferedReader(
                    new InputStreamReader(
                            connection.getInputStream()));

            try {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response += inputLine;
                }
            } finally {
                // The reader is closed even when a read fails partway through.
                in.close();
            }

        } catch(IOException ex) {
            ex.printStackTrace();
        }

        return response;
    }

    /**
     * Returns true only when the system reports an active network in the CONNECTED state; a
     * missing ConnectivityManager counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    @Override
    public void onDestroy() {

        // Only a task that is still running is cancelled; once cancelled, its onPostExecute does
        // not run, so it won't touch the destroyed activity.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // The loaded ads' listeners hold this activity.
        for (Object item : thumbs) {
            if (item instanceof NativeAd) {
                ((NativeAd) item).destroy();
            }
        }

        super.onDestroy();
    }
}
