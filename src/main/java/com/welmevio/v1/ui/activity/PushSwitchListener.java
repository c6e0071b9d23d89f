/*
 * Turns push on or off from the settings switch: each state change registers or unregisters with
 * PushManager and stores the new state under key_switch_push, written asynchronously by apply.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.base.AppPreferences;
import com.welmevio.v1.lib.common.PushManager;
import com.welmevio.v1.widget.SwitchButton;

class PushSwitchListener implements SwitchButton.StateChangeListener {

    final SettingsActivity activity;

    PushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        if (isChecked) {
            // No result from registerPush is checked, so the stored preference always follows the
            // switch.
            PushManager.registerPush();
            AppPreferences.getPreferences().edit().putBoolean("key_switch_push", true).apply();
        } else {
            PushManager.unregisterPush();
            AppPreferences.getPreferences().edit().putBoolean("key_switch_push", false).apply();
        }
    }
}
