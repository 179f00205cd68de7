/*
 * Builds a 3x3 field with Litter across the whole y = 0 row and nothing else; initRobotPoint is
 * not assigned here.
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Litter;

public class Map06 extends FieldMap{
	
	public Map06(){
		//マップのサイズ
		_WIDTH_ = 3;
		_DEPTH_ = 3;
		map = new HashMap<>();
		//点をごみづけ
		map.put(new Point(0,0), new Litter());
		map.put(new Point(1,0), new Litter());
		map.put(new Point(2,0), new Litter());
	}
}
