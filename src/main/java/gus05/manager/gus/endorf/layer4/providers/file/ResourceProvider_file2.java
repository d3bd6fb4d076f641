/*
 * Returns a local file for an id, downloading it with Tools_url from the URL configured under the
 * matching "url." key when it is not yet on disk. An id of the form "name:LANGS" names one
 * language variant. For such an id, every sibling listed in LANGS is fetched from the matching
 * URL, skipping those already present, and then the named file is checked and returned.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer3.tools.Tools_url;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;
import java.net.URL;

public class ResourceProvider_file2 implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		if (fileId.indexOf(":") >= 0) {
 			// The limit of 2 splits only at the first colon, so any later colons stay in the
 			// language list.
 			String[] s = fileId.split(":", 2);
 			return provideFile(s[0], s[1]);
 		}
 		else
 			return provideFile(fileId);
 	}
 	
 	private File provideFile(String fileId) throws Exception {
 		File f = System2.searchFile(fileId);
 		if (!f.exists()) 
			Tools_url.copyFileFromURL(findURL(fileId), f);
 		if (!f.isFile())
			throw new Exception("fileID "+fileId+" is not a file: "+f.getAbsolutePath());
 		return f;
 	}
 	
 	/**
 	 * Example: file help_EN.txt with lingSeq "EN_FR" gives ext "txt", nameWithNoExt "help_EN" and
 	 * basename "help". baseURL is the URL minus its last 7 characters ("_EN.txt"). Missing
 	 * help_EN.txt and help_FR.txt are then fetched beside f from baseURL+"_EN.txt" and
 	 * baseURL+"_FR.txt".
 	 */
 	private File provideFile(String fileId, String lingSeq) throws Exception {
 		File f = System2.searchFile(fileId);
 		URL url = findURL(fileId);
 		String[] langs = lingSeq.split("_");
 		
 		String name = f.getName();
 		String[] s = name.split("\\.");
 		String ext = s.length>1 ? s[s.length-1] : "";
 		String nameWithNoExt = s.length>1 ? name.substring(0, name.length()-ext.length()-1) : name; 
 		
 		// The name before the extension must end in an underscore plus two characters, a suffix of
 		// the same length as "_EN".
 		if (nameWithNoExt.charAt(nameWithNoExt.length() - "_EN".length())!='_')
			throw new Exception("wrong syntax for file name : "+ name);

		String basename = nameWithNoExt.substring(0, nameWithNoExt.length() - "_EN".length());
		String urlString = url.toString();
		// Assumes the URL ends with the same underscore, two-character code and extension as the
		// local name.
		String baseURL = urlString.substring(0, urlString.length()-"_EN.".length()-ext.length());

 		for (int i = 0; i < langs.length; i++) {
			File iFile = new File(f.getParent(), basename+"_"+langs[i]+ "." + ext);
			URL iURL = new URL(baseURL+"_"+langs[i]+"."+ext);

	 		if (!iFile.exists()) 
				Tools_url.copyFileFromURL(iURL, iFile);

			if (!iFile.isFile())
				throw new Exception("fileID "+fileId+" is not a file: "+iFile.getAbsolutePath());
		}

 		// f is the file the id names, so it exists here only if its own language was listed or it
 		// was already on disk.
 		if (!f.exists())
 			throw new Exception("fileID "+fileId+" does not exist : "+f.getAbsolutePath());
 		if (!f.isFile())
 			throw new Exception("fileID "+fileId+" is not a file: "+f.getAbsolutePath());
 		return f;
 	}
 	
 	private URL findURL(String fileId) throws Exception {
 		// Both "path.x" and "x" map to the key "url.x"; an id already starting with "url." is kept
 		// unchanged.
 		if (fileId.startsWith("path.")) fileId = fileId.substring("path.".length());
 		if (!fileId.startsWith("url.")) fileId = "url."+fileId;
 		return System2.url(fileId);
 	}
}
