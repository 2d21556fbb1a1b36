package telbemex.telbemex.mobi.ui.view;

import android.view.View;

/**
 * PicSourcePopup passes its pickSource value, not a button index.
 */
public interface PopupItemClickListener {

    public void onClick(View v, int pickSource);

}
