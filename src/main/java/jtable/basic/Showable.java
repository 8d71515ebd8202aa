/*
 * A contract for an item that can be shown or hidden, with header text and a required flag.
 */
package jtable.basic;

public interface Showable {

	boolean shown();
	String getHeaderText();
	boolean isRequired( );
}
