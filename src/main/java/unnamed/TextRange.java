/*
 * A position and length pair, with both fields exposed for Gson, compared by value and printed as
 * JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class TextRange {

    @Expose
    public int position;
    @Expose
    public int length;
    
    public TextRange(int position, int length) {
        this.position = position;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TextRange) {
            TextRange that = (TextRange) other;
            return this.position == that.position && this.length == that.length;
        }
        return false;
    }

    public int getLength() {
        return this.length;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public int hashCode() {
        // Uses position alone, which stays consistent with equals; (5, 1) and (5, 9) share a hash
        // but are not equal.
        return this.position;
    }

    @Override
    public String toString() {
        return JsonMapper.toJson(this);
    }
}
