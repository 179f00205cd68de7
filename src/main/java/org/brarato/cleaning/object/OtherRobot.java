/*
 * Another robot as an element at a copied position, neither sweepable nor liftable.
 */
package org.brarato.cleaning.object;

import java.awt.Point;

public class OtherRobot extends Element{
	public Point point;
	
	public OtherRobot(Point p){
		point = new Point(p);
		isAbleToSweep = false;
		isLiftable = false;
	}
}
