/*
 * Starts an in-process IMAPS server on a free port with one user, two delivered messages and an
 * extra mailbox, then loads IMAPDataSource against it. IMAPDataSource gets only host, user and
 * password, so JVM-wide JSSE trust-store properties and JavaMail's socket-factory port property
 * supply the rest. Those properties are copied first and restored in finally, so later tests see
 * the old settings.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IMAPDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheFoldersOfAMailboxWithTheirMessageCounts() throws Exception {
        // This is a clone rather than a reference, because the setProperty calls below change the
        // same Properties object that System.getProperties returns.
        Properties saved = (Properties) System.getProperties().clone();
        GreenMail mail = new GreenMail(ServerSetupTest.IMAPS.dynamicPort());
        mail.start();
        try {
            GreenMailUser user = mail.setUser("u@localhost", "u", "p");
            for (int i = 0; i < 2; i++) {
                user.deliver(GreenMailUtil.createTextEmail("u@localhost", "a@localhost", "Hello " + i, "Hi", mail.getImaps().getServerSetup()));
            }
            // A folder that only holds folders (\Noselect), with a folder inside
            mail.getManagers().getImapHostManager().createMailbox(user, "Archive.2020");

            // The client trusts the test server's certificate through the standard JSSE settings.
            File trustStore = folder.newFile("greenmail.p12");
            // The JSSE property takes a file path, so the certificate store bundled with GreenMail
            // is copied out to a temporary file.
            try (InputStream in = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
                Files.copy(in, trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // The code keeps port 993; JavaMail's socket factory port setting points it at the test server.
            System.setProperty("mail.imaps.ssl.socketFactory.port", String.valueOf(mail.getImaps().getPort()));

            TableModel table = new IMAPDataSource("localhost", "u", "p").load(null);
            assertEquals(2, table.getRowCount());
            // Folder order is not fixed. The INBOX row index is found first, and the other mailbox
            // is then row 1 - inbox.
            int inbox = "INBOX".equals(table.getValueAt(0, 0)) ? 0 : 1;
            assertEquals("INBOX", table.getValueAt(inbox, 0));
            // Both delivered messages are counted, while column 2 holds a Long zero.
            assertEquals(2, table.getValueAt(inbox, 1));
            assertEquals(0L, table.getValueAt(inbox, 2));
            assertEquals("Archive.2020", table.getValueAt(1 - inbox, 0));
            // The created mailbox reports 0 messages.
            assertEquals(0, table.getValueAt(1 - inbox, 1));
        } finally {
            mail.stop();
            System.setProperties(saved);
        }
    }
}
