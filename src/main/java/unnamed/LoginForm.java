/*
 * Collects a username and a password, with a save-password checkbox. OK stores the username,
 * stores either the password or an empty string, and passes both values to UploadForm.upload. Back
 * returns to MainScreen.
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

public final class LoginForm extends Form implements CommandListener {
    private Speedo app;
    private MainScreen screen;
    private UploadForm listener;
    private Command backCommand;
    private Command okCommand;
    private TextField userField;
    private TextField passField;
    private ChoiceGroup saveChoice;

    public LoginForm(Speedo app, MainScreen screen, UploadForm listener) {
        super(Strings.getString("rec.login.title"));
        this.app = app;
        this.screen = screen;
        this.listener = listener;
        this.okCommand = new Command(Strings.getString("ok"), Command.OK, 0);
        this.backCommand = new Command(Strings.getString("back"), Command.BACK, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.append(Strings.getString("rec.login.desc"));
        // EMAILADDR limits input to e-mail style text, up to 50 characters.
        this.userField = new TextField(Strings.getString("rec.login.username"), "", 50, TextField.EMAILADDR);
        // The PASSWORD constraint masks the typed characters.
        this.passField = new TextField(Strings.getString("rec.login.password"), "", 50, TextField.PASSWORD);
        // The one entry of a MULTIPLE group acts as a checkbox.
        this.saveChoice = new ChoiceGroup("", Choice.MULTIPLE);
        this.saveChoice.append(Strings.getString("rec.login.password.save"), null);
        this.append(this.userField);
        this.append(this.passField);
        this.append(this.saveChoice);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            // Back stores nothing.
            this.app.display.setCurrent(this.screen);
        } else if (command == this.okCommand) {
            String user = this.userField.getString();
            String password = this.passField.getString();
            // The username is saved on every OK, even when it is empty.
            MenuItem.writeRecordString("username", user);
            if (this.saveChoice.isSelected(0)) {
                MenuItem.writeRecordString("password", password);
            } else {
                // With the box unchecked, any password saved earlier is overwritten with an empty
                // string.
                MenuItem.writeRecordString("password", "");
            }

            // The typed password is passed on whether or not it was saved. This form does not
            // change the display itself.
            this.listener.upload(user, password);
        }
    }
}
