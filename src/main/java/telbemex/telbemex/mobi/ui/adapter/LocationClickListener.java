/*
 * Click listener for a location message's view. It holds that message's coordinates and address
 * together with the owning MessageAdapter.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.view.View;

import com.easemob.util.LatLng;

class LocationClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    LatLng location;
    String address;

    public LocationClickListener(MessageAdapter messageAdapter, LatLng loc, String address) {
        this.adapter = messageAdapter;
        this.location = loc;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
    }
}
