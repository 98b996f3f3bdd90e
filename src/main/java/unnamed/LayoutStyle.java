package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LayoutStyle implements Persistable {
  public int    height  = 85;
  public String caption = "";
  public String text1   = "";
  public String text2   = "";
  public String text3   = "";
  public int    width   = 85;
  public int    index   = -1; 
  @Override
  public void write(DataOutputStream dos) throws IOException {
    dos.writeLong(-7812416225983761805L); // marker
    dos.writeInt(width);
    dos.writeInt(height);
    dos.writeUTF(caption);
    dos.writeUTF(text1);
    dos.writeUTF(text2);
    dos.writeUTF(text3);
    dos.writeInt(index);
  }
  
  @Override
  public void read(DataInputStream dis) throws 
    IOException, 
    ClassNotFoundException, 
    IllegalAccessException, 
    InstantiationException {
    
    width   = dis.readInt();
    height  = dis.readInt();
    caption = dis.readUTF();
    text1   = dis.readUTF();
    text2   = dis.readUTF();
    text3   = dis.readUTF();
    index   = dis.readInt();
  }
}
