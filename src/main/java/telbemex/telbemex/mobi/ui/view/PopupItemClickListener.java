package telbemex.telbemex.mobi.ui.view;

import android.view.View;

/**
 * PicSourcePopup passes its pickSource value as position, not a button index.
 */
public interface PopupItemClickListener {

    public void onClick(View v, int position);

}
