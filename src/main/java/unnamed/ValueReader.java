/*
 * Reads values back from a byte stream through one shared DataInputStream: dates as a millisecond
 * long, integers as four bytes, and records as a long type id followed by data that the matching
 * Persistable reads itself. Calls must follow the order in which the values were written.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class ValueReader{

	public DataInputStream input;
	
	public ValueReader( InputStream input ){
		this.input = new DataInputStream( input );
	}
	
	public final Date readDate() throws IOException {

		Date date = null;
		
		try{
			long currentDateAsLong = input.readLong( );
			date = new Date( currentDateAsLong );
		}catch( IOException e ){
			e.printStackTrace();
			throw e;
		}
		
		return date;
	}
	
	public final Integer readInteger() throws IOException {
		
		Integer integer = null;
		try{
			int val = input.readInt( );
			integer = new Integer(val);
		}catch( IOException e ){
			e.printStackTrace();
			throw e;
		}
		
		return integer;
	}
	
	public final Object readObject()
		throws IOException, 
			 ClassNotFoundException,
			 IllegalAccessException,
			 InstantiationException
	{
		Object result = null;
		
		// the leading type id selects which class reads the rest of the record
		long significantSerial = input.readLong( );
		
		// An id matching none of these branches, including the zero that ValueWriter writes for
		// null, leaves the result null and reads nothing further.
		if( significantSerial == 6637954526269172905L ){
			result = new SavedState( );
			((Persistable) result).read( input );
		}
		
		else if( significantSerial == 634354526269172905L ){
			result = new ServerSettings( );
			((Persistable) result).read( input );
		}
		
		else if( significantSerial == -7812416225983761805L ){
			result = new LayoutStyle( );
			((Persistable) result).read( input );
		}
		
		return result;
	}
}
