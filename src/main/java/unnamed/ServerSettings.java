package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ServerSettings implements Persistable {
  private String  user    = "";
  public String  idPc = "";
  private String  pass    = "";
  public String  pwdConn = "";
  private int     timeout = 1;
  public String  idConn = "";
  public String  idConnAssigned = "";
  private String  proxy   = "";
  public String  localIp = "";
  public String  password = "";
  public String  version = "";
  public String  idClient = "";
  private String  prefix = "";
  private String  suffix = "";
  public boolean useSsl = false;
  public int     tipoConnessione = 1; 
  public String  note    = "";
  public int     port    = 80;
  private int     timeoutMs = 80;
  @Override
  public void write(DataOutputStream dos) throws IOException {
    // SavedState.read consumes this marker before calling read.
    dos.writeLong(634354526269172905l); // marker
    dos.writeUTF(idPc);
    dos.writeUTF(user);
    dos.writeUTF(pwdConn);
    dos.writeUTF(pass);
    dos.writeInt(timeout);
    dos.writeUTF(idConn);
    dos.writeUTF(password);
    dos.writeInt(port);
    dos.writeUTF(version);
    dos.writeUTF(idClient);
    dos.writeUTF(prefix);
    dos.writeUTF(suffix);
    dos.writeBoolean(useSsl);
    dos.writeInt(tipoConnessione);
    dos.writeInt(timeoutMs);
    dos.writeUTF(note);
    dos.writeUTF(idConnAssigned);
    dos.writeUTF(proxy);
    dos.writeUTF(localIp);
  }

  @Override
  public void read(DataInputStream dis) throws 
      IOException, 
      ClassNotFoundException, 
      IllegalAccessException, 
      InstantiationException {

    // The order must mirror write field for field. A new field needs the same position in both, or
    // every later value misparses.
    idPc = dis.readUTF();
    user = dis.readUTF();
    pwdConn = dis.readUTF();
    pass = dis.readUTF();
    timeout = dis.readInt();
    idConn = dis.readUTF();
    password = dis.readUTF();
    port = dis.readInt();
    version = dis.readUTF();
    idClient = dis.readUTF();
    prefix = dis.readUTF();
    suffix = dis.readUTF();
    useSsl = dis.readBoolean();
    tipoConnessione = dis.readInt();
    timeoutMs = dis.readInt();
    note = dis.readUTF();
    idConnAssigned = dis.readUTF();
    proxy = dis.readUTF();
    localIp = dis.readUTF();
  }
}
