/*
 * Simulated cleaning robot that moves over the Simulator's field map, spends battery on every
 * action and collects dust volume into a bag. Each cleaning action (sweep, pickUp, wipe) first
 * takes battery, then waits, then asks the map to remove an element at currentPoint, then adds
 * that element's volume to the bag. moveNext changes currentPoint in place and reports the move to
 * the simulator. An empty battery or a full bag is signalled with the inner exceptions, so callers
 * drive the robot inside a try block. find searches the grid breadth-first, and a background
 * BatteryThread copies the real battery level into visibleBattery.
 */
package org.brarato.cleaning;

import java.awt.Point;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Element;

public class VirtualRobot extends Element{
	/**
	 * Read on every action for its map, gui and display hooks, so the simulator's map must be set
	 * before this robot is built.
	 */
	Simulator simulator;
	
	/*
	 * 
	 * 設定値 
	 * 
	 */

	//バッテリの上限
	public static final int _MAX_BATTERY_ = 100;
	//内蔵ゴミ袋の上限
	public static final int _MAX_LOAD_AMOUNT_ = 100;
	//バッテリー量低下の目安
	protected final static int _LOW_LEVEL_ = 25;
	//カメラが壊れているかチェック
	protected Boolean isCameraBroken = false;
	
	//ゴミ袋の上限
	private final static int _LIMIT_OF_GARBAGE_BAG_ = 200;

	//充電時の待ち時間
	private static final int _WAIT_FOR_CHARGING_ = 700;
	//ゴミ捨て時の待ち時間
	private static final int _WAIT_FOR_UNLOADING_ = 700;	
	//移動に必要電力
	private static final int _POWER_FOR_MOVE_ = 4;
	//サーチに必要な電力
	private static final int _POWER_FOR_SEARCH_ = 0;
	//掃除機活動に必要な電力
	private static final int _POWER_FOR_PICK_UP_ = 4;
	//ホウキ活動に必要な電力
	private static final int _POWER_FOR_SWEEP_ = 4;
	//雑巾活動に必要な電力
	private static final int _POWER_FOR_WIPE_ = 4;
	
	//現在位置
	Point currentPoint;
	
	
	/*
	 * 状態 
	 */
	
	//残量
	private int battery;
	//ゴミ袋の中のゴミ量
	private int loadAmount;
	//見える残量
	public int visibleBattery;
	//バッテリー確認済む
	public boolean isBatteryChecked = false;
	/**
	 * Holds the latest battery-check thread; a new one is started only when this is null or has
	 * finished, so two checks never run at once.
	 */
	private BatteryThread bt;
	//バッテリー確認スレッドの通し番号
	private int serialID = 0;
	//移動時の待ち時間
	private static final int _WAIT_FOR_MOVE_ = 10;
	//掃除時の待ち時間
	private static final int _WAIT_FOR_CLEANING_ = 10;
	//バッテリー確認時の待ち時間
	private static final int _WAIT_FOR_CHECK_BATTERY_ = 1;
	
	/**
	 * The robot starts at full battery (100) with an empty bag, at a copy of the map's initial
	 * point.
	 */
	public VirtualRobot(Simulator sim){
		simulator = sim;
		if(sim.map == null)	System.err.println("VirtualRobot.java: " + "Map has not been set on the simulator.");
		//Same as map's initial robot point, copied so that moves leave the map's point as it is
		currentPoint = new Point(sim.map.initRobotPoint);
		//上限値を入れる
		battery = _MAX_BATTERY_;
		//見える残量
		visibleBattery = battery;
		//load amount is zero in the initial state.
		loadAmount = 0;
	}
	/**
	 * map範囲内がチェック
	 * @param Point p
	 * @return
	 */
	public boolean isContainedInMap(Point p){
		
		return simulator.map.isContainedInMap(p);
	}	
	
