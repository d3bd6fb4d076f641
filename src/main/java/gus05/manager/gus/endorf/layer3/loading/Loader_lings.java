/*
 * Loads language strings into System1.lingMap, first from the files named in the inside "ling"
 * listing and then from the files in path.lingdir. The language code of each file is the last
 * underscore-separated part of its name once the final extension is removed. Each entry is stored
 * as key_lang. For example, "menu_fr.properties" gives "fr", so its key "title" becomes
 * "title_fr". A file whose code fails the ISO 639 check is skipped with a warning. Outside files
 * load after inside ones, so they overwrite matching keys.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Load all ling properties from inside resources and the outside ling directory
 * 	and register them in the ling map, keyed by key_language
 */
public class Loader_lings extends Loader {

	/**
	 * Tells whether the given string is an ISO 639 language code
	 * @param str
	 * @return
	 */
	public static boolean isISO639_LanguageCode(String str){
		// The comparison is case-sensitive, so "fr" passes and "FR" fails.
		String[] codes=Locale.getISOLanguages();
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(str))
				return true;
		}
		return false;
	}
	
	
	public Loader_lings() {
		super("lings");
	}
	
	@Override
	protected void insideLoad(){
		try {
			Set lingFiles=insideDir("ling");
			if (lingFiles==null)
				return;
			for (Iterator i=lingFiles.iterator();i.hasNext();){
				String file=(String)i.next();
				Properties p=insideProp("ling/"+file);
				if (p!=null)
					putLingProperties(file,p);
			}
			// The count is of listed names, including any whose resource was not found, not of
			// entries loaded.
			debug("insideLoad()","load " + lingFiles.size() + " ling properties from inside");
		} catch (Exception e){
			System1.handleError(this,"insideLoad()",e);
		}
	}

	@Override
	protected void outsideLoad() {
		try {
			File dir=outsideDir("path.lingdir");
			if (dir==null)
				return;
			File[] files=dir.listFiles(Tools_fileFilter.lingFileFilter);
			debug("outsideLoad()","load " + files.length + " lings from: " + dir.getAbsolutePath());
			for (int i = 0; i < files.length; i++)
				loadFromFile(files[i]);
		} catch (Exception e) {
			System1.handleError(this,"outsideLoad()",e);
		}
	}

	private void loadFromFile(File f){
		try {
			Properties p=Tools_file.prop(f);
			putLingProperties(f.getName(),p);
		}catch (Exception e){
			System1.handleError(this,"loadFromFile(File)",e);
		}
	}
	
	private void putLingProperties(String fileId,Properties p){
		String lang=findLanguageExtension(fileId);
		if (isISO639_LanguageCode(lang)==false) {
			warning("putLingProperties(String,Properties)","invalid ling resource name: "+fileId);
		} else {
			for (Iterator i=p.keySet().iterator();i.hasNext();){
				String key=(String) i.next();
				String value=p.getProperty(key);
				putLing(key+"_"+lang, value);
			}
		}
	}
	
	private void putLing(String key,String value){
    	if (System1.lingMap.containsKey(key))
    		warning("putLing(String,String)","ling key: "+key+" is loaded many times");
		// put replaces any earlier value, and increase still counts it, so duplicate keys raise
		// the total more than once.
		System1.lingMap.put(key,value);
		increase();
	}

	private String findLanguageExtension(String fileId){
		//Extend the LINGS: fileid_xx.properties: two letters
		String[] blocks=getFirstPart(fileId).split("_",-1);
		// With no underscore the whole base name is returned, so "labels.properties" yields
		// "labels" and is rejected. The -1 limit keeps a trailing empty part, so
		// "menu_.properties" yields "" and is also rejected.
		String language=blocks[blocks.length-1];
		return language;
	}
	
	private String getFirstPart(String id){
		if (id.contains(".")==false)
			return id;
		String[] blocks=id.split("\\.");	
		// Cuts off the last dot segment and its dot. For "a.b.properties" the last segment is
		// "properties" (10 characters), so the length is 14-1-10=3 and the result is "a.b".
		return id.substring(0,id.length()-1-blocks[blocks.length-1].length());
	}


}
