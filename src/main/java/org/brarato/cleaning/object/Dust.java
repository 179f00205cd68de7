/*
 * Base for dirt elements; every subclass starts with a volume of 20.
 */
package org.brarato.cleaning.object;

public abstract class Dust extends Element{
	
	public Dust() {
		volume = 20;
	}
	
}
