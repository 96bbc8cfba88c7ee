/*
 * Sends plain-text email to one configured recipient over SMTP. The constructor reads
 * comma-separated configuration entries into JavaMail properties: index 0 is the property name and
 * index 1 is its value. It also keeps the user and key values for authentication. sendEmail opens
 * a session with those properties and an authenticator that returns the stored user and key, then
 * sends a single message. sendError and sendException only add a prefix to the subject before
 * delegating.
 */
package elvovo;

import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSender {

    private Properties props;
    private String user_noreply;
    private String key_noreply;
    private String emailto;

    public EmailSender() {
        props = new Properties();
        // An entry without a comma splits into one element, so index 1 throws
        // ArrayIndexOutOfBoundsException and construction fails.
        user_noreply = Config.param("STMP_USER").split(",")[1];
        key_noreply = Config.param("STMP_KEY").split(",")[1];
        // The recipient entry is used whole, unlike the other entries, which are split on the
        // comma.
        emailto = Config.param("TO_EMAIL");
        // Each SMTP config entry holds "propertyName,value"
        props.put(Config.param("STMP_FROM").split(",")[0], Config.param("STMP_FROM").split(",")[1]);
        props.put(Config.param("STMP_HOST").split(",")[0], Config.param("STMP_HOST").split(",")[1]);
        props.put(Config.param("STMP_START").split(",")[0], Config.param("STMP_START").split(",")[1]);
        // The user and key values are kept in fields as well as put into props, so the same
        // strings serve both as properties and as login credentials.
        props.put(Config.param("STMP_USER").split(",")[0], user_noreply);
        props.put(Config.param("STMP_AUTH").split(",")[0], Config.param("STMP_AUTH").split(",")[1]);
        props.put(Config.param("STMP_PORT").split(",")[0], Config.param("STMP_PORT").split(",")[1]);
        props.put(Config.param("STMP_CONTIMEOUT").split(",")[0], Config.param("STMP_CONTIMEOUT").split(",")[1]);
        props.put(Config.param("STMP_TIMEOUT").split(",")[0], Config.param("STMP_TIMEOUT").split(",")[1]);
        props.put(Config.param("STMP_KEY").split(",")[0], key_noreply);
    } 

    public void sendEmail(String subject, String body) {
        Session session = Session.getDefaultInstance(this.props, new Authenticator() {
          protected PasswordAuthentication getPasswordAuthentication() {
          return new PasswordAuthentication(user_noreply, key_noreply);
          }
          });

          try {

          Message msg = new MimeMessage(session);
          // The sender address is the SMTP user with an empty personal name, and that constructor
          // is why UnsupportedEncodingException must be caught.
          msg.setFrom(new InternetAddress(user_noreply, ""));
          msg.addRecipient(Message.RecipientType.TO, new InternetAddress(emailto));
          msg.setSubject(subject);
          msg.setText(body);
          Transport.send(msg);

          } catch (MessagingException | UnsupportedEncodingException ex) {
            // Failures are logged at SEVERE and swallowed, so callers get no signal that the email
            // was not sent.
            Logger.getLogger(EmailSender.class.getName()).log(Level.SEVERE, null, ex);
          }
    }
    
    public void sendError(String subject, String body) {
        // Example: sendError("disk full", b) sends the subject "ERROR: disk full".
        sendEmail("ERROR: " + subject, body);
    }
    
    public void sendException(String subject, String body) {
        sendEmail("EXCEPTION: " + subject, body);
    }

    public Properties getProps() {
        return props;
    }

    public String getUser_noreply() {
        return user_noreply;
    }

    public String getKey_noreply() {
        return key_noreply;
    }

    public String getEmailto() {
        return emailto;
    }
    
    
}
