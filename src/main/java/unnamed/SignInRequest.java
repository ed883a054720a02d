/*
 * Carries one account name across a Parcel: writeToParcel writes it as the only string, and
 * CREATOR reads it back the same way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-in for one account, sent to the sign-in service.
 */
public final class SignInRequest implements Parcelable {

    public static final Creator<SignInRequest> CREATOR = new Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote; any field added later must be written
            // and read in the same order.
            return new SignInRequest(source.readString());
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
        }
    };

    final String accountName;

    public SignInRequest(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
    }
}
