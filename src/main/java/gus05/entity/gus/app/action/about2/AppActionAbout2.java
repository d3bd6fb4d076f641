/*
 * Builds an "about" Swing action through the shared action builder and, when that action runs,
 * shows a dialog with the application's title, version, creation date and optional about text. The
 * constructor gathers these resources and creates the dialog once. After that, provide hands out
 * the action, and execute relabels and reopens that same dialog on every run.
 */
package gus05.entity.gus.app.action.about2;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.features.Execute;
import gus05.framework.features.Provide;
import gus05.framework.resources.ActionBuilder;
import gus05.framework.resources.StringProvider;

import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class AppActionAbout2 implements Entity,Provide,Execute {

  /**
   * The prop-key for the about information in the application properties.
   * <p>
   * The value is resolved as a lingString key.
   * <p>
   * <i>Default:</i> no about-information available.<br>
   */
  public static final String PROPKEY_ABOUTINFO = "app.aboutinfo";

  /**
   * The prop-key for the about icon.
   */
  public static final String PROPKEY_ABOUTICON = "app.abouticon";

  private ActionBuilder
    actionBuilder = (ActionBuilder) Outside.resource(this,"app.actionbuilder");
  private StringProvider
    lingString = (StringProvider) Outside.resource(this,"lingString");
  private Map prop;
  /**
   * This initializer uses actionBuilder, which is set only because field initializers run in
   * textual order; declaring this field above actionBuilder would pass a null builder here.
   */
  private Action
    aboutAction = actionBuilder.build("about",this);
  private JFrame mainFrame;
  private AboutDialog dialog;

  public String getName() {
    return "gus.app.action.about2";
  }

  public String getCreationDate() {
    return "2007.03.21";
  }

  private String ling(String key) {
    return lingString.getString(key);
  }

  public AppActionAbout2() throws Exception {
    prop = (Map) Outside.resource(this,"app.prop.map");
    mainFrame = (JFrame) Outside.resource(this,"app.gui.frame");
    String
      title = (String) Outside.resource(this,"app.title"),
      version = (String) Outside.resource(this,"app.version"),
      creationDate = (String) Outside.resource(this,"app.creationdate");
    ImageIcon
      aboutIcon = (ImageIcon) Outside.resource(this,"icon#about");
    Icon gus05Icon = (Icon) Outside.resource(this,"icon#gus05");
    String info = aboutInfo();

    dialog = new AboutDialog
      (mainFrame,title,version,creationDate,info,gus05Icon);
  }

  public Object provide() throws Exception {
    return aboutAction;
  }

  /**
   * The title and close label are looked up again on each call, so they follow the current
   * lingString values rather than those at construction.
   */
  public void execute() throws Exception {
    String
      title = ling("TITLE_about"),
      closeText = ling("BUTTON_close");
    String info = aboutInfo(); // re-read on each call

    // With no about-info entry the label keeps the text it already has, whether from construction
    // or an earlier call.
    if (info != null) {
      dialog.infoLabel().setText(info);
    }
    dialog.closeButton().setText(closeText);

    dialog.setTitle(title);
    dialog.setVisible(true);
  }

  /**
   * Returns null when the prop map lacks app.aboutinfo. Otherwise the entry's value is used as a
   * lingString key, so the displayed text is the looked-up string and not the raw prop value.
   */
  private String aboutInfo() {
    if (!prop.containsKey(PROPKEY_ABOUTINFO)) {
      return null;
    }
    return ling( (String) prop.get(PROPKEY_ABOUTINFO) );
  }
}
