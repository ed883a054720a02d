/*
 * Builds a file name from the decimal text of the URI's String.hashCode.
 */
package unnamed;

public class StringHashDigester implements FileNameGenerator {
  @Override
  public String digest(String imageUri) {
    // Equal URIs map to equal names, distinct URIs can collide, negative hashes yield a leading
    // "-", and null throws.
    return String.valueOf(imageUri.hashCode());
  }
}
