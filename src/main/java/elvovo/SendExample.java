/*
 * Picks one of EmailSender's three send methods by the first argument and passes the second and
 * third as subject and body.
 */
package elvovo;

/**
 * Example: sends one mail through EmailSender with the settings in config.properties.
 * Arguments: kind (mail, error or exception), subject, body.
 */
public class SendExample {

    public static void main(String[] args) {
        EmailSender sender = new EmailSender();
        switch (args[0]) {
            case "error":
                sender.sendError(args[1], args[2]);
                break;
            case "exception":
                sender.sendException(args[1], args[2]);
                break;
            // Any other first argument, mail included, sends a plain mail.
            default:
                sender.sendEmail(args[1], args[2]);
        }
    }
}
