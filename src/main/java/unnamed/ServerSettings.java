package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ServerSettings implements Persistable {
  private String  user    = "";
  public String  host    = "";
  private String  pass    = "";
  public String  path    = "";
  private int     timeout = 1;
  public String  label   = "";
  public String  alias   = "";
  private String  proxy   = "";
  public String  extra   = "";
  public String  folder  = "";
  public String  charset = "";
  public String  encoding = "";
  private String  prefix = "";
  private String  suffix = "";
  public boolean enabled = false;
  public int     mode    = 1; 
  public String  note    = "";
  public int     port    = 80;
  private int     timeoutMs = 80;
  @Override
  public void write(DataOutputStream dos) throws IOException {
    dos.writeLong(634354526269172905l); // marker
    dos.writeUTF(host);
    dos.writeUTF(user);
    dos.writeUTF(path);
    dos.writeUTF(pass);
    dos.writeInt(timeout);
    dos.writeUTF(label);
    dos.writeUTF(folder);
    dos.writeInt(port);
    dos.writeUTF(charset);
    dos.writeUTF(encoding);
    dos.writeUTF(prefix);
    dos.writeUTF(suffix);
    dos.writeBoolean(enabled);
    dos.writeInt(mode);
    dos.writeInt(timeoutMs);
    dos.writeUTF(note);
    dos.writeUTF(alias);
    dos.writeUTF(proxy);
    dos.writeUTF(extra);
  }

  @Override
  public void read(DataInputStream dis) throws 
      IOException, 
      ClassNotFoundException, 
      IllegalAccessException, 
      InstantiationException {

    host = dis.readUTF();
    user = dis.readUTF();
    path = dis.readUTF();
    pass = dis.readUTF();
    timeout = dis.readInt();
    label = dis.readUTF();
    folder = dis.readUTF();
    port = dis.readInt();
    charset = dis.readUTF();
    encoding = dis.readUTF();
    prefix = dis.readUTF();
    suffix = dis.readUTF();
    enabled = dis.readBoolean();
    mode = dis.readInt();
    timeoutMs = dis.readInt();
    note = dis.readUTF();
    alias = dis.readUTF();
    proxy = dis.readUTF();
    extra = dis.readUTF();
  }
}
