/*
 * Four pull-to-refresh header states, each paired with a fixed integer code.
 */
package telbemex.telbemex.mobi.ui.view;

enum ListState {

	INIT_STATE(0), PULL_TO_REFRESH(1), RELEASE_TO_REFRESH(2), REFRESHING(3);

	final int nativeInt;

	ListState(int nativeInt) {
		this.nativeInt = nativeInt;
	}
}
