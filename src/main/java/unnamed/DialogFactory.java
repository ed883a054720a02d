package unnamed;

/**
 * Fills the app's alert dialogs.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Gives the dialog its title and message: the message text, else the message resource (-1 for
     * none).
     */
    public static void configure(AlertDialogBuilder builder, String title, int messageId, String message) {
        builder.setTitle(title);
        if (message == null && messageId != -1) {
            builder.setMessage(messageId);
        } else {
            builder.setMessage(message);
        }
    }
}
