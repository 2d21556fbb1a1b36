package telbemex.telbemex.mobi.ui.view;

/**
 * onLoadStart marks the beginning of a load, onLoadEnd its end.
 */
public interface LoadStateListener {

    public void onLoadEnd();

    public void onLoadStart();
}
