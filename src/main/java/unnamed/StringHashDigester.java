package unnamed;

public class StringHashDigester implements FileNameGenerator {
  @Override
  public String digest(String str) {
    return String.valueOf(str.hashCode());
  }
}
