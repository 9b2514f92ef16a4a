package conquest.general;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** the start screen, from the program's start */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartScreenTest {

  static Presence entry(int i) {
    return (Presence) Game.cg.log.e.elementAt(i);
  }

  @Test
  @Order(1)
  void startShowsEveryPanel() {
    CreateGame cg = Driver.start();
    // the splash was shown while the game loaded
    assertTrue(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof LoadFrame && !w.isShowing()));
    assertTrue(cg.log.isShowing() && cg.joinPanel.isShowing() && cg.colcho.isShowing()
        && cg.hostPanel.isShowing() && cg.aiPanel.isShowing() && cg.settings.isShowing()
        && Messenger.comPanel.isShowing() && Messenger.logArea.isShowing());
    assertFalse(CreateGame.infoText.isEmpty());
    assertFalse(ImageChooser.img.isEmpty());
    assertNotEquals("", cg.ps.ic.getSelectedPath());
    // the logo shows a row of portraits, as many as there are when there are few
    Driver.waitFor(() -> cg.logo.getComponentCount() > 0);
    int[] shown = { -1 };
    Driver.edt(() -> {
      java.util.Vector all = new java.util.Vector(ImageChooser.img);
      // cut to 4 portraits and restored afterwards, since the later tests choose from the same
      // list
      ImageChooser.img.setSize(4);
      // createTitel runs on its own thread while the EDT waits up to 5 seconds; shown stays -1 if
      // it did not finish
      Thread t = new Thread(() -> shown[0] = cg.createTitel().getComponentCount());
      t.start();
      try {
        t.join(5000);
      } catch (InterruptedException e) {
      }
      ImageChooser.img.clear();
      ImageChooser.img.addAll(all);
    });
    assertEquals(3, shown[0]);
    // the host panel's fields have room to show what is typed, a long chat line beside them too
    Messenger.logArea.addMessage("Chat", "a long line ".repeat(100), null);
    Driver.edt(() -> cg.validate());
    HostPanel h = cg.hostPanel;
    for (DTextField f : new DTextField[] { h.ip, h.port, h.portH })
      assertTrue(f.getWidth() >= f.getPreferredSize().width);
  }

  @Test
  @Order(2)
  void joinUpdateAndLeave() {
    // the ordered tests share the start screen the first one opened
    CreateGame cg = Game.cg;
    Driver.edt(() -> cg.ps.random.fireAction());
    String suggested = cg.ps.getTrimmedName();
    assertTrue(suggested.length() > 0);
    String portrait = cg.ps.ic.getSelectedPath();
    Driver.join(suggested, null);
    assertEquals(1, cg.log.getListSize());
    assertEquals(suggested, entry(0).name);
    assertEquals(portrait, entry(0).imageURL);
    // one presence is enough to enable Start
    assertTrue(cg.settings.startGame.enabled);
    // a portrait in use is not offered again
    assertNotEquals(portrait, cg.ps.ic.getSelectedPath());

    // selecting the entry shows it in the panels; Update changes it
    Driver.edt(() -> cg.log.list.setSelectedIndex(0));
    assertEquals(suggested, cg.ps.name.getText());
    assertEquals(entry(0).ID, cg.ps.selectedID);
    // with an entry selected, Update takes the place of Join
    assertTrue(cg.joinPanel.update.enabled && !cg.joinPanel.join.enabled);
    Driver.edt(() -> {
      cg.ps.name.setText("Renamed");
      cg.joinPanel.update.fireAction();
    });
    assertEquals(1, cg.log.getListSize());
    assertEquals("Renamed", entry(0).name);

    Driver.edt(() -> cg.log.list.setSelectedIndex(0));
    Driver.edt(() -> cg.joinPanel.leave.fireAction());
    assertTrue(cg.log.isEmpty());
    assertFalse(cg.settings.startGame.enabled);

    // a portrait that is not there shows as the drawn one
    assertNotNull(new Presence((short) 0, "X", "Enemy/none", (short) 0, null, (byte) 0, java.awt.Color.red).getImage());
    // locked, the AI chooser takes no choice
    Driver.edt(() -> {
      cg.aiPanel.humanComp.setSelected(false);
      cg.aiPanel.jlist.setEnabled(true);
      cg.aiPanel.setEnabled(false);
    });
    assertFalse(cg.aiPanel.jlist.isEnabled());
    // must not throw while the panel is locked
    Driver.edt(() -> cg.aiPanel.set(null, 0));
  }

  @Test
  @Order(3)
  void aFullListRefusesANewPresence() {
    // the list was emptied above, so One and Two fill it and Three is refused
    Driver.edt(() -> Game.cg.settings.players.setValue(2));
    Driver.join("One", null);
    Driver.join("Two", null);
    Driver.join("Three", null);
    assertEquals(2, Game.cg.log.getListSize());
  }

  @Test
  @Order(4)
  void typedPhrasesUnlockPortraitSets() {
    CreateGame cg = Game.cg;
    // locked before the phrase is typed
    assertTrue(cg.ps.ic.locked.contains("Enemy/E999"));
    Driver.edt(() -> {
      cg.ps.name.setText("");
      cg.ps.name.requestFocus();
    });
    Driver.waitFor(() -> cg.ps.name.isFocusOwner());
    // the keys go through the event queue to the focused name field, as the keyboard's do
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    // each character as a press, a typed and a release event, the events a key makes
    for (char c : "itsamejan".toCharArray()) {
      int code = KeyEvent.getExtendedKeyCodeForChar(c);
      queue.postEvent(new KeyEvent(cg.ps.name, KeyEvent.KEY_PRESSED, 0, 0, code, c));
      queue.postEvent(new KeyEvent(cg.ps.name, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      queue.postEvent(new KeyEvent(cg.ps.name, KeyEvent.KEY_RELEASED, 0, 0, code, c));
    }
    // runs after the posted keys, so they have all been handled
    Driver.edt(() -> {});
    assertEquals("itsamejan", cg.ps.name.getText());
    assertFalse(cg.ps.ic.locked.contains("Enemy/E999"));
    Driver.edt(() -> cg.ps.ic.select("Enemy/E999"));
    assertEquals("Enemy/E999", cg.ps.ic.getSelectedPath());
    // E991 stays locked
    assertTrue(cg.ps.ic.locked.contains("Enemy/E991"));
  }
}
