package telbemex.telbemex.mobi.ui.view;

/**
 * onSwipeLeft receives a leftward swipe, onSwipeRight a rightward one.
 */
public interface LoadStateListener {

    public void onSwipeLeft();

    public void onSwipeRight();
}
