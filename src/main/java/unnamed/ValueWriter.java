/*
 * Writes records to a DataOutputStream, handing each non-null object to its own Persistable write
 * and marking null with a zero long.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ValueWriter{

	public DataOutputStream output;
	
	public ValueWriter( OutputStream output ){
		this.output = new DataOutputStream( output );
	}
	
	public final void writeObject( Object object ) throws IOException {
		try{
			if( object != null )
				((Persistable) object).write( output );
			else
				output.writeLong( 0L );
		}catch( IOException e ){
			e.printStackTrace();
			throw e;
		}
	}
}
