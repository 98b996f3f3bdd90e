package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedState implements Persistable {
  public String name           = "";
  public ServerSettings serverSettings  = null;
  public LayoutStyle layoutStyle = null;
  public String description    = "";
  public int rowIndex        = -1;
  private int flags            = 0x000000;
  @Override
  public void write(DataOutputStream dos) throws IOException {
    dos.writeLong(6637954526269172905l); // marker
    dos.writeInt(rowIndex);
    dos.writeUTF(name);
    dos.writeUTF(description);
    dos.writeInt(flags);
    if (serverSettings != null) {
      serverSettings.write(dos);
    } else {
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

    rowIndex    = dis.readInt();
    name        = dis.readUTF();
    description = dis.readUTF();
    flags       = dis.readInt();
    long f1 = dis.readLong();
    if (f1 == 634354526269172905l) { // ServerSettings
      ServerSettings serverSettings = new ServerSettings();
      serverSettings.read(dis);
      this.serverSettings = serverSettings; 
    }
    long f2 = dis.readLong();
    if (f2 == -7812416225983761805L) { // LayoutStyle
      LayoutStyle layoutStyle = new LayoutStyle();
      layoutStyle.read(dis);
      this.layoutStyle = layoutStyle;
    }
  }
}
