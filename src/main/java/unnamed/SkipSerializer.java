package unnamed;

import java.io.IOException;

class SkipSerializer<SkipParsing> extends ValueAdapter<SkipParsing> {

    @Override
    public SkipParsing read(JsonInput in) {
        in.skipValue();//skips the body
        return null;
    }

    @Override
    public void write(JsonOutput out, SkipParsing value) throws IOException {
        throw new IOException("SkipParsing should not be serialized!");
    }

}
