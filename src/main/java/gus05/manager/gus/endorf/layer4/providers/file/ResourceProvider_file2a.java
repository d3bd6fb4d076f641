/*
 * Returns a local file for an id after copying it again from its configured URL on every request,
 * whether or not it already exists. An id of the form "name:LANGS" copies each listed language
 * sibling of the named file from the matching URL. In both cases the named file must exist as a
 * regular file afterwards, or an exception is raised.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer3.tools.Tools_url;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;
import java.net.URL;

public class ResourceProvider_file2a implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		if (fileId.indexOf(":") >= 0) {
 			String[] s = fileId.split(":", 2);
 			return provideLingFile(s[0], s[1]);
 		}
 		else
 			return provideFile(fileId);
 	}
 	
 	private File provideFile(String fileId) throws Exception {
 		File f = System2.searchFile(fileId);
		// Copied on every call, unlike a lookup that skips existing files, so the local copy
		// follows the URL contents.
		Tools_url.copyFileFromURL(findURL(fileId), f);
 		if (!f.exists())
 			throw new Exception("fileID "+fileId+" does not exist: "+f.getAbsolutePath());
 		if (!f.isFile())
			throw new Exception("fileID "+fileId+" is not a file: "+f.getAbsolutePath());
 		return f;
 	}
 	
 	private File provideLingFile(String fileId, String lingSeq) throws Exception {
 		File f = System2.searchFile(fileId);
 		URL url = findURL(fileId);
 		String[] langs = lingSeq.split("_");
 		copyLingFilesFromURL(fileId, url, f, langs);
 		// Checked after the copies because f is only written when its own language appears in the
 		// list.
 		if (!f.exists())
 			throw new Exception("fileID "+fileId+" does not exist: "+f.getAbsolutePath());
 		if (!f.isFile())
 			throw new Exception("fileID "+fileId+" is not a file: "+f.getAbsolutePath());
 		return f;
 	}
 	
	/**
	 * Example: f named doc_EN.xml with langs {"EN","DE"} gives ext "xml" and basename "doc".
	 * baseURL is the URL minus its last 7 characters ("_EN.xml"). doc_EN.xml and doc_DE.xml are
	 * then copied into f's directory from baseURL+"_EN.xml" and baseURL+"_DE.xml".
	 */
	private void copyLingFilesFromURL(String fileId, URL url, File f, String[] langs)
			throws Exception {
 		String name = f.getName();
 		String[] s = name.split("\\.");
 		// A name without a dot gets an empty extension, and the sibling names and URLs then end in
 		// a bare dot.
 		String ext = s.length>1 ? s[s.length-1] : "";
 		String nameWithNoExt = s.length>1 ? name.substring(0, name.length()-ext.length()-1) : name; 
 			
 		// Requires the name before the extension to end in an underscore plus two characters, the
 		// length of "_EN".
 		if (nameWithNoExt.charAt(nameWithNoExt.length() - "_EN".length())!='_')
			throw new Exception("wrong syntax for file name : "+ name);

		String basename = nameWithNoExt.substring(0, nameWithNoExt.length() - "_EN".length());
		String urlString = url.toString();
		String baseURL = urlString.substring(0, urlString.length()-"_EN.".length()-ext.length());
		System2.printDebug(this, "copyLingFilesFromURL(String,URL,File,String[])", 
			"urlBase="+baseURL+" (with "+langs.length+" languages)");

 		for (int i = 0; i < langs.length; i++) {
			File iFile = new File(f.getParent(), basename+"_"+langs[i]+ "." + ext);
			URL iURL = new URL(baseURL+"_"+langs[i]+"."+ext);
			System2.printDebug(this, "copyLingFilesFromURL(String,URL,File,String[])", 
				"copy from ling url="+iURL);
			Tools_url.copyFileFromURL(iURL, iFile);
		}

 	}

 	/**
 	 * Both "path.x" and "x" map to the key "url.x"; an id already starting with "url." is kept
 	 * unchanged.
 	 */
 	private URL findURL(String fileId) throws Exception {
 		if (fileId.startsWith("path.")) fileId = fileId.substring("path.".length());
 		if (!fileId.startsWith("url.")) fileId = "url."+fileId;
 		return System2.url(fileId);
 	}
}
