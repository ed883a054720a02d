/*
 * The web account page of the ContentServer stand-in (the reader/rabrsauth answer points at it):
 * the page that links a signed-in reader's account to a web account. Its form asks for the
 * reader's password and the web account's password, and goes to the app's callback address with
 * the login, the password and the new password, which the app then saves on the server.
 */
package contentserver;

final class WebAccountPaths {

    private WebAccountPaths() {
    }

    static void register(ContentServer server) {
        server.route("rabrs", call -> {
            ServerState.Reader reader = call.state().findReader(call.query("login"));
            if (reader == null) {
                throw new ContentServer.Refused("reader.not.found");
            }
            return "<html><body><h1>Link a web account</h1>"
                    + "<form method=\"get\" action=\"" + escape(call.query("callback")) + "\">"
                    + "<input type=\"hidden\" name=\"login\" value=\"" + escape(reader.login) + "\">"
                    + "<p>Password of " + escape(reader.login) + ": <input type=\"password\" name=\"password\"></p>"
                    + "<p>Password of the web account: <input type=\"password\" name=\"newpassword\"></p>"
                    + "<input type=\"submit\" value=\"Link\"></form></body></html>";
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
