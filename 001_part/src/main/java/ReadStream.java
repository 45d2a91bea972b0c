/*
 * Adds readString to DataInputStream: it reads a signed 16-bit length, then exactly that many
 * bytes, decoded with the platform default charset. A negative length raises EOFException.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ReadStream extends DataInputStream
{
	public ReadStream(InputStream in)
	{
		super(in);
	}

	public final String readString() throws IOException
	{
		String ret;

		int size = readShort();

		if(size<0)
			throw new EOFException();

		byte[] content = new byte[size];

		readFully(content,0,size);

		ret = new String(content);

		return ret;
	}
}
