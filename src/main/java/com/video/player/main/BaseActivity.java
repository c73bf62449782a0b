/*
 * Abstract base activity whose onCreate only forwards to AppCompatActivity, so subclasses inherit
 * the standard creation path unchanged.
 */
package com.video.player.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
