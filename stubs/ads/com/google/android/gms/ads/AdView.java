package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view, which no registry here serves: a plain View with only
 * the members AndroidLauncher calls. It never loads or shows an ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }
}
