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

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

/** every AI player of 001_player in one game, taking its turns through the game's turn code */
class AIGameTest {

  /**
   * Runs the action the game canvas binds to the key, pressed with no modifier, on the Swing
   * thread.
   */
  static void key(int code) {
    Driver.edt(() -> GUI.gc.getActionForKeyStroke(KeyStroke.getKeyStroke(code, 0))
        .actionPerformed(new ActionEvent(GUI.gc, 0, "")));
  }

  @Test
  void everyAITakesItsTurns() {
    AIbase[] ais = { new Warlord(), new Virus(), new Bubble(), new Sitter(), new MisterX(),
        new Forwarder(), new Spreader(), new Fortifier(), new Aggressor(), new SimpleSpreader() };
    Driver.start();
    for (int i = 0; i < ais.length; i++) Driver.join("AI" + i, ais[i]);
    Driver.edt(() -> Game.cg.settings.startGame.fireAction());
    // with no human the game runs by itself and shows the AI turns
    Driver.waitFor(() -> GUI.galaxy != null && GUI.galaxy.round >= 2 && GUI.cheat);
    int shown = GUI.showAI;
    key(KeyEvent.VK_F10);
    assertEquals(shown * 2, GUI.showAI);
    key(KeyEvent.VK_F9);
    key(KeyEvent.VK_F9);
    key(KeyEvent.VK_F9);
    // The three F9 presses take the doubled value down to a quarter of the original, e.g. 100
    // becomes 200, then 25.
    assertEquals(shown / 4, GUI.showAI);
    boolean viewer = GUI.viewer;
    key(KeyEvent.VK_F11);
    assertEquals(!viewer, GUI.viewer);

    // Ten more rounds of ten AIs take a while, so this wait gets a longer limit.
    Driver.waitFor(() -> GUI.galaxy.round >= 12, 120);
    Galaxy g = GUI.galaxy;
    for (int i = 0; i < g.player.length; i++) {
      Player p = (Player) g.player[i];
      // what the AI did in its turns: fleets it sent, planets it found out, what it built
      int known = 0, built = 0, flying = 0;
      for (Object f : g.fleet) if (((Fleet) f).player == p) flying++;
      for (Planet pl : g.planet) {
        if (p.hasPlanetData(pl.ID)) known++;
        if (pl.player == p) {
          // Counts queued items plus buildings, less a fixed 4, so a planet whose buildings sum to
          // 4 and whose queue is empty counts as nothing built.
          built += pl.prod.size() + pl.made.refiner + pl.made.industrialCenter + pl.made.scienceCenter;
          built += pl.made.shipYard + pl.made.terraform + pl.made.parliament - 4;
        }
      }
      System.out.println(p.ai.getAIName() + ": flying " + flying + " knows " + known + " built " + built);
      // doTurn is what sets thread, so a null here means the AI never got a turn.
      assertNotNull(p.ai.ai.thread, p.ai.getAIName() + " had no turn");
      // the Sitter, with no brain, may well have built nothing yet
      if (!(p.ai.ai instanceof Sitter))
        assertTrue(flying > 0 || known > 1 || built > 0, p.ai.getAIName() + " did nothing");
    }
    // the AIs' own tech rates stay: Warlord's 4 of 20 for weapons
    assertEquals(0.2, g.player[0].getTech().getTechRate(0), 1e-9);
    // the cheater cheats only in its own turn, on its own thread
    Virus virus = (Virus) ((Player) g.player[1]).ai.ai;
    // The test thread is not the Virus's turn thread, so isValid must be false here.
    assertFalse(virus.isValid());
    // Out of its turn, setTech must refuse and leave the weapon level unchanged.
    assertFalse(CHEATops.setTech(virus, 99, 99, 99, 99, 99, 99));
    assertNotEquals(99, g.player[1].getTech().weapon);

  }
}
