/*
 * Callback receiving a sort code; SortLayoutView passes 1 for its left button and 2 for its right.
 */
package telbemex.telbemex.mobi.ui.view;

public interface SortClickListener {

    void onClick(int typeSort);
}
