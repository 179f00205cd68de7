/*
 * Liftable dirt element of volume 20 that cannot be swept.
 */
package org.brarato.cleaning.object;

public class EmptyCan extends Dust{
	
	public EmptyCan(){
		type = ElementType.EMPTY_CAN;
		isAbleToSweep = false;
		isLiftable = true;
		
		appearance = Appearance.CAN;
	}
	
}
