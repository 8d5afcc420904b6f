/*
 * Loading this class runs the static block, which builds a Bootstrap and, through its constructor,
 * a Settings instance.
 */
package checkers.rules;

import app.checkers.model.Settings;

public class Bootstrap {
  public Bootstrap() {
    new Settings();
  }

  static {
    new Bootstrap();
  }
}
