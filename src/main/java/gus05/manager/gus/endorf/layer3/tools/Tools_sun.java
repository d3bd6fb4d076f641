package gus05.manager.gus.endorf.layer3.tools;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Base64 helpers built on the sun.misc encoder and decoder, shared as static instances.
 */
public class Tools_sun
{
	private static BASE64Decoder decoder = new BASE64Decoder();
	private static BASE64Encoder encoder = new BASE64Encoder();

	public static byte[] decodeBase64(String data) throws IOException
	{
		return decoder.decodeBuffer(data);
	}

	/**
	 * encodeBuffer may add line breaks to the output; decodeBase64 accepts that form.
	 */
	public static String encodeBase64(byte[] data) throws IOException
	{
		return encoder.encodeBuffer(data);
	}

}
