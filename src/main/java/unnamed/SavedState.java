package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedState implements Persistable {
  public String fromId         = "";
  public ServerSettings serverSettings  = null;
  public LayoutStyle layoutStyle = null;
  public String description    = "";
  public int tipo            = -1;
  private int flags            = 0x000000;
  @Override
  public void write(DataOutputStream dos) throws IOException {
    dos.writeLong(6637954526269172905l); // marker
    dos.writeInt(tipo);
    dos.writeUTF(fromId);
    dos.writeUTF(description);
    dos.writeInt(flags);
    if (serverSettings != null) {
      serverSettings.write(dos);
    } else {
      // A zero long marks an absent object. read sees no matching marker and skips it.
      dos.writeLong(0l);
    }
    if (layoutStyle != null) {
      layoutStyle.write(dos);
    } else {
      dos.writeLong(0l);
    }
  }

  @Override
  public void read(DataInputStream dis) throws 
      IOException, 
      ClassNotFoundException, 
      IllegalAccessException, 
      InstantiationException {

    // The caller has already consumed this object's marker.
    tipo        = dis.readInt();
    fromId      = dis.readUTF();
    description = dis.readUTF();
    flags       = dis.readInt();
    // Each nested object's marker is read here, so its own read starts after it.
    long serverSettingsSerial = dis.readLong();
    // Any other value, including the zero written for null, reads nothing more. The field keeps
    // its current value rather than becoming null.
    if (serverSettingsSerial == 634354526269172905l) { // ServerSettings
      ServerSettings serverSettings = new ServerSettings();
      serverSettings.read(dis);
      this.serverSettings = serverSettings; 
    }
    long layoutStyleSerial = dis.readLong();
    if (layoutStyleSerial == -7812416225983761805L) { // LayoutStyle
      LayoutStyle layoutStyle = new LayoutStyle();
      layoutStyle.read(dis);
      this.layoutStyle = layoutStyle;
    }
  }
}
