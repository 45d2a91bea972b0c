import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/*  하기의 방법을 이용하여 protocol에 따라 여러 type의 데이터를 용이하게 전송하기 위해 사용하는 버퍼		*/

public class WriteStream extends DataOutputStream {
    public WriteStream(OutputStream oout) {
        super(oout);
    }

    /*  가변길이의 String 타입의 길이로 패킷에 데이터 전송하기 위한 메소드 	    	*/
    public final void writeString(String str) throws IOException {
        byte[] content	    = str.getBytes();
        int size			= content.length;

        writeShort((short)(size));
        write(content, 0, size);
    }
}
