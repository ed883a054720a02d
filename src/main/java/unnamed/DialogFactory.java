package unnamed;

import android.content.Context;

import de.welralia.lookup.R;

import java.io.IOException;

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

    /**
     * A dialog with the title and the message resource, formatted with the arguments.
     */
    public static AlertDialogBuilder createDialog(Context context, String title, int messageId, Object... formatArgs) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        configure(builder, title, -1, context.getString(messageId, formatArgs));
        return builder;
    }

    /**
     * The dialog of a refused or failed call: the message resource (-1 for none) with the
     * server's message below it.
     */
    public static AlertDialogBuilder createErrorDialog(Context context, ApiException error, int messageId) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        String message = messageId == -1 ? error.getMessage() : context.getString(messageId) + "\n" + error.getMessage();
        configure(builder, context.getString(R.string.title_attention), -1, message);
        return builder;
    }

    /**
     * The error dialog of a call for an account, titled with the account.
     */
    public static AlertDialogBuilder createAccountErrorDialog(Context context, ApiException error, int messageId,
            String account) {
        AlertDialogBuilder builder = createErrorDialog(context, error, messageId);
        builder.setTitle(account);
        return builder;
    }

    /**
     * Whether the error needs no dialog of a screen: a call that could not reach the server, which
     * the requests' default handling reports.
     */
    public static boolean isHandledSilently(ApiException error) {
        return error.getCause() instanceof IOException;
    }
}
