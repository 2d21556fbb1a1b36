/*
 * Declares no methods, so implementing it adds no behavior.
 */
package telbemex.telbemex.mobi.ui.view;

public interface Marker {

}
