/*
 * Unsweepable, unliftable element storing a copy of its position; appearance stays null.
 */
package org.brarato.cleaning.object;

import java.awt.Point;

public class Obstacle extends Element{
	public Point point;
	
	public Obstacle(Point p){
		point = new Point(p);
		isAbleToSweep = false;
		isLiftable = false;
	}
}
