/*
 * Behaviour that calls System.gc on each action and finishes once the agent's weak reference clWR
 * has been cleared.
 */
package org.brivelor;

import jade.core.behaviours.SimpleBehaviour;

import java.lang.ref.WeakReference;

/**
 * RemoveCLは，除去されたCLがアンロードされるまで
 * ガベージコレクションを促し，その完了を監視するビヘイビアです．
 */
public class RemoveCL extends SimpleBehaviour {
	
	public RemoveCL(WeakReference<Object> clWR) {
		
	}
	
	@Override
	public void action() {
		
		// CLへの弱参照が解放されるようにGCを要求する
		System.gc();
		
		if (((SASystem)myAgent).clWR.get() == null) {
			System.out.println("cl has already been unloaded.");
		}
		
	}

	
	public RemoveCL(SASystem myAgent) {
		super(myAgent);
	}

	/**
	 * JADE checks this after each action; it is true once clWR no longer refers to an object.
	 */
	public boolean done() {
		
		if (((SASystem)myAgent).clWR.get() == null) {
			return true;
		} else {
			return false;
		}
	}

}
