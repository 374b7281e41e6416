/*
 * Activity with no UI of its own: in onCreate it starts PushService from the foreground and closes
 * at once.
 */
package com.valrivel.vpush.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.vpush.service.PushService;

/**
 * Shown without UI when a background start of a push service is refused: being in front, the app
 * may start the service, then the activity closes.
 */
public class TranslucentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, PushService.class));
        // Finishing right away keeps the activity off the back stack once the start request is
        // made.
        finish();
    }
}
