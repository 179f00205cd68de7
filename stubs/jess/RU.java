/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

/**
 * Type codes of a Value.
 */
public class RU {
	public static final int ATOM = 1;
	public static final int STRING = 2;
	public static final int INTEGER = 4;
	public static final int VARIABLE = 8;
	public static final int LIST = 16;
}
