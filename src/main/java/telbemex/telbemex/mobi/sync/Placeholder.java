/*
 * Declares an empty class with no fields or methods.
 */
package telbemex.telbemex.mobi.sync;

public class Placeholder {
}
