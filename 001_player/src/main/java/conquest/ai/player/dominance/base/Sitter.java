package conquest.ai.player.dominance.base;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.general.PDE;

/**
 * Opponent that spends every turn building on its first colonised planet and issues no fleet
 * orders.
 */
public class Sitter extends AIbase implements AIinterface {
	
	public Sitter() { }

	public String	getAIName()		{ return "Sitter"; }
	public String	getAuthor()		{ return "Jane Doe"; }
	public String	getDescription(){ return "stays on planet - sends no fleets (No Brain)"; }

	/**
	 * Each call issues at most one build order, chosen by the first condition in the chain that
	 * passes, and then ends the turn.
	 */
	public void action() throws Exception {
		
			PDE p = (PDE) colonisedPlanets().firstElement();
			int bp = p.buildProduction();
			int sp = p.scienceProduction();
			
			// Queued Refiners are added to current build production, so queueing stops once the
			// sum reaches 7; for example, bp 5 with one queued gives 6, so one more is built.
			if (bp + producing("Refiner", p) < 7) {
				build("Refiner", 1, p);
			} else
			if (bp + 5*producing("Industrial Center", p) < 10 && Math.random() > 0.3) {
				// Each queued Industrial Center counts as 5 toward the target of 10, and the 0.3
				// gate skips this step about 30% of the time.
				build("Industrial Center", 1, p);
			} else
			if (bp > 10 && Math.random() > 0.90) {
				build("Ship Yard", 1, p);
			} else
			if (Math.random() > 0.98) {
				build("Industrial Center", 1, p);
			} else
			if (Math.random() > 0.98) {
				build("Satellite", 1, p);
			} else
			switch ((int)(Math.random()*80)) {
				// The roll runs from 0 to 79, but only 0 to 13 have cases, so most rolls build
				// nothing.
				case 0:  if (bp > 0) 	{ build("Industrial Center", 1, p); } break;
				// With two Ship Yards, bp must exceed 30.
				case 1:  if (bp > 10*(1+count("Ship Yard", p))){ build("Ship Yard", 1, p); } break;
				case 2:  if (bp > 10*count("Science Center", p)){ build("Science Center", 1, p); } break;
				case 3:  { 
					if (bp > 50 || p.buildProduction() > 40) build("Trade Center", 1, p); } break;
				case 4:  if (sp > 40) 	{ build("Mental Enhancer", 1, p); } break;
				case 5:  if (p.defenseForceSize() > 70) { build("Plasma Shield", 1, p); } break;
				case 6:  { build("Plasma Shield Power", 1, p); } break;
				case 7:  if (p.defenseForceSize() > 30) { build("Citizen Defence Force", 1, p); } break;
				case 8:  if (count("Plasma Shield", p) > 0) { build("Sun Cannon", 1, p); } break;
				case 9:  { build("Terraform", 1, p); } break;
				case 10: { build("Satellite", 10, p); } break;
				case 11: if (bp > 20*count("Science Center", p)){ build("Science Center", 1, p); } break;
				case 12: { build("Parliament", 1, p); } break;
				case 13: { build("Refiner", 1, p); } break;
			}
		
		// Reached on every path, including turns where nothing was built.
		endTurn();
	}

}
