/*
 * Callback with a single no-argument method, onAction, that runs the action.
 */
package telbemex.telbemex.mobi.ui.view;

public interface ActionListener {
    /**
     * 需执行的方法
     */
    void onAction();
}
