/*
 * Binds one switch to the CARD_NET_SWITCH preference. The value is read once on create and written
 * back on every change.
 */
package com.valrira.mmce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;

import com.valrira.mmce.R;

import prefs.SpUtils;

/**
 * Settings: whether videos may play over mobile data (CARD_NET_SWITCH).
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Switch cardNetSwitch = findViewById(R.id.sw_card_net);
        // The value is loaded before the listener is attached, so loading the stored value does
        // not write it again.
        cardNetSwitch.setChecked(SpUtils.getBoolean(this, "CARD_NET_SWITCH"));
        cardNetSwitch.setOnCheckedChangeListener((button, checked) -> SpUtils.putBoolean(this, "CARD_NET_SWITCH", checked));
    }
}