	/**
	 * Battery is taken before the map is touched, so an empty battery throws with the dust left in
	 * place. Example: battery 4 goes to 0 and throws BatteryEmptyException before the sleep.
	 * Returns true only when map.sweep hands back an element.
	 */
	public boolean sweep() throws BatteryEmptyException, DustOverloadedException{
		//電力を使う
		reduceBattery(_POWER_FOR_SWEEP_);
		
		//少しゴミが回収されるまで
		try{ Thread.sleep(simulator.gui.animationSpeed * 2); }catch(InterruptedException e) {e.printStackTrace();}
		
		//ゴミが存在しているが
		Element dust = simulator.map.sweep(currentPoint);
		
		if(dust != null){
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was swept.");
			simulator.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was swept.");
			simulator.guiClear();
            // This can throw DustOverloadedException after the dust has already left the map and
            // been counted in the bag.
            addDustIntoBag(dust.volume);
		}else{
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") can not be swept.");
		}
		
		if(dust!=null) return true;
		
		return false;
	}
	
	/**
	 * Same flow as sweep, but whether anything is removed depends on map.pickUp at currentPoint.
	 */
	public boolean pickUp() throws BatteryEmptyException, DustOverloadedException{
		//電力を使う
		reduceBattery(_POWER_FOR_PICK_UP_);
		
		try{ Thread.sleep(simulator.gui.animationSpeed * 2); }catch(InterruptedException e) {e.printStackTrace();}
		
		Element dust = simulator.map.pickUp(currentPoint);
		
		if(dust != null){
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was picked up.");
			simulator.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was picked up.");
			simulator.guiClear();
			addDustIntoBag(dust.volume);
		}else{
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") can not be picked up.");
		}
		
		if(dust!=null) return true;
		
		
		return false;
	}
	
	/**
	 * Same flow as sweep and pickUp, using map.wipe.
	 */
	public boolean wipe() throws BatteryEmptyException, DustOverloadedException{
		reduceBattery(_POWER_FOR_WIPE_);
		
		//ループ的にちょいと待ってみる
		try{ Thread.sleep(simulator.gui.animationSpeed * 2); }catch(InterruptedException e) {e.printStackTrace();}
		
		Element dust = simulator.map.wipe(currentPoint);
		
		if(dust != null){
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was wiped.");
			simulator.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") was wiped.");
			simulator.guiClear();
			addDustIntoBag(dust.volume);
		}else{
			System.out.println("\tDust at (" + currentPoint.x + "," + currentPoint.y + ") can not be wiped.");
		}
		
		if(dust!=null) return true;
		
		
		return false;
	}

	/**
	 * Only works on the station. Refills to _MAX_BATTERY_ after a fixed 700 ms wait, ignoring the
	 * current level.
	 */
	public boolean chargeBattery(){
		// The location check is left to the simulator; off the station, nothing changes and no
		// time passes.
		if(simulator.isLocatedOnStation()){
			
			try{ Thread.sleep(_WAIT_FOR_CHARGING_); }catch(InterruptedException e) {e.printStackTrace();}
			setBattery(_MAX_BATTERY_);
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * @param Direction d
	 * @return
	 */
	public int moveNext(Direction d) throws BatteryEmptyException{ //戻り値を整数値にする
		// NORTH raises y and SOUTH lowers it. A step that would leave 0.._WIDTH_-1 or 0.._DEPTH_-1
		// returns -1 before any battery is spent. Example: on a 3x3 map at (1,2), NORTH fails
		// because 3 < 3 is false.
		switch(d){
			case NORTH:
				if(currentPoint.y+1 < simulator.map._DEPTH_){
					currentPoint.y++;
					break;
				}
				else{
					return -1;
				}
			case SOUTH:
				if(currentPoint.y > 0){
					currentPoint.y--;
					break;
				}
				else{
					return -1;
				}
			case EAST:
				if(currentPoint.x+1 < simulator.map._WIDTH_){
					currentPoint.x++;
					break;
				}
				else{
					return -1;
				}
			case WEST:
				if(currentPoint.x > 0){
					currentPoint.x--;
					break;
				}
				else{
					return -1;
				}
		}
		//ここに来たときは範囲内だったという意味になる
		simulator.moveRobot(currentPoint, d);
		simulator.println("\t Moved to (" + currentPoint.x + "," + currentPoint.y + ").");
		System.out.println("\t Moved to (" + currentPoint.x + "," + currentPoint.y + ").");
		// Battery is taken after the move is shown, so the step that empties it still completes
		// before BatteryEmptyException. From full, 25 moves of 4 reach 0, and the 25th move
		// throws.
		reduceBattery(_POWER_FOR_MOVE_);
		return 0;
	}
	
	/**
	 * 現在位置から幅優先で指定の種類の要素を探す
	 */
	public Point find(String elemType) throws BatteryEmptyException{
		// With a broken camera the search is skipped and null is returned, which isFinished reads
		// as all dust cleaned.
		if(!isCameraBroken){
			// This costs 0 but still runs the empty check, so a robot already at 0 throws here.
			reduceBattery(_POWER_FOR_SEARCH_);
			
			Queue<Point> searchQueue = new LinkedList<Point>();
			HashSet<Point> checkedList = new HashSet<Point>();	
			// The queue starts with currentPoint itself, so a match at the robot's own cell
			// returns that same object, which later moves change.
			searchQueue.offer(currentPoint);
			checkedList.add(currentPoint);
			boolean isFound = false;
			// Breadth-first order makes the first match one with the fewest grid steps, whatever
			// sits on the cells in between.
			while(searchQueue.size()!=0 && !isFound){	//キューが空になったら終わり
				Point target = searchQueue.poll();
				
				if(isLocated(target, elemType)){//見つかった、返却する
					isFound = true;
					return target;
				}//見つからなかった
				
				Point north = new Point(target.x,target.y+1);	//put these points
				Point south = new Point(target.x,target.y-1);
				Point east = new Point(target.x+1,target.y);
				Point west = new Point(target.x-1,target.y);
				
				// Points are marked when queued rather than when polled, which keeps each cell in
				// the queue at most once.
				if( isContainedInMap(north) && !isContainedInSet(checkedList, north) ){
					searchQueue.offer(north);	//問い合わせItem
					checkedList.add(north);		//チェック済みあいてむ
				}
				if( isContainedInMap(south) && !isContainedInSet(checkedList, south) ){
					searchQueue.offer(south);
					checkedList.add(south);
				}
				if( isContainedInMap(east) && !isContainedInSet(checkedList, east) ){
					searchQueue.offer(east);
					checkedList.add(east);
				}
				if( isContainedInMap(west) && !isContainedInSet(checkedList, west) ){
					searchQueue.offer(west);
					checkedList.add(west);
				}

				
			}
		}
		
		return null;
	}
	
	/**
	 * @return
	 * @throws BatteryEmptyException 
	 */
	public boolean isFinished() throws BatteryEmptyException{
		// Any element the map counts as "Dust" keeps this false; a broken camera makes it true.
		if( find("Dust") == null ){	//見つからなかった メッセージ
			System.out.println("\n*** All dust in this field is cleaned up. ***");
			return true;
		}
		return false;
	}
	
	/**
	 * Unload dust from bag onto dustbin.
	 * 
	 */
	public boolean unloadDust(){
		if(simulator.isLocatedOnDustBin()){
			try{ Thread.sleep(_WAIT_FOR_UNLOADING_); }catch(InterruptedException e) {e.printStackTrace();}
			setLoadAmount(0);
			simulator.println("\tDust was dumped into dustbin.");
			simulator.guiClear();
			return true;
		}else{
			return false;
		}
	}
	
	public int getBattery(){
		return battery;
	}
	
	/**
	 * isBatteryChecked is reset before the thread starts, so a caller can poll it until the thread
	 * sets it true; while a thread is alive, further calls do nothing.
	 */
	public void checkBatteryWithInterval(){
		if(bt == null || !bt.isAlive()){
			//まだチェックされていてはならない
			isBatteryChecked = false;
			//更新する
			bt = new BatteryThread(this, serialID++);
			bt.start();
		}
	}
	
	/**
	 * 少し待ってから見える残量を更新するスレッド
	 */
	private class BatteryThread extends Thread{
		private VirtualRobot vr;
		private int no;
		
		public BatteryThread(VirtualRobot vr, int no) {
			this.vr = vr;
			this.no = no;
		}
		
		@Override
		public void run(){
			try {
				// After a 1 ms wait, the thread copies the current level, so visibleBattery can
				// lag behind battery until then.
				Thread.sleep(_WAIT_FOR_CHECK_BATTERY_);
				vr.visibleBattery = vr.battery;		//見える残量を更新する
				vr.isBatteryChecked = true;			//確認済みにする
				
			} catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	
	
	/*********************************************
	 * 								　　   *
	 * 		Private or Protected Methods      *
	 * 								        *
	 *********************************************
	 */
	
	private boolean isLocated(Point p, String className){
		return simulator.map.isLocated(p, className);
	}
	
	
	/**
	 *	Setter set方法
	 * 
	 */
	protected void setBattery(int battery){
		//バッテリーが0以下だったら0 になるよ
		if(battery<0){
			// Negative results from reduceBattery are clamped, e.g. 2 - 4 = -2 is stored as 0.
			this.battery = 0;	
		}else{
			this.battery = battery;
		}
		System.out.println("\t\tRest battery: " + this.battery);
		simulator.batteryLabelChange(this.battery);
	}
	
	protected void setLoadAmount(int loadAmount){
		//加算されたゴミ量が指定の上限値以下だったら
		if(loadAmount <= _MAX_LOAD_AMOUNT_){
			this.loadAmount = loadAmount;	
		}else{
			//越えた分も入れる
			this.loadAmount = loadAmount;	
			System.err.println("VirtualRobot.java: OverloadItemsError");
		}
		//ゴミが入りました！って意味
		System.out.println("\t\tload amount: " + this.loadAmount);
		simulator.loadAmountChange(this.loadAmount);
	}
	
	public int getLoadAmount(){
		return loadAmount;
	}
	
	/**
	 * 初期位置に戻す
	 */
	protected void setPoint(){
		// A copy of the map's initRobotPoint, since moveNext changes currentPoint in place.
		currentPoint = new Point(simulator.map.initRobotPoint);
	}

	/**
	 * 電力を減らし、空になったら例外を投げる
	 * 
	 */
	private void reduceBattery(int v) throws BatteryEmptyException{
		setBattery(battery - v);
		if(isEmpty()){
			throw new BatteryEmptyException();
		}
	}
	
	/**
	 * ごみ袋にごみを入れ、上限に達したら例外を投げる
	 * @param vol
	 * @throws DustOverloadedException
	 */
	private void addDustIntoBag(int vol) throws DustOverloadedException{

		// Example: a load of 190 plus volume 15 stores 205, logs the overload line, then throws
		// because 205 >= 200.
		setLoadAmount(getLoadAmount() + vol);
		if(loadAmount >= _LIMIT_OF_GARBAGE_BAG_){
			throw new DustOverloadedException();
		}
		
	}
	
	//ゴミ袋があふれた時の例外
	public class DustOverloadedException extends Exception{}
	
	//バッテリー電力がない時の処理
	public class BatteryEmptyException extends Exception{}
	
	/**
	 * A linear scan with Point.equals (same x and y), so distinct Point objects with equal
	 * coordinates match, just as Set.contains would.
	 */
	private boolean isContainedInSet(Set<Point> s, Point p){	//セットに含まれているか
		for(Iterator<Point> i = s.iterator(); i.hasNext();){
			Point comp_p = i.next();
			
			if( comp_p.equals(p) ){
				return true;
			}
		}
		
		return false;
	}
	
	
	private boolean isEmpty(){
		//バッテリー残量が0以下チェック
		if(battery <= 0){
			System.out.println("\n*** Battery is Empty... ***");
			return true;
		}
		return false;
	}
}
