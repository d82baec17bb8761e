/*
 * Builds a table of mail folders, with their message counts and sizes, by connecting to an IMAP
 * server over SSL. load calls getMailboxInfo, which opens the store, clears the shared map and has
 * dumpFolder walk the folder tree recursively. dumpFolder stores one FolderInfo under the full
 * name of each folder it opens. load then copies the map's entries into the rows of a three-column
 * model, so getMailboxInfo must finish before any rows are built. Along the way, folder details
 * and a size-ordered summary are printed to standard output.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.AbstractTableModel;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.util.MailSSLSocketFactory;

import java.awt.Component;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.mail.Authenticator;
import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Element;

/**
 * The IMAP data source
 *
 */
public class IMAPDataSource implements DataSource {

    static final String type = "IMAP";

    private final String hostname;
    private final String username;
    private final String password;

    /**
     * Per-folder totals: the message count reported by the folder, and the summed message sizes in
     * whole megabytes.
     */
    class FolderInfo {
        int folderNmsgs;
        Long folderSize;

        public FolderInfo(int folderNmsgs, Long folderSize) {
            this.folderNmsgs = folderNmsgs;
            this.folderSize = folderSize;
        }
    }

    /**
     * Keyed by folder full name. It is cleared at the start of each getMailboxInfo call, filled by
     * dumpFolder and read by load, so it holds only the latest scan.
     */
    private Map<String, FolderInfo> map;

    public IMAPDataSource(String hostname, String username, String password) {
        this.map = new HashMap<>();
        this.hostname = hostname;
        this.username = username;
        this.password = password;
    }

    /**
     * Refreshes the map from the server, then turns each entry into a row of name, count and size.
     * Row order follows HashMap iteration, not the size order printed by getMailboxInfo. Any
     * exception, including MessagingException, is printed and rethrown wrapped in an IOException.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        try {
            final List<Object[]> list = new ArrayList<>();
            getMailboxInfo(null, hostname, username, password);
            Set set = this.map.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                FolderInfo fi = (FolderInfo) me.getValue();
                int fn = fi.folderNmsgs;
                Long fs = fi.folderSize;
                System.out.println(me.getKey() + " : " + fn + " : " + fs);
                list.add(new Object[] { me.getKey(), fn, fs });
            }

            // The model reads from the captured list, which is filled before the model is
            // returned; the three columns match the three-element row arrays.
            return new AbstractTableModel() {
                public int getRowCount() {
                    return list.size();
                }

                public int getColumnCount() {
                    return 3;
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                    Object[] row = list.get(rowIndex);
                    return row[columnIndex];
                }

                @Override
                public String getColumnName(int column) {
                    switch (column) {
                        case 0:
                            return "Folder";
                        case 1:
                            return "Messages";
                        case 2:
                            return "Size";
                        default:
                            return null;
                    }
                }

                @Override
                public Class<?> getColumnClass(int columnIndex) {
                    switch (columnIndex) {
                        case 0:
                            return String.class;
                        case 1:
                            return Integer.class;
                        case 2:
                            return Long.class;
                        default:
                            return null;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * No XML description is produced, and save writes nothing, so this source is not persisted.
     */
    public Document getDocument() {
        return null;
    }

    public void save(Element element) {
    }

