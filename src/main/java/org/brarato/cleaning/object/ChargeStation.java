/*
 * Fixed, unsweepable, unliftable element that appears as the charging station.
 */
package org.brarato.cleaning.object;

public class ChargeStation extends Element{
	
	public ChargeStation(){
		type = ElementType.CHARGE_STATION;
		isAbleToSweep = false;
		isLiftable = false;
		
		appearance = Appearance.STATION;
	}
}
