/*
 * One posted collapse step: when it runs, it lowers the header by the fixed stepHeight through
 * adjustHeight, which also counts down the steps left.
 */
package telbemex.telbemex.mobi.ui.view;

class HeaderStepRunnable implements Runnable {

    private final float stepHeight;
    private final ExpandHeaderView header;

    HeaderStepRunnable(ExpandHeaderView expandHeaderView, float stepHeight) {
        this.header = expandHeaderView;
        this.stepHeight = stepHeight;
    }

    @Override
    public void run() {
        header.adjustHeight(stepHeight);
    }
}
