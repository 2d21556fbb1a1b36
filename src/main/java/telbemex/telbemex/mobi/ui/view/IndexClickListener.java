/*
 * Callback that receives a clicked position as an int index.
 */
package telbemex.telbemex.mobi.ui.view;

public interface IndexClickListener {

    public void onClick(int index);

}
