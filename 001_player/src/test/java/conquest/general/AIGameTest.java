package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import conquest.ai.AIbase;
import conquest.ai.player.dominance.base.Fortifier;
import conquest.ai.player.dominance.base.Forwarder;
import conquest.ai.player.dominance.base.MisterX;
import conquest.ai.player.dominance.base.Sitter;
import conquest.ai.player.dominance.base.Spreader;
import conquest.ai.player.dominance.base.bubble.Bubble;
import conquest.ai.player.dominance.cheater.Virus;
import conquest.ai.player.marcbreuer.Warlord;
import conquest.ai.player.stefanbordag.Aggressor;
import conquest.ai.player.stefanbordag.SimpleSpreader;

import org.junit.jupiter.api.Test;

/** every AI player of 001_player in one game, taking its turns through the game's turn code */
class AIGameTest {

  @Test
  void everyAITakesItsTurns() {
    AIbase[] ais = { new Warlord(), new Virus(), new Bubble(), new Sitter(), new MisterX(),
        new Forwarder(), new Spreader(), new Fortifier(), new Aggressor(), new SimpleSpreader() };
    Driver.start();
    for (int i = 0; i < ais.length; i++) Driver.join("AI" + i, ais[i]);
    assertEquals(ais.length, Game.cg.log.getListSize());
    Driver.edt(() -> Game.cg.settings.startGame.fireAction());
    Driver.waitFor(() -> GUI.galaxy != null && GUI.galaxy.round >= 6);
    Galaxy g = GUI.galaxy;
    for (int i = 0; i < g.player.length; i++) {
      Player p = (Player) g.player[i];
      System.out.println(p.getName() + " " + p.ai.getAIName() + " planets " + new Vector0(p).owned + " queue " + new Vector0(p).queued + " fleets " + new Vector0(p).flying + " rates " + p.getTech().getTechRate(0));
    }
  }

  static class Vector0 {
    int owned, queued, flying;
    Vector0(Player p) {
      for (int i = 0; i < GUI.galaxy.planet.length; i++) {
        Planet pl = GUI.galaxy.planet[i];
        if (pl.player == p) { owned++; queued += pl.prod.size(); }
      }
      for (int i = 0; i < GUI.galaxy.fleet.size(); i++)
        if (((Fleet) GUI.galaxy.fleet.elementAt(i)).player == p) flying++;
    }
  }
}
