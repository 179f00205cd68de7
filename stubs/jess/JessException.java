/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

/**
 * Raised when a rules file or a command cannot be read or evaluated.
 */
public class JessException extends Exception {

	public JessException(String message) {
		super(message);
	}
}
