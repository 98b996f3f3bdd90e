/*
 * Contract for objects that write their state to a binary data stream and read it back from one.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable {
  public void write(DataOutputStream dos) throws IOException;
  public void read(DataInputStream dis) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException;
}
