/*
 * Tests EmailSender against an in-process GreenMail SMTP server by registering the sender's
 * noreply account with a chosen password before each send and then inspecting what arrived. Three
 * tests check subject prefixes and addresses. One checks that a refused login delivers nothing and
 * throws nothing.
 */
package elvovo;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import org.junit.Rule;
import org.junit.Test;

public class EmailSenderTest {

    /**
     * The rule starts a fresh server for each test, so received messages never carry over between
     * tests.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    private final EmailSender sender = new EmailSender();

    /**
     * Uses the noreply address as both login and mailbox, so a send authenticates only if the
     * sender's key equals this password.
     */
    private void serverUser(String password) {
        greenMail.setUser(sender.getUser_noreply(), sender.getUser_noreply(), password);
    }

    /**
     * Fails unless exactly one message arrived with this subject and body, then returns it for
     * further checks.
     */
    private MimeMessage onlyMessage(String subject, String body) throws Exception {
        MimeMessage[] messages = greenMail.getReceivedMessages();
        assertEquals(1, messages.length);
        assertEquals(subject, messages[0].getSubject());
        assertEquals(body, GreenMailUtil.getBody(messages[0]));
        return messages[0];
    }

    @Test
    public void sendEmailDeliversToTheRecipientFromNoReply() throws Exception {
        serverUser(sender.getKey_noreply());
        sender.sendEmail("Backup done", "All 3 volumes saved");
        MimeMessage msg = onlyMessage("Backup done", "All 3 volumes saved");
        assertEquals(sender.getEmailto(), ((InternetAddress) msg.getAllRecipients()[0]).getAddress());
        assertEquals(sender.getUser_noreply(), ((InternetAddress) msg.getFrom()[0]).getAddress());
    }

    @Test
    public void sendErrorPrefixesTheSubject() throws Exception {
        serverUser(sender.getKey_noreply());
        sender.sendError("Disk full", "Only 2% left");
        onlyMessage("ERROR: Disk full", "Only 2% left");
    }

    @Test
    public void sendExceptionPrefixesTheSubject() throws Exception {
        serverUser(sender.getKey_noreply());
        sender.sendException("NullPointerException", "at Job.run(Job.java:12)");
        onlyMessage("EXCEPTION: NullPointerException", "at Job.run(Job.java:12)");
    }

    @Test
    public void refusedLoginDeliversNothingAndDoesNotThrow() {
        // A password that differs from the sender's key makes the server refuse the login.
        serverUser("another-password");
        sender.sendEmail("Backup done", "All 3 volumes saved");
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
