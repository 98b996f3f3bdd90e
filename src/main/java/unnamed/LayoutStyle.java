package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LayoutStyle implements Persistable {
  public int    viewerPort = 85;
  public String serverLocalIp = "";
  public String serverPublicIp = "";
  public String viewerLocalIp = "";
  public String viewerPublicIp = "";
  public int    serverPort = 85;
  public int    tunnelPort = -1; 
  @Override
  public void write(DataOutputStream dos) throws IOException {
    // This marker is consumed by the caller, so read starts directly at serverPort.
    dos.writeLong(-7812416225983761805L); // marker
    dos.writeInt(serverPort);
    dos.writeInt(viewerPort);
    dos.writeUTF(serverLocalIp);
    dos.writeUTF(serverPublicIp);
    dos.writeUTF(viewerLocalIp);
    dos.writeUTF(viewerPublicIp);
    dos.writeInt(tunnelPort);
  }
  
  @Override
  public void read(DataInputStream dis) throws 
    IOException, 
    ClassNotFoundException, 
    IllegalAccessException, 
    InstantiationException {
    
    // Fields must be read in exactly the order write emits them, or every later value shifts.
    serverPort = dis.readInt();
    viewerPort = dis.readInt();
    serverLocalIp = dis.readUTF();
    serverPublicIp = dis.readUTF();
    viewerLocalIp = dis.readUTF();
    viewerPublicIp = dis.readUTF();
    tunnelPort = dis.readInt();
  }
}
