/*
 * Builds a 7x7 field with four Litter and three EmptyCans among Sand and Leaves, plus two
 * ChargeStations at (2,3) and (5,0). All seventeen coordinates are distinct, and the robot starts
 * at (0,6).
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.Sand;

public class Map22 extends FieldMap{
	
	//点は左下を原点(0,0)
	public Map22(){
		//マップのサイズ
		_WIDTH_ = 7;
		_DEPTH_ = 7;
		map = new HashMap<>();
		//砂
		map.put(new Point(0,1), new Sand());
		map.put(new Point(2,2), new Sand());
		map.put(new Point(6,3), new Sand());
		map.put(new Point(5,6), new Sand());
		//落ち葉
		map.put(new Point(1,4), new Leaves());
		map.put(new Point(2,6), new Leaves());
		// As in Map21, (3,4) holds Litter even though it sits under the Leaves label.
		map.put(new Point(3,4), new Litter());
		map.put(new Point(5,1), new Leaves());

		//ごみ

		map.put(new Point(1,0), new Litter());
		map.put(new Point(1,5), new Litter());
		map.put(new Point(4,2), new Litter());
		map.put(new Point(6,0), new Litter());
		//空缶
		map.put(new Point(2,5), new EmptyCan());
		map.put(new Point(3,1), new EmptyCan());
		map.put(new Point(5,5), new EmptyCan());
		//充電ステーション
		map.put(new Point(2,3), new ChargeStation());
		map.put(new Point(5,0), new ChargeStation());
		//初期化設定
		initRobotPoint = new Point(0,6);
	}

}
