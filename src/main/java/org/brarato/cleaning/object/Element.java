/*
 * Shared element state; defaults are type OTHER, no cleaning flags, null appearance, volume zero.
 */
package org.brarato.cleaning.object;

public abstract class Element {
	
	public ElementType type = ElementType.OTHER;
	public boolean isAbleToSweep = false;
	public boolean isAbleToWipe = false;
	
	public boolean isLiftable = false;
	public Appearance appearance;
	
	public int volume;
}
