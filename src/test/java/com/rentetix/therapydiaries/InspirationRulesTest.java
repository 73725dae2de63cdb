/*
 * Checks InspirationStorage's selection rules over the widget's preferences file. Items come from
 * a JSON object read by keys starting at "1". Picks do not repeat until every item has been shown.
 * Absent or unreadable data yields the very fallback item given to the constructor. Also checks
 * the percent-encoding of the deep link.
 */
package com.rentetix.therapydiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InspirationRulesTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("INSPIRATION_WIDGET", 0);
    private final InspirationItem fallback = new InspirationItem("widget_example", "text", "sticker", "background");
    /**
     * Built over the preferences that storeItems writes to, with the fallback item to return when
     * nothing is readable.
     */
    private final InspirationStorage storage = new InspirationStorage(prefs, fallback);

    private void storeItems(String json) {
        prefs.edit().putString("instagramImages", json).commit();
    }

    private static String item(String id) {
        return "{\"id\":\"" + id + "\",\"text\":\"t" + id + "\",\"sticker\":\"s" + id + "\",\"background\":\"b" + id + "\"}";
    }

    @Test
    public void noRepeatUntilEveryItemShownThenStartsOver() {
        storeItems("{\"1\":" + item("a") + ",\"2\":" + item("b") + ",\"3\":" + item("c") + "}");
        Set<String> shown = new HashSet<>();
        // Three picks from three items must cover all three, so no pick repeats within a round.
        for (int i = 0; i < 3; i++) {
            shown.add(storage.getRandomItem().id);
        }
        assertEquals(Set.of("a", "b", "c"), shown);

        String next = storage.getRandomItem().id;
        // The fourth pick starts a new round, so usedIds holds a JSON array with only that id.
        assertEquals("[\"" + next + "\"]", prefs.getString("usedIds", ""));
    }

    @Test
    public void unusableStorageGivesFallbackAndReadingStopsAtFirstMissingKey() {
        // With no stored string at all, the same fallback instance comes back.
        assertSame(fallback, storage.getRandomItem());
        storeItems("not json");
        assertSame(fallback, storage.getRandomItem());
        storeItems("{\"2\":" + item("b") + "}");
        // Only key "2" and no "1": reading stops at once, so nothing is usable.
        assertSame(fallback, storage.getRandomItem());

        // With "1" and "3" but no "2", only "a" is read, so every pick is "a" and a new round
        // starts each time.
        storeItems("{\"1\":" + item("a") + ",\"3\":" + item("c") + "}");
        assertEquals("a", storage.getRandomItem().id);
        assertEquals("a", storage.getRandomItem().id);
    }

    @Test
    public void deepLinkPercentEncodesTheFields() {
        InspirationItem item = new InspirationItem("7", "calm & still", "https://x/s.png", "b g");
        // Spaces become %20, "&" becomes %26 and ":" and "/" become %3A and %2F, so no field value
        // can break the query.
        assertEquals("thera://open_inspiration?id=7&text=calm%20%26%20still&sticker=https%3A%2F%2Fx%2Fs.png&background=b%20g",
                item.getDeepLink().toString());
    }
}
