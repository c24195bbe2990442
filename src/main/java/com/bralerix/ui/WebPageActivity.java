package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;

/** The web page a push message opens: WebViewActivity showing the message's title and URL. */
public class WebPageActivity extends WebViewActivity {

    public static final String EXTRA_PUB_ID = "pub_id";

    public static Intent newIntent(Context context, int pubId, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_PUB_ID, pubId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
