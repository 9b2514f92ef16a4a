package conquest.ai.player.dominance.cheater;

import conquest.ai.AIcheat;
import conquest.ai.AIinterface;
import conquest.general.AIops;
import conquest.general.CHEATops;
import conquest.general.PDE;

import java.util.Vector;

public
class Virus extends AIcheat implements AIinterface {

 public
  String getAIName() { return "Virus";}
 public
  String getAuthor() { return "Peter Lindqvist"; }
 public
  String getDescription() { return "infects planets nearby (no intelligence)"; }

 // Grants itself tech and ships each turn, then sends a fleet from every
 // colony to every reachable planet and terraforms the colony.
 public void action() throws Exception {
  int d=player.getDevelopmentFactor()+1;
  Vector src=colonisedPlanets();
  // Tech levels grow with the square root of the colony count: with 8 colonies sqrt(9)=3 for the
  // first value and 3/2+1=2 for the second.
  CHEATops.setTech(this,(int)Math.sqrt(src.size()+1),(int)Math.sqrt(src.size()+1)/2+1,1,27+d-3,1,1);
  AIops.println("colonized: "+src.size()+"/"+isValid());
  for(int loop=0;loop<src.size();loop++) {
   PDE from=(PDE)src.elementAt(loop);
   Vector aims=reachablePlanets(from);
   AIops.println("aims: "+aims.size());
   for(int n=0;n<aims.size();n++) {
    PDE aim=(PDE)aims.elementAt(n);
    // The fleet is set again before each send because setFleet replaces the old fleet, so every
    // aim gets its own d ships of the third type plus one of the fourth.
    CHEATops.setFleet(this,from,new int[] {0,0,d,1}); // set -> old fleet gone
    sendFleet(from,aim,0,d,1,0);
   }
   // After all sends the colony is left with a token fleet so it is not empty.
   CHEATops.setFleet(this,from,new int[] {1,1,1});
   CHEATops.setImprovements(this,from,"Terraform",2);
  }
  endTurn();
 }// end of action()

}// end of Virus
