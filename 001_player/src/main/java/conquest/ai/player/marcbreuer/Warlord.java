/*
 * Plays one turn per call: action sets tech rates, stores the colonised planets in col, runs
 * startOut and then ends the turn. For each colony, startOut first scouts reachable planets
 * nearest first, using the order built by rateDistance, sort and unrate. If that sent any fleet,
 * it builds a Colonizer on level-30 colonies and a Parliament and two Terraforms elsewhere. It
 * then sends a fleet sized to the defences of the first planet that rateVector returns under
 * ColonyChoiceMethod. Any throwable stops the loop for the remaining colonies, and only its
 * message is printed.
 */
package conquest.ai.player.marcbreuer;

import conquest.ai.AIbase;
import conquest.ai.AIinterface;
import conquest.general.AIops;
import conquest.general.OWV;
import conquest.general.PDE;
import conquest.general.PlanetData;

import java.util.Vector;

public class Warlord
 extends AIbase
  implements AIinterface {
 /**
  * Filled by action just before startOut reads it, so startOut depends on that order of calls.
  */
 Vector col;

 public void action() throws Exception {
  setTechRate(4.0,4.0,3.0,3.0,3.0,3.0);
  col=colonisedPlanets();
  startOut();
  endTurn();
 }

 protected int scoutLimitedTo(PDE planet,int max_aims,int max_age) {
  int did=0;
  Vector aims=reachablePlanets(planet);
  Vector rated=rateDistance(planet,aims);
  Vector sorted=sort(rated);
  Vector set=unrate(sorted);
  // The limit grows by one for each own planet, or for every aim when the origin has no Colonizer,
  // so such aims do not use up the max_aims quota; aims.size still caps the loop.
  int preg=max_aims; // preg=allow_pregnancy
  for(int loop=0;loop<preg&&loop<aims.size();loop++) {
   PDE aim=(PDE)set.elementAt(loop);
   if(aim.ownedBy(player)||count("Colonizer",planet)==0)
    preg++;
   scout(planet,aim);
   // Sends one ship from slot 1 only on a coin flip and only to an aim with no fleet already
   // heading there. Since && binds tighter than ||, the aim qualifies when its info is older than
   // max_age, or when it is older than a third of max_age (above 7 for 21), belongs to an opponent
   // and shows more than a random 50 to 150 Fighters.
   if(
    Math.random()>0.5&&
    !fleetSentTo(aim)&&
    ( aim.infoAge()>max_age/3&&
      ownedByOpponent(aim)&&
      aim.count("Fighter")>50.0+Math.random()*100.0 ||
      aim.infoAge()>max_age
    )&&
    sendFleet(planet,aim,1,0,0,0)
   )
    did++;
  }
  // Counts only the fleets that sendFleet reported as sent, so startOut builds only after an
  // actual dispatch.
  return did;
 }
 protected void startOut() {
  try {
   AIops.print("startOut");
   for(int loop=0;loop<col.size();loop++) {
    PDE local=(PDE)col.elementAt(loop);
    if(scoutLimitedTo(local,100,21)>0) {
     if(local.getLevel()==30)
      build("Colonizer",1,local);
     else {
      build("Parliament",1,local);
      build("Terraform",2,local);
     }
    }
    AIops.print("Checking Aim: ");
    AIops.println("X"+reachablePlanets(local).size());
    AIops.println("Y"+rateVector(reachablePlanets(local),new ColonyChoiceMethod(player)).size());
    // firstElement throws on an empty result; the catch below then ends the work for every
    // remaining colony.
    PDE aim=(PDE)rateVector(reachablePlanets(local),new ColonyChoiceMethod(player)).firstElement();
    AIops.print("Found Aim");
    // Example: defence 5, one Plasma Shield, 12 ships, 7 Satellites: 5*2 + 12 + 7/2 + 10 = 35 in
    // the first slot, plus 2 in the third.
    sendFleet(
     local,aim,
     (int)(1.0*
           aim.defenseForceSize()*(aim.count("Plasma Shield")+1)+
           aim.shipCount()+
           aim.count("Satellite")/2+
           10),
     0,2,0
    );
   }
  }catch(Throwable t){
   AIops.print("\n"+t.getMessage());
  }
 }
 /**
  * Pairs each aim with its distance from src, so sort can order them nearest first.
  */
 public Vector rateDistance(PlanetData src,Vector aims) {
  Vector rated=new Vector();
  for(int loop=0;loop<aims.size();loop++) {
   PlanetData pde=(PlanetData)aims.elementAt(loop);
   rated.add(new OWV(pde,src.distance(pde)));
  }
  return rated;
 }
 // removes a rating from a vector (makes it simple again)
 public Vector unrate(Vector in) {
  Vector out=new Vector();
  for(int loop=0;loop<in.size();loop++)
   out.add(((OWV)in.elementAt(loop)).ob);
  return out;
 }
 // sorts rated entries by ascending value
 public Vector sort(Vector canidate) {
  Vector ordered=new Vector();
  for(int old=0;old<canidate.size();old++) {
   OWV suggest=(OWV)canidate.elementAt(old);
   boolean stop=false;
   for(int in=0;!stop&&in<ordered.size();in++) {
    double value=((OWV)ordered.elementAt(in)).val;
    if(suggest.val<value) {
     ordered.insertElementAt(suggest,in);
     stop=true;
    }
   }
   if(!stop) {
    ordered.add(suggest);
   }
  }
  return ordered;
 }

 public String getAuthor() { return "Peter Lindqvist"; }
 public String getAIName() { return "Warlord"; }
 public String getDescription() { return "simply tries to occupy planets as secure as possible"; }
}// end Warlord
