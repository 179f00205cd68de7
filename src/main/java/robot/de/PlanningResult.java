/*
 * Accumulates statistics over planning runs of a Jess engine and prints totals and per-run
 * averages. Each accumulateResult call adds the stored fired-rule count and a snapshot count of
 * current facts, plan facts, assignment facts and rules, then counts one planning; addElapsedTime
 * adds timing separately.
 */
package robot.de;

import java.text.DecimalFormat;
import java.util.Iterator;

import jess.Defrule;
import jess.Fact;
import jess.JessException;
import jess.Rete;

public class PlanningResult {
	
	public int num_of_planning = 0;
	public int num_of_firedRules = 0;
	public double total_planning_time = 0;
	public int total_createdPlans = 0;
	public int total_assignedComps = 0; //assignment
	public int total_facts = 0;
	public int total_rules = 0;
	
	public void accumulateResult(Rete engine) throws JessException{
		
		//check fire rules
		int firedRulesNo = engine.fetch("FIRED-RULES").intValue(engine.getGlobalContext());
		System.out.println("#Fired rules: " + firedRulesNo);
		num_of_firedRules += firedRulesNo;
		
		//check facts
		int factNum = 0;
		int ruleNum = 0;
		int planNum = 0;
		int compNum = 0;
		
		// Counts all facts present now, not new ones, so a plan surviving two runs is counted
		// twice.
		for(Iterator<Fact> i = engine.listFacts(); i.hasNext(); ){
			factNum++;
			Fact fact = i.next();
			if(fact.getName().equals("MAIN::plan")){
				planNum++;
			}
			if(fact.getName().equals("MAIN::assignment")){
				compNum++;
			}
		}
		
		// Only counts the rules.
		for(Iterator<Defrule> i = engine.listDefrules(); i.hasNext(); ){
			i.next();
			ruleNum++;
		}
		
		total_createdPlans += planNum;
		total_assignedComps += compNum;
		total_facts	+= factNum;
		total_rules	+= ruleNum;
		
		num_of_planning++;
	}
	
	/**
	 * Added as given; the printout labels the total in milliseconds.
	 */
	public void addElapsedTime(long time){
		total_planning_time += time;
	}
	
	public void printResults(){
		DecimalFormat df = new DecimalFormat();
		// Keeps at most two decimals: 10 ms over 3 plannings prints 3.33.
		df.applyPattern("###.##");
		System.out.println("*** All dust is disposed.");
		System.out.println("\t#Planning: " + num_of_planning);
		System.out.println("\t#Elapsed time for planning: " + total_planning_time + " [ms]" + "\t(Avg: " + df.format(total_planning_time/num_of_planning) + " [ms])");
		// The cast forces floating division: 7 rules over 2 plannings gives 3.5, not 3; with zero
		// plannings averages are NaN or infinite, not an exception.
		System.out.println("\t#Fired rules: " + num_of_firedRules + "\t\t(Avg: " + df.format((double)num_of_firedRules/num_of_planning) + ")");
		System.out.println("\t#Total generated plans: " + total_createdPlans + "\t(Avg: " + df.format((double)total_createdPlans/num_of_planning) + ")");
		System.out.println("\t#Total assigned components: " + total_assignedComps + "\t(Avg: " + df.format((double)total_assignedComps/num_of_planning) + ")");
		System.out.println("\t#Total facts: " + total_facts + "\t\t(Avg: " + df.format((double)total_facts/num_of_planning) + ")");
		System.out.println("\t#Total rules: " + total_rules + "\t\t(Avg: " + df.format((double)total_rules/num_of_planning) + ")");
	}
}
