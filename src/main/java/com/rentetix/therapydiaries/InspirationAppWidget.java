/*
 * Fills each home-screen widget with an inspiration item. updateAppWidget takes a random item from
 * InspirationStorage, puts its text into a RemoteViews, and starts a background task that
 * downloads the item's sticker as a Bitmap. That task's onPostExecute clones the shared views,
 * adds the bitmap and pushes the result to AppWidgetManager. The click intent is added to the same
 * views after the task starts. The manager is called only from onPostExecute, so when no bitmap
 * arrives that widget is left as it was.
 */
package com.rentetix.therapydiaries;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InspirationAppWidget extends AppWidgetProvider {
    private static String TAG = "InspirationAppWidget";

    static void updateAppWidget(Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("INSPIRATION_WIDGET", Context.MODE_PRIVATE);
        // Fallback item that InspirationStorage returns when it has no stored items or reading
        // them throws.
        InspirationItem emptyInspirationItem = new InspirationItem("widget_example", context.getString(R.string.appwidget_text), "https://images.example/app/story-images-v3/en/47.jpg", "https://images.example/app/story-images-v3/ru/184-bg.jpg");
        // Items and the used-ID history live in the private "INSPIRATION_WIDGET" preferences file,
        // shared by every widget instance.
        InspirationStorage inspirationStorage = new InspirationStorage(prefs, emptyInspirationItem);
        InspirationItem inspirationItem = inspirationStorage.getRandomItem();
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.inspiration_app_widget);
        views.setTextViewText(R.id.appwidget_text, inspirationItem.text);
        class SendHttpRequestTask extends AsyncTask<String, Void, Bitmap> {
            @Override
            protected Bitmap doInBackground(String... params) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(params[0]);
                    // Wraps the connection so Firebase Performance Monitoring records the request;
                    // the returned object is still used as an HttpURLConnection.
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    // try-with-resources closes the stream even when decoding throws. decodeStream
                    // returns null for data it cannot decode, which onPostExecute handles the same
                    // way as a failed download.
                    try (InputStream input = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(input);
                    }
                } catch (Exception e) {
                    // Any failure (a malformed URL, an I/O error, an HTTP error) becomes a null
                    // result, so the widget is not updated.
                    Log.d(InspirationAppWidget.TAG, e.getMessage());
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            // Halves the bitmap and retries while the widget update is rejected, up to 5 attempts
            @Override
            protected void onPostExecute(Bitmap iconBitmap) {
                int attemptsCount = 0;
                // Each attempt clones the base views, so a rejected larger bitmap is not carried
                // into the next push alongside the smaller one.
                RemoteViews viewsWithBitmap = views.clone();
                while (iconBitmap != null) {
                    Log.d(InspirationAppWidget.TAG, "Bitmap size: " + iconBitmap.getByteCount());
                    viewsWithBitmap.setImageViewBitmap(R.id.imageView, iconBitmap);
                    try {
                        Log.d(InspirationAppWidget.TAG, "Try to set icon");
                        appWidgetManager.updateAppWidget(appWidgetId, viewsWithBitmap);
                        return;
                    } catch (IllegalArgumentException e) {
                        attemptsCount++;
                        // Each retry halves both sides, which quarters the byte count: for example
                        // 1200x1000 becomes 600x500, then 300x250.
                        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconBitmap.getWidth() / 2, iconBitmap.getHeight() / 2, true);
                        viewsWithBitmap = views.clone();
                        Log.w(InspirationAppWidget.TAG, "Failed to set icon, attempt: " + attemptsCount, e);
                        if (attemptsCount >= 5) {
                            return;
                        }
                    }
                }
                Log.d(InspirationAppWidget.TAG, "Bitmap is null");
            }
        }
        // The sticker URL becomes params[0] in doInBackground.
        new SendHttpRequestTask().execute(inspirationItem.sticker);
        Uri deeplinkUri = inspirationItem.getDeepLink();
        // Set synchronously, before onPostExecute clones views when called from onUpdate on the
        // main thread, so the pushed copy carries this intent.
        views.setOnClickPendingIntent(R.id.imageView, PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, deeplinkUri), PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget ID is handled independently, so each gets its own random pick and its own
        // download.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
