package unnamed;

/**
 * Told whether the password of the signed-in reader was saved.
 */
public interface PasswordListener {

    void onPasswordSaved(String password);

    void onPasswordSaveFailed(ApiException error);
}
