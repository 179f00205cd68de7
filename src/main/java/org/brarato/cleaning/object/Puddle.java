/*
 * Dirt of volume 20 that can only be wiped, not swept or lifted.
 */
package org.brarato.cleaning.object;

public class Puddle extends Dust{
	
	public Puddle(){
		type = ElementType.PUDDLE;
		isAbleToWipe = true;
		appearance = Appearance.PUDDLE;
	}
}
