/*
 * Sweepable, non-liftable pile of type SAND with volume 20.
 */
package org.brarato.cleaning.object;

public class Sand extends Pile{
	
	public Sand(){
		type = ElementType.SAND;
		isAbleToSweep = true;
		isLiftable = false;
		appearance = Appearance.PILE;
	}
}
