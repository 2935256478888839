/*
 * Uploads one recording's record store as the body of an HTTP POST on its own thread and reports
 * progress and outcome through the MainScreen. Title, credentials and publish flag go in request
 * headers, and the body is every record padded to a declared length. On a 200 reply, the
 * X-Error-Code header decides between success, a retry through the login form and an invalid-track
 * alert. Caught failures end in an alert, and the stream, connection and store are closed in all
 * cases.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class UploadThread
extends Thread {
    private String title;
    private String username;
    private String password;
    private boolean publish;
    private String storeName;
    private UploadForm uploadForm;
    private MainScreen view;

    UploadThread(MainScreen view, String title, String username, String password, boolean publish, String storeName, UploadForm uploadForm) {
        this.view = view;
        this.title = title;
        this.username = username;
        this.password = password;
        this.publish = publish;
        this.storeName = storeName;
        this.uploadForm = uploadForm;
    }

    public final void run() {
        HttpConnection connection = null;
        RecordStore store = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpConnection)Connector.open("https://upload.example/tracks/trackupload.phone.do");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-Title", this.title);
            connection.setRequestProperty("X-Username", this.username);
            connection.setRequestProperty("X-Password", this.password);
            // Publish is sent as the text true or false.
            connection.setRequestProperty("X-Publish", "" + this.publish);
            store = RecordStore.openRecordStore(this.storeName, true);
            int numRecords = store.getNumRecords();
            int totalSize = numRecords * 24 * 60;
            // Content-Length is declared as 1440 bytes per record before the output stream opens,
            // while request properties can still be set; 5 records declare 7200.
            connection.setRequestProperty("Content-Length", "" + totalSize);
            outputStream = connection.openOutputStream();
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            int percent = 0;
            int sentBytes = 0;
            // With no records, totalSize is 0 and the loop is skipped, which also keeps the
            // percentage from dividing by zero; null records add nothing.
            while (re.hasNextElement() && totalSize > 0) {
                byte[] nextElement = re.nextRecord();
                if (nextElement != null) {
                    outputStream.write(nextElement);
                    sentBytes += nextElement.length;
                }
                percent = sentBytes * 100 / totalSize;
                this.view.showMessage((new StringBuffer()).append(Strings.getString("rec.sending")).append("\n").append(percent).append(" %").toString());
            }
            re.destroy();
            // A short body is padded with zeros to the declared length; for example, 7000 bytes
            // sent of 7200 adds 200.
            if (sentBytes < totalSize) {
                byte[] b = new byte[totalSize - sentBytes];
                outputStream.write(b);
            }
            outputStream.flush();
            this.view.showMessage((new StringBuffer()).append(Strings.getString("rec.sending")).append("\n100 %").toString());
            this.view.showMessage(Strings.getString("rec.upload.waiting"));
            // getResponseCode completes the request and waits for the reply, which is why the
            // waiting message is shown first.
            if (connection.getResponseCode() == 200) {
                String errorCode = connection.getHeaderField("X-Error-Code");
                if ("0".equals(errorCode)) {
                    this.view.showMessage(null);
                    new TimedMessage(this.view, Strings.getString("rec.upload.uploaded"), 3000).show();
                } else if ("1".equals(errorCode)) {
                    this.view.showMessageTimed(Strings.getString("rec.upload.login.failed"));
                    MenuItem.writeRecordString("password", "");
                    this.uploadForm.submit();
                } else if ("2".equals(errorCode)) {
                    this.view.showMessage(null);
                    new AlertForm(this.view, Strings.getString("rec.upload.invalid")).show();
                }
            } else {
                this.view.showMessageTimed(Strings.getString("rec.upload.error"));
            }
            // The response body is opened and closed unread.
            InputStream responseStream = connection.openInputStream();
            if (responseStream != null) {
                try {
                    responseStream.close();
                }
                catch (IOException e) {}
            }
        }
        catch (RecordStoreException e) {
            this.view.showMessage(null);
            new AlertForm(this.view, Strings.getString("rec.upload.error.storage")).show();
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
            this.view.showMessage(null);
            new AlertForm(this.view, Strings.getString("rec.upload.error.connection")).show();
            return;
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            this.view.showMessage(null);
            new AlertForm(this.view, Strings.getString("rec.upload.error.connection")).show();
            return;
        }
        finally {
            // Each close has its own try, so one failure does not stop the others.
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {}
            }
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (IOException e) {}
            }
            if (store != null) {
                try {
                    store.closeRecordStore();
                }
                catch (RecordStoreException e) {}
            }
        }
    }
}
