/*
 * Handles taps on the channel grid using the fragment's action and adapter fields. In select mode
 * it returns the tapped channel's id and name to the launching activity as an OK result and
 * finishes it. In any other mode it posts a Label carrying the channel id on the default EventBus.
 */
package com.welmevio.v1.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.event.Label;

import org.greenrobot.eventbus.EventBus;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelFragment fragment;

    ChannelItemClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The match ignores case. A null action never matches, so it takes the event branch.
        if ("select_channel".equalsIgnoreCase(fragment.action)) {
            Intent intent = new Intent();
            // The id is turned into a String by concatenating it with "", so the receiver must
            // read it back as a string extra.
            intent.putExtra("select_channel_id", "" + fragment.adapter.getChannel(position).getId());
            intent.putExtra("select_channel_name", fragment.adapter.getChannel(position).getName());
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        } else {
            EventBus.getDefault().post(new Label("" + fragment.adapter.getChannel(position).getId()));
        }
    }
}