    /**
     * The parameters shadow the fields of the same names; load passes the fields in. The method
     * always returns null, and its result is the refreshed map plus console output.
     */
    public String getMailboxInfo(String mail, String hostname, String username, String password)
            throws NoSuchProviderException, MessagingException, IOException, GeneralSecurityException, Exception {
        String pattern = "%";

        MailSSLSocketFactory sf = new MailSSLSocketFactory();
        // The SSL factory is installed for the imaps protocol with trustAllHosts set to false.
        sf.setTrustAllHosts(false);
        // These are the JVM-wide system properties, so the settings written here stay in effect
        // for the whole process after the call.
        Properties mailProps = System.getProperties();
        mailProps.put("mail.imaps.ssl.socketFactory", sf);
        mailProps.put("mail.store.protocol", "imaps");
        mailProps.put("mail.imaps.host", hostname);
        mailProps.put("mail.imaps.port", "993");
        // The authenticator hands over the credentials when the session asks for them during
        // connect().
        Authenticator auth = new SASLMasqueradeAuthenticator(username, password);
        Session session = Session.getInstance(mailProps, auth);

        session.setDebug(false);
        Store store = session.getStore();
        // With no arguments, connect() takes the host from mail.imaps.host and the credentials
        // from the authenticator.
        store.connect();
        try {
            Folder rf = store.getDefaultFolder();
            // Clearing happens only after a successful connect, so a failed connection leaves the
            // previous scan in the map.
            map.clear();
            if ((rf.getType() & Folder.HOLDS_FOLDERS) != 0) {
                // In IMAP LIST, "%" matches only the direct children of the root; deeper folders
                // are reached by dumpFolder's recursion.
                Folder[] f = rf.list(pattern);
                for (int i = 0; i < f.length; i++) {
                    try {
                        dumpFolder(f[i], true, "    ");
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            store.close();
        }

        // Sorts a copy by size, largest first, for printing only; the map read by load is
        // unchanged. For example, with sizes 5 and 2, compare returns -1 for (5, 2), so 5 comes
        // first. Because compare never returns 0, folders of equal size are all kept.
        ValueComparator bvc = new ValueComparator(map);
        TreeMap<String,FolderInfo> sorted_map = new TreeMap<String,FolderInfo>(bvc);
        sorted_map.putAll(map);
        Set set = sorted_map.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            FolderInfo fi = (FolderInfo) me.getValue();
            int fn = fi.folderNmsgs;
            Long fs = fi.folderSize;
            System.out.println(me.getKey() + " : " + fn + " : " + fs);
        }
        return null;
    }

    /**
     * Supplies the given user name and password when the mail session asks for authentication.
     */
    private static class SASLMasqueradeAuthenticator extends Authenticator {
        String authcid;
        String authcpass;

        public SASLMasqueradeAuthenticator(String adminusername, String adminpassword) {
            this.authcid = adminusername;
            this.authcpass = adminpassword;
        }

        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(authcid, authcpass);
        }
    }

    /**
     * Visits one folder and, when recurse is true, its subfolders, indenting the output four more
     * spaces per level. A folder that can only hold folders is listed but never opened. Any other
     * folder is opened read-only, measured and recorded in the map, then closed in the finally
     * block.
     */
    void dumpFolder(Folder folder, boolean recurse, String tab) throws Exception, MessagingException {
        // This is an equality test, not a bit test, so a folder that holds both messages and
        // folders takes the else branch and is opened; its children are visited further down.
        if (folder.getType() == Folder.HOLDS_FOLDERS) {
            if ((folder.getType() & Folder.HOLDS_FOLDERS) != 0 && recurse) {
                Folder[] f = folder.list();
                for (int i = 0; i < f.length; i++) {
                    dumpFolder(f[i], recurse, tab + "    ");
                }
            }
            if (folder.isOpen()) {
                folder.close(false);
            }
            return;
        } else {
            folder.open(Folder.READ_ONLY);
        }

        try {
        Message[] messages = folder.getMessages();
        // Fetching envelopes for all messages in one call avoids a separate server round trip for
        // each message.
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.ENVELOPE);
        folder.fetch(messages, fp);

        System.out.println(tab + "Name:      " + folder.getName());
        System.out.println(tab + "Full Name: " + folder.getFullName());
        System.out.println(tab + "URL:       " + folder.getURLName());

        // verbose is fixed to true, so this block, including the map update, always runs.
        boolean verbose = true;
        if (verbose) {
            if (!folder.isSubscribed()) {
                System.out.println(tab + "Not Subscribed");
            }

            if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0) {
                if (folder.hasNewMessages()) {
                    System.out.println(tab + "Has New Messages");
                }
                System.out.println(tab + "Total Messages:  " + folder.getMessageCount());
                System.out.println(tab + "New Messages:    " + folder.getNewMessageCount());
                System.out.println(tab + "Unread Messages: " + folder.getUnreadMessageCount());
            }

            if ((folder.getType() & Folder.HOLDS_FOLDERS) != 0) {
                System.out.println(tab + "Is Directory");
            }

            long folderSize = 0l;
            for (Message message : messages) {
                folderSize = folderSize + message.getSize();
            }
            // Integer division truncates. For example, 3,500,000 bytes / 1,048,576 gives 3, and a
            // folder under 1 MB records 0.
            long folderSizeMB = folderSize / (1024l * 1024l);
            System.out.printf(tab + "Folder Size in MB: %d\n", folderSizeMB);
            // The stored count comes from getMessageCount rather than from the length of the
            // messages array.
            FolderInfo fi = new FolderInfo(folder.getMessageCount(), folderSizeMB);
            // Keying by full name keeps same-named folders under different parents apart.
            this.map.put(folder.getFullName(), fi);

            if (folder instanceof IMAPFolder) {
                IMAPFolder f = (IMAPFolder) folder;
                String[] attrs = f.getAttributes();
                if (attrs != null && attrs.length > 0) {
                    System.out.println(tab + "IMAP Attributes:");
                    for (int i = 0; i < attrs.length; i++) {
                        System.out.println(tab + "    " + attrs[i]);
                    }
                }
            }
        }

        System.out.println();
        // This handles folders that hold both messages and subfolders; they are recursed into
        // after their own totals are recorded.
        if ((folder.getType() & Folder.HOLDS_FOLDERS) != 0 && recurse) {
            Folder[] f = folder.list();
            for (int i = 0; i < f.length; i++) {
                dumpFolder(f[i], recurse, tab + "    ");
            }
        }
        } finally {
            if (folder.isOpen()) {
                // Passing false closes without expunging messages marked deleted.
                folder.close(false);
            }
        }
    }

    /**
     * Orders map keys by the folder size stored in base, largest first. Each key passed in must be
     * present in base, or the lookup yields null.
     */
    class ValueComparator implements Comparator {

        Map base;
        public ValueComparator(Map base) {
            this.base = base;
        }

        public int compare(Object a, Object b) {

          FolderInfo fa = (FolderInfo) base.get(a);
          FolderInfo fb = (FolderInfo) base.get(b);
          Long fsa = fa.folderSize;
          Long fsb = fb.folderSize;
          if (fsa < fsb) {
            return 1;
          } else if (fsa == fsb) {
            return 1;
          } else {
            return -1;
          }
        }
      }
}
