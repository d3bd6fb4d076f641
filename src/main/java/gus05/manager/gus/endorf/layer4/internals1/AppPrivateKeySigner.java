/*
 * Sets up the user's DSA identity from the security directory and then signs data with its private
 * key. init either creates a new key pair under a user name typed into a dialog, or loads the
 * single existing private key file and the public key file with the same name. It then signs the
 * user name, makes both files read-only and registers the public key in System2.pKeyMap. transform
 * feeds bytes, a string or a stream to the same Signature, which stays initialized for signing
 * with that private key.
 */
package gus05.manager.gus.endorf.layer4.internals1;

import gus05.framework.features.Transform;
import gus05.manager.gus.endorf.layer3.tools.SECURITY;
import gus05.manager.gus.endorf.layer3.tools.Tools_dialog;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;
import gus05.manager.gus.endorf.layer3.tools.Tools_publicKey;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Properties;

public class AppPrivateKeySigner
		implements Transform
{
	/**
	 * Each key file is named from the user name plus ".privatekey" or ".publickey" inside
	 * securityDir.
	 */
	private File securityDir, privateKeyFile, publicKeyFile;
	private String userName;
	/**
	 * DSA signature of the user name's bytes; it is stored in both key files and recomputed on
	 * each load.
	 */
	private byte[] userSign;
	private PrivateKey privateKey;
	private PublicKey publicKey;
	private KeyPairGenerator kpg;
	private Signature si;

	public PublicKey getPublicKey()
	{
		return publicKey;
	}

	public AppPrivateKeySigner()
	{
		init();
	}

	public void init()
	{
		try
		{
			// security dir
			securityDir = System2.getFile("path.securitydir");
			if (!securityDir.exists())
				securityDir.mkdirs();
			// instantiate signer
			si = Signature
					.getInstance(SECURITY.SECURITY_ALGO_DSA);
			kpg = KeyPairGenerator
					.getInstance(SECURITY.SECURITY_ALGO_DSA);
			// 1024-bit DSA keys, the largest the DSA (SHA-1) signature accepts.
			kpg.initialize(1024);
			// find private key inside security dir
			File[] privateKeys =
					securityDir.listFiles(Tools_fileFilter.privatekeyFileFilter);
			// More than one private key file is reported as fatal; with none a new identity is
			// created, and otherwise the only file found is loaded.
			if (privateKeys.length > 1)
				manyPrivateKeysDetected();
			if (privateKeys.length == 0)
				createNewID();
			else
				loadUserID(privateKeys[0]);
			// check file permissions
			checkReadOnly(privateKeyFile);
			checkReadOnly(publicKeyFile);
			System2.pKeyMap.put(userName, publicKey);
		}
		catch (Exception x)
		{
			System2.handleError(this, "init()", x);
		}
	}

	private void manyPrivateKeysDetected()
	{
		System2.FATAL_ERROR(this, "manyPrivateKeysDetected()",
				"many private keys have been detected in security directory "
						+ securityDir.getAbsolutePath());
	}

	private void createNewID() throws Exception
	{
		userName = Tools_dialog.input("User identification", //$NON-NLS-1$
				"Please type your personal identification:"); //$NON-NLS-1$
		// A cancelled dialog returns null, so the identity falls back to the name UNDEFINED and
		// its files become UNDEFINED.privatekey and UNDEFINED.publickey.
		if (userName == null) // canceled in dialog
			userName = "UNDEFINED"; //$NON-NLS-1$
		System2.setProperty("app.user", userName);
		privateKeyFile =
				new File(securityDir,
						userName + ".privatekey");
		publicKeyFile =
				new File(securityDir,
						userName + ".publickey");
		// start generation
		generateNewKeys();
		generateUserSign();
		storePrivateKey();
		storePublicKey();
		Tools_dialog.warning(
				"ID created", //$NON-NLS-1$
				"Your personal private key and public key files have been created inside security dir:\n" //$NON-NLS-1$
						+ securityDir.getAbsolutePath());
		System2.printMessage(this, "createNewID()", //$NON-NLS-1$
				"app user: " + userName); //$NON-NLS-1$
	}

	private void loadUserID(File privateKeyFile) throws Exception
	{
		// extract user name
		userName = getFileName(privateKeyFile);
		System2.setProperty("app.user", userName);
		this.privateKeyFile = privateKeyFile;
		this.publicKeyFile =
				new File(securityDir,
						userName + ".publickey");
		loadPrivateKey();
		loadPublicKey();
		// compute user sign
		generateUserSign();
		System2.printMessage(this, "loadUserID(File)", //$NON-NLS-1$
				"app user: " + userName); //$NON-NLS-1$
	}

	private void generateNewKeys()
			throws Exception
	{
		KeyPair keyPair = kpg.generateKeyPair();
		privateKey = keyPair.getPrivate();
		publicKey = keyPair.getPublic();
	}

	private void generateUserSign()
			throws Exception
	{
		si.initSign(privateKey);
		si.update(userName.getBytes());
		userSign = si.sign();
	}

	private void loadPrivateKey() throws Exception
	{
		Properties prop = Tools_file.prop(privateKeyFile);
		if (!prop.getProperty(SECURITY.PRIVATEKEY_OWNER).equals(
				userName))
			throw new Exception("Invalid owner in file "
					+ privateKeyFile.getName());
		privateKey = Tools_publicKey.buildPrivateKey(prop);
	}

	private void loadPublicKey() throws Exception
	{
		Properties prop = Tools_file.prop(publicKeyFile);
		if (!prop.getProperty(SECURITY.PUBLICKEY_OWNER).equals(
				userName))
			throw new Exception("Invalid owner in file "
					+ publicKeyFile.getName());
		// buildPublicKey also verifies the file's stored signature of the owner name against the
		// rebuilt key.
		publicKey = Tools_publicKey.buildPublicKey(prop);
	}

	private void storePrivateKey() throws Exception
	{
		FileOutputStream out = new FileOutputStream(privateKeyFile);
		try {
			Tools_publicKey.privateProp(privateKey, userName, userSign)
					.store(out,
							"private key specifications for " + //$NON-NLS-1$
									userName);
		} finally {
			out.close();
		}
	}

	private void storePublicKey() throws Exception
	{
		FileOutputStream out = new FileOutputStream(publicKeyFile);
		try {
			Tools_publicKey.publicProp(publicKey, userName, userSign)
					.store(out,
							"public key specifications for " + userName); //$NON-NLS-1$
		} finally {
			out.close();
		}
	}

	// implements Transform
	// signs byte arrays, strings and input streams
	public synchronized Object transform(Object input) throws Exception
	{
		// The method is synchronized because all calls share one Signature, which holds data
		// between update and sign; si stays null when init failed before creating it.
		if (si == null)
			throw new Exception("Private key signer is not available"); //$NON-NLS-1$
		// Input of any other type adds no data, so the result is a signature of empty input; after
		// sign, the Signature returns to its state just after initSign, so each call signs only
		// its own input.
		if (input instanceof byte[])
			si.update((byte[]) input);
		if (input instanceof String)
			si.update(((String) input).getBytes());
		if (input instanceof InputStream)
		{
			InputStream is = (InputStream) input;
			// The stream is read to its end in 8192-byte chunks and is not closed here.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1)
				si.update(buffer, 0, n);
		}
		return si.sign();
	}

	private void checkReadOnly(File f)
	{
		if (f.canWrite())
			f.setReadOnly();
	}

	private String getFileName(File f)
	{
		String s = f.getName();
		if (!s.contains(".")) //$NON-NLS-1$
			return s;
		String[] els = s.split("\\."); //$NON-NLS-1$
		// Only the last extension is cut off; for example, "a.b.privatekey" gives extLength 10 and
		// the name "a.b".
		int extLength = els[els.length - 1].length();
		return s.substring(0, s.length() - 1 - extLength);
	}

}
