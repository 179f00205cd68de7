/*
 * Element kinds; HouseMoss, Obstacle and OtherRobot keep the default OTHER.
 */
package org.brarato.cleaning.object;

public enum ElementType { ROBOT, CHARGE_STATION, DUST_BIN, 
	EMPTY_CAN, LEAVES, LITTER, PILE_OF_JUNK, PUDDLE, SAND, OTHER};
