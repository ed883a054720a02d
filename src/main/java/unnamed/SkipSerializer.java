/*
 * Gson adapter that discards a JSON value on read and returns null in its place. Writing always
 * fails, so it only works for input. SkipParsing is a type variable here, not a class.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class SkipSerializer<SkipParsing> extends TypeAdapter<SkipParsing> {

    @Override
    public SkipParsing read(JsonReader in) throws IOException {
        // skipValue consumes the whole value, nested arrays and objects included, so the reader
        // stays positioned at the next token.
        in.skipValue();//skips the body
        return null;
    }

    @Override
    public void write(JsonWriter out, SkipParsing value) throws IOException {
        // Serializing is refused with an IOException.
        throw new IOException("SkipParsing should not be serialized!");
    }

}
