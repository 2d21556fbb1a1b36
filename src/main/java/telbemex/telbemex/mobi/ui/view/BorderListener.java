/*
 * Callback that receives a ChildViewPager.Border value through onBorderChanged.
 */
package telbemex.telbemex.mobi.ui.view;

public interface BorderListener {

    public void onBorderChanged(ChildViewPager.Border border);
}
