package gus05.manager.gus.endorf.layer3.tools;

import java.io.IOException;

import java.util.Base64;

/**
 * Base64 helpers built on the MIME encoder and decoder, shared as static instances.
 */
public class Tools_sun
{
	private static Base64.Decoder decoder = Base64.getMimeDecoder();
	private static Base64.Encoder encoder = Base64.getMimeEncoder();

	public static byte[] decodeBase64(String data) throws IOException
	{
		return decoder.decode(data);
	}

	/**
	 * The MIME encoder may add line breaks to the output; decodeBase64 accepts that form.
	 */
	public static String encodeBase64(byte[] data) throws IOException
	{
		return encoder.encodeToString(data);
	}

}
