/*
 * Mouse adapter that keeps a target object; it handles no events itself.
 */
package conquest.general;

import java.awt.event.MouseAdapter;

class OMouseAdapter extends MouseAdapter {

  Object target;

  OMouseAdapter(Object target) {
    this.target = target;

  }
}
