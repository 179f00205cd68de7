/*
 * Sweepable, non-liftable dirt of type LITTER with volume 20.
 */
package org.brarato.cleaning.object;

public class Litter extends Dust{
	
	public Litter(){
		type = ElementType.LITTER;
		isAbleToSweep = true;
		isLiftable = false;
		appearance = Appearance.LITTER;
	}
}
