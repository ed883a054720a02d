/*
 * Returns an InstanceCreator for a given class type.
 */
package unnamed;

interface Instantiator
{
  <T> InstanceCreator<T> instantiate(Class<T> type);
}
