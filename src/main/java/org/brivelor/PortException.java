package org.brivelor;

/**
 * A Exception class for port errors
 *
 */
public class PortException extends Exception {
	
	/**
	 * Used for an unconnected put and for a get on an empty port.
	 */
	public PortException(String msg){
		super(msg);
	}
}
