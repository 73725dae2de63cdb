package com.rentetix.therapydiaries;

import android.net.Uri;

import okhttp3.HttpUrl;

public class InspirationItem {
    String background;
    String id;
    String sticker;
    String text;

    public InspirationItem(String id, String text, String sticker, String background) {
        this.id = id;
        this.text = text;
        this.sticker = sticker;
        this.background = background;
    }

    public Uri getDeepLink() {
        // The builder is used only to percent-encode the four query parameters. Its scheme and
        // host are thrown away, because only getQuery is kept.
        HttpUrl.Builder deeplinkParams = new HttpUrl.Builder().scheme("https").host("test.com").addQueryParameter("id", this.id).addQueryParameter("text", this.text).addQueryParameter("sticker", this.sticker).addQueryParameter("background", this.background);
        return Uri.parse("thera://open_inspiration?" + deeplinkParams.build().url().getQuery());
    }
}
