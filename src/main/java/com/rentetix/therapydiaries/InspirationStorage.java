/*
 * Picks inspiration items from SharedPreferences without repeats until every item has been shown.
 * Items are read from a JSON object under "instagramImages", and shown IDs are kept as a JSON
 * array under "usedIds". getRandomItem shuffles the items and returns the first one whose ID is
 * not yet used. If every ID is already used, it clears the history and starts a new round. Any
 * read or parse failure falls back to the empty item given to the constructor.
 */
package com.rentetix.therapydiaries;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspirationStorage {
    private final InspirationItem emptyInspirationItem;
    private final String KEY_IG_IMG = "instagramImages";
    private final String KEY_USED_IDS = "usedIds";
    private final SharedPreferences prefs;

    public InspirationStorage(SharedPreferences prefs, InspirationItem emptyInspirationItem) {
        this.prefs = prefs;
        this.emptyInspirationItem = emptyInspirationItem;
    }

    private SharedPreferences.Editor getEditor() {
        return this.prefs.edit();
    }

    private String readInstagramImages() {
        return this.prefs.getString(KEY_IG_IMG, "{}");
    }

    private String readUsedIds() {
        return this.prefs.getString(KEY_USED_IDS, "[]");
    }

    /**
     * Read-modify-write of the whole array. apply() updates the in-memory preferences at once and
     * writes to disk later.
     */
    private void appendNewId(String id) {
        List<String> usedIds = getUsedIds();
        usedIds.add(id);
        String serialized = new JSONArray(usedIds).toString();
        getEditor().putString(KEY_USED_IDS, serialized).apply();
    }

    private void clearUsedIds() {
        getEditor().remove(KEY_USED_IDS).apply();
    }

    /**
     * A missing key reads as "[]", giving an empty list. A malformed value is logged and also
     * treated as empty, so every item counts as unused.
     */
    private List<String> getUsedIds() {
        try {
            JSONArray usedIds = new JSONArray(readUsedIds());
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < usedIds.length(); i++) {
                ids.add(usedIds.getString(i));
            }
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // Items are stored under consecutive keys "1", "2", ...; reading stops at the first missing or malformed one
    private List<InspirationItem> getInstagramImages() {
        try {
            JSONObject instaImages = new JSONObject(readInstagramImages());
            List<InspirationItem> items = new ArrayList<>();
            int i = 1;
            // Caps reading at keys 1 to 9998. An item lacking any of the four string fields ends
            // the list just as a missing key does.
            while (i < 9999) {
                try {
                    JSONObject item = instaImages.getJSONObject(String.valueOf(i));
                    String id = item.getString("id");
                    String text = item.getString("text");
                    String url = item.getString("sticker");
                    String background = item.getString("background");
                    items.add(new InspirationItem(id, text, url, background));
                    i++;
                } catch (Exception e) {
                    return items;
                }
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Example: with items A, B, C and used [A, C], after a shuffle to C, A, B the loop skips C and
     * A and returns B, and the history becomes [A, C, B]. On the next call all three are used, so
     * the flag stays true, the history is cleared, the first shuffled item is returned and the
     * history restarts as just its ID.
     */
    public InspirationItem getRandomItem() {
        try {
            List<InspirationItem> inspirationItems = getInstagramImages();
            if (inspirationItems.size() == 0) {
                return this.emptyInspirationItem;
            }
            Collections.shuffle(inspirationItems);
            boolean needClearUsedIds = false;
            InspirationItem randomItem = inspirationItems.get(0);
            List<String> usedIds = getUsedIds();
            Iterator<InspirationItem> it = inspirationItems.iterator();
            while (it.hasNext()) {
                InspirationItem item = it.next();
                if (!usedIds.contains(item.id)) {
                    randomItem = item;
                    needClearUsedIds = false;
                    break;
                }
                needClearUsedIds = true;
            }
            if (needClearUsedIds) {
                clearUsedIds();
            }
            appendNewId(randomItem.id);
            return randomItem;
        } catch (Exception e) {
            e.printStackTrace();
            return this.emptyInspirationItem;
        }
    }
}
