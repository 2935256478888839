/*
 * Form that collects a title and a publish flag for uploading one recording. OK calls submit,
 * which uses the stored credentials or, if either is missing or empty, shows a LoginForm that is
 * given this form. upload then returns to the main screen and starts an UploadThread for the
 * recording's record store. Back returns to the main screen without uploading.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class UploadForm
extends Form
implements CommandListener {
    private Speedo app;
    private MainScreen view;
    private int index;
    private Command backCommand;
    private Command okCommand;
    private TextField titleField;
    private ChoiceGroup publishGroup;

    public UploadForm(Speedo app, MainScreen view, int index, String title) {
        super(Strings.getString("rec.upload.form"));
        this.app = app;
        this.view = view;
        this.index = index;
        this.okCommand = new Command(Strings.getString("ok"), Command.OK, 0);
        this.backCommand = new Command(Strings.getString("back"), Command.BACK, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.append(Strings.getString("rec.upload.desc"));
        // The title is prefilled from the constructor argument and limited to 50 characters.
        this.titleField = new TextField(Strings.getString("rec.upload.title"), title, 50, TextField.ANY);
        this.publishGroup = new ChoiceGroup("", Choice.MULTIPLE);
        this.publishGroup.append(Strings.getString("rec.upload.publish"), null);
        // The single publish option starts unchecked.
        this.publishGroup.setSelectedIndex(0, false);
        this.append(this.titleField);
        this.append(this.publishGroup);
        this.append(Strings.getString("rec.upload.visit"));
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable displayable) {
        if (c == this.backCommand) {
            this.app.display.setCurrent(this.view);
            return;
        }
        if (c == this.okCommand) {
            this.submit();
        }
    }

    /**
     * UploadThread calls this again after a login failure, once the stored password has been
     * cleared, which leads back to the login form.
     */
    public final void submit() {
        String username = MenuItem.readRecordString("username");
        String password = MenuItem.readRecordString("password");
        if (username == null || password == null || "".equals(username) || "".equals(password)) {
            LoginForm loginForm = new LoginForm(this.app, this.view, this);
            this.app.display.setCurrent(loginForm);
        } else {
            this.upload(username, password);
        }
    }

    public final void upload(String username, String password) {
        String title = this.titleField.getString();
        boolean publish = this.publishGroup.isSelected(0);
        this.app.display.setCurrent(this.view);
        // index must still point into view.recordings; the track's key names the record store to
        // send.
        Track track = (Track)this.view.recordings.elementAt(this.index);
        String storeName = track.key;
        this.view.showMessage(Strings.getString("rec.upload.uploading"));
        new UploadThread(this.view, title, username, password, publish, storeName, this).start();
    }
}
